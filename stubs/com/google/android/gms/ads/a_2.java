package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad listener, known here by its shrunk name.
 */
public class a_2 {

    /** The ad was closed. */
    public void c() {
    }
}
