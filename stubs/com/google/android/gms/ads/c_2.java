package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad request and its builder, known here by their shrunk names.
 */
public class c_2 {

    public static class a {

        /** Adds a test device. */
        public a b(String testDeviceId) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
