/*
 * Shows the end-of-game results and records them in the shared preferences file. onCreate reads
 * the final funds and compares them with the high score kept for 7- or 30-day games. It awards 15
 * star power unless the OutOfStock flag is 1, clears gameInProgress, bumps the games-played count
 * and commits everything in one batch. Analytics events report a win with the final funds, or an
 * out-of-stock ending. Both exit paths just finish with a slide-out animation.
 */
package com.dorvolix.lemonadestand;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.text.NumberFormat;

public class GameOver extends Activity{
	public static final String PREFS_NAME = "MyPrefsFile";  
	SharedPreferences settings;	
	SharedPreferences.Editor editor;	
	TextView highScoreTextView;
	/**
	 * Replaced in onCreate by the launching Intent's extras. The Intent must carry extras, and
	 * getInt returns 0 when the OutOfStock key is absent.
	 */
	private Bundle getBundle = new Bundle();
	private GoogleAnalytics myGAInstance;
	private Tracker myTracker;

	@Override  
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_over);

		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		editor = settings.edit();

		myGAInstance = GoogleAnalytics.getInstance(this);
        myTracker = myGAInstance.getTracker("UA-00000000-0");
        myTracker.sendView("GameOver");

		//get bundle and outOfStock int that was passed in
		getBundle = this.getIntent().getExtras();
		int outOfStock = getBundle.getInt("OutOfStock");

		TextView highScoreTextView = (TextView) findViewById(R.id.highScoreTextView);
		TextView finalBalance = (TextView) findViewById(R.id.finalBalance);
		TextView newHighScoreTextView = (TextView) findViewById(R.id.newHighScoreTextView);
		// The 10.00 default applies only if no funds were ever saved.
		float fundsRemaining = settings.getFloat("fundsRemaining", 10.00f);

		finalBalance.setText(formatToDollars(fundsRemaining));

		//check which game length is being played
		if (settings.getInt("daysInGame", 30) == 7) {
			float highestScore7 = settings.getFloat("highestScore7", 0);

			// Strictly greater, so matching the record does not count as new. For example, 62.50
			// against 40.00 stores 62.50 and shows the new-high-score text.
			if (fundsRemaining > highestScore7) {
				highestScore7 = fundsRemaining;
				newHighScoreTextView.setText(getString(R.string.new_high_score));
			}

			// The record is written back even when unchanged.
			highScoreTextView.setText(formatToDollars(highestScore7));
			editor.putFloat("highestScore7", highestScore7);    
		}
		else if (settings.getInt("daysInGame", 30) == 30) {
			// Only lengths 7 and 30 keep a high score. Any other daysInGame value shows and
			// stores none.
			float highestScore = settings.getFloat("highestScore", 0);

			if (fundsRemaining > highestScore) {
				highestScore = fundsRemaining;
				newHighScoreTextView.setText(getString(R.string.new_high_score));
			}

			highScoreTextView.setText(formatToDollars(highestScore));
			editor.putFloat("highestScore", highestScore);
		}

		int starPowerIncreaseAmount = 15;

		// Running out of stock overwrites any new-high-score text with not_enough_money and
		// cancels the star power reward.
		if (outOfStock == 1) {
			newHighScoreTextView.setText(getString(R.string.not_enough_money));
			starPowerIncreaseAmount = 0;

			myTracker.sendEvent("GameOver", "OutOfStock", "OutOfStock", 0L);
		}
		else {
			myTracker.sendEvent("GameOver", "Winner", Float.toString(fundsRemaining), 1L);
		}

		TextView starPowerTextView = (TextView) findViewById(R.id.starPowerTextView);
		int starPower = settings.getInt("starPower", 100);

		// Shows only the reward earned this game, 15 or 0, not the new total.
		starPowerTextView.setText(Integer.toString(starPowerIncreaseAmount));
		// Example: a stored 40 plus a reward of 15 saves 55.
		editor.putInt("starPower", starPower + starPowerIncreaseAmount);
		
		//set gameInProgress boolean to false since the game has ended
		editor.putBoolean("gameInProgress", false);
		
		int achievementNumGamesPlayed = settings.getInt("achievementNumGamesPlayed", 0);		
		achievementNumGamesPlayed++;
		editor.putInt("achievementNumGamesPlayed", achievementNumGamesPlayed);
		// One commit covers the high score, star power, gameInProgress and games-played writes.
		editor.commit();
	}

	@Override
	public void onStart() {
		super.onStart();

		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Commits again before finishing. The editor holds nothing new after onCreate's commit.
		if (editor.commit()) {
			finish();
		}	
	}
	
	public static String formatToDollars(Float flo) { 			
		NumberFormat format = NumberFormat.getCurrencyInstance();
		return format.format(flo);         		    		
	}
	
	/**
	 * A 0 enter animation means only this screen slides out, revealing the activity below it.
	 */
	public void mainMenu(View v) {				
		finish();	
		overridePendingTransition(0, R.animator.slide_out_right);		
	}
	
	@Override
	public void onBackPressed() {			
		finish();
		overridePendingTransition(0, R.animator.slide_out_right);			  			
	}
}
