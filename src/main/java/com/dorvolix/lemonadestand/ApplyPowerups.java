/*
 * Shows the shop screen where stored star power is spent on purchases before a day is simulated.
 * onCreate loads the game state from the shared preferences file, fills the header views, and
 * disables each purchase button whose stored day marker has not yet passed. Every button handler
 * funnels into starPowerButtonPurchase with its purchase number, which looks up the cost, deducts
 * it, records the marker and commits. If the balance is short, it opens the purchase screen
 * instead. One editor opened in onCreate carries every write, and simulateDay and onBackPressed
 * leave for the next or previous screen.
 */
package com.dorvolix.lemonadestand;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.text.NumberFormat;

public class ApplyPowerups extends Activity {
	
	/**
	 * Same preferences file name used by GameOver and LocalAdvertisingActivity, so all three read
	 * and write one shared game state.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	SharedPreferences settings;
	/**
	 * Single editor opened in onCreate. Puts from purchases accumulate here until a commit in
	 * starPowerButtonPurchase, simulateDay or onDestroy.
	 */
	SharedPreferences.Editor editor;	
	TextView fundsRemainingTextView, dayOfGameTextView, todaysTempTextView, starPowerTextView;
	ImageView todaysWeatherImageView;
	/**
	 * Loaded from preferences in onCreate. Only starPower changes afterwards, through purchases
	 * and the reread in onResume.
	 */
	int dayOfGame, todaysWeather, todaysTemp, starPower;
	float fundsRemaining;
	/**
	 * Suffixes are purchase numbers that match the handler names and preference keys, not prices.
	 * For example, starPowerButton21 costs starPurchaseCost21, which is 500.
	 */
	Button starPowerButton5, starPowerButton10, starPowerButton15, starPowerButton20, starPowerButton21, starPowerButton25, starPowerButton26, starPowerButton35, starPowerButton50, starPowerButton80, starPowerButton100, starPowerButton150;
	/**
	 * Prices in star power, keyed by the same purchase-number suffix. The suffix and the price
	 * need not match: starPurchaseCost35 is 30 and starPurchaseCost50 is 35.
	 */
	int starPurchaseCost5 = 5;
	int starPurchaseCost10 = 10;
	int starPurchaseCost15 = 15;
	int starPurchaseCost20 = 20;
	int starPurchaseCost21 = 500;
	int starPurchaseCost25 = 25;
	int starPurchaseCost26 = 200;
	int starPurchaseCost35 = 30;
	int starPurchaseCost50 = 35;
	int starPurchaseCost80 = 300;
	int starPurchaseCost100 = 750;
	int starPurchaseCost150 = 2000;
	private GoogleAnalytics myGAInstance;
	private Tracker myTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_powerups);

		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		editor = settings.edit();
		myGAInstance = GoogleAnalytics.getInstance(this);
        myTracker = myGAInstance.getTracker("UA-00000000-0");
        myTracker.sendView("ApplyPowerups");
		
		fundsRemainingTextView = (TextView) findViewById(R.id.fundsRemainingTextView);
		dayOfGameTextView = (TextView) findViewById(R.id.dayOfGameTextView);
		todaysWeatherImageView = (ImageView) findViewById(R.id.todaysWeatherImageView);
		todaysTempTextView = (TextView) findViewById(R.id.todaysTempTextView);
		starPowerTextView = (TextView) findViewById(R.id.starPowerTextView);		
		
		// Defaults apply when no game has saved these keys: day 1, weather 0 (the sunny image),
		// temperature 75, funds 50.00 and 100 star power.
		dayOfGame = settings.getInt("dayOfGame", 1);
		todaysWeather = settings.getInt("todaysWeather", 0);
		todaysTemp = settings.getInt("todaysTemp", 75);
		fundsRemaining = settings.getFloat("fundsRemaining", 50.00f);
		starPower = settings.getInt("starPower", 100);
		
		setTodaysWeatherImageView();
		fundsRemainingTextView.setText(formatToDollars(fundsRemaining));
		dayOfGameTextView.setText(getString(R.string.day_word) + " " + Integer.toString(dayOfGame));
		todaysTempTextView.setText(Integer.toString(todaysTemp));
		starPowerTextView.setText(Integer.toString(starPower));
		
		starPowerButton5 = (Button) findViewById(R.id.starPowerButton5);
		starPowerButton10 = (Button) findViewById(R.id.starPowerButton10);
		starPowerButton15 = (Button) findViewById(R.id.starPowerButton15);
		starPowerButton20 = (Button) findViewById(R.id.starPowerButton20);
		starPowerButton21 = (Button) findViewById(R.id.starPowerButton21);
		starPowerButton25 = (Button) findViewById(R.id.starPowerButton25);
		starPowerButton26 = (Button) findViewById(R.id.starPowerButton26);
		starPowerButton35 = (Button) findViewById(R.id.starPowerButton35);
		starPowerButton50 = (Button) findViewById(R.id.starPowerButton50);
		starPowerButton80 = (Button) findViewById(R.id.starPowerButton80);
		starPowerButton100 = (Button) findViewById(R.id.starPowerButton100);
		starPowerButton150 = (Button) findViewById(R.id.starPowerButton150);
		
		// Labels show the price after the star symbol, so changing a cost field changes both the
		// label and the amount deducted.
		starPowerButton5.setText(getString(R.string.star_symbol) + " " + Integer.toString(starPurchaseCost5));
		starPowerButton10.setText(getString(R.string.star_symbol) + " " + Integer.toString(starPurchaseCost10));
		starPowerButton15.setText(getString(R.string.star_symbol) + " " + Integer.toString(starPurchaseCost15));
		starPowerButton20.setText(getString(R.string.star_symbol) + " " + Integer.toString(starPurchaseCost20));
		starPowerButton21.setText(getString(R.string.star_symbol) + " " + Integer.toString(starPurchaseCost21));
		starPowerButton25.setText(getString(R.string.star_symbol) + " " + Integer.toString(starPurchaseCost25));
		starPowerButton26.setText(getString(R.string.star_symbol) + " " + Integer.toString(starPurchaseCost26));
		starPowerButton35.setText(getString(R.string.star_symbol) + " " + Integer.toString(starPurchaseCost35));
		starPowerButton50.setText(getString(R.string.star_symbol) + " " + Integer.toString(starPurchaseCost50));
		starPowerButton80.setText(getString(R.string.star_symbol) + " " + Integer.toString(starPurchaseCost80));
		starPowerButton100.setText(getString(R.string.star_symbol) + " " + Integer.toString(starPurchaseCost100));
		starPowerButton150.setText(getString(R.string.star_symbol) + " " + Integer.toString(starPurchaseCost150));
		
		// Each starPowerN key holds the last day the purchase stays locked. The default 0 keeps a
		// never-bought button enabled on any day of 1 or more. A marker of 3 locks it only on day
		// 3, while 103 locks it through day 103.
		if (settings.getInt("starPower5", 0) >= dayOfGame) {			
			starPowerButton5.setEnabled(false);
			starPowerButton5.setTextColor(Color.GRAY);
		}
		
		if (settings.getInt("starPower10", 0) >= dayOfGame) {			
			starPowerButton10.setEnabled(false);
			starPowerButton10.setTextColor(Color.GRAY);
		}
		
		if (settings.getInt("starPower15", 0) >= dayOfGame) {			
			starPowerButton15.setEnabled(false);
			starPowerButton15.setTextColor(Color.GRAY);
		}
		
		if (settings.getInt("starPower20", 0) >= dayOfGame) {			
			starPowerButton20.setEnabled(false);
			starPowerButton20.setTextColor(Color.GRAY);
		}
		
		if (settings.getInt("starPower21", 0) >= dayOfGame) {			
			starPowerButton21.setEnabled(false);
			starPowerButton21.setTextColor(Color.GRAY);
		}
		
		if (settings.getInt("starPower25", 0) >= dayOfGame) {
			starPowerButton25.setEnabled(false);
			starPowerButton25.setTextColor(Color.GRAY);
		}
		
		if (settings.getInt("starPower26", 0) >= dayOfGame) {
			starPowerButton26.setEnabled(false);
			starPowerButton26.setTextColor(Color.GRAY);
		}
		
		if (settings.getInt("starPower35", 0) >= dayOfGame) {
			starPowerButton35.setEnabled(false);
			starPowerButton35.setTextColor(Color.GRAY);
		}
		
		if (settings.getInt("starPower50", 0) >= dayOfGame) {
			starPowerButton50.setEnabled(false);
			starPowerButton50.setTextColor(Color.GRAY);
		}
		
		if (settings.getInt("starPower80", 0) >= dayOfGame) {
			starPowerButton80.setEnabled(false);
			starPowerButton80.setTextColor(Color.GRAY);
		}
		
		if (settings.getInt("starPower100", 0) >= dayOfGame) {
			starPowerButton100.setEnabled(false);
			starPowerButton100.setTextColor(Color.GRAY);
		}
		
		if (settings.getInt("starPower150", 0) >= dayOfGame) {
			starPowerButton150.setEnabled(false);
			starPowerButton150.setTextColor(Color.GRAY);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Paired with activityStop in onStop for EasyTracker's per-activity tracking.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Rereads the balance so a value written to preferences while this screen was in the
		// background is shown. Purchases made here commit at once, so the reread agrees with the
		// field.
		starPower = settings.getInt("starPower", 100);
		starPowerTextView.setText(Integer.toString(starPower));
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
		// Flushes any puts still pending in the shared editor when the activity is torn down.
		editor.commit();
	}	

	/**
	 * Formats with the device locale's currency; for example, 50.0 gives $50.00 under a US locale.
	 * The Float is unboxed, so null throws NullPointerException.
	 */
	public static String formatToDollars(Float flo) { 			
		NumberFormat format = NumberFormat.getCurrencyInstance();
		return format.format(flo);         		    		
	} 
	
	public void setTodaysWeatherImageView() {		
		// Codes 0 to 4 each have their own image. Any other value, negative ones included, shows
		// thunderstorms.
		switch(todaysWeather) {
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
		}
	}
	
	/**
	 * Shared by all twelve button handlers: cost lookup, balance check, deduction, lock marker and
	 * commit for one purchase.
	 */
	public void starPowerButtonPurchase(int purchaseNumber) {
		// Stays 0 for a number with no case. The balance check then passes whenever starPower is
		// not negative, nothing is deducted and no key is locked.
		int starPurchaseCost = 0;
		
		switch(purchaseNumber) {
		case 5:
			starPurchaseCost = starPurchaseCost5;
			break;
		case 10:
			starPurchaseCost = starPurchaseCost10;
			break;
		case 15:
			starPurchaseCost = starPurchaseCost15;
			break;
		case 20:
			starPurchaseCost = starPurchaseCost20;
			break;
		case 21:
			starPurchaseCost = starPurchaseCost21;
			break;
		case 25:
			starPurchaseCost = starPurchaseCost25;
			break;
		case 26:
			starPurchaseCost = starPurchaseCost26;
			break;
		case 35:
			starPurchaseCost = starPurchaseCost35;
			break;
		case 50:
			starPurchaseCost = starPurchaseCost50;
			break;
		case 80:
			starPurchaseCost = starPurchaseCost80;
			break;
		case 100:
			starPurchaseCost = starPurchaseCost100;
			break;
		case 150:
			starPurchaseCost = starPurchaseCost150;
		}
		
		// Example: with 40 star power, purchase 35 costs 30, leaving 10 and locking starPower35.
		// Purchase 80 costs 300, so the purchase screen opens instead and the balance stays 40.
		if (starPower >= starPurchaseCost) {
			starPower -= starPurchaseCost;
			starPowerTextView.setText(Integer.toString(starPower));
			
			// Purchases 21, 25, 80, 100 and 150 store dayOfGame + 100, which locks them for the
			// next 100 days. The rest store dayOfGame and unlock once the day counter moves on.
			// Purchases 26, 50, 80, 100 and 150 also set an achievement flag.
			switch(purchaseNumber) {
			case 5:
				editor.putInt("starPower5", dayOfGame);
				starPowerButton5.setEnabled(false);
				starPowerButton5.setTextColor(Color.GRAY);					
				break;
			case 10:
				editor.putInt("starPower10", dayOfGame);
				starPowerButton10.setEnabled(false);
				starPowerButton10.setTextColor(Color.GRAY);					
				break;
			case 15:
				editor.putInt("starPower15", dayOfGame);
				starPowerButton15.setEnabled(false);
				starPowerButton15.setTextColor(Color.GRAY);					
				break;
			case 20:
				editor.putInt("starPower20", dayOfGame);
				starPowerButton20.setEnabled(false);
				starPowerButton20.setTextColor(Color.GRAY);					
				break;
			case 21:
				editor.putInt("starPower21", dayOfGame + 100);
				starPowerButton21.setEnabled(false);
				starPowerButton21.setTextColor(Color.GRAY);					
				break;
			case 25:
				editor.putInt("starPower25", dayOfGame + 100);
				starPowerButton25.setEnabled(false);
				starPowerButton25.setTextColor(Color.GRAY);					
				break;
			case 26:
				editor.putInt("starPower26", dayOfGame);
				editor.putBoolean("achievementUnlockedBuyUmbrella", true);
				starPowerButton26.setEnabled(false);
				starPowerButton26.setTextColor(Color.GRAY);					
				break;
			case 35:
				editor.putInt("starPower35", dayOfGame);
				starPowerButton35.setEnabled(false);
				starPowerButton35.setTextColor(Color.GRAY);					
				break;
			case 50:
				editor.putInt("starPower50", dayOfGame);
				editor.putBoolean("achievementUnlockedHireScientist", true);
				starPowerButton50.setEnabled(false);
				starPowerButton50.setTextColor(Color.GRAY);					
				break;
			case 80:
				editor.putInt("starPower80", dayOfGame + 100);
				editor.putBoolean("achievementUnlockedRentBillboard", true);
				starPowerButton80.setEnabled(false);
				starPowerButton80.setTextColor(Color.GRAY);					
				break;
			case 100:
				editor.putInt("starPower100", dayOfGame + 100);
				editor.putBoolean("achievementUnlockedOpenAnotherLocation", true);
				starPowerButton100.setEnabled(false);
				starPowerButton100.setTextColor(Color.GRAY);					
				break;
			case 150:
				editor.putInt("starPower150", dayOfGame + 100);
				editor.putBoolean("achievementUnlockedBuyFoodTruck", true);
				starPowerButton150.setEnabled(false);
				starPowerButton150.setTextColor(Color.GRAY);					
			}
		}
		else {
			launchPurchase();
		}
		
		// Runs on both branches, so after a shortfall it rewrites the unchanged balance. The
		// commit persists the deduction and lock immediately instead of waiting for onDestroy.
		editor.putInt("starPower", starPower);
		editor.commit();
	}
	
	/**
	 * Picks the purchase screen class by comparing the app_store string resource against each
	 * store name.
	 */
	public void launchPurchase() {
		Intent purchaseUpgrade = null;
		
		if (getString(R.string.app_store).equals("google"))
			purchaseUpgrade = new Intent(this, PurchaseUpgradeGoogle.class);
		else if (getString(R.string.app_store).equals("amazon"))
			purchaseUpgrade = new Intent(this, PurchaseUpgradeGoogle.class);
		else if (getString(R.string.app_store).equals("samsung")) {
			// no purchase screen is set for this store
		}

		startActivity(purchaseUpgrade);
		overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_left);
	}
	
	/**
	 * Opens the purchase screen directly, whatever the current balance.
	 */
	public void getStarPower(View v) {
		launchPurchase();
	}
	
	/**
	 * Each handler only forwards its fixed purchase number. The number must match a case in both
	 * switches of starPowerButtonPurchase, or nothing is bought.
	 */
	public void starPowerButton5(View v) {
		starPowerButtonPurchase(5);
	}
	
	public void starPowerButton10(View v) {
		starPowerButtonPurchase(10);
	}
	
	public void starPowerButton15(View v) {
		starPowerButtonPurchase(15);
	}
	
	public void starPowerButton20(View v) {
		starPowerButtonPurchase(20);
	}
	
	public void starPowerButton21(View v) {
		starPowerButtonPurchase(21);
	}
	
	public void starPowerButton25(View v) {
		starPowerButtonPurchase(25);
	}
	
	public void starPowerButton26(View v) {
		starPowerButtonPurchase(26);
	}
	
	public void starPowerButton35(View v) {
		starPowerButtonPurchase(35);
	}
	
	public void starPowerButton50(View v) {
		starPowerButtonPurchase(50);
	}
	
	public void starPowerButton80(View v) {
		starPowerButtonPurchase(80);
	}
	
	public void starPowerButton100(View v) {
		starPowerButtonPurchase(100);
	}
	
	public void starPowerButton150(View v) {
		starPowerButtonPurchase(150);
	}
	
	/**
	 * Starts SimulateDay only if the commit succeeds, so the next screen reads the saved
	 * purchases. On failure the user stays here. finish removes this screen from the back stack.
	 */
	public void simulateDay(View v) {
		if (editor.commit()) {
			Intent simulateDay = new Intent(this, SimulateDay.class);
			startActivity(simulateDay);
			overridePendingTransition(R.animator.slide_in_up, R.animator.slide_out_up);
			finish();
		}
	}
	
	/**
	 * Back starts SetRecipe anew and finishes this screen, rather than popping the back stack.
	 */
	@Override
	public void onBackPressed() {
		Intent setRecipe = new Intent(this, SetRecipe.class);
		startActivity(setRecipe);
		overridePendingTransition(R.animator.slide_in_down, R.animator.slide_out_down);
		finish();
	}	
}
