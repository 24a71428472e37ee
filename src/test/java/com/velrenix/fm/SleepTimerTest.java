/*
 * Tests the sleep timer. The time icon opens a dial dialog, a drag on the circle view sets the
 * time, and OK starts a countdown shown in time_progress that finishes the activity when it runs
 * out. Time is moved with the main looper's idleFor, so minutes pass at once. Pressing the icon
 * and OK while a timer runs hides the countdown and keeps the activity open.
 */
package com.velrenix.fm;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velrenix.fm.activity.MusicActivity;
import com.velrenix.fm.host.StubHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {
    private MockWebServer server;
    private MusicActivity activity;
    private TextView progress;

    @Before
    public void setUp() throws Exception {
        server = StubHost.start();
        activity = MusicScreen.launchHome();
        progress = (TextView) activity.findViewById(R.id.time_progress);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void draggedTimeCountsDownAndClosesTheActivity() {
        startFifteenMinutes();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("00:15:00", progress.getText().toString());
        // After 14 minutes, one minute of the 15:00 is still left.
        idle(Duration.ofMinutes(14));
        assertFalse(activity.isFinishing());
        // Another 61 s brings the total to 15:01, just past the set time, so the activity is
        // finishing.
        idle(Duration.ofSeconds(61));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stoppingTheRunningTimerKeepsTheActivityOpen() {
        startFifteenMinutes();
        activity.findViewById(R.id.time_icon).performClick();
        // With a timer running, the icon opens the dialog again and its OK stops the timer.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        assertEquals(View.GONE, progress.getVisibility());
        // 16 minutes is past the 15 that were set, so a timer still running would have closed the
        // activity.
        idle(Duration.ofMinutes(16));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void okWithoutATimeAsksForOne() {
        openDial().findViewById(R.id.ok_button).performClick();
        assertEquals("Please set time to sleep!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, progress.getVisibility());
    }

    private Dialog openDial() {
        activity.findViewById(R.id.time_icon).performClick();
        // Idling lets the dialog show before it is fetched as the latest one.
        idle(Duration.ZERO);
        return ShadowDialog.getLatestDialog();
    }

    /** Drags from twelve o'clock to 7.75 degrees past it: 15 minutes on a 12-hour dial. */
    private void startFifteenMinutes() {
        Dialog dial = openDial();
        View view = dial.findViewById(R.id.circletimerview);
        // Touches are placed relative to the view's centre, with twelve o'clock 100 px above it.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        double angle = Math.toRadians(7.75);
        touch(view, MotionEvent.ACTION_DOWN, cx, cy - 100);
        touch(view, MotionEvent.ACTION_MOVE, cx + 50, cy - 90);
        // The release point is 7.75° clockwise on the 100 px circle: x = cx + 100·sin(7.75°) ≈ cx
        // + 13.5 and y = cy − 100·cos(7.75°) ≈ cy − 99.1.
        touch(view, MotionEvent.ACTION_UP, cx + (float) (100 * Math.sin(angle)), cy - (float) (100 * Math.cos(angle)));
        dial.findViewById(R.id.ok_button).performClick();
        idle(Duration.ZERO);
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Event and down times are equal, and the final 0 is the meta state. The event is recycled
        // after dispatch, since obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
