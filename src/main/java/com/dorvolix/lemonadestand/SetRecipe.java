package com.dorvolix.lemonadestand;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.text.NumberFormat;

/**
 * Screen for setting lemons, ice and sugar per pitcher and the price per cup. Each seekbar change
 * is written to shared preferences at once, so the recipe survives leaving the screen by any
 * route.
 */
public class SetRecipe extends Activity {

	
	public static final String PREFS_NAME = "MyPrefsFile";

	// Shared preferences variables
	SharedPreferences settings;
	SharedPreferences.Editor editor;

	// Google Analytics
	private GoogleAnalytics myGAInstance;
	private Tracker myTracker;
	
	SeekBar seekBarLemonsPerPitcher;
	SeekBar seekBarIcePerPitcher;
	SeekBar seekBarSugarPerPitcher;
	SeekBar seekBarCostPerCup;

	TextView costPerCup;
	TextView lemonsPerPitcher;
	TextView icePerPitcher;
	TextView sugarPerPitcher;
	TextView fundsRemainingTextView;
	TextView dayOfGameTextView;
	TextView todaysTempTextView;
	TextView starPowerTextView;

	ImageView todaysWeatherImageView;

	float pricePerCup;

	float fundsRemaining;

	int recipeLemon;
	int recipeIce;
	int recipeSugar;

	int dayOfGame;
	int todaysWeather;
	int todaysTemp;

	int starPower;


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.recipe_activity);

		// Get the shared preferences
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		editor = settings.edit();

		// Get an analytics instance
		myGAInstance = GoogleAnalytics.getInstance(this);
		myTracker = myGAInstance.getTracker("UA-XXXXXXXX-X");

		// Send a screen view when the Activity is displayed to the user.
		myTracker.sendView("Set Recipe");
		
		costPerCup = (TextView) findViewById(R.id.costPerCup);
		lemonsPerPitcher = (TextView) findViewById(R.id.lemonsPerPitcher);
		icePerPitcher = (TextView) findViewById(R.id.icePerPitcher);
		sugarPerPitcher = (TextView) findViewById(R.id.sugarPerPitcher);

		fundsRemainingTextView = (TextView) findViewById(R.id.fundsRemainingTextView);
		dayOfGameTextView = (TextView) findViewById(R.id.dayOfGameTextView);
		todaysWeatherImageView = (ImageView) findViewById(R.id.todaysWeatherImageView);
		todaysTempTextView = (TextView) findViewById(R.id.todaysTempTextView);
		starPowerTextView = (TextView) findViewById(R.id.starPowerTextView);

		// Retrieve preference variables
		dayOfGame = settings.getInt("dayOfGame", 1);
		todaysWeather = settings.getInt("todaysWeather", 0);
		todaysTemp = settings.getInt("todaysTemp", 75);

		fundsRemaining = settings.getFloat("fundsRemaining", 10.0f);

		starPower = settings.getInt("starPower", 100);

		setTodaysWeatherImageView();

		fundsRemainingTextView.setText(formatToDollars(fundsRemaining));
		dayOfGameTextView.setText(getString(R.string.day_word) + " "
				+ Integer.toString(dayOfGame));
		todaysTempTextView.setText(Integer.toString(todaysTemp));
		starPowerTextView.setText(Integer.toString(starPower));

		// Resize the seekbars for newer APIs (bigger fingers)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			seekBarLemonsPerPitcher = (SeekBar) findViewById(R.id.seekBarLemonsPerPitcher);
			resizeSeekBarThumb(seekBarLemonsPerPitcher, getResources().getDrawable(R.drawable.lemon_thumb));
			
			seekBarIcePerPitcher = (SeekBar) findViewById(R.id.seekBarIcePerPitcher);
			resizeSeekBarThumb(seekBarIcePerPitcher, getResources().getDrawable(R.drawable.ice_thumb));
			
			seekBarSugarPerPitcher = (SeekBar) findViewById(R.id.seekBarSugarPerPitcher);
			resizeSeekBarThumb(seekBarSugarPerPitcher, getResources().getDrawable(R.drawable.sugar_thumb));
			
			seekBarCostPerCup = (SeekBar) findViewById(R.id.seekBarCostPerCup);
			resizeSeekBarThumb(seekBarCostPerCup, getResources().getDrawable(R.drawable.money_thumb));
			
		}

	} // end onCreate

	@Override
	public void onStart() {
		super.onStart();

		// Start the Google Analytics EasyTracker
		EasyTracker.getInstance().activityStart(this);

	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so the bars are always reloaded from preferences. Each setup sets
		// progress before attaching its listener, so restoring the saved value on first setup
		// writes nothing back.
		setupSeekBarPrice();
		setupSeekBarLemon();
		setupSeekBarIce();
		setupSeekBarSugar();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onStop() {
		super.onStop();

		// Stop the Google Analytics EasyTracker
		EasyTracker.getInstance().activityStop(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Store the variable preferences
		editor.commit();

	}

	public void setTodaysWeatherImageView() {

		// Weather codes 0 to 4 have their own image; any other value, negative ones included,
		// shows thunderstorms.
		switch (todaysWeather) {
		case 0:
			todaysWeatherImageView.setImageResource(R.drawable.sunny);
			break;
		case 1:
			todaysWeatherImageView.setImageResource(R.drawable.partly_cloudy);
			break;
		case 2:
			todaysWeatherImageView.setImageResource(R.drawable.cloudy);
			break;
		case 3:
			todaysWeatherImageView.setImageResource(R.drawable.light_rain);
			break;
		case 4:
			todaysWeatherImageView.setImageResource(R.drawable.heavy_rain);
			break;
		default:
			todaysWeatherImageView.setImageResource(R.drawable.thunderstorms);
			break;
		}

	} // end setTodaysWeatherImageView

	public String formatToDollars(Float startFunding) {

		// Format the amount in the local currency
		NumberFormat nf = NumberFormat.getCurrencyInstance();
		String dollarAmountFormatted = nf.format(startFunding);

		return dollarAmountFormatted;

	}

	public void setupSeekBarPrice() {

		// Set up the cost per cup seekbar
		seekBarCostPerCup = (SeekBar) findViewById(R.id.seekBarCostPerCup);
		// Progress 0..199 maps to 1..200 cents ($0.01 to $2.00), because one cent is added back in
		// onProgressChanged.
		seekBarCostPerCup.setMax(199);
		pricePerCup = settings.getFloat("pricePerCup", 0.50f);

		// Take the retrieved value in dollars and cents and convert it to cents
		// as an int
		int pricePerCupInt = (int) (pricePerCup * 100);

		// Set the progress
		seekBarCostPerCup.setProgress(pricePerCupInt - 1); // Shift back
															// the first 1
															// cent
		costPerCup.setText(formatToDollars(pricePerCup));

		seekBarCostPerCup
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// Since the seekbar "floor" is 0 but there should be no 0 cents, add one cent
						pricePerCup = (progress + 1) / 100.0f;

						costPerCup.setText(formatToDollars(pricePerCup));

						// Set the shared pref immediately
						editor.putFloat("pricePerCup", pricePerCup);
						// commit writes synchronously on every change, so the stored value always
						// matches the bar.
						editor.commit();

					}
				});

	} // end setupSeekBarPrice

	// Resizes the seekbar for use on newer APIs (bigger fingers, remember)
	public void resizeSeekBarThumb(final SeekBar sb, final Drawable thumb) {
		
	    // Measured height is known only after layout, so the thumb is resized in a pre-draw pass
	    // rather than here.
	    ViewTreeObserver vto = sb.getViewTreeObserver();
	    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				
	            Resources res = getResources();

	            // The thumb is made square, with the side equal to the bar's measured height.
	            int h = sb.getMeasuredHeight();

	            // Double the size of the thumb on a tablet because the surface area is much larger
	            if (Integer.parseInt(getString(R.string.is_tablet))==1)
	            {h=h*2;}

	            int w = h;

	            // The thumb must be a BitmapDrawable, or this cast throws.
	            Bitmap bmpOrg = ((BitmapDrawable) thumb).getBitmap();
	            Bitmap bmpScaled = Bitmap.createScaledBitmap(bmpOrg, w, h, true);
	            
	            Drawable newThumb = new BitmapDrawable(res, bmpScaled);
	            // Bounds match the scaled bitmap, so the new thumb draws at its full scaled size.
	            newThumb.setBounds(0, 0, newThumb.getIntrinsicWidth(), newThumb.getIntrinsicHeight());
	            
	            sb.setThumb(newThumb);
	            // Removing the listener makes the resize run once, not on every frame.
	            sb.getViewTreeObserver().removeOnPreDrawListener(this);
	            
	            // true lets the current draw go ahead.
	            return true;
	        }
	    });

	} // end resizeSeekBarThumb
	
	public void setupSeekBarLemon() {

		// Set up the lemons per pitcher seekbar
		seekBarLemonsPerPitcher = (SeekBar) findViewById(R.id.seekBarLemonsPerPitcher);
		// Progress 0..8 maps to 1..9 lemons. The default 5 sits at progress 4.
		seekBarLemonsPerPitcher.setMax(8);
		recipeLemon = settings.getInt("recipeLemon", 5);

		// Set the progress
		seekBarLemonsPerPitcher.setProgress(recipeLemon - 1); // Shift back
																// the first 1
																// lemon
		lemonsPerPitcher.setText(Integer.toString(recipeLemon));

		seekBarLemonsPerPitcher
		.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {

					recipeLemon = progress + 1;

					lemonsPerPitcher.setText(Integer.toString(recipeLemon));

					// Set the shared pref immediately
					editor.putInt("recipeLemon", recipeLemon);
					editor.commit();

				}
			});

	} // end setupSeekBarLemon


	public void setupSeekBarIce() {

		// Set up the ice per pitcher seekbar
		seekBarIcePerPitcher = (SeekBar) findViewById(R.id.seekBarIcePerPitcher);
		// Progress 0..39 maps to 1..40 ice. The default 15 sits at progress 14.
		seekBarIcePerPitcher.setMax(39);
		recipeIce = settings.getInt("recipeIce", 15);

		// Set the progress
		seekBarIcePerPitcher.setProgress(recipeIce - 1); // Shift back the
															// first 1 ice
		icePerPitcher.setText(Integer.toString(recipeIce));

		seekBarIcePerPitcher
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						recipeIce = progress + 1;

						icePerPitcher.setText(Integer.toString(recipeIce));

						// Set the shared pref immediately
						editor.putInt("recipeIce", recipeIce);
						editor.commit();

					}
				});

	} // end setupSeekBarIce

	public void setupSeekBarSugar() {

		// Set up the sugar per pitcher seekbar
		seekBarSugarPerPitcher = (SeekBar) findViewById(R.id.seekBarSugarPerPitcher);
		// Progress 0..19 maps to 1..20 sugar. The default 9 sits at progress 8.
		seekBarSugarPerPitcher.setMax(19);
		recipeSugar = settings.getInt("recipeSugar", 9);

		// Set the progress
		seekBarSugarPerPitcher.setProgress(recipeSugar - 1);
		sugarPerPitcher.setText(Integer.toString(recipeSugar));

		seekBarSugarPerPitcher
		.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {

					recipeSugar = progress + 1;

					sugarPerPitcher.setText(Integer.toString(recipeSugar));

					// Set the shared pref immediately
					editor.putInt("recipeSugar", recipeSugar);
					editor.commit();

				}
			});

	} // end setupSeekBarSugar

	// ********************************************
	// Moves on to the powerups screen once the settings are saved
	public void simulateDay(View view) {

		// Only continue if the commit succeeded
		if (editor.commit()) {

			// Start the activity
			Intent applyPowerups = new Intent(this, ApplyPowerups.class);
			startActivity(applyPowerups);
			overridePendingTransition(R.animator.slide_in_up,
					R.animator.slide_out_up);

			// End this activity
			finish();

		}

	} // end simulateDay

	// ********************************************
	// Use the back button to return to the proper screen
	@Override
	public void onBackPressed() {

		// Start the activity
		Intent returnToToday = new Intent(this, TodaysSettings.class);
		startActivity(returnToToday);
		overridePendingTransition(R.animator.slide_in_down,
				R.animator.slide_out_down);

		// End this activity
		finish();

	} // end onBackPressed

} // end SetRecipe
