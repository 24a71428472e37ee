/*
 * Drives PlayerActivity against StubHost's loopback server and checks both of its entry paths: a
 * playlist ID or a video ID in the intent extras. Each test first waits, through StubHost.waitFor
 * or a hand-driven looper, for the list the activity fetches. It then checks the rows, the title,
 * the request the server recorded, and what a tap or a player error does. setUp starts a fresh
 * server before each test, which also repoints the app's base addresses at it, and tearDown stops
 * it, so no state crosses tests.
 */
package com.velrenix.fm;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.velrenix.fm.activity.MusicActivity;
import com.velrenix.fm.activity.PlayerActivity;
import com.velrenix.fm.host.StubHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = StubHost.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Puts one string extra on the intent and drives the activity through setup(), so its
     * lifecycle has run to resumed before the caller waits on it.
     */
    private PlayerActivity launch(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        intent.putExtra(extra, value);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    /** Waits for the row at position to be laid out, taps it, and returns the title shown. */
    private String tapRow(PlayerActivity activity, final int position) throws Exception {
        // A view holder exists only once the list has laid out that row, so asking for it before
        // the wait could give null.
        final RecyclerView list = activity.findViewById(R.id.episodes_list_recycler_view);
        StubHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void liveNewsPlaylistFillsListShowsFirstTitleAndPlaysTappedRow() throws Exception {
        PlayerActivity activity = launch("plistid", "PLIWoxCwbZ686ckyIZfd-JDVXdMw5Z5trq");
        final RecyclerView list = activity.findViewById(R.id.episodes_list_recycler_view);
        StubHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // The count is the number of items in the file StubHost serves for this playlistId.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Morning Headlines", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.line1).getVisibility());
        // takeRequest returns the first request the server recorded, here the playlist fetch, so
        // the API key is checked on the very call that filled the list.
        HttpUrl asked = server.takeRequest().getRequestUrl();
        assertEquals("/youtube/v3/playlistItems", asked.encodedPath());
        assertEquals(PlayerActivity.GOOGLE_API_KEY, asked.queryParameter("key"));
        // Position 2 is the third row, so the player now holds that row's video, which onError
        // below is expected to open.
        assertEquals("Evening Bulletin", tapRow(activity, 2));
        // A video that can't be embedded opens outside, the one that failed.
        activity.onError(YouTubePlayer.ErrorReason.EMBEDDING_DISABLED);
        assertEquals("LiveNews003", shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("v"));
    }

    @Test
    public void rowTappedBeforeThePlayerIsReadyIsIgnored() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("plistid", "PLIWoxCwbZ686ckyIZfd-JDVXdMw5Z5trq");
        // Started without running the main looper, which then runs a task at a time until the list
        // arrives: the player's initialization stays queued behind it.
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).create().start().resume().get();
        RecyclerView list = activity.findViewById(R.id.episodes_list_recycler_view);
        // When the looper is idle, the loop sleeps so the network thread can answer; otherwise it
        // runs exactly one queued task. The bound of 1000 turns caps the wait at about ten seconds
        // of sleeping.
        for (int i = 0; list.getAdapter() == null && i < 1000; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // With the looper driven by hand, the list has not been laid out yet; measuring and laying
        // it out at 480 by 800 creates the holders that findViewHolderForAdapterPosition needs.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The title still shows the first row, so the tap on row 1 changed nothing.
        assertEquals("Morning Headlines", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void videoIdLoadsRelatedVideos() throws Exception {
        PlayerActivity activity = launch("vedioid", "LiveNews001");
        final RecyclerView list = activity.findViewById(R.id.episodes_list_recycler_view);
        StubHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(2, list.getAdapter().getItemCount());
        // The request names relatedToVideoId, so StubHost serves the file named after this ID.
        assertEquals("LiveNews001", server.takeRequest().getRequestUrl().queryParameter("relatedToVideoId"));
        assertEquals("Market Watch", tapRow(activity, 1));
    }

    @Test
    public void emptyPlaylistOrSuggestionsCloseTheDialogAndLeavePlayerUninitialized() throws Exception {
        // "unknown" names no served file, so StubHost answers 404 for both kinds of lookup, and
        // each case must leave the same untouched screen.
        for (String extra : new String[]{"plistid", "vedioid"}) {
            PlayerActivity activity = launch(extra, "unknown");
            // The latest dialog going away marks the end of the failed load, and the checks below
            // only hold once it has.
            StubHost.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !ShadowDialog.getLatestDialog().isShowing();
                }
            });
            assertNull(((RecyclerView) activity.findViewById(R.id.episodes_list_recycler_view)).getAdapter());
            assertEquals("", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            assertFalse(activity.findViewById(R.id.line1).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void liveNewsPanelEntryOpensPlayerWithItsPlaylist() throws Exception {
        // Binding must come first, so that MusicActivity's bind to RadioService gets the service's
        // binder while it is being created.
        StubHost.bindRadioService();
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        // The click is passed with a null view; only the position, 6, decides which entry is
        // opened.
        activity.onItemClickItem(null, 6);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("PLIWoxCwbZ686ckyIZfd-JDVXdMw5Z5trq", started.getStringExtra("plistid"));
    }
}
