/*
 * Runs a countdown screen: the user sets hours, minutes and seconds with arrow buttons, and the
 * digits are drawn as path segments onto a bitmap shown in an ImageView. Pressing start runs
 * MyTimer, which redraws every half second. Unless the duration is under five seconds or action is
 * 2, it also schedules an exact wakeup alarm broadcast to Notificator for the deadline. That
 * deadline, in the elapsedRealtime base, and the alarm request code are kept in the same
 * preferences file as the theme, so a new instance resumes a running countdown and stop can cancel
 * its alarm. The fields numbers, hasHours and hasMinutes are shared by the tick handler, the arrow
 * handlers and the drawing code, and whenever the digit count changes, initBitmap must run before
 * update. At the end, onFinish resets the display and, depending on action, shows a toast or a
 * notification with an optional ringtone.
 */
package com.elrilio.utility.stopwatch;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class TimerActivity extends AppCompatActivity {
    /**
     * With hasHours these pick the digit layout: both true means six digits (hh mm ss), hasHours
     * false means four (mm ss), and both false means two (ss). They must agree with the length of
     * numbers, because initBitmap sizes the bitmap and asks the adapter for paths from them.
     */
    boolean hasMinutes = true;
    boolean hasHours = true;
    /**
     * Countdown length in milliseconds. While stopped it follows the arrows through
     * calculateStartTime. While running it keeps the length the timer was started with (or the
     * time left when resumed from preferences), not the live time left, so startingRealTime +
     * startingTime stays the deadline.
     */
    long startingTime;
    /**
     * SystemClock.elapsedRealtime() when the countdown began; the alarm and the stored deadline
     * use the same clock base.
     */
    long startingRealTime;
    MyTimer timer;
    boolean running;
    DisplayAdapter adapter;
    Paint paint = new Paint();
    ImageView view;
    Bitmap bitmap;
    Canvas canvas;
    /**
     * One decimal digit per drawn position, most significant first, so index a maps to
     * adapter.path[a]. The length is 2, 4 or 6; the arrow handlers and calculateStartTime work on
     * all six.
     */
    int[] numbers;
    /**
     * Static, so it reflects whichever instance last ran onStart or onStop.
     */
    static boolean isVisible;
    /**
     * Scratch values written by MyTimer.onTick on each tick.
     */
    int hours, minutes, seconds;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    View start;
    View stop;
    /**
     * End behaviour read from preferences key action. The code tests it against 0,
     * Notificator.ALARM, Notificator.TOAST and 2; with 2 no alarm is ever scheduled.
     */
    int action;
    SwitchCompat toggle;
    /**
     * Static, so a ringtone started by one instance can be stopped by another instance's back
     * press.
     */
    static Ringtone ringtone;
    static Uri ringtoneUri;
    BackgroundTask task;
    /**
     * Set when onFinish starts the alarm ringtone; onBackPressed clears it after stopping the
     * sound.
     */
    static boolean isPlaying;
    /**
     * Request code of the most recent scheduled alarm, loaded from and saved to preferences key
     * request_code. Each new alarm uses the next value, so its PendingIntent differs from earlier
     * ones; on reaching Integer.MAX_VALUE it restarts at 0.
     */
    int requestCode;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OptionsActivity.activeMode = 1;
        Context context = getApplicationContext();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // After recreation the bundle written by onSaveInstanceState is used. The time left is the
        // total minus the time elapsed since the start: a total of 90000 started 30000 ms ago
        // gives 60000. That value takes the first branch, because the bounds here are inclusive,
        // and shows two digits.
        if (savedInstanceState != null) {
            running = savedInstanceState.getBoolean("running");
            startingTime = savedInstanceState.getLong("total");
            if (running) {
                startingRealTime = savedInstanceState.getLong("starting");
                long millis = startingTime - (SystemClock.elapsedRealtime() - startingRealTime);
                timer = new MyTimer(millis, 500);
                if (millis <= 60 * 1000) {
                    hasHours = false;
                    hasMinutes = false;
                    numbers = new int[2];
                } else if (millis <= 60 * 60 * 1000) {
                    hasHours = false;
                    numbers = new int[4];
                } else {
                    numbers = new int[6];
                }
                // numbers is only sized here and gets filled by the first tick; the bitmap itself
                // is built in onStart, since bitmap is still null.
                timer.start();
                running = true;
            }
        }
        setContentView(R.layout.timer_layout);
        // Besides the colours, this file holds the countdown state: action, request_code, the
        // alarm ringtone URI and the stored deadline under key time.
        SharedPreferences sharedPreferences = getSharedPreferences("elrilio.stopwatch.theme", MODE_PRIVATE);
        OptionsActivity.color_2 = sharedPreferences.getInt("color", 0);
        OptionsActivity.text = sharedPreferences.getInt("text", 0);
        action = sharedPreferences.getInt("action", 0);
        requestCode = sharedPreferences.getInt("request_code", 0);
        // When key alarm is absent, the static ringtoneUri keeps whatever value it already had.
        String name = sharedPreferences.getString("alarm", null);
        if (name != null) {
            ringtoneUri = Uri.parse(name);
        }

        // The switch shows checked on this screen, and flipping it leaves. It opens
        // StopwatchActivity, except when the launching intent carries ringtone=true, in which case
        // the screen only closes. overridePendingTransition(0, 0) suppresses the transition
        // animation.
        toggle = findViewById(R.id.switch2);
        if (toggle != null) {
            toggle.setChecked(true);
            toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                Bundle bundle = getIntent().getExtras();
                if (bundle == null || !bundle.getBoolean("ringtone", false)) {
                    startActivity(new Intent(getApplicationContext(), StopwatchActivity.class));
                }
                overridePendingTransition(0, 0);
                finish();
            });
        }

        view = findViewById(R.id.digit);
        // While counting down, the arrows are hidden and no margins are computed; setArrows shows
        // them again on stop or finish.
        if (running) {
            LinearLayout layout = findViewById(R.id.arrows);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        } else {
            // totalPadding, in dp, is subtracted from the screen width before the margin is
            // derived.
            int totalPadding = 40;
            int orientation = getResources().getConfiguration().orientation;
            int smallestWidth = getResources().getConfiguration().smallestScreenWidthDp;
            // arrowWidth is chosen in dp by smallest-width bucket and orientation. Buckets that set
            // nothing keep 56.
            int arrowWidth = 56;
            if (smallestWidth < 320) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    arrowWidth = 28;
                }
            } else if (smallestWidth < 360) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    arrowWidth = 37;
                } else {
                    arrowWidth = 70;
                }
            } else if (smallestWidth < 411) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    arrowWidth = 42;
                } else {
                    arrowWidth = 81;
                }
            } else if (smallestWidth < 480) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    arrowWidth = 48;
                } else {
                    arrowWidth = 93;
                }
            } else if (smallestWidth < 540) {
                if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                    arrowWidth = 109;
                }
            } else if (smallestWidth < 600) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    arrowWidth = 63;
                } else {
                    arrowWidth = 122;
                }
            } else if (smallestWidth < 720) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    arrowWidth = 70;
                } else {
                    arrowWidth = 136;
                }
            } else if (smallestWidth < 800) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    arrowWidth = 81;
                } else {
                    arrowWidth = 160;
                }
            } else {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    arrowWidth = 93;
                } else {
                    arrowWidth = 181;
                }
            }
            // Width in dp: portrait uses the smallest width, landscape the current screen width,
            // and any other orientation value falls back to 240.
            int width;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = smallestWidth;
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = getResources().getConfiguration().screenWidthDp;
            } else {
                width = 240;
            }
            width = width - totalPadding;
            float factor = getResources().getDisplayMetrics().density;
            // Margin in dp, computed with integer division and then converted to pixels. For
            // portrait, smallest width 360 and density 2: arrowWidth is 42 and width is 320. Then
            // (320 - 12) / 3 = 102, and 102 - 84 + 6 = 24 dp, so the margin is 48 px.
            int margin = Math.round(((width - width / 25) / 3 - arrowWidth * 2 + width / 50) * factor);

            // Only the minute arrows get a margin, on their outer side: a left margin on the left
            // arrow and a right margin on the right one. These params replace the ones set by the
            // layout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, 0, 0, 0);
            findViewById(R.id.m_arrow_left).setLayoutParams(layoutParams);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, margin, 0);
            findViewById(R.id.m_arrow_right).setLayoutParams(layoutParams);
        }
        ImageView options = findViewById(R.id.options);
        if (options != null) {
            // Launched through result so that resultCallback runs on return and can apply a new
            // theme and action.
            options.setOnClickListener(v -> {
                Intent intent1 = new Intent(context, OptionsActivity.class);
                result.launch(intent1);
                overridePendingTransition(0, 0);
            });
        }

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        start = findViewById(R.id.start);
        if (start != null) {
            // A touch starts the countdown only when it is stopped and has a non-zero duration,
            // and only on ACTION_DOWN. Afterwards running is true, so later events of the same
            // gesture fall through to the final return false. When notifications are blocked, the
            // settings screen opens and the countdown stays unstarted.
            start.setOnTouchListener((v, event) -> {
                if (!running && startingTime != 0) {
                    // Notifications are needed for the end of the countdown in these modes
                    if ((action == 0 || action == Notificator.ALARM) &&
                            ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                            ContextCompat.checkSelfPermission(this,
                            Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) ||
                            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !NotificationManagerCompat.from(this).areNotificationsEnabled()))) {
                        startActivity(OptionsActivity.settingsIntent(this));
                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        findViewById(R.id.arrows).setVisibility(View.GONE);
                        start.setVisibility(View.GONE);
                        // stop is assigned further down in onCreate; touches only arrive after
                        // onCreate returns, so it is set by then.
                        stop.setVisibility(View.VISIBLE);
                        timer = new MyTimer(startingTime, 500L);
                        // The digit count follows the duration: 45000 ms gives two digits, 600000
                        // gives four and 3600000 gives six. The bounds are exclusive, so exactly
                        // one minute already shows four digits.
                        if (startingTime < (60 * 1000)) {
                            numbers = new int[2];
                            hasHours = false;
                            hasMinutes = false;
                        } else if (startingTime < (60 * 60 * 1000)) {
                            numbers = new int[4];
                            hasHours = false;
                        } else {
                            numbers = new int[6];
                        }
                        // initBitmap reads hasHours and hasMinutes, so it must come after the
                        // lines above and before the first tick's update.
                        initBitmap();
                        timer.start();
                        // Taken right after timer.start, so the deadline startingRealTime +
                        // startingTime lines up with the timer.
                        startingRealTime = SystemClock.elapsedRealtime();
                        running = true;
                        // Short countdowns and action 2 rely on onFinish alone. No alarm is
                        // scheduled and no deadline is stored, so such a countdown is not resumed
                        // from preferences.
                        if (startingTime < 5 * 1000 || action == 2) {
                            return false;
                        }
                        // Extras carry the duration, the start instant and the action. Extras are
                        // ignored when PendingIntents are compared, so an alarm is identified by
                        // target and request code.
                        Intent intent1 = new Intent(context, Notificator.class);
                        intent1.putExtra("Starting time", startingTime);
                        intent1.putExtra("Real time", startingRealTime);
                        intent1.putExtra("action", action);
                        requestCode++;
                        if (requestCode == Integer.MAX_VALUE) {
                            requestCode = 0;
                        }
                        pendingIntent = PendingIntent.getBroadcast(context, requestCode,
                                intent1, PendingIntent.FLAG_IMMUTABLE);
                        // The alarm API depends on the platform level: plain set before KitKat,
                        // setExact before Marshmallow, and setExactAndAllowWhileIdle from then on
                        // so that it also fires in Doze. All of them use ELAPSED_REALTIME_WAKEUP,
                        // which matches the elapsedRealtime base of the deadline.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                    startingRealTime + startingTime, pendingIntent);
                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                    startingRealTime + startingTime, pendingIntent);
                        } else {
                            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                    startingRealTime + startingTime, pendingIntent);
                        }
                        // The stored deadline lets a later instance resume the countdown in
                        // onCreate. The stored request code lets stop and resultCallback cancel
                        // this alarm.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putLong("time", startingRealTime + startingTime);
                        editor.putInt("request_code", requestCode);
                        editor.apply();
                    }
                    return true;
                }
                return false;
            });
        }

        stop = findViewById(R.id.stop);
        // Ignored unless running. Otherwise it resets the display to six zero digits and the
        // duration to 0, shows the arrows again and cancels the alarm.
        stop.setOnClickListener(v -> {
            if (!running) {
                return;
            }
            running = false;
            timer.cancel();
            startingTime = 0;
            numbers = new int[6];
            numbers[0] = 0;
            numbers[1] = 0;
            numbers[2] = 0;
            numbers[3] = 0;
            numbers[4] = 0;
            numbers[5] = 0;
            hasHours = true;
            hasMinutes = true;
            initBitmap();
            update();
            setArrows();
            start.setVisibility(View.VISIBLE);
            stop.setVisibility(View.GONE);
            // pendingIntent is null when this instance never scheduled an alarm, as after resuming
            // from the stored deadline. An intent to Notificator with the same request code still
            // matches the scheduled alarm, because extras are not compared.
            if (pendingIntent == null) {
                Intent intent1 = new Intent(getApplicationContext(), Notificator.class);
                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), requestCode,
                        intent1, PendingIntent.FLAG_IMMUTABLE);
            }
            alarmManager.cancel(pendingIntent);
            // Setting time to 0 keeps onCreate from resuming this countdown later.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("time", 0);
            editor.apply();
        });

        // Reflects running as restored from the bundle; the resume branch below may still switch
        // to running.
        start.setVisibility(running ? View.GONE : View.VISIBLE);
        stop.setVisibility(running ? View.VISIBLE : View.GONE);

        // Resumes from the stored deadline only on a fresh start, since a recreated instance has
        // already restored from the bundle. The duration becomes the time left from now: a
        // deadline of 500000 with the clock at 440000 gives 60000 ms, which shows four digits.
        long time = sharedPreferences.getLong("time", 0);
        if (time > 0 && savedInstanceState == null) {
            startingRealTime = SystemClock.elapsedRealtime();
            startingTime = time - startingRealTime;
            // A deadline that has already passed is cleared. When nothing remains, onCreate ends
            // here, which skips only this resume.
            if (startingTime < 0) {
                startingTime = 0;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong("time", 0);
                editor.apply();
            }
            if (startingTime == 0) {
                return;
            }
            timer = new MyTimer(startingTime, 500);
            if (startingTime < (60 * 1000)) {
                numbers = new int[2];
                hasHours = false;
                hasMinutes = false;
            } else if (startingTime < (60 * 60 * 1000)) {
                numbers = new int[4];
                hasHours = false;
            } else {
                numbers = new int[6];
            }
            // The bitmap does not exist yet, so the update this triggers hits a null canvas and
            // the exception is caught. onStart then builds the bitmap and redraws.
            setBackground(true);
            timer.start();
            running = true;
            findViewById(R.id.arrows).setVisibility(View.GONE);
            start.setVisibility(View.GONE);
            stop.setVisibility(View.VISIBLE);
        }
    }

    ActivityResultCallback<ActivityResult> resultCallback =  new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // On return from options the theme is applied again. If the action changed, the alarm
            // under the current request code is cancelled. While a countdown runs and the new
            // action is not 2, a new alarm is set for the same deadline under a new code.
            if (result.getResultCode() == RESULT_OK) {
                setBackground(true);
                SharedPreferences sharedPreferences = getSharedPreferences("elrilio.stopwatch.theme", MODE_PRIVATE);
                int newAction = sharedPreferences.getInt("action", 0);
                if (action == newAction) {
                    return;
                }
                // The old alarm can exist only if the old action is not 2 and the duration is at
                // least five seconds. The intent without extras matches it by request code.
                if (action != 2 && startingTime >= 5 * 1000) {
                    Intent intent1 = new Intent(getApplicationContext(), Notificator.class);
                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), requestCode,
                            intent1, PendingIntent.FLAG_IMMUTABLE);
                    alarmManager.cancel(pendingIntent);
                }
                // The deadline is still startingRealTime + startingTime, so only the action extra
                // and the request code change; both are stored again.
                if (running && newAction != 2 && startingTime >= 5 * 1000) {
                    Intent intent1 = new Intent(getApplicationContext(), Notificator.class);
                    intent1.putExtra("Starting time", startingTime);
                    intent1.putExtra("Real time", startingRealTime);
                    intent1.putExtra("action", newAction);
                    requestCode++;
                    if (requestCode == Integer.MAX_VALUE) {
                        requestCode = 0;
                    }
                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), requestCode,
                            intent1, PendingIntent.FLAG_IMMUTABLE);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                startingRealTime + startingTime, pendingIntent);
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                startingRealTime + startingTime, pendingIntent);
                    } else {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                startingRealTime + startingTime, pendingIntent);
                    }
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong("time", startingRealTime + startingTime);
                    editor.putInt("request_code", requestCode);
                    editor.apply();
                }
                // Recorded even when stopped, so the next start uses the new action.
                action = newAction;
            }
        }
    };

    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * as the result API requires.
     */
    ActivityResultLauncher<Intent> result = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), resultCallback);

    /**
     * Applies colour choices held in static fields of OptionsActivity. color_2 picks the
     * background, with unknown values giving black. text picks the colour of digits, buttons and
     * arrows, with unknown values giving white. changeBitmap matters only while running, where it
     * asks for a redraw in the new paint colour.
     */
    void setBackground(boolean changeBitmap) {
        View view = findViewById(R.id.layoutT);
        Resources resources = getResources();
        if (view == null) {
            return;
        }
        switch (OptionsActivity.color_2) {
            case 1:
                view.setBackgroundColor(resources.getColor(R.color.blue));
                break;
            case 2:
                view.setBackgroundColor(resources.getColor(R.color.red));
                break;
            case 3:
                view.setBackgroundColor(resources.getColor(R.color.green));
                break;
            case 4:
                view.setBackgroundColor(resources.getColor(R.color.cyan));
                break;
            case 5:
                view.setBackgroundColor(resources.getColor(R.color.white));
                break;
            default:
                view.setBackgroundColor(resources.getColor(R.color.black));
        }
        int color;
        switch (OptionsActivity.text) {
            case 1:
                color = resources.getColor(R.color.yellow);
                break;
            case 2:
                color = resources.getColor(R.color.cyan);
                break;
            case 3:
                color = resources.getColor(R.color.blue);
                break;
            case 4:
                color = resources.getColor(R.color.red);
                break;
            case 5:
                color = resources.getColor(R.color.black);
                break;
            default:
                color = resources.getColor(R.color.white);
        }
        paint.setColor(color);
        // In the portrait layout start and stop are TextViews with a top compound drawable (index
        // 1). In the other layout they are ImageViews, and the casts rely on this.
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((TextView) start).setTextColor(color);
            // Get the drawables
            Drawable[] drawables = ((TextView) start).getCompoundDrawables();
            // Set the drawable's color filter
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                // Above KitKat the drawable is tinted. Otherwise it is mutated first, so the
                // colour filter does not spread to other users of the same drawable state.
                DrawableCompat.setTint(drawables[1], color);
            } else {
                drawables[1].mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            ((TextView) start).setCompoundDrawables(null, drawables[1], null, null);

            ((TextView) stop).setTextColor(color);
            // Get the drawables
            drawables = ((TextView) stop).getCompoundDrawables();
            // Set the drawable's color filter
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                DrawableCompat.setTint(drawables[1], color);
            } else {
                drawables[1].mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }

            ((TextView) stop).setCompoundDrawables(null, drawables[1], null, null);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                DrawableCompat.setTint(((ImageView) findViewById(R.id.options)).getDrawable(),
                        color);
                DrawableCompat.setTint(toggle.getThumbDrawable(), color);
            } else {
                ((ImageView) findViewById(R.id.options)).getDrawable().mutate()
                        .setColorFilter(color, PorterDuff.Mode.SRC_IN);
                toggle.getThumbDrawable().mutate()
                        .setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            ((TextView) findViewById(R.id.stopwatch)).setTextColor(color);
            ((TextView) findViewById(R.id.countdown)).setTextColor(color);
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                DrawableCompat.setTint(((ImageView) start).getDrawable(), color);
                DrawableCompat.setTint(((ImageView) stop).getDrawable(), color);
            } else {
                ((ImageView) start).getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                ((ImageView) stop).getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
        // The hour arrow drawables are tinted and then also set on the minute and second arrows.
        // All six ImageViews therefore share two Drawable instances and one tint.
        Drawable drawable1 = ((ImageView) findViewById(R.id.h_arrow_left)).getDrawable();
        Drawable drawable2 = ((ImageView) findViewById(R.id.h_arrow_right)).getDrawable();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            DrawableCompat.setTint(drawable1, color);
            DrawableCompat.setTint(drawable2, color);
        } else {
            drawable1.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawable2.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        ((ImageView) findViewById(R.id.m_arrow_left)).setImageDrawable(drawable1);
        ((ImageView) findViewById(R.id.m_arrow_right)).setImageDrawable(drawable2);
        ((ImageView) findViewById(R.id.s_arrow_left)).setImageDrawable(drawable1);
        ((ImageView) findViewById(R.id.s_arrow_right)).setImageDrawable(drawable2);

        // When stopped, the bitmap is rebuilt and redrawn in the new colour. When running, onStart
        // passes false because it redraws right after this call.
        if (!running) {
            initBitmap();
            update();
        } else {
            if (changeBitmap) {
                update();
            }
        }
    }

    /**
     * Counts down from the given length with a half-second interval, turning the time left into
     * digits in numbers and redrawing. onFinish resets the screen and, in some modes, announces
     * the end.
     */
    class MyTimer extends CountDownTimer {

        MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int a = 0;
            // Every tick except one at exactly startingTime gets an extra second, so the integer
            // division below rounds up: 4300 ms left shows 5. The first tick after a start equals
            // startingTime and is shown as is, so 5000 shows 5. After recreation from the bundle,
            // millisInFuture differs from startingTime, so every tick is raised.
            if (millisUntilFinished != startingTime) {
                millisUntilFinished += 1000;
            }
            // The cast applies before the division; durations up to 99:59:59 stay far below the
            // int range.
            seconds = (int) millisUntilFinished / 1000;
            minutes = seconds / 60;
            if (minutes >= 1) {
                hasMinutes = true;
                seconds = seconds % 60;
                hours = minutes / 60;
                if (hours >= 1) {
                    hasHours = true;
                    minutes = minutes % 60;
                    numbers[a++] = hours / 10;
                    numbers[a++] = hours % 10;
                } else if (minutes == 59) {
                    hasHours = false;
                    numbers = new int[4];
                    initBitmap();
                }
                numbers[a++] = minutes / 10;
                numbers[a++] = minutes % 10;
            } else if (seconds == 59) {
                hasMinutes = false;
                numbers = new int[2];
                initBitmap();
            }
            // When numbers is shorter than the digits found, the write fails before update, and
            // the catch skips the redraw for that tick.
            try {
                numbers[a++] = seconds / 10;
                numbers[a] = seconds % 10;
                update();
            } catch (ArrayIndexOutOfBoundsException ignored) { }
        }

        @Override
        public void onFinish() {
            // Does nothing when the stop button has already ended the countdown.
            if (!running) {
                return;
            }
            running = false;
            numbers = new int[6];
            numbers[0] = 0;
            numbers[1] = 0;
            numbers[2] = 0;
            numbers[3] = 0;
            numbers[4] = 0;
            numbers[5] = 0;
            hasHours = true;
            hasMinutes = true;
            initBitmap();
            update();
            setArrows();
            if (stop != null && start != null) {
                stop.setVisibility(View.GONE);
                start.setVisibility(View.VISIBLE);
            }
            Context con = getApplicationContext();
            SharedPreferences sharedPreferences = con.getSharedPreferences("elrilio.stopwatch.theme",
                    Context.MODE_PRIVATE);
            // The stored deadline is read before being cleared; a positive value means an alarm
            // was scheduled for this countdown.
            long time = sharedPreferences.getLong("time", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("time", 0);
            editor.apply();
            // && binds tighter than ||, so the method continues only when action is not 2 and
            // either action is ALARM or the countdown was under five seconds with no stored
            // deadline. For example, TOAST with a three-second countdown continues and shows a
            // toast, while action 0 with ten minutes returns here.
            if (!(action == Notificator.ALARM || startingTime < 5 * 1000 && time <= 0) || action == 2) {
                startingTime = 0;
                return;
            }
            startingTime = 0;
            // Cancels any alarm still pending under the current request code, matched without
            // extras.
            Intent intent1 = new Intent(getApplicationContext(), Notificator.class);
            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), requestCode,
                    intent1, PendingIntent.FLAG_IMMUTABLE);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
            if (action == Notificator.TOAST) {
                Toast.makeText(con, con.getResources().getString(R.string.end), Toast.LENGTH_LONG)
                        .show();
                return;
            }

            // Tapping the notification opens this activity. The local pendingIntent shadows the
            // field, and its request code is the clock value truncated to int.
            Intent intent = new Intent(con, TimerActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(con,
                    (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);
            // From Oreo a notification needs a channel, and creating a channel again with an
            // existing ID is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("ID", "Alarm",
                        NotificationManager.IMPORTANCE_HIGH);
                NotificationManager notificationManager = con.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(con, "ID");
            builder.setContentTitle(con.getResources().getString(R.string.end));
            builder.setContentText(con.getResources().getString(R.string.app_name));
            builder.setSmallIcon(R.drawable.notification);
            builder.setContentIntent(pendingIntent);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            // In ALARM mode, unless a ringtone is already sounding, the notification gets a STOP
            // button that broadcasts to StopAlarmReceiver. The ringtone stored under key alarm, or
            // the default alarm sound, then starts. Inside this block the local action shadows the
            // field. Reassigning pendingIntent does not change the content intent already passed
            // to the builder.
            if (action == Notificator.ALARM
                    && (ringtone == null || !ringtone.isPlaying())) {
                Intent stopIntent = new Intent(con, StopAlarmReceiver.class);
                pendingIntent = PendingIntent.getBroadcast(con, (int) System.currentTimeMillis(),
                        stopIntent, PendingIntent.FLAG_IMMUTABLE);
                @SuppressLint("NotificationTrampoline")
                NotificationCompat.Action action = new NotificationCompat.Action.Builder(
                        R.drawable.notification, "STOP", pendingIntent).build();
                builder.addAction(action);
                String name = sharedPreferences.getString("alarm", null);
                if (name == null) {
                    ringtone = RingtoneManager.getRingtone(con,
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
                } else {
                    ringtone = RingtoneManager.getRingtone(con, Uri.parse(name));
                }
                isPlaying = true;
                if (ringtone != null) {
                    ringtone.play();
                }
            } else {
                // Sets the default notification sound, which takes effect only below Oreo, since
                // from Oreo the channel decides the sound.
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
            Notification notification = builder.build();
            NotificationManager notificationManager =
                    (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed ID makes each end notification replace the previous one.
            notificationManager.notify(44444, notification);
        } }

    @Override
    protected void onStart() {
        // The display is built only on the first start of this instance. When bitmap already
        // exists, as after returning from another screen, nothing is redrawn here.
        super.onStart();
        isVisible = true;
        getWindow().setFormat(PixelFormat.RGBA_8888);
        if (bitmap != null) {
            return;
        }
        // When stopped, the digits come from startingTime, which may hold a duration restored from
        // the bundle. For example, 3725000 ms gives 3725 s, which is 62 min and 5 s, so the
        // display shows 01:02:05.
        if (!running) {
            numbers = new int[6];
            if (startingTime == 0) {
                numbers[0] = 0;
                numbers[1] = 0;
                numbers[2] = 0;
                numbers[3] = 0;
                numbers[4] = 0;
                numbers[5] = 0;
            } else {
                int seconds = (int) startingTime / 1000;
                int minutes = seconds / 60;
                seconds = seconds % 60;
                int hours = minutes / 60;
                minutes = minutes % 60;
                numbers[0] = hours / 10;
                numbers[1] = hours % 10;
                numbers[2] = minutes / 10;
                numbers[3] = minutes % 10;
                numbers[4] = seconds / 10;
                numbers[5] = seconds % 10;
            }
            // Makes the arrows visible and wires their handlers, which need the six-digit numbers
            // filled just above.
            setArrows();
        }
        // When stopped, setBackground builds and draws the bitmap; when running, the two calls
        // below do it.
        setBackground(false);
        if (running) {
            initBitmap();
            update();
        }
    }

    /**
     * Each arrow pair changes one two-digit field. A press steps the units digit once, with carry
     * or borrow into the tens digit, recomputes startingTime, redraws, and starts a BackgroundTask
     * that keeps stepping while the arrow is held. Release cancels that task and recomputes from
     * the final digits. Hours wrap between 00 and 99, minutes and seconds between 00 and 59, and
     * no field carries into the next one.
     */
    void setArrows() {
        LinearLayout layout = findViewById(R.id.arrows);
        if (layout == null) {
            return;
        }
        layout.setVisibility(View.VISIBLE);
        findViewById(R.id.h_arrow_left).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                --numbers[1];
                // Borrow: 00 minus one gives 99 hours.
                if (numbers[1] == -1) {
                    numbers[1] = 9;
                    --numbers[0];
                    if (numbers[0] == -1) {
                        numbers[0] = 9;
                    }
                }
                calculateStartTime();
                update();
                // The arguments are the index of the tens digit, the direction, and minMax. Going
                // up, minMax is the tens value that wraps to 0; going down, it is the value that a
                // wrap below 0 lands on.
                task = new BackgroundTask(0, false, 9);
                //noinspection deprecation
                task.execute();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // cancel(false) does not interrupt the task's sleep; the task checks for
                // cancellation after waking, under the lock.
                task.cancel(false);
                calculateStartTime();
                update();
            }
            return true;
        });

        findViewById(R.id.h_arrow_right).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ++numbers[1];
                if (numbers[1] == 10) {
                    numbers[1] = 0;
                    ++numbers[0];
                    if (numbers[0] == 10) {
                        numbers[0] = 0;
                    }
                }
                calculateStartTime();
                update();
                task = new BackgroundTask(0, true, 10);
                //noinspection deprecation
                task.execute();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                task.cancel(false);
                calculateStartTime();
                update();
            }
            return true;
        });

        findViewById(R.id.m_arrow_left).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                --numbers[3];
                if (numbers[3] == -1) {
                    numbers[3] = 9;
                    --numbers[2];
                    if (numbers[2] == -1) {
                        // The tens digit of the minutes wraps from 0 to 5, so 00 minus one gives
                        // 59.
                        numbers[2] = 5;
                    }
                }
                calculateStartTime();
                update();
                task = new BackgroundTask(2, false, 5);
                //noinspection deprecation
                task.execute();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                task.cancel(false);
                calculateStartTime();
                update();
            }
            return true;
        });

        findViewById(R.id.m_arrow_right).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ++numbers[3];
                if (numbers[3] == 10) {
                    numbers[3] = 0;
                    ++numbers[2];
                    if (numbers[2] == 6) {
                        numbers[2] = 0;
                    }
                }
                calculateStartTime();
                update();
                task = new BackgroundTask(2, true, 6);
                //noinspection deprecation
                task.execute();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                task.cancel(false);
                calculateStartTime();
                update();
            }
            return true;
        });

        findViewById(R.id.s_arrow_left).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                --numbers[5];
                if (numbers[5] == -1) {
                    numbers[5] = 9;
                    --numbers[4];
                    if (numbers[4] == -1) {
                        numbers[4] = 5;
                    }
                }
                calculateStartTime();
                update();
                task = new BackgroundTask(4, false, 5);
                //noinspection deprecation
                task.execute();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                task.cancel(false);
                calculateStartTime();
                update();
            }
            return true;
        });

        findViewById(R.id.s_arrow_right).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ++numbers[5];
                if (numbers[5] == 10) {
                    numbers[5] = 0;
                    ++numbers[4];
                    if (numbers[4] == 6) {
                        numbers[4] = 0;
                    }
                }
                calculateStartTime();
                update();
                task = new BackgroundTask(4, true, 6);
                //noinspection deprecation
                task.execute();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                task.cancel(false);
                calculateStartTime();
                update();
            }
            return true;
        });
    }

    /**
     * Converts the six digits to milliseconds: 01:02:05 gives 3600000 + 120000 + 0 + 5000 =
     * 3725000. A shorter numbers array is first replaced by zeros, which gives 0. The lock is the
     * activity, shared with BackgroundTask's step, so this read on the UI thread never sees a
     * half-done carry.
     */
    synchronized void calculateStartTime() {
        if (numbers.length < 6) {
            numbers = new int[6];
        }
        startingTime = ((numbers[0] * 10L + numbers[1]) * 60 * 60 * 1000) +
                ((numbers[2] * 10L + numbers[3]) * 60 * 1000) +
                (numbers[4] * 10L * 1000) + (numbers[5] * 1000L);
    }

    /**
     * Sizes a transparent ARGB bitmap to the screen width for the current digit count and gives
     * the adapter paths at the same scale. In layout units the widths are 64, 132 and 200 for two,
     * four and six digits, and the height is 56.
     */
    void initBitmap() {
        Display display = getWindowManager().getDefaultDisplay();
        Point screen = new Point();
        display.getSize(screen);
        float screenWidth = screen.x;
        // Width of the display in units of the digit layout
        float width;
        if (!hasMinutes) {
            width = 64;
        } else if (!hasHours) {
            width = 132;
        } else {
            width = 200;
        }
        // Scale is pixels per unit: a screen 1080 px wide with six digits gives 5.4, so the bitmap
        // is 1080 x 302.
        float scale = screenWidth / width;
        // In landscape, or on screens with height/width below 1.4, two digits use the four-digit
        // scale. A 2340 x 1080 landscape screen gives 17.7 per unit and a bitmap 1134 px wide. A
        // 1080 x 2340 portrait screen keeps 1080 / 64 and gets 1080 x 945.
        if (!hasMinutes && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                || screen.y / screenWidth < 1.4)) {
            scale = screenWidth / 132;
        }
        start = findViewById(R.id.start);
        bitmap = Bitmap.createBitmap((int) (width * scale), (int) (56 * scale), Bitmap.Config.ARGB_8888);
        if(view == null) {
            view = findViewById(R.id.digit);
        }
        try {
            view.setImageBitmap(bitmap);
            canvas = new Canvas(bitmap);
        } catch (NullPointerException ignored) {
        }
        // A new adapter is made on each call, since the paths depend on the scale and the digit
        // layout.
        adapter = new DisplayAdapter(scale, 1);
        adapter.setPath(hasHours, hasMinutes);
    }

    /**
     * Redraws the whole bitmap. It clears it, draws for each digit a subset of that position's
     * seven segment paths (8 uses all seven, 1 only paths 5 and 6), and finally draws the colon
     * paths. Values outside 0 to 9 fall to default and draw like 0. A null canvas, adapter or
     * view, as before the first initBitmap, is caught and printed rather than thrown.
     */
    void update() {
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            for (int a = 0; a < numbers.length; a++) {
                switch (numbers[a]) {
                    case 0:
                    default:
                        canvas.drawPath(adapter.path[a][0], paint);
                        canvas.drawPath(adapter.path[a][1], paint);
                        canvas.drawPath(adapter.path[a][2], paint);
                        canvas.drawPath(adapter.path[a][4], paint);
                        canvas.drawPath(adapter.path[a][5], paint);
                        canvas.drawPath(adapter.path[a][6], paint);
                        break;

                    case 1:
                        canvas.drawPath(adapter.path[a][5], paint);
                        canvas.drawPath(adapter.path[a][6], paint);
                        break;

                    case 2:
                        canvas.drawPath(adapter.path[a][1], paint);
                        canvas.drawPath(adapter.path[a][2], paint);
                        canvas.drawPath(adapter.path[a][3], paint);
                        canvas.drawPath(adapter.path[a][4], paint);
                        canvas.drawPath(adapter.path[a][5], paint);
                        break;

                    case 3:
                        canvas.drawPath(adapter.path[a][2], paint);
                        canvas.drawPath(adapter.path[a][3], paint);
                        canvas.drawPath(adapter.path[a][4], paint);
                        canvas.drawPath(adapter.path[a][5], paint);
                        canvas.drawPath(adapter.path[a][6], paint);
                        break;

                    case 4:
                        canvas.drawPath(adapter.path[a][0], paint);
                        canvas.drawPath(adapter.path[a][3], paint);
                        canvas.drawPath(adapter.path[a][5], paint);
                        canvas.drawPath(adapter.path[a][6], paint);
                        break;

                    case 5:
                        canvas.drawPath(adapter.path[a][0], paint);
                        canvas.drawPath(adapter.path[a][2], paint);
                        canvas.drawPath(adapter.path[a][3], paint);
                        canvas.drawPath(adapter.path[a][4], paint);
                        canvas.drawPath(adapter.path[a][6], paint);
                        break;

                    case 6:
                        canvas.drawPath(adapter.path[a][0], paint);
                        canvas.drawPath(adapter.path[a][1], paint);
                        canvas.drawPath(adapter.path[a][2], paint);
                        canvas.drawPath(adapter.path[a][3], paint);
                        canvas.drawPath(adapter.path[a][4], paint);
                        canvas.drawPath(adapter.path[a][6], paint);
                        break;

                    case 7:
                        canvas.drawPath(adapter.path[a][2], paint);
                        canvas.drawPath(adapter.path[a][5], paint);
                        canvas.drawPath(adapter.path[a][6], paint);
                        break;

                    case 8:
                        canvas.drawPath(adapter.path[a][0], paint);
                        canvas.drawPath(adapter.path[a][1], paint);
                        canvas.drawPath(adapter.path[a][2], paint);
                        canvas.drawPath(adapter.path[a][3], paint);
                        canvas.drawPath(adapter.path[a][4], paint);
                        canvas.drawPath(adapter.path[a][5], paint);
                        canvas.drawPath(adapter.path[a][6], paint);
                        break;

                    case 9:
                        canvas.drawPath(adapter.path[a][0], paint);
                        canvas.drawPath(adapter.path[a][2], paint);
                        canvas.drawPath(adapter.path[a][3], paint);
                        canvas.drawPath(adapter.path[a][4], paint);
                        canvas.drawPath(adapter.path[a][5], paint);
                        canvas.drawPath(adapter.path[a][6], paint);
                        break;
                }
            }
            // Colons are drawn only when the adapter provides colonPath; each entry holds two
            // paths.
            if (adapter.colonPath != null) {
                for (int a = 0; a < adapter.colonPath.length; a++) {
                    canvas.drawPath(adapter.colonPath[a][0], paint);
                    canvas.drawPath(adapter.colonPath[a][1], paint);
                }
            }
            // invalidate makes the ImageView show the changed bitmap contents.
            view.invalidate();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The lint suppression covers the path that skips super. While the alarm ringtone plays, back
     * stops it and keeps the screen open; the next back acts normally.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        if (isPlaying && ringtone != null) {
            ringtone.stop();
            isPlaying = false;
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // onCreate reads these three values back to restart the timer with the correct time left.
        super.onSaveInstanceState(outState);
        outState.putLong("total", startingTime);
        outState.putLong("starting", startingRealTime);
        outState.putBoolean("running", running);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so that no more ticks or finish run for a destroyed screen, and drops
        // the button listeners. A scheduled alarm is not cancelled here, and the stored deadline
        // stays for the next instance.
        if(timer != null) {
            timer.cancel();
        }
        if(start != null) {
            start.setOnTouchListener(null);
        }
        if(stop != null) {
            stop.setOnClickListener(null);
        }
    }

    /**
     * Repeats an arrow step while the arrow is held. After a press it steps at 300, 600 and 900
     * ms, then every 100 ms, until cancelled. The step runs on a worker thread under the activity
     * lock, and each redraw happens on the UI thread in onProgressUpdate.
     */
    private class BackgroundTask extends AsyncTask<Void, Integer, String> {
        boolean right;
        int base;
        /**
         * counter decides the pause: 300 ms while its incremented value stays below 5, then 100
         * ms.
         */
        int counter = 1, minMax;
        BackgroundTask(int base, boolean right, int minMax) {
            this.base = base;
            this.right = right;
            this.minMax = minMax;
            // Grows numbers to six zero digits, as calculateStartTime does, so that base + 1 is
            // always in range.
            if (numbers.length < 6) {
                numbers = new int[6];
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            while (!this.isCancelled()) {
                if (++counter < 5) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Checked after waking so that a released arrow gets no extra step. The step
                // holds the lock that calculateStartTime takes on the UI thread, so the duration
                // read on release sees every step, and none comes after it.
                synchronized (TimerActivity.this) {
                    if (this.isCancelled()) break;
                    try {
                        numbers[base + 1] = right ? numbers[base + 1] + 1 : numbers[base + 1] - 1;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        return "";
                    }
                    if (numbers[base + 1] == (right ? 10 : -1)) {
                        numbers[base + 1] = right ? 0 : 9;
                        // Carry example going right on the seconds: 09 becomes 10, and 59 becomes
                        // 00, because the tens digit reaches minMax 6 and wraps.
                        numbers[base] = right ? numbers[base] + 1 : numbers[base] - 1;
                        if (numbers[base] == (right ? minMax : -1)) {
                            numbers[base] = right ? 0 : minMax;
                        }
                    }
                }
                // No values are passed; onProgressUpdate recomputes startingTime from numbers and
                // redraws.
                this.publishProgress();
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            calculateStartTime();
            update();
        }
    }
}
