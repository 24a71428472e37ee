/*
 * Stand-in for Facebook Audience Network (an ad service; not usable here): it never has an ad.
 * Only the members the app calls.
 */
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
