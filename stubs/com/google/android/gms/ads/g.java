package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's interstitial, known here by its shrunk name. No ad is fetched or
 * drawn: a load is served at once, and a show hands the close to the listener afterwards on the
 * main thread.
 */
public class g {

    private boolean loaded;
    private a_2 listener;

    public g(Context context) {
    }

    /** The ad unit id. */
    public void a(String adUnitId) {
    }

    public void a(c_2 request) {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Shows the ad; it is closed on the main thread's next turn. */
    public void b() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.c();
                }
            }
        });
    }
}
