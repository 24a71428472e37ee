/*
 * Builds a standard banner ad view in code, adds it to the layout it is given and then requests an
 * ad, all through one shared instance that holds no state.
 */
package com.velrenix.fm.AdMobs;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velrenix.fm.R;

/**
 * Puts an AdMob banner into a given layout.
 */
public class CreateAdView {

    private static final CreateAdView INSTANCE = new CreateAdView();

    public static CreateAdView getInstance() {
        return INSTANCE;
    }

    public void create(Activity activity, LinearLayout layout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        // The ad unit id is read from the activity's string resources.
        adView.setAdUnitId(activity.getString(R.string.admob_banner_ads_id));
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
