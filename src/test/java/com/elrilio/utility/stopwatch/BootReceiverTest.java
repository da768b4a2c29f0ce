/*
 * Checks that a boot broadcast clears the countdown deadline kept under "time" in the
 * "elrilio.stopwatch.theme" preferences.
 */
package com.elrilio.utility.stopwatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    @Test
    public void bootClearsTheStoredDeadline() {
        Application context = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = context.getSharedPreferences("elrilio.stopwatch.theme", Context.MODE_PRIVATE);
        preferences.edit().putLong("time", 500000).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast to its receiver before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // With -1 as the default, a removed key would fail this check, so the deadline must be
        // written back as 0.
        assertEquals(0, preferences.getLong("time", -1));
    }
}
