/*
 * Other test classes call launch and cast its activity to the screen they expect, so they all
 * start from the real entry point. start makes no assertions and only prints the class it got and
 * whether that screen is already finishing.
 */
package com.elrilio.utility.stopwatch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android's launcher does, under Robolectric: the MAIN/LAUNCHER activity that
 * the manifest names is resolved and launched. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when nothing in the package matches MAIN and LAUNCHER, and
        // the next line then throws a NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0);
        // With an explicit component set, the built activity's intent names the resolved class.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup runs create, start, post-create and resume; asSubclass throws ClassCastException
        // if the resolved class is not an Activity.
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name)
                .asSubclass(Activity.class), intent).setup();
    }

    @Test
    public void start() throws ClassNotFoundException {
        Activity activity = launch().get();
        System.out.println("Launched " + activity.getComponentName().getClassName()
                + " from the launcher entry" + (activity.isFinishing() ? ", finishing" : ""));
    }
}
