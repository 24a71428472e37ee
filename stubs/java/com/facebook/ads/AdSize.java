/*
 * Stand-in for Facebook Audience Network (an ad service; not usable here): it never has an ad.
 * Only the members the app calls.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
