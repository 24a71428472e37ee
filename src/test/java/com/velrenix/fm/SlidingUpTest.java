/*
 * Tests the station list screen that MusicActivity opens for a result. A picked row finishes it
 * with a result that, fed back to the caller, switches playback to that station. The second test
 * starts the list directly with one station and no network, where a pick only shows the
 * no-internet alert. Robolectric does not start activities itself, so the first test builds the
 * list from the captured intent and hands its result back by hand.
 */
package com.velrenix.fm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.velrenix.fm.Controller.App;
import com.velrenix.fm.Model.MediaMetaData;
import com.velrenix.fm.activity.MusicActivity;
import com.velrenix.fm.activity.SlidingUpActivity;
import com.velrenix.fm.host.StubHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlidingUpTest {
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
    public void pickedRowPlaysThatStation() throws Exception {
        MusicActivity activity = MusicScreen.launchHome();
        MusicScreen.tapStation(activity, 0);
        activity.findViewById(R.id.iv_music_list_ppage).performClick();
        // The request is only recorded here; it carries the intent and the request code.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();

        SlidingUpActivity list = Robolectric.buildActivity(SlidingUpActivity.class, request.intent).setup().get();
        MusicScreen.cell(list.getWindow().getDecorView(), R.id.recycler_view, 1).performClick();
        assertTrue(list.isFinishing());
        // Delivers the list's result code and intent to the caller, as if the list had returned.
        shadowOf(activity).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        assertEquals("Classic Ragas", ((TextView) activity.findViewById(R.id.song_title)).getText().toString());
        // Row 1 is the second station, whose stream the host serves at /stream/2.mp3.
        assertEquals(server.url("/stream/2.mp3").toString(), App.getRadioManager().getStreamUrl());
    }

    @Test
    public void withoutConnectionTheAlertShowsAndNoResultIsSet() throws Exception {
        ArrayList<MediaMetaData> stations = new ArrayList<>();
        MediaMetaData station = new MediaMetaData();
        station.setMediaTitle("City Beats");
        stations.add(station);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlidingUpActivity.class)
                .putParcelableArrayListExtra("mediaList", stations);
        SlidingUpActivity list = Robolectric.buildActivity(SlidingUpActivity.class, intent).setup().get();
        // The network is dropped after setup, so only the tap sees the missing connection.
        shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        MusicScreen.cell(list.getWindow().getDecorView(), R.id.recycler_view, 0).performClick();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(list.getString(R.string.no_internet), shadowOf(alert).getMessage().toString());
        // No result was set, and the list stays open.
        assertNull(shadowOf(list).getResultIntent());
        assertFalse(list.isFinishing());
    }
}
