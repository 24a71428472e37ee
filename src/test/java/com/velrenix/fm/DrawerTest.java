/*
 * Robolectric tests of the music screen against StubHost's mock server: the drawer's Legal entry,
 * the exit question on back, and the reward-ad prompt once enough actions are counted. Each test
 * starts its own server, resets the counter and launches home, and the server is shut down
 * afterwards.
 */
package com.velrenix.fm;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.velrenix.fm.Controller.AppConstants;
import com.velrenix.fm.Fragments.LegalFragment;
import com.velrenix.fm.activity.MusicActivity;
import com.velrenix.fm.host.StubHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Message of the reward-ad dialog; the last test compares the latest dialog's message with it.
     */
    private static final String PROMPT = "Please watch the reward ad to play the content!!";
    private MockWebServer server;
    private MusicActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubHost.start();
        // ADD_COUNTER is static and outlives a test, so it is zeroed before launching home, which
        // itself counts actions.
        AppConstants.ADD_COUNTER = 0;
        activity = MusicScreen.launchHome();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void legalShowsTheNotice() throws Exception {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_legal, 0);
        View legal = MusicScreen.shown(activity, LegalFragment.class);
        assertEquals(activity.getString(R.string.legal_notice),
                ((TextView) legal.findViewById(R.id.legal_text)).getText().toString());
    }

    @Test
    public void backAsksAndYesFinishes() {
        activity.onBackPressed();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exit_message), shadowOf(question).getMessage().toString());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's button handling is dispatched through the main looper; idling it runs the
        // handler before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fifthCountedActionBringsTheRewardPrompt() throws Exception {
        // Loading home counted two actions (the fragment and its list); each News tap counts one.
        View news = MusicScreen.cell(activity.findViewById(R.id.drawer_layout), R.id.recycler_view__top_pannel, 3);
        // With the two counted at load, these taps make the count four, so the prompt must not
        // show yet.
        news.performClick();
        news.performClick();
        assertNotEquals(PROMPT, latestMessage());
        // Two from loading plus three taps make the fifth counted action.
        news.performClick();
        assertEquals(PROMPT, latestMessage());
    }

    private String latestMessage() {
        // String.valueOf turns a null message into "null" so the comparisons don't throw.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
