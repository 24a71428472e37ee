/*
 * Stand-in for Facebook Audience Network (an ad service; not usable here): it never has an ad.
 * Only the members the app calls.
 */
package com.facebook.ads;

import android.content.Context;

/** Never loaded: each loadAd reports "no fill" to its listener. */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean show() {
        return false;
    }
}
