/*
 * Reads and writes int and String values in the private preferences file named by
 * AppConstants.PREFERENCE_NAME, fetching it from the context on each call.
 */
package com.velrenix.fm.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrenix.fm.Controller.AppConstants;

/**
 * Static access to the app's one preferences file, AppConstants.PREFERENCE_NAME.
 */
public class SharedPreferenceHelper {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(AppConstants.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static int getSharedPreferenceInt(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }

    public static void setSharedPreferenceInt(Context context, String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences(context).edit().putInt(key, value).apply();
    }

    public static void setSharedPreferenceString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
