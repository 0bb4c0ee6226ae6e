package com.google.android.gms.ads;

/**
 * STAND-IN for the ad library's ad request, built by new c_2.a_2().a(). No ad is fetched.
 */
public class c_2 {

    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
