/*
 * Drives playback from MusicActivity: a tap on a home-grid station starts the radio manager, and
 * the tests follow its status string, the bottom bar, the forward button's toasts and the error
 * alert. setUp binds the radio service before the activity is built. tearDown runs the activity
 * through its whole lifecycle before stopping the server. The tests expect three served stations,
 * the third of which cannot be streamed.
 */
package com.velrenix.fm;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.velrenix.fm.activity.MusicActivity;
import com.velrenix.fm.host.StubHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private MockWebServer server;
    private ActivityController<MusicActivity> controller;
    private MusicActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubHost.start();
        StubHost.bindRadioService();
        controller = Robolectric.buildActivity(MusicActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // Pause, stop and destroy are run in that order, as the framework would, before the server
        // goes away.
        controller.pause().stop().destroy();
        server.shutdown();
    }

    @Test
    public void tapOnStationPlaysItAndShowsTheBar() throws Exception {
        MusicScreen.tapStation(activity, 0);
        MusicScreen.waitForStatus("PlaybackStatus_PLAYING");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_view).getVisibility());
        assertEquals("City Beats", ((TextView) activity.findViewById(R.id.txt_bottom_SongName)).getText().toString());
    }

    @Test
    public void playPauseButtonPausesAndResumesTheStation() throws Exception {
        MusicScreen.tapStation(activity, 0);
        MusicScreen.waitForStatus("PlaybackStatus_PLAYING");
        activity.findViewById(R.id.btn_play_pause).performClick();
        MusicScreen.waitForStatus("PlaybackStatus_PAUSED");
        activity.findViewById(R.id.btn_play_pause).performClick();
        MusicScreen.waitForStatus("PlaybackStatus_PLAYING");
    }

    @Test
    public void forwardMovesToTheNextStationUntilTheLast() throws Exception {
        // Starts at position 1 of the three stations. The first forward moves to position 2, whose
        // name the toast shows; the second finds no station after it.
        MusicScreen.tapStation(activity, 1);
        activity.findViewById(R.id.btn_forward).performClick();
        assertEquals("Silent Wave", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_forward).performClick();
        assertEquals(activity.getString(R.string.no_more_stations), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClosedScreenNoLongerRedrawsOnNotify() {
        // A second, separate screen is built and destroyed so that its views outlive it; the
        // test's own activity stays open.
        ActivityController<MusicActivity> closed = Robolectric.buildActivity(MusicActivity.class).setup();
        View albumArt = closed.get().findViewById(R.id.image_songAlbumArt);
        closed.pause().stop().destroy();
        // Cleared first, so any animation found afterwards was started by this broadcast.
        albumArt.clearAnimation();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("notify"));
        // Local broadcasts are delivered through the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(albumArt.getAnimation());
    }

    @Test
    public void unreachableStreamGivesErrorAndTheAlert() throws Exception {
        // Position 2 is the station whose stream the host cannot serve, so playback ends in the
        // error status and the alert.
        MusicScreen.tapStation(activity, 2);
        MusicScreen.waitForStatus("PlaybackStatus_ERROR");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.not_playing),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }
}
