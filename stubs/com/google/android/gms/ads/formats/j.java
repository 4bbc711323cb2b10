package com.google.android.gms.ads.formats;

/**
 * Stand-in for the ad SDK's native ad, known here by its shrunk name; it holds no content.
 */
public class j {

    public interface a {
        void a(j nativeAd);
    }
}
