/*
 * Stand-in for Facebook Audience Network (an ad service; not usable here): it never has an ad.
 * Only the members the app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner that stays empty: loadAd never fills it. */
public class AdView extends FrameLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
