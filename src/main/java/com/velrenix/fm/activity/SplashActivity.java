/*
 * Entry screen that sets up Firebase, asks for runtime permissions, and then moves on to
 * MusicActivity. It makes the window fullscreen, initializes Firebase, subscribes to the "news"
 * messaging topic and starts the permission chain. On Android M and later, the storage request
 * leads to the phone-state request, and that result leads to showSplash. Earlier versions go to
 * showSplash directly. showSplash draws the background image and, when online, starts a thread
 * that waits one second before launching MusicActivity with MetaDataList and finishing. onDestroy
 * interrupts that thread so a closed splash never launches the next screen.
 */
package com.velrenix.fm.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velrenix.fm.Controller.AppConstants;
import com.velrenix.fm.Database.DatabaseHelper;
import com.velrenix.fm.Model.MediaMetaData;
import com.velrenix.fm.Model.ServerDataModel;
import com.velrenix.fm.R;
import com.velrenix.fm.Utility.DialogButtonPressResponse;
import com.velrenix.fm.Utility.UtilityClass;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;

public class SplashActivity extends Activity implements DialogButtonPressResponse {

    /**
     * The two request codes let onRequestPermissionsResult tell whether the storage step or the
     * phone-state step has just answered.
     */
    private final static int REQUEST_WRITE_PERMISSION = 111;
    private static final int REQUEST_PHONECALL_PERMISSION = 112;
    ArrayList<MediaMetaData> MetaDataList;
    private DatabaseHelper databaseHelper = null;
    public static final String TAG = "SplashActivity";
    public static final String mypreference = "mypref";
    public static final String agentId = "agent_id";
    private String agentID;
    private UtilityClass utilityClass = null;
    /**
     * Stays null until startSplashThread runs, which is why onDestroy checks it before
     * interrupting.
     */
    private Thread splashThread = null;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any content view. The layout is only inflated later, in showSplash.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FirebaseApp.initializeApp(SplashActivity.this);
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        databaseHelper = new DatabaseHelper(this);
        utilityClass = new UtilityClass(SplashActivity.this);
        requestPermission();

    }

    /**
     * The intent is built before the sleep, so the list it carries is the value MetaDataList held
     * when the thread ran. setAnimation runs on the calling thread right after start(), so the
     * fade-in plays during the one-second wait.
     */
    private void startSplashThread() {
        splashThread = new Thread() {
            @Override
            public void run() {
                super.run();
                Intent intent = new Intent(SplashActivity.this, MusicActivity.class);
                intent.putParcelableArrayListExtra(AppConstants.MEDIALIST_DATA, MetaDataList);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    // The delay runs off the UI thread so the splash stays drawn. onDestroy
                    // interrupts the sleep, and then the next screen is not started.
                    sleep(1000);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoom_in, R.anim.zoom_exit);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        splashThread.start();
        setAnimation();
    }

    private void requestPermission() {
        // On M and later, the answer arrives later through onRequestPermissionsResult. Before M,
        // permissions are granted at install time, so the splash is shown at once and phone state
        // is never requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);

        } else {
            showSplash();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The storage result only chains to the phone-state request. The phone-state result (any
        // other code) continues to showSplash whether or not either permission was granted.
        if (requestCode == REQUEST_WRITE_PERMISSION) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONECALL_PERMISSION);
            }
        } else {
            showSplash();
        }
    }

    /**
     * Must run before setAnimation, because setAnimation looks up iv_background, which only exists
     * once this layout is set as the content view.
     */
    private void showSplash() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, these flags let the layout extend under the status bar, so
            // the background image fills the whole screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(R.layout.activity_splash);
        ImageView imageView = (ImageView) findViewById(R.id.iv_background);
        Glide.with(SplashActivity.this).load(R.drawable.splash_screen).into(imageView);
        // Only an online device moves on to MusicActivity. Otherwise the alert is shown and the
        // screen waits for a dialog callback.
        if (utilityClass.checkInternetConnection()) {
            startSplashThread();
        } else {
            utilityClass.getAlertDialogWithSingleButtons(SplashActivity.this, SplashActivity.this.getString(R.string.no_internet));
        }
    }

    private void setAnimation() {
        // The fade starts fully transparent and lasts 1000 ms, the same length as the thread's
        // sleep before the next screen opens.
        Animation animation = new AlphaAnimation(0, 2);
        animation.setDuration(1000);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation);
        findViewById(R.id.iv_background).setAnimation(animationSet);
    }

    @Override
    public void dialogOKButtonPressed() {
        // Closes the splash without starting MusicActivity.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash, or its recreation, cancels the delayed start of the next screen.
        if (splashThread != null) {
            splashThread.interrupt();
        }
        super.onDestroy();
    }

    /**
     * Retrofit service that issues a GET to the AppConstants.SHOUTCAST path and parses the
     * response as a ServerDataModel.
     */
    interface HomePage {
        @GET(AppConstants.SHOUTCAST)
        Call<ServerDataModel> onDataReceived();
    }

    @Override
    public void dialogOKPressed() {
        // Its result goes through onRequestPermissionsResult, which then continues to
        // showSplash.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONECALL_PERMISSION);
        }
    }

    @Override
    public void alertDialogRightback() {

    }

    @Override
    public void dialogLeftButtonPressed() {

    }

    @Override
    public void dialogRightButtonPressed() {

    }

}
