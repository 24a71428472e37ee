/*
 * Robolectric tests of the favorites heart and the Favorites list, run against StubHost's mock
 * server. Stations are tapped through MusicScreen, the full player is opened from the bottom bar,
 * and Favorites is opened from the second cell of the top panel or from the drawer. An empty list
 * is recognised by its visible no-favorites message. tapHeart also checks the sizes of the heart
 * and the icons beside it each time it is used.
 */
package com.velrenix.fm;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrenix.fm.Fragments.FavoriteFragment;
import com.velrenix.fm.Fragments.MainFragment;
import com.velrenix.fm.activity.MusicActivity;
import com.velrenix.fm.host.StubHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private MockWebServer server;
    private MusicActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubHost.start();
        activity = MusicScreen.launchHome();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void heartAddsThenRemovesTheStationFromFavorites() throws Exception {
        // Station 1 becomes current, and the bottom bar opens the full player whose heart is
        // tapped.
        MusicScreen.tapStation(activity, 1);
        activity.findViewById(R.id.ll_bottom_view).performClick();
        tapHeart();
        // Another station is played before Favorites opens, so the saved entry is not just the
        // current station.
        MusicScreen.tapStation(activity, 0);

        View cell = MusicScreen.cell(openFavoritesFromPanel(), R.id.recycler_view, 0);
        assertEquals("Classic Ragas", ((TextView) cell.findViewById(R.id.tv_title)).getText().toString());

        // Playing it from Favorites makes it the current station; the heart then removes it.
        cell.performClick();
        // The full player's title shows that the favorite, not station 0, is now playing.
        assertEquals("Classic Ragas", ((TextView) activity.findViewById(R.id.song_title)).getText().toString());
        // The second tap on the heart of a saved station removes it.
        tapHeart();
        assertNoFavorites(openFavoritesFromPanel());
    }

    @Test
    public void heartWhileHomeReloadsTheListSavesNothing() throws Exception {
        MusicScreen.tapStation(activity, 1);
        activity.findViewById(R.id.ll_bottom_view).performClick();
        // Home empties the station list until its grid loads again.
        Fragment before = MusicScreen.current(activity);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.home, 0);
        // The heart is tapped before the grid reloads; the test needs this tap to save nothing.
        activity.findViewById(R.id.fav_icon).performClick();
        // Waiting for the new MainFragment's first cell puts the Favorites check after the reload.
        MusicScreen.cell(MusicScreen.shownAfter(activity, MainFragment.class, before), R.id.recycler_view, 0);
        assertNoFavorites(openFavoritesFromPanel());
    }

    @Test
    public void favoritesFromTheDrawerSaysThereAreNone() throws Exception {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.favorite, 0);
        assertNoFavorites(MusicScreen.shown(activity, FavoriteFragment.class));
    }

    /**
     * Taps the heart on the full player and waits for Glide's icon: the heart keeps its 40 x 24 dp
     * and the timer and record icons beside it stay on screen at their own sizes.
     */
    private void tapHeart() throws Exception {
        final ImageView heart = (ImageView) activity.findViewById(R.id.fav_icon);
        // The old drawable is kept so the wait can tell when a new icon has been set.
        final Drawable before = heart.getDrawable();
        heart.performClick();
        StubHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both a new drawable and a finished layout are needed, so the size checks read
                // measured sizes.
                return heart.getDrawable() != before && !heart.isLayoutRequested();
            }
        });
        float dp = activity.getResources().getDisplayMetrics().density;
        // Math.round converts dp to pixels: at density 1.5 the heart must be 60 by 36 px.
        assertEquals(Math.round(40 * dp), heart.getWidth());
        assertEquals(Math.round(24 * dp), heart.getHeight());
        for (int id : new int[]{R.id.time_icon, R.id.record_icon}) {
            ImageView icon = (ImageView) activity.findViewById(id);
            assertEquals(icon.getDrawable().getIntrinsicWidth(), icon.getWidth());
            // getGlobalVisibleRect is true only when some part of the icon is on screen.
            assertTrue(icon.getGlobalVisibleRect(new Rect()));
        }
    }

    private View openFavoritesFromPanel() throws Exception {
        // The fragment shown before the tap is passed to shownAfter with the expected class, so
        // the Favorites screen opened by this tap can be told from the earlier one.
        Fragment before = MusicScreen.current(activity);
        MusicScreen.cell(activity.findViewById(R.id.drawer_layout), R.id.recycler_view__top_pannel, 1).performClick();
        return MusicScreen.shownAfter(activity, FavoriteFragment.class, before);
    }

    private void assertNoFavorites(View favorites) {
        TextView message = (TextView) favorites.findViewById(R.id.no_radio_station);
        // Both visibility and text are checked, so a hidden message or a different message fails.
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.no_fav_message), message.getText().toString());
    }
}
