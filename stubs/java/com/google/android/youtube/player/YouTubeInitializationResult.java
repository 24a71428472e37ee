// Stand-in for the YouTube Android Player API (not served): why an initialization failed. The
// stand-in player never fails, so nothing creates one.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class YouTubeInitializationResult {

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("YouTube player unavailable").create();
    }
}
