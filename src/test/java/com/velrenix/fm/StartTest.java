/*
 * Covers app start: the splash screen's permission requests and connection check, the home
 * screen's top panel and station grid, and the message shown when the station list is empty. Every
 * test runs on the 800 by 1280 dp screen set on the class. Each test starts its own stub server
 * and shuts it down afterwards.
 */
package com.velrenix.fm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velrenix.fm.Controller.AppConstants;
import com.velrenix.fm.activity.MusicActivity;
import com.velrenix.fm.activity.SplashActivity;
import com.velrenix.fm.host.StartApp;
import com.velrenix.fm.host.StubHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class StartTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = StubHost.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void startShowsTheServedStationsInTheHomeGrid() throws Exception {
        MusicActivity activity = StartApp.launch();
        assertEquals("Radio", activity.getSupportActionBar().getTitle());
        // Eight top-panel entries are expected to be laid out, along with the three served station
        // titles in order.
        assertEquals(8, StartApp.texts(activity, R.id.recycler_view__top_pannel, R.id.tv_top_pannel_text).size());
        assertEquals(Arrays.asList("City Beats", "Classic Ragas", "Silent Wave"),
                StartApp.texts(activity, R.id.recycler_view, R.id.tv_title));
    }

    @Test
    public void withoutConnectionTheSplashAlertClosesIt() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Cleared before the splash is built, so its connection check sees no active network.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two grants, one for each permission request the splash makes in turn.
        StartApp.grantRequestedPermissions(splash);
        StartApp.grantRequestedPermissions(splash);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.no_internet), Shadows.shadowOf(alert).getMessage().toString());
        // Pressing the alert's positive button closes the splash; the looper is idled so any work
        // the click posted runs before the check.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashDuringItsDelayOpensNothing() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        StartApp.grantRequestedPermissions(splash.get());
        StartApp.grantRequestedPermissions(splash.get());
        // Destroyed while its delay is still pending.
        splash.pause().stop().destroy();
        // A real-time sleep and then a looper idle give any delayed start the splash scheduled the
        // chance to run before the started intents are read.
        Thread.sleep(1500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Only the two permission requests were started; they name no component.
        for (Intent started; (started = Shadows.shadowOf(splash.get()).getNextStartedActivity()) != null; ) {
            // An intent naming a component would mean the splash opened a screen after it was
            // destroyed.
            assertNull(started.getComponent());
        }
    }

    @Test
    public void anEmptyStationListShowsTheMessage() throws Exception {
        // The base URL is set to the server's /empty/ path before the service is bound and the
        // activity is built.
        AppConstants.BASE_URL = server.url("/empty/").toString();
        StubHost.bindRadioService();
        final MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        StubHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // findViewById returns null until a view with that id is attached, so null is
                // checked first.
                View message = activity.findViewById(R.id.no_radio_station);
                return message != null && message.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(activity.getString(R.string.no_radio_message),
                ((TextView) activity.findViewById(R.id.no_radio_station)).getText().toString());
    }
}
