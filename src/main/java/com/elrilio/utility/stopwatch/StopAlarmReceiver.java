/*
 * Stops the alarm ringtone held in TimerActivity's shared static fields when a broadcast arrives,
 * then clears its playing flag.
 */
package com.elrilio.utility.stopwatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StopAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag below is cleared even when no ringtone is set.
        if (TimerActivity.ringtone != null) TimerActivity.ringtone.stop();
        TimerActivity.isPlaying = false;
    }
}
