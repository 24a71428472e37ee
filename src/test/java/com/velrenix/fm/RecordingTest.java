/*
 * Covers recording of the playing stream. Once a station plays, the record icon toggles recording.
 * The file written to the recordings folder must match the served stream byte for byte, and the
 * recordings screen must list it. Each tap goes through tapRecordAndGrant because recording asks
 * for storage permission first. Without playback, a toast asks for a station instead.
 */
package com.velrenix.fm;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrenix.fm.Fragments.RecordingFragment;
import com.velrenix.fm.SongRecording.RecordManager;
import com.velrenix.fm.activity.MusicActivity;
import com.velrenix.fm.host.StartApp;
import com.velrenix.fm.host.StubHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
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
        controller.pause().stop().destroy();
        server.shutdown();
    }

    /** Taps the record icon and grants the storage permission as the user would. */
    private void tapRecordAndGrant() {
        activity.findViewById(R.id.record_icon).performClick();
        // Grants the permission request the click raised, so the tap carries on as after a user's
        // yes.
        StartApp.grantRequestedPermissions(activity);
    }

    @Test
    public void recordsThePlayingStreamAndListsTheFile() throws Exception {
        // The expected bytes are read from the stub data's stream/1.mp3, the stream the test
        // expects station 0 to play.
        final byte[] stream = Files.readAllBytes(new File(StubHost.DATA, "stream/1.mp3").toPath());
        final File folder = RecordManager.getRecordingsFolder(activity);
        MusicScreen.tapStation(activity, 0);
        MusicScreen.waitForStatus("PlaybackStatus_PLAYING");

        tapRecordAndGrant();
        ImageView icon = (ImageView) activity.findViewById(R.id.record_icon);
        // A colour filter on the icon marks the recording state; it is cleared again when
        // recording stops.
        assertNotNull(icon.getColorFilter());
        StubHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                File[] files = folder.listFiles();
                // Waits for exactly one file of the full stream length, so the whole stream is on
                // disk before recording is stopped.
                return files.length == 1 && files[0].length() == stream.length;
            }
        });
        tapRecordAndGrant();
        assertNull(icon.getColorFilter());
        // Read only after the second tap has stopped recording.
        final File file = folder.listFiles()[0];
        assertArrayEquals(stream, Files.readAllBytes(file.toPath()));

        RecyclerView panel = (RecyclerView) activity.findViewById(R.id.recycler_view__top_pannel);
        // Top-panel position 2 opens the recordings screen; the click is sent to the cell's
        // rl_main view rather than to the cell itself.
        panel.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_main).performClick();
        StubHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
                // Waits both for the fragment swap and for its first row to be laid out before the
                // list is read.
                return fragment instanceof RecordingFragment && ((RecyclerView) fragment.getView()
                        .findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0) != null;
            }
        });
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.container)
                .getView().findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        // The row title is the recorded file's name.
        assertEquals(file.getName(), title.getText().toString());
    }

    @Test
    public void recordingWithoutPlayingGivesTheAlertToast() throws Exception {
        tapRecordAndGrant();
        // With no station playing, the tap ends in the recording_alert toast.
        assertEquals(activity.getString(R.string.recording_alert), ShadowToast.getTextOfLatestToast());
    }
}
