/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served): an ad service that never has an ad.
 * Only the members the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
