package com.velrenix.fm;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrenix.fm.Controller.App;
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

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;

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
        controller.pause().stop().destroy();
        server.shutdown();
    }

    static void tapStation(final MusicActivity activity, final int position) throws Exception {
        StubHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
                return grid != null && grid.findViewHolderForAdapterPosition(position) != null;
            }
        });
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void waitForStatus(final String status) throws Exception {
        StubHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status.equals(App.getRadioManager().getStatus());
            }
        });
    }

    @Test
    public void tapOnStationPlaysItAndShowsTheBar() throws Exception {
        tapStation(activity, 0);
        waitForStatus("PlaybackStatus_PLAYING");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_view).getVisibility());
        assertEquals("City Beats", ((TextView) activity.findViewById(R.id.txt_bottom_SongName)).getText().toString());
    }

    @Test
    public void playPauseButtonPausesAndResumesTheStation() throws Exception {
        tapStation(activity, 0);
        waitForStatus("PlaybackStatus_PLAYING");
        activity.findViewById(R.id.btn_play_pause).performClick();
        waitForStatus("PlaybackStatus_PAUSED");
        activity.findViewById(R.id.btn_play_pause).performClick();
        waitForStatus("PlaybackStatus_PLAYING");
    }

    @Test
    public void forwardMovesToTheNextStationUntilTheLast() throws Exception {
        tapStation(activity, 1);
        activity.findViewById(R.id.btn_forward).performClick();
        assertEquals("Silent Wave", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_forward).performClick();
        assertEquals(activity.getString(R.string.no_more_stations), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableStreamGivesErrorAndTheAlert() throws Exception {
        tapStation(activity, 2);
        waitForStatus("PlaybackStatus_ERROR");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.not_playing),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }
}
