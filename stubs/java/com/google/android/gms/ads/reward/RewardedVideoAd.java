/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served): an ad service that never has an ad.
 * Only the members the app calls.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/** Never loaded: each loadAd reports "no fill" to its listener. */
public class RewardedVideoAd {

    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        if (listener != null) {
            listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
