package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's banner view: resume, pause and destroy do nothing.
 */
public class AdView {

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
