package com.velrenix.fm;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.velrenix.fm.Fragments.FavoriteFragment;
import com.velrenix.fm.activity.MusicActivity;
import com.velrenix.fm.host.StubHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;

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
        MusicScreen.tapStation(activity, 1);
        activity.findViewById(R.id.fav_icon).performClick();

        View cell = MusicScreen.cell(openFavoritesFromPanel(), R.id.recycler_view, 0);
        assertEquals("Classic Ragas", ((TextView) cell.findViewById(R.id.tv_title)).getText().toString());

        // Playing it from Favorites makes it the current station; the heart then removes it.
        cell.performClick();
        assertEquals("Classic Ragas", ((TextView) activity.findViewById(R.id.song_title)).getText().toString());
        activity.findViewById(R.id.fav_icon).performClick();
        assertNoFavorites(openFavoritesFromPanel());
    }

    @Test
    public void favoritesFromTheDrawerSaysThereAreNone() throws Exception {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.favorite, 0);
        assertNoFavorites(MusicScreen.shown(activity, FavoriteFragment.class));
    }

    private View openFavoritesFromPanel() throws Exception {
        Fragment before = MusicScreen.current(activity);
        MusicScreen.cell(activity.findViewById(R.id.drawer_layout), R.id.recycler_view__top_pannel, 1).performClick();
        return MusicScreen.shownAfter(activity, FavoriteFragment.class, before);
    }

    private void assertNoFavorites(View favorites) {
        TextView message = (TextView) favorites.findViewById(R.id.no_radio_station);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.no_fav_message), message.getText().toString());
    }
}
