/*
 * Runs a stopwatch screen that draws elapsed time as segmented digits on a bitmap and keeps a list
 * of laps. Touch listeners start, pause, lap and reset the count. A Runnable reposted on the main
 * Handler recomputes the time from SystemClock.elapsedRealtime, splits it into the numbers digit
 * array and calls update, which paints DisplayAdapter paths onto the canvas. initBitmap must run
 * before update, and again whenever the digit count grows to show minutes or hours. Theme and
 * tap-mode settings live in static OptionsActivity fields, are loaded from SharedPreferences in
 * onCreate, and are reapplied by setBackground and the result callback.
 */
package com.elrilio.utility.stopwatch;

import android.content.Intent;
import android.content.SharedPreferences;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.Locale;

public class StopwatchActivity extends AppCompatActivity  {
	TextView clickToStart;
	View startButton;
	View pauseButton;
	View resetButton;
	View lapButton;

	ListView listView;
	SwitchCompat toggle;
	RelativeLayout layout_2;

	/**
	 * elapsedRealtime at the start of the current run. Pausing leaves it alone and only reset
	 * zeroes it, so a nonzero value means the watch was started since the last reset; the
	 * visibility checks rely on that.
	 */
	long startTime;
	/**
	 * Sum of all earlier runs since the last reset, folded in by pauseListener.
	 */
	long baseTime;
	/**
	 * Length of the current run as measured on the latest tick.
	 */
	long milliseconds;
	/**
	 * baseTime + milliseconds: the value that is drawn and that laps record.
	 */
	long timeToShow;

	/**
	 * Cumulative lap times. Only the last two entries are ever read, so this list may hold fewer
	 * entries than vLaps, as it does after a restore.
	 */
	ArrayList<Long> laps;
	/**
	 * Lap strings shown in listView; each arrayAdapter built in setBackground wraps this same
	 * list, so entries survive a theme change.
	 */
	ArrayList<String> vLaps;
	ArrayAdapter<String> arrayAdapter;

	ImageView digitView;
	Canvas canvas;

	int hours;
	int minutes;
	int seconds;
	int millis;
	/**
	 * One entry per drawn digit, left to right: 5 for ss mmm, 7 with mm in front, 9 with hh mm in
	 * front. update draws digit i with adapter.path[i], so the length must match the layout given
	 * to adapter in initBitmap.
	 */
	int[] numbers = new int[5];

	boolean running;
	/**
	 * Select the digit layout. They are set once the time reaches a minute or an hour and are
	 * cleared only by reset.
	 */
	boolean hasMinutes, hasHours;

	Paint paint = new Paint();
	DisplayAdapter adapter;
	/**
	 * Created during construction on the main thread, so ticks run on the UI thread and may touch
	 * views directly.
	 */
	Handler handler = new Handler();

	Bitmap bitmap;

	/**
	 * True from the end of onCreate until onDestroy.
	 */
	static boolean isActive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		OptionsActivity.activeMode = 0;

		ActionBar supportActionBar = getSupportActionBar();

		if( supportActionBar != null ) {
			supportActionBar.hide();
		}

		if( savedInstanceState != null ) {
			startTime = savedInstanceState.getLong( "start time" );
			baseTime = savedInstanceState.getLong( "base time" );
			running = savedInstanceState.getBoolean( "running" );

			// The count comes from vLaps in onSaveInstanceState; with zero laps both lists are
			// created empty further down.
			int numLaps = savedInstanceState.getInt( "laps" );

			if( numLaps > 0 ) {
				vLaps = new ArrayList<>();

				for( int i = 0 ; i < numLaps ; i++ ) {
					String lap = savedInstanceState.getString( "lap" + i );

					vLaps.add( lap );
				}

				// Only the last cumulative time is restored, because lapListener looks back just
				// one entry to work out the next split.
				laps = new ArrayList<>();

				long last = savedInstanceState.getLong( "last lap" );

				laps.add( last );
			}

			if( running ) {
				// startTime is an elapsedRealtime value, which keeps counting across recreation,
				// so the restored run continues without losing time. The new window keeps the
				// screen on as start did.
				getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
				// Delay 0 queues the first tick behind the current lifecycle callbacks, so onStart
				// has built the bitmap and adapter before it runs.
				handler.postDelayed( runnable, 0 );
			}
			else {
				// milliseconds is still 0 in a fresh instance, so this equals the saved baseTime.
				// The digits are split here so the paused value shows without a tick.
				timeToShow = baseTime + milliseconds;

				millis = ( int ) timeToShow % 1000;
				seconds = ( int ) timeToShow / 1000;
				minutes = seconds / 60;

				// Example: 3,725,042 ms gives millis 42, seconds 3725, minutes 62, so hours 1,
				// minutes 2, seconds 5, and numbers becomes 0,1,0,2,0,5,0,4,2.
				int i = 0;

				if( minutes >= 1 ) {
					hasMinutes = true;

					// The arrays are only sized here. initBitmap later reads hasMinutes and
					// hasHours, from setBackground or onStart, to build a matching layout.
					numbers = new int[7];

					seconds %= 60;
					hours = minutes / 60;

					if( hours >= 1 ) {
						hasHours = true;

						numbers = new int[9];

						minutes %= 60;
						numbers[0] = hours / 10;
						numbers[1] = hours % 10;
						i = 2;
					}

					numbers[i] = minutes / 10;
					numbers[i + 1] = minutes % 10;

					i += 2;
				}

				numbers[i] = seconds / 10;
				numbers[i + 1] = seconds % 10;
				numbers[i + 2] = millis / 100;
				numbers[i + 3] = millis % 100 / 10;
				numbers[i + 4] = millis % 10;
			}
		}

		setContentView(R.layout.activity_main);

		SharedPreferences sharedPreferences = getSharedPreferences( "elrilio.stopwatch.theme",
				MODE_PRIVATE );

		// Theme code 0 falls through to the default branches in setBackground, which are a black
		// background and white text. Tap mode defaults to 2, where all buttons are shown.
		OptionsActivity.color_2 = sharedPreferences.getInt( "color", 0 );
		OptionsActivity.text = sharedPreferences.getInt( "text", 0 );
		OptionsActivity.tapScreen = sharedPreferences.getInt( "tap_screen", 2 );

		toggle = findViewById( R.id.switch1 );

		if( toggle != null ) {
			toggle.setChecked( false );

			// Any change of the switch stops the ticks and replaces this screen with TimerActivity
			// without a transition.
			toggle.setOnCheckedChangeListener( ( view, b ) -> {
				handler.removeCallbacks( runnable );

				startActivity( new Intent( getApplicationContext(),
						TimerActivity.class ) );

				overridePendingTransition( 0 , 0 );

				finish();
			} );

			// Hides the mode switch while a time is on screen. At this point timeToShow is nonzero
			// only after restoring a paused, nonzero time.
			if( running || timeToShow != 0 ) {
				toggle.setVisibility( View.GONE );
				findViewById( R.id.stopwatch ).setVisibility( View.GONE );
				findViewById( R.id.countdown ).setVisibility( View.GONE );
			}
		}

		digitView = findViewById( R.id.digit );
		layout_2 = findViewById( R.id.layoutS );

		ImageView options = findViewById( R.id.options );

		if( options != null ) {
			// Opens the options screen through the result launcher, so resultCallback reapplies
			// theme and tap mode when it returns.
			options.setOnClickListener( view -> {
				Intent intent = new Intent( getApplicationContext(),
						OptionsActivity.class );

				intent.putExtra( "mode", 0 );

				result.launch( intent );

				overridePendingTransition( 0 , 0 );
			} );
		}

		startButton = findViewById( R.id.start );
		pauseButton = findViewById( R.id.pause );
		resetButton = findViewById( R.id.reset );
		lapButton = findViewById( R.id.lap );
		clickToStart = findViewById( R.id.clickToStart );

		startButton.setOnTouchListener( startListener );
		pauseButton.setOnTouchListener( pauseListener );

		resetButton.setOnClickListener( view -> {
			// Reset does nothing while running; the watch must be paused first.
			if( running ) {
				return;
			}

			if( toggle != null ) {
				toggle.setVisibility( View.VISIBLE );
				findViewById( R.id.stopwatch ).setVisibility( View.VISIBLE );
				findViewById( R.id.countdown ).setVisibility( View.VISIBLE );
			}

			// Clearing startTime as well makes the visibility checks treat the watch as never
			// started.
			milliseconds = baseTime = startTime = timeToShow = 0;
			hasHours = hasMinutes = false;

			// The flags are cleared before initBitmap, so the rebuilt bitmap uses the narrow
			// five-digit layout. Example: after reaching 1:05, numbers has 7 entries and is shrunk
			// back to 5.
			if( numbers.length > 5 ) {
				numbers = new int[5];

				initBitmap();
			}

			// Needed when numbers was not reallocated, because it still holds the last paused
			// digits.
			for( int i = 0 ; i < 5 ; i++ ) {
				numbers[i] = 0;
			}

			update();

			// laps keeps its old entries. That does no harm: the first new lap skips the look-back
			// because vLaps is empty, and later laps only read the entry added just before them.
			vLaps.clear();
			arrayAdapter.notifyDataSetChanged();

			// Modes 1 and 2 show the start button; mode 0 shows the tap-to-start text instead.
			switch( OptionsActivity.tapScreen ) {
				case 2:
				case 1:
					startButton.setVisibility( View.VISIBLE );

					pauseButton.setVisibility( View.GONE );
					lapButton.setVisibility( View.GONE );
					resetButton.setVisibility( View.GONE );

					clickToStart.setVisibility( View.GONE );

					break;

				case 0:
					pauseButton.setVisibility( View.GONE );
					lapButton.setVisibility( View.GONE );
					resetButton.setVisibility( View.GONE );

					startButton.setVisibility( View.GONE );
					clickToStart.setVisibility( View.VISIBLE );

					break;
			}
		} );

		if( laps == null ) {
			laps = new ArrayList<>();
		}

		if( vLaps == null ) {
			vLaps = new ArrayList<>();
		}

		listView = findViewById( R.id.listview );
		listView.setTranscriptMode( ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL );

		// Must follow the listView lookup, because setBackground sets its adapter and creates the
		// arrayAdapter that reset and lapListener use.
		setBackground();

		lapButton.setOnTouchListener( lapListener );
		clickToStart.setOnTouchListener( startListener );

		// Restores the controls for the current state. Mode 0 makes the whole layout toggle start
		// and pause, mode 1 makes a tap on the layout record a lap while running, and mode 2 uses
		// only the buttons.
		switch( OptionsActivity.tapScreen ) {
			case 0:
				pauseButton.setVisibility( View.GONE );
				lapButton.setVisibility( running ? View.VISIBLE : View.GONE );
				// Reset shows only when the watch is paused after having been started.
				resetButton.setVisibility( running || startTime == 0 ? View.GONE : View.VISIBLE );

				startButton.setVisibility( View.GONE );
				clickToStart.setVisibility( running || startTime != 0 ? View.GONE : View.VISIBLE );

				layout_2.setOnTouchListener( running ? pauseListener : startListener );

				break;

			case 1:
				startButton.setVisibility( running ? View.GONE : View.VISIBLE );
				pauseButton.setVisibility( running ? View.VISIBLE : View.GONE );
				lapButton.setVisibility( View.GONE );
				resetButton.setVisibility( running || startTime == 0 ? View.GONE : View.VISIBLE );

				clickToStart.setVisibility( View.GONE );

				if( running ) {
					layout_2.setOnTouchListener( lapListener );
				}

				break;

			case 2:
				startButton.setVisibility( running ? View.GONE : View.VISIBLE );
				pauseButton.setVisibility( running ? View.VISIBLE : View.GONE );
				lapButton.setVisibility( running ? View.VISIBLE : View.GONE );
				resetButton.setVisibility( running || startTime == 0 ? View.GONE : View.VISIBLE );

				clickToStart.setVisibility( View.GONE );

				break;
		}

		isActive = true;
	}

	/**
	 * Returns false while running, so the touch is not consumed. Otherwise it consumes the gesture
	 * and acts on ACTION_DOWN only.
	 */
	View.OnTouchListener startListener = ( view , motionEvent ) -> {
		if( running ) {
			return false;
		}

		if( motionEvent.getAction() == MotionEvent.ACTION_DOWN ) {
			getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

			// A new run starts now; earlier time stays in baseTime.
			startTime = SystemClock.elapsedRealtime();
			// Starts the tick loop; the runnable reposts itself until pauseListener or onDestroy
			// removes it.
			handler.postDelayed( this.runnable, 0 );

			running = true;

			if( toggle != null ) {
				toggle.setVisibility( View.GONE );
				findViewById( R.id.stopwatch ).setVisibility( View.GONE );
				findViewById( R.id.countdown ).setVisibility( View.GONE );
			}

			switch( OptionsActivity.tapScreen ) {
				case 1:
					startButton.setVisibility( View.GONE );
					lapButton.setVisibility( View.GONE );
					resetButton.setVisibility( View.GONE );
					pauseButton.setVisibility( View.VISIBLE );

					layout_2.setEnabled( true );
					layout_2.setOnTouchListener( this.lapListener );

					break;

				case 2:
					startButton.setVisibility( View.GONE );
					resetButton.setVisibility( View.GONE );
					lapButton.setVisibility( View.VISIBLE );
					pauseButton.setVisibility( View.VISIBLE );

					break;

				case 0:
					clickToStart.setVisibility( View.GONE );
					pauseButton.setVisibility( View.GONE );
					resetButton.setVisibility( View.GONE );
					lapButton.setVisibility( View.VISIBLE );

					// In mode 0 the next tap anywhere on the layout pauses.
					layout_2.setOnTouchListener( this.pauseListener );

					break;
			}
		}

		return true;
	};

	View.OnTouchListener pauseListener = ( view , motionEvent ) -> {
		if( !running ) {
			return false;
		}

		if( motionEvent.getAction() == MotionEvent.ACTION_DOWN ) {
			getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

			// Uses milliseconds from the latest tick. Example: pausing after a 1,500 ms run sets
			// baseTime to 1,500; a tick 200 ms into the next run then shows 1,700.
			baseTime += milliseconds;

			// Removing the callback stops ticks, so the display freezes on the last drawn value.
			handler.removeCallbacks( this.runnable );

			running = false;

			switch( OptionsActivity.tapScreen ) {
				case 1:
				case 2:
					startButton.setVisibility( View.VISIBLE );
					resetButton.setVisibility( View.VISIBLE );
					lapButton.setVisibility( View.GONE );
					pauseButton.setVisibility( View.GONE );

					break;

				case 0:
					resetButton.setVisibility( View.VISIBLE );
					lapButton.setVisibility( View.GONE );
					pauseButton.setVisibility( View.GONE );

					// The next tap on the layout resumes, starting a new run on top of baseTime.
					layout_2.setOnTouchListener( startListener );

					break;
			}
		}

		return true;
	};

	View.OnTouchListener lapListener = ( view , motionEvent ) -> {
		if( !running ) {
			return false;
		}

		if( motionEvent.getAction() == MotionEvent.ACTION_DOWN ) {
			// Example: laps at 12,345 and 20,000 ms give "1. 00:00:12:345" and "2. 00:00:07:655
			// (00:00:20:000)", the split followed by the running total.
			long time = timeToShow;

			laps.add( time );

			if( vLaps.size() > 0 ) {
				// laps.size() - 2 is the previous cumulative time, since the current one was just
				// appended.
				long lastLap = laps.get( laps.size() - 2 );

				time -= lastLap;
			}

			String lap = formatTime( time );

			if( vLaps.size() == 0 ) {
				vLaps.add( ( vLaps.size() + 1 ) + ". " + lap );
			}
			else {
				vLaps.add( ( vLaps.size() + 1 ) + ". " + lap + " (" + formatTime( timeToShow ) + ")" );
			}

			// Together with transcript mode, this keeps the newest lap in view.
			listView.setSelection( arrayAdapter.getCount() - 1 );
			arrayAdapter.notifyDataSetChanged();
		}

		return true;
	};

	/**
	 * Each pass recomputes the time from elapsedRealtime instead of adding up intervals, so a late
	 * or skipped tick cannot make the time drift.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			milliseconds = SystemClock.elapsedRealtime() - startTime;

			timeToShow = baseTime + milliseconds;
			millis = ( int ) timeToShow % 1000;
			seconds = ( int ) timeToShow / 1000;

			minutes = seconds / 60;

			int i = 0;

			if( minutes >= 1 ) {
				// The guard rebuilds the bitmap only once, when the time first reaches a minute.
				// The array grows from 5 to 7 digits and initBitmap widens the view box to match.
				if( !hasMinutes ) {
					hasMinutes = true;

					numbers = new int[7];

					initBitmap();
				}

				seconds %= 60;
				hours = minutes / 60;

				if( hours >= 1 ) {
					// Same as the minute step: on the first hour the array grows to 9 digits and
					// the bitmap is rebuilt.
					if( !hasHours ) {
						hasHours = true;

						numbers = new int[9];

						initBitmap();
					}

					minutes %= 60;
					numbers[0] = hours / 10;
					numbers[1] = hours % 10;

					i = 2;
				}

				numbers[i] = minutes / 10;
				numbers[i + 1] = minutes % 10;

				i += 2;
			}

			numbers[i] = seconds / 10;
			numbers[i + 1] = seconds % 10;
			numbers[i + 2] = millis / 100;
			numbers[i + 3] = millis % 100 / 10;
			numbers[i + 4] = millis % 10;

			// Called on every tick with the current flags; initBitmap has already built a new
			// adapter whenever the layout changed.
			adapter.setPath( hasHours, hasMinutes );

			update();

			// Delay 0 reposts at once, so the display is redrawn as often as the main looper
			// allows while running.
			handler.postDelayed( this, 0 );
		}
	};

	/**
	 * The options screen may have changed the tap mode, so the controls and layout touch handling
	 * are rebuilt every time it returns. The colours are reapplied only on RESULT_OK.
	 */
	ActivityResultCallback<ActivityResult> resultCallback = result -> {
		if( result.getResultCode() == RESULT_OK ) {
			setBackground();
		}

		switch( OptionsActivity.tapScreen ) {
			case 1:
				startButton.setVisibility( running ? View.GONE : View.VISIBLE );
				pauseButton.setVisibility( running ? View.VISIBLE : View.GONE );
				lapButton.setVisibility( View.GONE );

				resetButton.setVisibility( running || startTime == 0 ? View.GONE : View.VISIBLE );
				clickToStart.setVisibility( View.GONE );

				if( running ) {
					layout_2.setEnabled( true );
					layout_2.setOnTouchListener( lapListener );
				}
				else {
					// In mode 1 a paused layout is disabled, so a tap on it does nothing until
					// start is pressed.
					layout_2.setEnabled( false );
				}

				break;

			case 0:
				pauseButton.setVisibility( View.GONE );
				lapButton.setVisibility( running ? View.VISIBLE : View.GONE );
				resetButton.setVisibility( running || startTime == 0 ? View.GONE : View.VISIBLE );

				startButton.setVisibility( View.GONE );
				clickToStart.setVisibility( running || startTime != 0 ? View.GONE : View.VISIBLE );

				layout_2.setEnabled( true );
				layout_2.setOnTouchListener( running ? pauseListener : startListener );

				break;

			case 2:
				startButton.setVisibility( running ? View.GONE : View.VISIBLE );
				pauseButton.setVisibility( running ? View.VISIBLE : View.GONE );

				lapButton.setVisibility( running ? View.VISIBLE : View.GONE );
				resetButton.setVisibility( running || startTime == 0 ? View.GONE : View.VISIBLE );
				clickToStart.setVisibility( View.GONE );

				layout_2.setEnabled( false );

				break;
		}
	};

	/**
	 * Registered as a field initializer, so registration happens during construction, before the
	 * activity is started, as the result API requires.
	 */
	ActivityResultLauncher<Intent> result =
			registerForActivityResult( new ActivityResultContracts.StartActivityForResult() , resultCallback );

	/**
	 * Turns the colour codes into a background, a text colour, a lap-row layout and the digit
	 * paint, then recolours the controls. Every text branch also builds a new arrayAdapter over
	 * vLaps.
	 */
	void setBackground() {
		View view = findViewById( R.id.layoutS );

		Resources resources = getResources();

		if( view != null ) {
			switch( OptionsActivity.color_2 ) {
				case 1:
					view.setBackgroundColor( resources.getColor( R.color.blue ) );

					break;

				case 2:
					view.setBackgroundColor( resources.getColor( R.color.red ) );

					break;

				case 3:
					view.setBackgroundColor( resources.getColor( R.color.green ) );

					break;

				case 4:
					view.setBackgroundColor( resources.getColor( R.color.cyan) );

					break;

				case 5:
					view.setBackgroundColor( resources.getColor( R.color.white ) );

					break;

				default:
					view.setBackgroundColor( resources.getColor( R.color.black ) );

					break;
			}

			int textColor;

			switch( OptionsActivity.text ) {
				case 1:
					textColor = resources.getColor( R.color.yellow );

					arrayAdapter = new ArrayAdapter<>(this, R.layout.laps_yellow, vLaps );

					break;
				case 2:
					textColor = resources.getColor( R.color.cyan );

					arrayAdapter = new ArrayAdapter<>(this, R.layout.laps_cyan, vLaps );

					break;

				case 3:
					textColor = resources.getColor( R.color.blue );

					arrayAdapter = new ArrayAdapter<>(this, R.layout.laps_blue, vLaps );

					break;

				case 4:
					textColor = resources.getColor( R.color.red );

					arrayAdapter = new ArrayAdapter<>(this, R.layout.laps_red, vLaps );

					break;

				case 5:
					textColor = resources.getColor( R.color.black );

					arrayAdapter = new ArrayAdapter<>(this, R.layout.laps_black, vLaps );

					break;

				default:
					textColor = resources.getColor( R.color.white );

					arrayAdapter = new ArrayAdapter<>(this, R.layout.laps, vLaps );

					break;
			}

			listView.setAdapter( arrayAdapter );

			paint.setColor( textColor );

			// In portrait the buttons are TextViews with an icon as the top compound drawable
			// (index 1); in landscape they are ImageViews, so a different cast and tint path is
			// needed.
			if( resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) {
				( ( TextView ) startButton ).setTextColor( textColor );

				Drawable[] drawable = ( ( TextView ) startButton ).getCompoundDrawables();

				// DrawableCompat tint on newer versions; on KITKAT and earlier a colour filter is
				// set on a mutated drawable, so other users of the shared drawable keep their
				// colour.
				if( Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ) {
					DrawableCompat.setTint( drawable[1], textColor );
				}
				else {
					drawable[1].mutate().setColorFilter( textColor, PorterDuff.Mode.SRC_IN );
				}

				( ( TextView ) startButton ).setCompoundDrawables( null , drawable[1] , null , null );

				( ( TextView ) pauseButton ).setTextColor( textColor );

				drawable = ( ( TextView ) pauseButton ).getCompoundDrawables();

				if( Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ) {
					DrawableCompat.setTint( drawable[1], textColor );
				}
				else {
					drawable[1].mutate().setColorFilter( textColor, PorterDuff.Mode.SRC_IN );
				}

				( ( TextView ) pauseButton ).setCompoundDrawables( null , drawable[1] , null , null );

				( ( TextView ) lapButton ).setTextColor( textColor );

				drawable = ( ( TextView ) lapButton ).getCompoundDrawables();

				if( Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ) {
					DrawableCompat.setTint( drawable[1], textColor );
				}
				else {
					drawable[1].mutate().setColorFilter( textColor, PorterDuff.Mode.SRC_IN );
				}

				( ( TextView ) lapButton ).setCompoundDrawables( null , drawable[1] , null , null );

				( ( TextView ) resetButton ).setTextColor( textColor );

				drawable = ( ( TextView ) resetButton ).getCompoundDrawables();

				if( Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ) {
					DrawableCompat.setTint( drawable[1], textColor );
				}
				else {
					drawable[1].mutate().setColorFilter( textColor, PorterDuff.Mode.SRC_IN );
				}

				( ( TextView ) resetButton ).setCompoundDrawables( null , drawable[1] , null , null );

				Drawable thumbDrawable = toggle.getThumbDrawable();

				if( Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ) {
					DrawableCompat.setTint(
							( ( ImageView ) findViewById( R.id.options ) ).getDrawable(),
							textColor );

					DrawableCompat.setTint( thumbDrawable, textColor );
				}
				else {
					( ( ImageView ) findViewById( R.id.options ) ).getDrawable().mutate().setColorFilter(
							textColor, PorterDuff.Mode.SRC_IN );

					thumbDrawable.mutate().setColorFilter( textColor, PorterDuff.Mode.SRC_IN );
				}

				( ( TextView ) findViewById( R.id.stopwatch ) ).setTextColor( textColor );
				( ( TextView ) findViewById( R.id.countdown ) ).setTextColor( textColor );
			}
			else {
				if( Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ) {
					DrawableCompat.setTint( ( ( ImageView ) startButton ).getDrawable(), textColor );
					DrawableCompat.setTint( ( ( ImageView ) pauseButton ).getDrawable(), textColor );
					DrawableCompat.setTint( ( ( ImageView ) lapButton ).getDrawable(), textColor );
					DrawableCompat.setTint( ( ( ImageView ) resetButton ).getDrawable(), textColor );
				}
				else {
					( ( ImageView ) startButton ).getDrawable().mutate().setColorFilter(
							textColor, PorterDuff.Mode.SRC_IN );

					( ( ImageView ) pauseButton ).getDrawable().mutate().setColorFilter(
							textColor, PorterDuff.Mode.SRC_IN );

					( ( ImageView ) lapButton ).getDrawable().mutate().setColorFilter(
							textColor, PorterDuff.Mode.SRC_IN );

					( ( ImageView ) resetButton ).getDrawable().mutate().setColorFilter(
							textColor, PorterDuff.Mode.SRC_IN );
				}
			}

			clickToStart.setTextColor( textColor );

			// While running, the next tick redraws with the new paint colour. When paused, nothing
			// would redraw, so the digits are repainted here.
			if( !running ) {
				initBitmap();
				update();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// A 32-bit window format to suit the ARGB_8888 digit bitmap.
		getWindow().setFormat( PixelFormat.RGBA_8888 );

		// Builds the bitmap only on first start; later starts keep the existing one.
		if ( bitmap == null ) {
			initBitmap();
			update();
		}
	}

	/**
	 * Sizes the bitmap to the screen width for the current digit layout, binds it to digitView and
	 * canvas, and builds a new DisplayAdapter scaled by ratio. The view box widths grow by 68 for
	 * each added pair of digits.
	 */
	void initBitmap() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize( size );

		int width = size.x;
		float viewBoxWidth;

		if( !hasMinutes ) {
			viewBoxWidth = 140.5f;
		}
		else {
			if( !hasHours ) {
				viewBoxWidth = 208.5f;
			}
			else {
				viewBoxWidth = 276.5f;
			}
		}

		// scale factor that stretches the display's view box to the screen width
		float ratio = width / viewBoxWidth;

		// Example: on a 1080 px wide screen with five digits, ratio is about 7.69, giving a bitmap
		// of roughly 1080 by 430.
		bitmap = Bitmap.createBitmap( ( int ) ( viewBoxWidth * ratio ),
				( int) ( 56.0f * ratio ), Bitmap.Config.ARGB_8888);
		digitView.setImageBitmap( bitmap );

		canvas = new Canvas( bitmap );

		adapter = new DisplayAdapter( ratio, 0 );
		adapter.setPath( hasHours, hasMinutes );
	}

	/**
	 * Always prints four fields, hh:mm:ss:mmm, even under an hour. Example: 3,725,042 gives
	 * "01:02:05:042".
	 */
	String formatTime(long millis ) {
		int s = ( int ) millis;

		int sec = s / 1000;
		int ms = s % 1000;
		int min = sec / 60;
		sec %= 60;
		int hr = min / 60;
		min %= 60;

		return String.format( Locale.US, "%02d", hr ) + ":" +
				String.format( Locale.US, "%02d", min ) + ":" +
				String.format( Locale.US, "%02d", sec ) + ":" +
				String.format( Locale.US, "%03d", ms );
	}

	/**
	 * Clears the whole bitmap to transparent, then for each digit draws the subset of the seven
	 * segment paths that form it: 8 uses all seven and 1 uses only 5 and 6. Values outside 0 to 9
	 * draw nothing.
	 */
	void update() {
		canvas.drawColor( Color.TRANSPARENT, PorterDuff.Mode.CLEAR );

		for( int i = 0 ; i < numbers.length ; i ++ ) {
			switch( numbers[i] ) {
				case 0:
					canvas.drawPath( adapter.path[i][0], paint );
					canvas.drawPath( adapter.path[i][1], paint );
					canvas.drawPath( adapter.path[i][2], paint );
					canvas.drawPath( adapter.path[i][4], paint );
					canvas.drawPath( adapter.path[i][5], paint );
					canvas.drawPath( adapter.path[i][6], paint );

					break;

				case 1:
					canvas.drawPath( adapter.path[i][5], paint );
					canvas.drawPath( adapter.path[i][6], paint );

					break;

				case 2:
					canvas.drawPath( adapter.path[i][1], paint );
					canvas.drawPath( adapter.path[i][2], paint );
					canvas.drawPath( adapter.path[i][3], paint );
					canvas.drawPath( adapter.path[i][4], paint );
					canvas.drawPath( adapter.path[i][5], paint );

					break;

				case 3:
					canvas.drawPath( adapter.path[i][2], paint );
					canvas.drawPath( adapter.path[i][3], paint );
					canvas.drawPath( adapter.path[i][4], paint );
					canvas.drawPath( adapter.path[i][5], paint );
					canvas.drawPath( adapter.path[i][6], paint );

					break;

				case 4:
					canvas.drawPath( adapter.path[i][0], paint );
					canvas.drawPath( adapter.path[i][3], paint );
					canvas.drawPath( adapter.path[i][5], paint );
					canvas.drawPath( adapter.path[i][6], paint );

					break;

				case 5:
					canvas.drawPath( adapter.path[i][0], paint );
					canvas.drawPath( adapter.path[i][2], paint );
					canvas.drawPath( adapter.path[i][3], paint );
					canvas.drawPath( adapter.path[i][4], paint );
					canvas.drawPath( adapter.path[i][6], paint );

					break;

				case 6:
					canvas.drawPath( adapter.path[i][0], paint );
					canvas.drawPath( adapter.path[i][1], paint );
					canvas.drawPath( adapter.path[i][2], paint );
					canvas.drawPath( adapter.path[i][3], paint );
					canvas.drawPath( adapter.path[i][4], paint );
					canvas.drawPath( adapter.path[i][6], paint );

					break;

				case 7:
					canvas.drawPath( adapter.path[i][2], paint );
					canvas.drawPath( adapter.path[i][5], paint );
					canvas.drawPath( adapter.path[i][6], paint );

					break;

				case 8:
					canvas.drawPath( adapter.path[i][0], paint );
					canvas.drawPath( adapter.path[i][1], paint );
					canvas.drawPath( adapter.path[i][2], paint );
					canvas.drawPath( adapter.path[i][3], paint );
					canvas.drawPath( adapter.path[i][4], paint );
					canvas.drawPath( adapter.path[i][5], paint );
					canvas.drawPath( adapter.path[i][6], paint );

					break;

				case 9:
					canvas.drawPath( adapter.path[i][0], paint );
					canvas.drawPath( adapter.path[i][2], paint );
					canvas.drawPath( adapter.path[i][3], paint );
					canvas.drawPath( adapter.path[i][4], paint );
					canvas.drawPath( adapter.path[i][5], paint );
					canvas.drawPath( adapter.path[i][6], paint );

					break;
			}
		}

		// Colons are drawn only when the adapter built them; the dot path is always drawn.
		if( adapter.colonPath != null ) {
			for( int i = 0 ; i < adapter.colonPath.length ; i++ ) {
				canvas.drawPath( adapter.colonPath[i][0], paint );
				canvas.drawPath( adapter.colonPath[i][1], paint );
			}
		}

		canvas.drawPath( adapter.dotPath, paint );

		// The bitmap was changed in place, so the view must be invalidated to show it.
		digitView.invalidate();
	}

	/**
	 * The keys must match those read in onCreate. milliseconds is not saved: a running watch
	 * rebuilds it from startTime, and a paused one holds its whole total in baseTime.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putLong( "start time" , startTime );
		outState.putLong( "base time" , baseTime );
		outState.putBoolean( "running", running );

		int numLaps = vLaps.size();

		outState.putInt( "laps",numLaps );

		if( numLaps > 0 ) {
			// Only the newest cumulative lap is kept, which is all the next split needs.
			outState.putLong( "last lap", laps.get(laps.size() - 1 ) );

			for( int i = 0 ; i < numLaps ; i++ ) {
				outState.putString( "lap" + i, vLaps.get( i ) );
			}
		}
	}
	/**
	 * Stops the tick loop and detaches the listeners, whose lambdas capture this activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		isActive = false;

		handler.removeCallbacks( runnable );

		if( layout_2 != null ) {
			layout_2.setOnTouchListener( null );
		}

		if( pauseButton != null ) {
			pauseButton.setOnTouchListener( null );
		}

		if( startButton != null ) {
			startButton.setOnTouchListener( null );
		}

		if( lapButton != null ) {
			lapButton.setOnTouchListener( null );
		}

		if( clickToStart != null ) {
			clickToStart.setOnTouchListener( null );
		}

		if( resetButton != null ) {
			resetButton.setOnClickListener( null );
		}
	}
}
