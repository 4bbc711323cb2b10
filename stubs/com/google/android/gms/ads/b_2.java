package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.j;

/**
 * Stand-in for the ad SDK's native ad loader and its builder, known here by their shrunk names.
 * No ad is fetched: a load hands the listener one native ad on the main thread.
 */
public class b_2 {

    private final j.a listener;

    b_2(j.a listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new j());
            }
        });
    }

    public static class a {

        private j.a listener;

        public a(Context context, String adUnitId) {
        }

        public a a(j.a listener) {
            this.listener = listener;
            return this;
        }

        public b_2 a() {
            return new b_2(listener);
        }
    }
}
