/*
 * Checks the timer screen: setting a duration with the arrows, starting and stopping, how a
 * countdown ends for each stored action, the AlarmManager alarm and its broadcast, the tone and
 * how it is silenced, a deadline read from the preferences, recreation, and the switch back. Each
 * test stores the action through open and reaches the timer as a user does, through the
 * stopwatch's switch. Time then moves with countDown. TimerActivity keeps the tone in statics,
 * which setUp clears along with preparing the media player and ring volume.
 */
package com.elrilio.utility.stopwatch;

import static com.elrilio.utility.stopwatch.StopwatchActivityTest.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {
    Application context;
    SharedPreferences preferences;
    ActivityController<TimerActivity> controller;
    TimerActivity activity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        preferences = context.getSharedPreferences("elrilio.stopwatch.theme", Context.MODE_PRIVATE);
        // These statics keep their values from one activity to the next, so a tone from an earlier
        // test is dropped here.
        TimerActivity.ringtone = null;
        TimerActivity.isPlaying = false;
        // The alarm tone is known media with the ringer up, so that it can play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(5000, 0));
        context.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
    }

    /**
     * The timer screen as the stopwatch's switch opens it, with the given end action.
     */
    TimerActivity open(int action, boolean notificationsAllowed) throws Exception {
        // commit stores the action before the timer reads it.
        preferences.edit().putInt("action", action).commit();
        if (notificationsAllowed) {
            shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        }
        controller = fromStopwatch();
        return activity = controller.get();
    }

    /**
     * Launches the stopwatch and opens the timer screen that its switch starts.
     */
    static ActivityController<TimerActivity> fromStopwatch() throws Exception {
        StopwatchActivity stopwatch = (StopwatchActivity) LaunchApp.launch().get();
        ((SwitchCompat) stopwatch.findViewById(R.id.switch1)).setChecked(true);
        // The timer is built from the intent the stopwatch started, extras included.
        return Robolectric.buildActivity(TimerActivity.class,
                shadowOf(stopwatch).getNextStartedActivity()).setup();
    }

    void press(int arrow, int times) {
        for (int i = 0; i < times; i++) {
            touch(activity.findViewById(arrow));
        }
    }

    ShadowAlarmManager alarms() {
        return shadowOf(context.getSystemService(AlarmManager.class));
    }

    List<Notification> notifications() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    void countDown(long ms) {
        // idleFor moves the shadow clock forward and runs each task that falls due on the way, so
        // the countdown's ticks and its end run in order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void arrowsStepWrapAndSetTheDuration() throws Exception {
        open(2, true);
        press(R.id.h_arrow_right, 1);
        press(R.id.m_arrow_right, 2);
        press(R.id.s_arrow_right, 5);
        // The digits are hours, minutes and seconds, two each, and a right arrow adds one unit to
        // its field.
        assertArrayEquals(new int[]{0, 1, 0, 2, 0, 5}, activity.numbers);
        // 1 h + 2 min + 5 s = 3600000 + 120000 + 5000 ms.
        assertEquals(3725000, activity.startingTime);

        press(R.id.h_arrow_left, 2);
        press(R.id.m_arrow_left, 3);
        press(R.id.s_arrow_left, 6);
        // Left arrows wrap below zero: hours 01 down two gives 99, minutes 02 down three gives 59,
        // seconds 05 down six gives 59.
        assertArrayEquals(new int[]{9, 9, 5, 9, 5, 9}, activity.numbers);
        press(R.id.h_arrow_right, 1);
        press(R.id.m_arrow_right, 1);
        press(R.id.s_arrow_right, 1);
        // One more step right wraps each field to 00, and the duration falls back to 0.
        assertArrayEquals(new int[6], activity.numbers);
        assertEquals(0, activity.startingTime);
    }

    @Test
    public void heldArrowRepeatsUntilReleased() throws Exception {
        open(2, true);
        View arrow = activity.findViewById(R.id.s_arrow_right);
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Real time passes here, not the shadow clock, while the arrow is held.
        Thread.sleep(1500);
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        long held = activity.startingTime;
        // A 1.5 s hold must have added at least four one-second steps.
        assertTrue(held >= 4000);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Once released, idling the looper must add no further step.
        assertEquals(held, activity.startingTime);
    }

    @Test
    public void startSchedulesTheAlarmAndStopCancelsIt() throws Exception {
        open(0, true);
        press(R.id.m_arrow_right, 1);
        touch(activity.start);
        assertTrue(activity.running);
        assertEquals(View.GONE, activity.findViewById(R.id.arrows).getVisibility());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // The alarm is a wakeup alarm on elapsed real time, one minute ahead.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.triggerAtTime);
        assertEquals(Notificator.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The stored deadline equals the trigger time, and storedDeadlineResumesOrIsCleared starts
        // the screen from such a value.
        assertEquals(alarm.triggerAtTime, preferences.getLong("time", 0));
        // The first scheduling stores request code 1.
        assertEquals(1, preferences.getInt("request_code", 0));

        activity.stop.performClick();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertFalse(activity.running);
        assertArrayEquals(new int[6], activity.numbers);
        assertEquals(0, preferences.getLong("time", -1));
        assertEquals(View.VISIBLE, activity.start.getVisibility());
    }

    @Test
    public void startWithoutNotificationsOpensTheirSettings() throws Exception {
        open(3, false);
        press(R.id.s_arrow_right, 7);
        touch(activity.start);
        // Start is refused and the app's notification settings open, the intent that
        // OptionsActivity.settingsIntent builds, and no alarm is set.
        assertFalse(activity.running);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(context.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void shortCountdownEndsAsTheActionSays() throws Exception {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Rows are actions 0 to 3, and the columns are notifications posted and toasts shown.
        // Notifications are cleared on each pass but the toast count is not, so the second column
        // is a running total: only action 1 adds a toast.
        int[][] expected = {{1, 0}, {0, 1}, {0, 1}, {1, 1}};
        for (int action = 0; action < 4; action++) {
            manager.cancelAll();
            open(action, true);
            press(R.id.s_arrow_right, 3);
            touch(activity.start);
            // A three-second countdown schedules no alarm and ends inside the screen.
            assertTrue(alarms().getScheduledAlarms().isEmpty());
            // 3500 ms is enough to cover the 3000 ms countdown.
            countDown(3500);
            assertFalse(activity.running);
            assertArrayEquals(new int[6], activity.numbers);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.arrows).getVisibility());
            assertEquals(expected[action][0], notifications().size());
            assertEquals(expected[action][1], ShadowToast.shownToastCount());
        }
        assertEquals("Time is up", ShadowToast.getTextOfLatestToast());
        assertEquals("STOP", notifications().get(0).actions[0].title.toString());
        // Action 3, the last pass, leaves the tone playing and its notice carrying a STOP action.
        assertTrue(TimerActivity.ringtone.isPlaying());
    }

    @Test
    public void alarmBroadcastReportsTheEndOnTimeAndNotWhenLate() throws Exception {
        open(1, true);
        press(R.id.s_arrow_right, 5);
        touch(activity.start);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        countDown(5000);
        // With five seconds an alarm is scheduled, and reaching the end on screen shows no toast;
        // the toast comes only from the broadcast.
        assertNull(ShadowToast.getLatestToast());
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Time is up", ShadowToast.getTextOfLatestToast());

        press(R.id.s_arrow_right, 5);
        touch(activity.start);
        alarm = alarms().getNextScheduledAlarm();
        // 8000 ms runs three seconds past the 5 s end.
        countDown(8000);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Still one toast, so a broadcast arriving this late reports nothing.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void stopActionAndBackSilenceTheTone() throws Exception {
        open(3, true);
        press(R.id.s_arrow_right, 2);
        touch(activity.start);
        countDown(2500);
        assertTrue(TimerActivity.ringtone.isPlaying());
        // The notification's first action, STOP, silences the tone.
        notifications().get(0).actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TimerActivity.ringtone.isPlaying());

        press(R.id.s_arrow_right, 2);
        touch(activity.start);
        countDown(2500);
        assertTrue(TimerActivity.ringtone.isPlaying());
        // The first back press only stops the tone, and the second finishes the screen.
        activity.onBackPressed();
        assertFalse(TimerActivity.ringtone.isPlaying());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownAlarmToneStillPostsTheEndNotice() throws Exception {
        // ShadowMediaPlayer has no media info for this stored tone, so it cannot be prepared.
        preferences.edit().putString("alarm", "content://media/internal/audio/media/99").commit();
        open(3, true);
        press(R.id.s_arrow_right, 5);
        touch(activity.start);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        countDown(5000);
        // The end notice is posted anyway, and posted again by the broadcast once the first is
        // cleared.
        assertEquals(1, notifications().size());
        context.getSystemService(NotificationManager.class).cancelAll();
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("STOP", notifications().get(0).actions[0].title.toString());
    }

    @Test
    public void storedDeadlineResumesOrIsCleared() throws Exception {
        // A deadline two minutes ahead, written as a start would store it.
        long deadline = SystemClock.elapsedRealtime() + 120000;
        preferences.edit().putLong("time", deadline).commit();
        open(0, true);
        assertTrue(activity.running);
        // The screen resumes counting toward the stored deadline and shows four digits rather than
        // the arrows' six.
        assertEquals(deadline, activity.startingRealTime + activity.startingTime);
        assertEquals(4, activity.numbers.length);
        assertEquals(View.VISIBLE, activity.stop.getVisibility());
        activity.finish();

        // This deadline has already passed.
        preferences.edit().putLong("time", SystemClock.elapsedRealtime() - 1).commit();
        open(0, true);
        assertFalse(activity.running);
        // The timer stays idle and the stored time is reset to 0.
        assertEquals(0, preferences.getLong("time", -1));
    }

    @Test
    public void runningCountdownSurvivesRecreationInBothOrientations() throws Exception {
        open(2, true);
        press(R.id.m_arrow_right, 2);
        touch(activity.start);
        // 30 s of the 120 s pass before the first recreation.
        countDown(30000);
        activity = controller.recreate().get();
        assertTrue(activity.running);
        // "+land" adds landscape to the current qualifiers.
        RuntimeEnvironment.setQualifiers("+land");
        activity = controller.recreate().get();
        assertTrue(activity.running);
        assertTrue(activity.start instanceof ImageView);
        assertEquals(View.VISIBLE, activity.stop.getVisibility());
        // 100000 ms exceeds the 90000 ms left, so the countdown ends in landscape and the arrows
        // come back.
        countDown(100000);
        assertFalse(activity.running);
        assertNotNull(activity.findViewById(R.id.arrows));
    }

    @Test
    public void switchOpensStopwatchUnlessOpenedForTheRingtone() throws Exception {
        open(2, true);
        ((SwitchCompat) activity.findViewById(R.id.switch2)).setChecked(false);
        assertEquals(StopwatchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // With the "ringtone" extra, the switch finishes the screen without starting the
        // stopwatch.
        activity = Robolectric.buildActivity(TimerActivity.class,
                new Intent(context, TimerActivity.class).putExtra("ringtone", true)).setup().get();
        ((SwitchCompat) activity.findViewById(R.id.switch2)).setChecked(false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
