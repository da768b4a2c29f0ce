package com.elrilio.utility.stopwatch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Options screen: the background and text colours of both screens, the stopwatch's tap-screen
 * mode, and the timer's end action and alarm tone. OK stores the choices in the
 * "elrilio.stopwatch.theme" preferences and returns RESULT_OK to the calling screen.
 */
public class OptionsActivity extends AppCompatActivity {
    /**
     * The screen that opened the options: 0 stopwatch, 1 timer.
     */
    static int activeMode;
    /**
     * Background: 0 black, 1 blue, 2 red, 3 green, 4 cyan, 5 white.
     */
    static int color_2;
    /**
     * Text colour: 0 white, 1 yellow, 2 cyan, 3 blue, 4 red, 5 black.
     */
    static int text;
    /**
     * 0 a tap on the screen starts and pauses, 1 a tap adds a lap, 2 buttons only.
     */
    static int tapScreen = 2;
    // The radio buttons of each group stand in the order of the stored values.
    static final int[] BACKGROUNDS = {R.color.black, R.color.blue, R.color.red, R.color.green,
            R.color.cyan, R.color.white};
    static final int[] TEXTS = {R.color.white, R.color.yellow, R.color.cyan, R.color.blue,
            R.color.red, R.color.black};
    SharedPreferences sharedPreferences;

    ActivityResultLauncher<Intent> ringtonePicker = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                Intent data = result.getData();
                Uri uri = data == null ? null
                        : data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (result.getResultCode() == RESULT_OK && uri != null) {
                    TimerActivity.ringtoneUri = uri;
                    sharedPreferences.edit().putString("alarm", uri.toString()).apply();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.options_layout);
        activeMode = getIntent().getIntExtra("mode", activeMode);
        sharedPreferences = getSharedPreferences("elrilio.stopwatch.theme", MODE_PRIVATE);
        RadioGroup background = check(R.id.background_color, color_2);
        RadioGroup textColor = check(R.id.text_color, text);
        RadioGroup action = check(R.id.action, sharedPreferences.getInt("action", 0));
        RadioGroup tap = check(R.id.tap_screen, tapScreen);

        // The end action and the tone belong to the timer, the tap-screen mode to the stopwatch.
        int timer = activeMode == 1 ? View.VISIBLE : View.GONE;
        int stopwatch = activeMode == 1 ? View.GONE : View.VISIBLE;
        findViewById(R.id.textview1_t).setVisibility(timer);
        action.setVisibility(timer);
        findViewById(R.id.textview1_s).setVisibility(stopwatch);
        tap.setVisibility(stopwatch);

        View layout = findViewById(R.id.layoutO);
        layout.setBackgroundColor(getResources().getColor(BACKGROUNDS[color_2]));
        setTextColor(layout, ColorStateList.valueOf(getResources().getColor(TEXTS[text])));

        // Picking the alarm action opens the system ringtone picker for its tone.
        findViewById(R.id.alarm).setOnClickListener(v -> {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.select_ringtone));
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, TimerActivity.ringtoneUri);
            ringtonePicker.launch(intent);
        });
        findViewById(R.id.playstore_button).setOnClickListener(v -> startActivity(new Intent(
                Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()))));
        findViewById(R.id.ok).setOnClickListener(v -> {
            color_2 = checkedIndex(background);
            text = checkedIndex(textColor);
            tapScreen = checkedIndex(tap);
            sharedPreferences.edit().putInt("color", color_2).putInt("text", text)
                    .putInt("action", checkedIndex(action)).putInt("tap_screen", tapScreen).apply();
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * The system screen where the user allows this app's notifications.
     */
    static Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
    }

    RadioGroup check(int id, int value) {
        RadioGroup group = findViewById(id);
        group.check(group.getChildAt(value).getId());
        return group;
    }

    int checkedIndex(RadioGroup group) {
        return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
    }

    /**
     * Gives the headings and radio buttons the chosen text colour; push buttons keep the theme's.
     */
    void setTextColor(View view, ColorStateList color) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setTextColor(((ViewGroup) view).getChildAt(i), color);
            }
        } else if (view instanceof AppCompatRadioButton) {
            ((TextView) view).setTextColor(color);
            ((AppCompatRadioButton) view).setButtonTintList(color);
        } else if (!(view instanceof Button)) {
            ((TextView) view).setTextColor(color);
        }
    }
}
