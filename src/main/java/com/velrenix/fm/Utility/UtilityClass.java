/*
 * Wraps a context for a network check and builds dialogs whose buttons first dismiss the dialog
 * and then call the matching DialogButtonPressResponse method. The stored context serves
 * checkInternetConnection, getProgressDialog and the first two alert dialogs, while
 * setDialogWithTwoButtons, DisclaimerDialog and RadioNotPlaying build on the context passed to
 * them. Every alert is shown at once; the progress dialog is returned unshown.
 */
package com.velrenix.fm.Utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velrenix.fm.R;

/**
 * Connection check and the app's dialogs. Each button of a dialog is answered through the
 * DialogButtonPressResponse it is given.
 */
public class UtilityClass {

    private Context context;

    public UtilityClass(Context context) {
        this.context = context;
    }

    public boolean checkInternetConnection() {
        // With no active network getActiveNetworkInfo gives null and the check reports false; a
        // network that exists but is still connecting also gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public Dialog getProgressDialog() {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        // Not cancelable, so back cannot close it; the caller shows it and must dismiss it when
        // loading ends.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * A message with one OK button, answered by dialogOKButtonPressed.
     */
    public void getAlertDialogWithSingleButtons(final DialogButtonPressResponse response, String message) {
        // Not cancelable, so back and outside taps leave it open; the OK button closes it and
        // reports.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        response.dialogOKButtonPressed();
                    }
                }).show();
    }

    /**
     * The exit question: the right button answers dialogRightButtonPressed, the left one
     * dialogLeftButtonPressed.
     */
    public void getAlertDialogWithTwoButtons(final DialogButtonPressResponse response) {
        // Cancelable by default: closing it with back dismisses it without calling either response
        // method.
        new AlertDialog.Builder(context)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        response.dialogRightButtonPressed();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        response.dialogLeftButtonPressed();
                    }
                }).show();
    }

    /**
     * The reward prompt: the right button answers alertDialogRightback, the left one
     * dialogLeftButtonPressed.
     */
    public void setDialogWithTwoButtons(Context context, final DialogButtonPressResponse response, String message) {
        // Built on the context argument rather than the stored one; not cancelable, so one of the
        // two buttons must be pressed.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.watch, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        response.alertDialogRightback();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        response.dialogLeftButtonPressed();
                    }
                }).show();
    }

    /**
     * A null listener lets the OK button simply close the dialog; nothing is reported back.
     */
    public void DisclaimerDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.disclaimer_title)
                .setMessage(R.string.disclaimer_text)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Same dismiss-only dialog, with the not_playing message.
     */
    public void RadioNotPlaying(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.not_playing)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
