/*
 * Handles a timer-end broadcast: clears the saved "time" preference, then uses the intent extras
 * to decide whether the broadcast came close enough to the expected end to announce it. The
 * announcement is a toast, or a high-priority notification that opens TimerActivity. For the alarm
 * action it also adds a STOP button aimed at StopAlarmReceiver and starts a ringtone kept in
 * TimerActivity's static fields, which are checked first to avoid overlapping alarms.
 */
package com.elrilio.utility.stopwatch;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

public class Notificator extends BroadcastReceiver {
    /**
     * Values of the "action" extra; any other value, including the missing-extra default 0, gets a
     * plain notification with the notification sound and no STOP button.
     */
    static final int TOAST = 1, ALARM = 3;

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences mSettings = context.getSharedPreferences("elrilio.stopwatch.theme", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putLong("time", 0L);
        editor.apply();

        long realTime = intent.getLongExtra("Real time", 0L);
        long time = intent.getLongExtra("Starting time", 0L);
        int action = intent.getIntExtra("action", 0);
        // A zero start stamp means there is no timing data, so only the reset above takes effect.
        if (realTime == 0) {
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime() - realTime;
        // diff is how late the broadcast is compared with the expected duration: a stamp of
        // 100000, a duration of 30000 and now at 130500 give 30500 elapsed and a diff of 500.
        long diff = elapsedRealtime - time;
        if (diff < 2000) {
            // Under one second late always fires, including early (negative) diffs; one to two
            // seconds late fires only for durations of a minute or more, so a diff of 1500 with a
            // duration of 30000 is dropped.
            if (diff < 1000 || time >= 60000) {
                if (action == TOAST) {
                    Toast.makeText(context, context.getResources().getString(R.string.end), Toast.LENGTH_LONG).show();
                    return;
                }
                // An alarm that is still sounding blocks a second notification and ringtone.
                if (TimerActivity.ringtone != null && TimerActivity.ringtone.isPlaying()) return;
                Intent intent1 = new Intent(context, TimerActivity.class);
                PendingIntent pIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent1, PendingIntent.FLAG_IMMUTABLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The channel id must match the one passed to the builder below.
                    NotificationChannel notificationChannel = new NotificationChannel("ID", "Alarm", NotificationManager.IMPORTANCE_HIGH);
                    context.getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ID");
                builder.setContentTitle(context.getResources().getString(R.string.end)).setContentText(context.getResources().getString(R.string.app_name)).setSmallIcon(R.drawable.notification).setContentIntent(pIntent).setPriority(Notification.PRIORITY_HIGH);
                if (action == ALARM) {
                    Intent intent2 = new Intent(context, StopAlarmReceiver.class);
                    PendingIntent pIntent2 = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent2, PendingIntent.FLAG_IMMUTABLE);
                    builder.addAction(new NotificationCompat.Action.Builder(R.drawable.notification, "STOP", pIntent2).build());
                    String alarmUri = mSettings.getString("alarm", null);
                    TimerActivity.ringtone = RingtoneManager.getRingtone(context, alarmUri == null ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) : Uri.parse(alarmUri));
                    TimerActivity.isPlaying = true;
                    // A tone that can't be opened gives null; the notice still goes out.
                    if (TimerActivity.ringtone != null) TimerActivity.ringtone.play();
                } else builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                // The fixed id makes a new notice replace any earlier one posted from here.
                Notification notification = builder.build();
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(44444, notification);
            }
        }
    }
}
