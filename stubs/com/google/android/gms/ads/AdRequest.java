package com.google.android.gms.ads;

/**
 * STAND-IN for the ad library's ad request, built by new AdRequest.Builder().build(). No ad is fetched.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            // The builder here offers only build, unlike the ads library's builder, which also
            // takes targeting settings.
            return new AdRequest();
        }
    }
}
