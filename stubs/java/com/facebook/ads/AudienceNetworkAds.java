/*
 * Stand-in for Facebook Audience Network (an ad service; not usable here): it never has an ad.
 * Only the members the app calls.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
