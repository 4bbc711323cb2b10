package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's initialiser, known here by its shrunk name: it does nothing.
 */
public class h {

    public static void a(Context context, String appId) {
    }
}
