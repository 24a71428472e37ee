/*
 * Checks the news reader screen end to end against the local stub server. setUp builds
 * MainActivity, and each test picks a pager page, waits for that page's fragment view and its list
 * to fill, then reads cards or the empty view. pageOf and cards poll through StubHost.waitFor
 * because the feeds load asynchronously, so assertions run only once the views exist. The tests
 * expect three home items, an image-only second world item, an empty science feed and a UK feed
 * the host does not have.
 */
package com.velrenix.fm;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrenix.fm.host.StubHost;
import com.velrenix.fm.newsfeed.MainActivity;
import com.velrenix.fm.newsfeed.fragment.HomeFragment;
import com.velrenix.fm.newsfeed.fragment.ScienceFragment;
import com.velrenix.fm.newsfeed.fragment.UKFragment;
import com.velrenix.fm.newsfeed.fragment.WorldFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Locale;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {
    private MockWebServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, so any request made during setup finds the server
        // listening.
        server = StubHost.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void homeTabShowsServedCardsThatOpenAndShareTheirArticle() throws Exception {
        View page = pageOf(HomeFragment.class);
        RecyclerView list = cards(page, 1);
        // The count comes from the adapter, so all three items are counted even though cards only
        // waited for one cell to be laid out.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.news_empty_view).getVisibility());
        View card = list.getChildAt(0);
        assertEquals("City metro opens its new line", ((TextView) card.findViewById(R.id.title_card)).getText().toString());
        assertEquals("The new line links the station with the airport in twenty minutes.",
                ((TextView) card.findViewById(R.id.trail_text_card)).getText().toString().trim());

        // The click is checked through the intent it started: a VIEW intent whose data is the
        // card's article link.
        card.findViewById(R.id.card_view).performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://127.0.0.1/articles/home-1.html"), opened.getData());

        card.findViewById(R.id.share_image_card).performClick();
        // The share button starts a chooser, so the shared intent sits wrapped under EXTRA_INTENT;
        // its text joins title and link with " : ".
        Intent shared = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("City metro opens its new line : https://127.0.0.1/articles/home-1.html",
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cardsBindOnADeviceInAnotherLanguage() throws Exception {
        // The default locale is process-wide, so it is saved here and put back in finally;
        // otherwise later tests would run in German.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // Rebuilt after the locale change, because the activity from setUp was created under
            // the old default.
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View card = cards(pageOf(HomeFragment.class), 1).getChildAt(0);
            assertEquals("City metro opens its new line", ((TextView) card.findViewById(R.id.title_card)).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void anArticleThatIsOnlyAnImageHasNoText() throws Exception {
        ((ViewPager) activity.findViewById(R.id.news_pager)).setCurrentItem(1);
        // Page index 1 holds the world feed; waiting for two laid-out cards makes sure
        // getChildAt(1) exists.
        RecyclerView list = cards(pageOf(WorldFragment.class), 2);
        assertEquals("", ((TextView) list.getChildAt(1).findViewById(R.id.trail_text_card)).getText().toString());
    }

    @Test
    public void emptyFeedShowsTheEmptyView() throws Exception {
        ((ViewPager) activity.findViewById(R.id.news_pager)).setCurrentItem(2);
        waitForEmptyView(pageOf(ScienceFragment.class));
    }

    @Test
    public void feedTheHostDoesNotHaveShowsTheEmptyView() throws Exception {
        ((ViewPager) activity.findViewById(R.id.news_pager)).setCurrentItem(3);
        waitForEmptyView(pageOf(UKFragment.class));
    }

    private void waitForEmptyView(final View page) throws Exception {
        StubHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls until the empty view shows, then checks that the list was hidden in its
                // place.
                return page.findViewById(R.id.news_empty_view).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, page.findViewById(R.id.news_recycler_view).getVisibility());
    }

    /** Waits until the page's list shows at least count cards, and returns the list. */
    private RecyclerView cards(View page, final int count) throws Exception {
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.news_recycler_view);
        StubHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getChildCount counts laid-out cells, not adapter items, so this waits for layout
                // as well as data.
                return list.getChildCount() >= count;
            }
        });
        return list;
    }

    private View pageOf(final Class<? extends Fragment> type) throws Exception {
        final View[] page = new View[1];
        StubHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The pager keeps several pages' fragments attached, so the whole list is scanned
                // for the wanted type; the last match that has a view wins.
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    if (type.isInstance(fragment) && fragment.getView() != null) {
                        page[0] = fragment.getView();
                    }
                }
                return page[0] != null;
            }
        });
        return page[0];
    }
}
