/*
 * Resets the stored "time" value in the app's private preferences to zero whenever a broadcast
 * reaches this receiver, reading nothing from the intent.
 */
package com.elrilio.utility.stopwatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context,Intent intent)
    {
        SharedPreferences mSettings = context.getSharedPreferences("elrilio.stopwatch.theme",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putLong("time",0L);
        editor.apply();
    }
}
