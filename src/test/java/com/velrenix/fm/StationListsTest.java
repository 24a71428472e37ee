/*
 * Checks each station list screen against the stub host. A list is opened through the top panel,
 * through the drawer or by placing its fragment in R.id.container; showsAndPlays then waits for
 * the exact titles and plays the last one. Other tests point AppConstants.BASE_URL at an error
 * path or a closed server. They check that each list then shows the no-stations message or, when
 * left before the answer, closes its progress dialog without failing. setUp launches the home
 * screen, so every placed fragment replaces the home grid.
 */
package com.velrenix.fm;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.velrenix.fm.Controller.App;
import com.velrenix.fm.Controller.AppConstants;
import com.velrenix.fm.Fragments.ArtistsFragment;
import com.velrenix.fm.Fragments.MainFragment;
import com.velrenix.fm.Fragments.NewsFragment;
import com.velrenix.fm.Fragments.PodcastFragment;
import com.velrenix.fm.Fragments.PodcastFragmentInner;
import com.velrenix.fm.activity.MusicActivity;
import com.velrenix.fm.host.StartApp;
import com.velrenix.fm.host.StubHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;

/**
 * Each station list shows what the host serves, and a tap plays its station.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class StationListsTest {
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
    public void newsRadioFromTheTopPanel() throws Exception {
        // Calls the top-panel click handler directly with no view; position 5 is the entry that
        // opens news radio.
        activity.onItemClickItem(null, 5);
        showsAndPlays("News Hour", "Talk Today");
    }

    @Test
    public void spiritualFromTheTopPanel() throws Exception {
        // Position 4 opens the spiritual list.
        activity.onItemClickItem(null, 4);
        showsAndPlays("Morning Bhajans", "Peace Chants");
    }

    @Test
    public void podcastFromTheDrawer() throws Exception {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.podcast, 0);
        showsAndPlays("Story Time");
    }

    @Test
    public void innerPodcastListLoadsTheFileItsUrlNames() throws Exception {
        // The URL is on another host and only its last segment names the list, yet the news
        // stations are expected, so the list is found by that name.
        PodcastFragmentInner fragment = inner("https://elsewhere.example/lists/" + AppConstants.NEWSTV);
        // The radio manager is handed to the fragment before it is placed.
        fragment.setRadioManager(App.getRadioManager());
        place(fragment);
        showsAndPlays("News Hour", "Talk Today");
    }

    @Test
    public void listsTheHostAnswersWithAnErrorSayThereAreNoStations() throws Exception {
        // Stays set for the rest of this test, so each fragment below asks the stub host's
        // /missing/ path.
        AppConstants.BASE_URL = server.url("/missing/").toString();
        for (Fragment fragment : new Fragment[]{new MainFragment(), ArtistsFragment.newInstance(),
                NewsFragment.newInstance(), PodcastFragment.newInstance()}) {
            place(fragment);
            final TextView message = (TextView) fragment.getView().findViewById(R.id.no_radio_station);
            // Taken right after commitNow, so it is the progress dialog the fragment has just
            // opened.
            final Dialog progress = ShadowDialog.getLatestDialog();
            StubHost.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The message counts only once the progress dialog has closed too, so the
                    // error answer has been fully handled.
                    return !progress.isShowing() && message.getVisibility() == View.VISIBLE;
                }
            });
            assertEquals(activity.getString(R.string.no_radio_message), message.getText().toString());
        }
    }

    @Test
    public void listsLeftBeforeTheirAnswerComesTakeItQuietly() throws Exception {
        // Left first, while BASE_URL still points at the running stub host.
        leave(inner("missing.json"));
        MockWebServer closed = new MockWebServer();
        // The URL is taken from a server that is then shut down, so the lists' requests fail to
        // connect.
        AppConstants.BASE_URL = closed.url("/").toString();
        closed.shutdown();
        for (Fragment fragment : new Fragment[]{new MainFragment(), ArtistsFragment.newInstance(),
                NewsFragment.newInstance(), PodcastFragment.newInstance(), inner(AppConstants.NEWSTV)}) {
            // The test passes if each left list closes its progress dialog and nothing is thrown.
            leave(fragment);
        }
    }

    private PodcastFragmentInner inner(String url) {
        PodcastFragmentInner fragment = new PodcastFragmentInner();
        Bundle args = new Bundle();
        // The fragment reads the list's location from the "url" argument.
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    /** Shows the list, leaves it at once for another screen, and waits for its answer to close the progress dialog. */
    private void leave(Fragment fragment) throws Exception {
        place(fragment);
        final Dialog progress = ShadowDialog.getLatestDialog();
        // Replacing it with a blank fragment takes the list off screen before its answer comes.
        place(new Fragment());
        StubHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });
    }

    @Test
    public void artistsList() throws Exception {
        ArtistsFragment fragment = ArtistsFragment.newInstance();
        fragment.setRadioManager(App.getRadioManager());
        place(fragment);
        showsAndPlays("Golden Voices");
    }

    private void place(Fragment fragment) {
        // commitNow applies the swap at once, so the fragment's view exists as soon as this
        // returns.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }

    /** The grid shows the titles; tapping the last one plays it and shows it in the bar. */
    private void showsAndPlays(final String... titles) throws Exception {
        // Compared as a whole list, so extra, missing or reordered titles keep the wait going.
        final List<String> expected = Arrays.asList(titles);
        StubHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(StartApp.texts(activity, R.id.recycler_view, R.id.tv_title));
            }
        });
        // The last title's position is length − 1, e.g. 1 for "News Hour", "Talk Today".
        MusicScreen.tapStation(activity, titles.length - 1);
        StubHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the manager is playing and the bar shows the tapped station's title.
                return App.getRadioManager().isPlaying()
                        && expected.get(expected.size() - 1).equals(((TextView) activity.findViewById(R.id.txt_bottom_SongName)).getText().toString());
            }
        });
    }
}
