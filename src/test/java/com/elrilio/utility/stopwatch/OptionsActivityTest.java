/*
 * Drives the options screen from both the stopwatch and the timer and checks three effects. The
 * chosen indexes land in the "elrilio.stopwatch.theme" preferences, the calling screen applies
 * them once it receives RESULT_OK, and a pending timer alarm is scheduled again with the new end
 * action. The options helper opens the screen through its button and keeps the request, so each
 * test can hand the result back with receiveResult. The last two tests build the screen directly
 * to check the tone picker and the store link.
 */
package com.elrilio.utility.stopwatch;

import static com.elrilio.utility.stopwatch.StopwatchActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {
    /**
     * This is the file OptionsActivity writes, so stored values can be checked directly.
     */
    SharedPreferences preferences = RuntimeEnvironment.getApplication()
            .getSharedPreferences("elrilio.stopwatch.theme", Context.MODE_PRIVATE);

    /**
     * Opens the options from the screen's options button and returns them with the request.
     */
    static OptionsActivity options(Activity screen, ShadowActivity.IntentForResult[] request) {
        screen.findViewById(R.id.options).performClick();
        // request[0] acts as an out-parameter, because the caller needs this intent later to
        // deliver RESULT_OK back to the screen.
        request[0] = shadowOf(screen).getNextStartedActivityForResult();
        // Building from the captured intent passes on the screen's extras, including any "mode"
        // extra, which OptionsActivity reads to show either the timer or the stopwatch section.
        return Robolectric.buildActivity(OptionsActivity.class, request[0].intent).setup().get();
    }

    static boolean checked(Activity options, int id) {
        return ((RadioButton) options.findViewById(id)).isChecked();
    }

    static void pickAndConfirm(OptionsActivity options, int... ids) {
        for (int id : ids) {
            // performClick on a radio button checks it within its group, and checkedIndex reads
            // that state when OK is pressed.
            options.findViewById(id).performClick();
        }
        // OK stores the checked index of each group, sets RESULT_OK and finishes, and the two
        // assertions confirm the last two.
        options.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(options).getResultCode());
        assertTrue(options.isFinishing());
    }

    @Test
    public void stopwatchOptionsSaveColoursAndTapMode() throws Exception {
        StopwatchActivity stopwatch = (StopwatchActivity) LaunchApp.launch().get();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        OptionsActivity options = options(stopwatch, request);
        // With nothing stored yet, the first button of each colour group is checked, and the third
        // of the tap group, matching the default tapScreen of 2.
        assertTrue(checked(options, R.id.black_background));
        assertTrue(checked(options, R.id.white_text));
        assertTrue(checked(options, R.id.disabled));
        assertEquals(View.GONE, options.findViewById(R.id.action).getVisibility());
        assertEquals(View.VISIBLE, options.findViewById(R.id.tap_screen).getVisibility());

        // Worked case: red_background is the third background button, so it is stored as index 2,
        // which BACKGROUNDS maps to R.color.red; yellow_text is stored as index 1 and start_pause
        // as 0.
        pickAndConfirm(options, R.id.red_background, R.id.yellow_text, R.id.start_pause);
        assertEquals(2, preferences.getInt("color", -1));
        assertEquals(1, preferences.getInt("text", -1));
        assertEquals(0, preferences.getInt("tap_screen", -1));

        // The stopwatch applies the new colours and tap mode only when this result reaches it, as
        // it would on returning from the options.
        shadowOf(stopwatch).receiveResult(request[0].intent, Activity.RESULT_OK, null);
        int red = stopwatch.getResources().getColor(R.color.red);
        int yellow = stopwatch.getResources().getColor(R.color.yellow);
        assertEquals(red, ((ColorDrawable) stopwatch.layout_2.getBackground()).getColor());
        assertEquals(yellow, stopwatch.paint.getColor());
        // Tap mode 0 shows the tap hint, and the two taps start and then pause the stopwatch, so
        // it is idle before the options open again.
        assertEquals(View.VISIBLE, stopwatch.clickToStart.getVisibility());
        touch(stopwatch.layout_2);
        assertTrue(stopwatch.running);
        touch(stopwatch.layout_2);

        // The options screen itself shows in the chosen colours.
        options = options(stopwatch, request);
        // setTextColor walks the whole layout, so a radio button nested inside a group also takes
        // the yellow.
        assertEquals(red, ((ColorDrawable) options.findViewById(R.id.layoutO).getBackground()).getColor());
        assertEquals(yellow, ((TextView) options.findViewById(R.id.start_pause)).getCurrentTextColor());
    }

    @Test
    public void timerOptionsChangeTheActionOfAPendingAlarm() throws Exception {
        // Without this permission the timer's start opens the notification settings instead of
        // running.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        TimerActivity timer = TimerActivityTest.fromStopwatch().get();
        touch(timer.findViewById(R.id.m_arrow_right));
        // A one-minute countdown makes start schedule an AlarmManager alarm, which the later
        // checks then look at.
        touch(timer.start);

        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        OptionsActivity options = options(timer, request);
        // No action is stored yet, so index 0, the notification button, is checked; picking toast
        // below stores 1.
        assertTrue(checked(options, R.id.notification));
        assertEquals(View.VISIBLE, options.findViewById(R.id.action).getVisibility());
        assertEquals(View.GONE, options.findViewById(R.id.tap_screen).getVisibility());
        pickAndConfirm(options, R.id.toast, R.id.blue_background);
        assertEquals(1, preferences.getInt("action", -1));

        shadowOf(timer).receiveResult(request[0].intent, Activity.RESULT_OK, null);
        assertEquals(timer.getResources().getColor(R.color.blue),
                ((ColorDrawable) timer.findViewById(R.id.layoutT).getBackground()).getColor());
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf(timer.getSystemService(AlarmManager.class)).getScheduledAlarms();
        // There is still one alarm, and its intent now carries action 1; the request code rising
        // to 2 marks this second scheduling.
        assertEquals(1, alarms.size());
        assertEquals(1, shadowOf(alarms.get(0).operation).getSavedIntent().getIntExtra("action", -1));
        assertEquals(2, preferences.getInt("request_code", -1));

        // On an idle timer with a duration set, a changed action schedules nothing.
        timer.stop.performClick();
        // Stopping cancels the alarm, and the minute set afterwards leaves the timer idle but with
        // a duration.
        touch(timer.findViewById(R.id.m_arrow_right));
        pickAndConfirm(options(timer, request), R.id.notification);
        shadowOf(timer).receiveResult(request[0].intent, Activity.RESULT_OK, null);
        // Neither an alarm nor a stored deadline follows, since "time" stays 0.
        assertTrue(shadowOf(timer.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
        assertEquals(0, preferences.getLong("time", -1));
    }

    @Test
    public void alarmToneComesFromTheRingtonePicker() throws Exception {
        // Building it directly with mode 1 shows the timer section, including the alarm button.
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class,
                new Intent().putExtra("mode", 1)).setup().get();
        options.findViewById(R.id.alarm).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(options).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // The URI is arbitrary: with RESULT_OK, the callback stores any non-null picked URI and
        // also sets TimerActivity.ringtoneUri.
        shadowOf(options).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(tone.toString(), preferences.getString("alarm", null));
        // The alarm button stays checked after the picker returns, so OK would store it as the
        // action.
        assertEquals(R.id.alarm, ((RadioGroup) options.findViewById(R.id.action)).getCheckedRadioButtonId());
    }

    @Test
    public void storeButtonOpensThisAppsPage() {
        // No extras are given; the store link depends only on getPackageName.
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        options.findViewById(R.id.playstore_button).performClick();
        Intent store = shadowOf(options).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.elrilio.utility.stopwatch", store.getDataString());
    }
}
