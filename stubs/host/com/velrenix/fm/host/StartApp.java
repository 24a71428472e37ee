package com.velrenix.fm.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrenix.fm.R;
import com.velrenix.fm.activity.MusicActivity;
import com.velrenix.fm.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The start (not part of the app): runs the app as a phone does, with Robolectric as the host. It
 * starts the replacement host, lets Robolectric create App from the manifest, launches
 * SplashActivity, grants its two permission requests as a user would, follows its intent to
 * MusicActivity, binds RadioService as Android would, runs the looper and prints what the screen
 * shows. Run it with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        MockWebServer server = StubHost.start();
        MusicActivity activity = launch();
        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        System.out.println("Top panel: " + texts(activity, R.id.recycler_view__top_pannel, R.id.tv_top_pannel_text));
        System.out.println("Stations: " + texts(activity, R.id.recycler_view, R.id.tv_title));
        server.shutdown();
    }

    /** Splash to the home grid with its stations loaded, as a user who grants both permissions sees it. */
    public static MusicActivity launch() throws Exception {
        StubHost.bindRadioService();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        grantRequestedPermissions(splash);
        grantRequestedPermissions(splash);
        final ShadowActivity shadow = Shadows.shadowOf(splash);
        final Intent[] next = new Intent[1];
        StubHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Passes over the permission requests, which name no component.
                Intent started = shadow.getNextStartedActivity();
                next[0] = started != null && started.getComponent() != null ? started : null;
                return next[0] != null;
            }
        });
        final MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, next[0]).setup().get();
        StubHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView grid = activity.findViewById(R.id.recycler_view);
                return grid != null && grid.getChildCount() > 0;
            }
        });
        return activity;
    }

    /**
     * Answers the activity's last permission request as a user granting it, delivered the way
     * Android does, so the activity may ask again.
     */
    public static void grantRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
    }

    /** The texts the list's rows show in their textId views; none while there is no such list. */
    public static List<String> texts(Activity activity, int listId, int textId) {
        ViewGroup list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
