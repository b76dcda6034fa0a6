package com.dorvolix.lemonadestand;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;

/**
 * Plays out a day's sales one cup at a time, showing running revenue and stock left from the
 * values passed in the starting Intent.
 */
public class SimulateSplashScreen extends LocalAdvertisingActivity {

	/** The extras of the Intent that started the Activity. */
	private Bundle getBundle = new Bundle();

	private Handler handler2 = new Handler();
	private Thread thread2;

	public static final String PREFS_NAME = "MyPrefsFile";

	// Shared preferences variables
	SharedPreferences settings;
	SharedPreferences.Editor editor;

	// Google Analytics
	private GoogleAnalytics myGAInstance;
	private Tracker myTracker;

	float startFundingFloat;
	float dailyRevenueFloat;
	float pricePerCupFloat;

	int recipeLemonInt;
	int recipeIceInt;
	int recipeSugarInt;

	int totalCustomersInt;

	int stockLemonInt;
	int stockIceInt;
	int stockSugarInt;
	int stockCupInt;

	int cupsSold;

	TextView pitchersMadeTextView;
	TextView cupsSoldTextView;
	TextView dailyRevenueTextView;
	TextView lemonsRemainingTextView;
	TextView sugarRemainingTextView;
	TextView iceRemainingTextView;
	TextView cupsRemainingTextView;

	ImageView pitcherImageView;

	// For thread to handle updating the TextViews
	myAsyncTask myAsyncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fetch all of the variables
		getBundle = this.getIntent().getExtras();
		startFundingFloat = getBundle.getFloat("startFundingFloat");
		dailyRevenueFloat = getBundle.getFloat("dailyRevenueFloat");
		pricePerCupFloat = getBundle.getFloat("pricePerCupFloat");

		recipeLemonInt = getBundle.getInt("recipeLemonInt");
		recipeIceInt = getBundle.getInt("recipeIceInt");
		recipeSugarInt = getBundle.getInt("recipeSugarInt");

		totalCustomersInt = getBundle.getInt("totalCustomersInt");

		stockLemonInt = getBundle.getInt("stockLemonInt");
		stockIceInt = getBundle.getInt("stockIceInt");
		stockSugarInt = getBundle.getInt("stockSugarInt");
		stockCupInt = getBundle.getInt("stockCupInt");

		setContentView(R.layout.splash_screen);

		// Get the shared preferences
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		editor = settings.edit();

		// Get an analytics instance
		myGAInstance = GoogleAnalytics.getInstance(this);
		myTracker = myGAInstance.getTracker("UA-XXXXXXXX-X");

		// The counter is shared by the background task and the UI updates, so it is reset before
		// the task starts.
		cupsSold = 0;

		pitchersMadeTextView = (TextView) findViewById(R.id.pitchersMadeTextView);
		cupsSoldTextView = (TextView) findViewById(R.id.cupsSoldTextView);
		dailyRevenueTextView = (TextView) findViewById(R.id.dailyRevenueTextView);
		lemonsRemainingTextView = (TextView) findViewById(R.id.lemonsRemainingTextView);
		sugarRemainingTextView = (TextView) findViewById(R.id.sugarRemainingTextView);
		iceRemainingTextView = (TextView) findViewById(R.id.iceRemainingTextView);
		cupsRemainingTextView = (TextView) findViewById(R.id.cupsRemainingTextView);

		pitcherImageView = (ImageView) findViewById(R.id.pitcherImageView);

		// Create the NEW Asynctask
		myAsyncTask = new myAsyncTask();
		// Starts the sales animation once setContentView has run and the views below are found.
		myAsyncTask.execute();

		// Display the local advertisement
		displayLocalBannerAd();

	} // End onCreate

	// Start the Google Analytics EasyTracker
	@Override
	public void onStart() {
		super.onStart();

		// Get an Easy Tracker instance
		EasyTracker.getInstance().activityStart(this);

	} // end onStart

	@Override
	public void onResume() {
		super.onResume();

	} // end onResume

	@Override
	public void onPause() {
		super.onPause();

		// The task is not restarted in onResume, so returning shows the counts where they stopped.
		myAsyncTask.cancel(true);

	} // end onPause

	@Override
	public void onStop() {
		super.onStop();

		// Stop the Google Analytics EasyTracker
		EasyTracker.getInstance().activityStop(this);

	} // end onStop

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Flushes any edit still pending on the shared editor.
		editor.commit();

	} // end onDestroy

	public static String formatToDollars(Float startFunding) {

		// Format the amount in the local currency
		NumberFormat nf = NumberFormat.getCurrencyInstance();
		String dollarAmountFormatted = nf.format(startFunding);

		return dollarAmountFormatted;

	} // end formatToDollars


	private class myAsyncTask extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			// The test uses <=, so one update is published per count from 0 up to
			// totalCustomersInt. Example: 3 customers gives updates near 0, 1, 2 and 3, about 200
			// ms apart, and cupsSold ends at 4.
			while (cupsSold <= totalCustomersInt) {

				String time = getTime();
				publishProgress(time);

				// Pause for a moment to let the sim play out
				try {
					Thread.sleep(200);
					// The count only advances when the sleep is not interrupted. cancel(true)
					// interrupts the sleep, and the isCancelled check below then ends the loop.
					cupsSold++;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (isCancelled()) {
					break;
				}

			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			// AsyncTask skips this after a cancel, so the button only changes when the whole day
			// plays out.
			super.onPostExecute(result);

			// Set the button text to "End simulation"
			Button endSimulation = (Button) findViewById(R.id.endSimulation);
			endSimulation.setText(R.string.end_simulation);
			TextView endSimulationLargeTextView = (TextView) findViewById(R.id.large_simulating_day_word);
			endSimulationLargeTextView.setText(R.string.end_simulation);

		}

		// Update the xml elements for the current number of cups sold
		@Override
		protected void onProgressUpdate(String... values) {

			// One pitcher makes 10 cups, and a whole pitcher's ingredients are charged as soon as
			// its first cup is poured. Example: 11 cups gives ceil(1.1) = 2 pitchers; with 5
			// lemons per pitcher, 10 lemons are shown as used.
			int pitchersMade = (int) Math.ceil(cupsSold / 10.0);

			pitchersMadeTextView.setText(Integer.toString(pitchersMade));
			cupsSoldTextView.setText(Integer.toString(cupsSold));
			dailyRevenueTextView
					.setText(formatToDollars(pricePerCupFloat * cupsSold));
			lemonsRemainingTextView.setText(Integer.toString(stockLemonInt
					- (recipeLemonInt * pitchersMade)));
			sugarRemainingTextView.setText(Integer.toString(stockSugarInt
					- (recipeSugarInt * pitchersMade)));
			iceRemainingTextView.setText(Integer.toString(stockIceInt
					- (recipeIceInt * pitchersMade)));
			cupsRemainingTextView.setText(Integer.toString(stockCupInt
					- (cupsSold)));

			// Update the pitcherImageView
			switch (cupsSold % 10) {
			case 0:
				pitcherImageView.setImageResource(R.drawable.pitcher_0);
				break;
			case 1:
				pitcherImageView.setImageResource(R.drawable.pitcher_9);
				break;
			case 2:
				pitcherImageView.setImageResource(R.drawable.pitcher_8);
				break;
			case 3:
				pitcherImageView.setImageResource(R.drawable.pitcher_7);
				break;
			case 4:
				pitcherImageView.setImageResource(R.drawable.pitcher_6);
				break;
			case 5:
				pitcherImageView.setImageResource(R.drawable.pitcher_5);
				break;
			case 6:
				pitcherImageView.setImageResource(R.drawable.pitcher_4);
				break;
			case 7:
				pitcherImageView.setImageResource(R.drawable.pitcher_3);
				break;
			case 8:
				pitcherImageView.setImageResource(R.drawable.pitcher_2);
				break;
			case 9:
				pitcherImageView.setImageResource(R.drawable.pitcher_1);
				break;
			default:
				break;
			}

		}

	}

	private String getTime() {
		// Get the time
		Calendar calendar = Calendar.getInstance();
		DateFormat formatTime = DateFormat.getTimeInstance();
		String time = formatTime.format(calendar.getTime());
		return time;
	}

	// Finish the activity after one second and do a fade animation
	public void shutDownAfterOneSecond() {

		// The Handler binds to the calling thread's looper, so this must be called from a thread
		// that has one, such as the UI thread.
		Handler handler = new Handler();
		Runnable r = new Runnable() {

			public void run() {

				finish();
				overridePendingTransition(0, R.anim.fade_out);

			}
		};

		handler.postDelayed(r, 1000); // 1000 is the delay time in milliseconds

	} // end shutDownAfterOneSecond

	// Shut down if the end button is pressed
	public void skipSimulation(View v) {

		// Shut it all down
		finish();
		// 0 means no enter animation; only this screen fades out.
		overridePendingTransition(0, R.anim.fade_out);

	} // end skipSimulation

} // end SimulateSplashScreen
