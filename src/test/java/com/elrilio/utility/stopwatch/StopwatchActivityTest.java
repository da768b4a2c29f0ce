/*
 * Checks the stopwatch screen under Robolectric: its digits and buttons as it starts, runs, pauses
 * and resets, laps, the three tap-screen modes, theme colours, keeping its state across recreation
 * in both orientations, and the switch to the timer. Each test stores a tap mode and a text colour
 * through launch before the launcher starts the screen. Time moves only through pass, which
 * advances the shadow clock and runs the display's update. touch is also used by the options and
 * timer tests.
 */
package com.elrilio.utility.stopwatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StopwatchActivityTest {
    ActivityController<StopwatchActivity> controller;
    StopwatchActivity activity;

    @Before
    public void setUp() {
        // Frames come at once, so that drawing does not move the clock that the stopwatch reads.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
    }

    @SuppressWarnings("unchecked")
    StopwatchActivity launch(int tapScreen, int text) throws Exception {
        // commit writes the values at once, so they are in place before the activity's onCreate
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("elrilio.stopwatch.theme",
                Context.MODE_PRIVATE).edit().putInt("tap_screen", tapScreen).putInt("text", text).commit();
        // The cast holds only while the launcher entry is the stopwatch screen.
        controller = (ActivityController<StopwatchActivity>) LaunchApp.launch();
        return activity = controller.get();
    }

    /**
     * A tap: the release reaches the view only when it took the press, as on a device.
     */
    static void touch(View view) {
        // dispatchTouchEvent returns whether the view handled the press, and only then is the
        // release sent.
        if (view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0))) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
    }

    /**
     * Lets ms pass and runs a few of the tasks due now, the display's update among them; idling
     * the looper would never end while that update reposts itself.
     */
    static void pass(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Only tasks due by the advanced clock run, and the cap of five stops the loop while the
        // update keeps posting tasks due now.
        for (int i = 0; i < 5 && looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis(); i++) {
            looper.runOneTask();
        }
    }

    List<String> laps() {
        ListView list = activity.findViewById(R.id.listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convert view builds a fresh row for each position, so rows are
            // read from the adapter whether or not the list has laid them out.
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    void assertShown(View... views) {
        for (View view : views) {
            assertEquals(View.VISIBLE, view.getVisibility());
        }
    }

    void assertGone(View... views) {
        for (View view : views) {
            assertEquals(View.GONE, view.getVisibility());
        }
    }

    @Test
    public void launcherShowsZeroStartSwitchAndOptions() throws Exception {
        launch(2, 0);
        // Five zero digits, two for seconds and three for milliseconds, as 5000 ms shows in the
        // next test.
        assertArrayEquals(new int[5], activity.numbers);
        assertEquals("Start", ((TextView) activity.startButton).getText().toString());
        assertShown(activity.startButton, activity.findViewById(R.id.switch1),
                activity.findViewById(R.id.options));
        assertGone(activity.pauseButton, activity.lapButton, activity.resetButton, activity.clickToStart);
        assertEquals("Stopwatch", ((TextView) activity.findViewById(R.id.stopwatch)).getText().toString());
        assertEquals("Timer", ((TextView) activity.findViewById(R.id.countdown)).getText().toString());
    }

    @Test
    public void runsPausesResumesWidensAndResets() throws Exception {
        launch(2, 0);
        touch(activity.startButton);
        pass(5000);
        assertGone(activity.findViewById(R.id.switch1), activity.startButton);
        touch(activity.pauseButton);
        // Worked case: 5000 ms gives seconds 05 and milliseconds 000.
        assertArrayEquals(new int[]{0, 5, 0, 0, 0}, activity.numbers);

        touch(activity.startButton);
        pass(70250);
        // 5000 + 70250 = 75250 ms, that is 1 min 15.250 s; past a minute two minute digits are
        // added, making seven.
        assertArrayEquals(new int[]{0, 1, 1, 5, 2, 5, 0}, activity.numbers);
        pass(3600000);
        // Another hour gives 1 h 01 min 15.250 s, and two hour digits make nine.
        assertArrayEquals(new int[]{0, 1, 0, 1, 1, 5, 2, 5, 0}, activity.numbers);
        // The adapter's path array grows with the digit count.
        assertEquals(9, activity.adapter.path.length);
        // performClick calls the listener whatever the button's visibility, and reset on a running
        // stopwatch leaves it running.
        activity.resetButton.performClick();
        assertTrue(activity.running);

        touch(activity.pauseButton);
        // 5000 + 70250 + 3600000 ms, the whole time run so far.
        assertEquals(3675250, activity.baseTime);
        assertShown(activity.startButton, activity.resetButton);
        // Reset while paused clears the digits and the time and brings back the switch.
        activity.resetButton.performClick();
        assertArrayEquals(new int[5], activity.numbers);
        assertEquals(0, activity.baseTime);
        assertShown(activity.findViewById(R.id.switch1), activity.startButton);
    }

    @Test
    public void lapsListSplitAndTotalInTextColourAndResetClearsThem() throws Exception {
        launch(2, 1);
        touch(activity.startButton);
        pass(65000);
        touch(activity.lapButton);
        pass(25000);
        touch(activity.lapButton);
        // Each row holds the lap's split; from the second row on, the running total follows in
        // brackets, 65 s plus 25 s making 1:30.
        assertEquals(List.of("1. 00:01:05:000", "2. 00:00:25:000 (00:01:30:000)"), laps());
        ListView list = activity.findViewById(R.id.listview);
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        // Text colour 1 is yellow in TEXTS, and the lap rows use it.
        assertEquals(activity.getResources().getColor(R.color.yellow), row.getCurrentTextColor());

        touch(activity.pauseButton);
        activity.resetButton.performClick();
        assertTrue(laps().isEmpty());
    }

    @Test
    public void tapOnScreenStartsAndPausesInModeZero() throws Exception {
        launch(0, 0);
        // Mode 0 swaps the start button for the tap hint.
        assertShown(activity.clickToStart);
        assertGone(activity.startButton);
        touch(activity.layout_2);
        assertTrue(activity.running);
        pass(2000);
        touch(activity.layout_2);
        assertFalse(activity.running);
        // Only the 2000 ms between the two taps counts.
        assertEquals(2000, activity.baseTime);
        assertShown(activity.resetButton);
    }

    @Test
    public void tapOnScreenAddsLapInModeOne() throws Exception {
        launch(1, 0);
        // In mode 1 a tap only adds a lap, so on an idle stopwatch it starts nothing.
        touch(activity.layout_2);
        assertFalse(activity.running);
        touch(activity.startButton);
        // The lap button is hidden in mode 1, where the tap takes its place.
        assertGone(activity.lapButton);
        pass(3000);
        touch(activity.layout_2);
        assertEquals(List.of("1. 00:00:03:000"), laps());
        touch(activity.pauseButton);
        assertFalse(activity.running);
    }

    @Test
    public void tapOnScreenDoesNothingInModeTwo() throws Exception {
        launch(2, 0);
        touch(activity.layout_2);
        assertFalse(activity.running);
        touch(activity.startButton);
        pass(1000);
        touch(activity.layout_2);
        assertTrue(activity.running);
        assertTrue(laps().isEmpty());
    }

    @Test
    public void themeColoursBackgroundDigitsButtonsAndLabels() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("elrilio.stopwatch.theme",
                Context.MODE_PRIVATE).edit().putInt("color", 2).commit();
        // Background 2 and text colour 4 are both red, so one value checks the background and
        // every text.
        launch(2, 4);
        int red = activity.getResources().getColor(R.color.red);
        assertEquals(red, ((ColorDrawable) activity.layout_2.getBackground()).getColor());
        assertEquals(red, activity.paint.getColor());
        // The buttons, the tap hint and both mode labels take the text colour, as do the digits
        // drawn with paint.
        for (int id : new int[]{R.id.start, R.id.pause, R.id.lap, R.id.reset, R.id.clickToStart,
                R.id.stopwatch, R.id.countdown}) {
            assertEquals(red, ((TextView) activity.findViewById(id)).getCurrentTextColor());
        }
    }

    @Test
    public void pausedStopwatchKeepsTimeAndLapsOnRecreation() throws Exception {
        for (String orientation : new String[]{"port", "land"}) {
            launch(2, 0);
            touch(activity.startButton);
            pass(61000);
            touch(activity.lapButton);
            touch(activity.pauseButton);
            // Setting the qualifiers before recreate makes the new activity inflate the layout for
            // that orientation.
            RuntimeEnvironment.setQualifiers(orientation);
            activity = controller.recreate().get();
            // 61000 ms shows as minute 01, seconds 01, milliseconds 000.
            assertArrayEquals(new int[]{0, 1, 0, 1, 0, 0, 0}, activity.numbers);
            assertEquals(List.of("1. 00:01:01:000"), laps());
            // In landscape the start button is not a TextView, so the check tells which layout was
            // inflated.
            assertEquals(orientation.equals("land"), !(activity.startButton instanceof TextView));
            assertShown(activity.startButton, activity.resetButton);
            // Finishing lets the next pass of the loop launch a fresh screen.
            activity.finish();
        }
    }

    @Test
    public void runningStopwatchKeepsTimeAndLapsOnRecreation() throws Exception {
        for (String orientation : new String[]{"port", "land"}) {
            launch(2, 0);
            RuntimeEnvironment.setQualifiers(orientation);
            touch(activity.startButton);
            pass(3000);
            touch(activity.lapButton);
            pass(1000);
            Bundle state = new Bundle();
            // Unlike recreate, this tears the screen down and builds a separate activity from the
            // saved bundle alone.
            controller.saveInstanceState(state).pause().stop().destroy();
            activity = Robolectric.buildActivity(StopwatchActivity.class).create(state).start()
                    .postCreate(state).resume().get();
            pass(2000);
            // 3000 + 1000 ms before the save and 2000 after make 6000, so the new activity keeps
            // counting from the first start.
            assertEquals(6000, activity.timeToShow);
            touch(activity.lapButton);
            // The second split is 3000 ms, measured from the first lap, and the 6000 ms total
            // follows it in brackets.
            assertEquals(List.of("1. 00:00:03:000", "2. 00:00:03:000 (00:00:06:000)"), laps());
            touch(activity.pauseButton);
            activity.finish();
        }
    }

    @Test
    public void switchOpensTimerAndCloses() throws Exception {
        launch(2, 0);
        ((SwitchCompat) activity.findViewById(R.id.switch1)).setChecked(true);
        // Checking the switch starts the timer screen and finishes this one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
