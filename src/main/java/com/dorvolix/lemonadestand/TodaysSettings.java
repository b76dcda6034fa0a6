/*
 * Runs the shop screen shown before each day of a lemonade stand game. It loads stock, day, funds,
 * weather and temperature from shared preferences into fields and shows them. The player buys
 * lemons, ice, sugar and cups in three pack sizes through one shared dialog layout. onCreate binds
 * views and opens a single preferences editor, onResume reloads state and checks for game over,
 * purchases change only the in-memory fields, and onPause writes them back. Weather is rolled once
 * per day number, and simulateDay moves on to SetRecipe only when every item is in stock.
 */
package com.dorvolix.lemonadestand;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.text.NumberFormat;
import java.util.Random;

/**
 * While the screen is visible, the plain fields below are the working game state; they are loaded
 * in setupVariables and stored in saveVariables.
 */
public class TodaysSettings extends Activity {
	
	// Analytics
	private GoogleAnalytics myGAInstance;
	private Tracker myTracker;
	
	// Setup Local Variable
	public static final String PREFS_NAME = "MyPrefsFile";
	
	/**
	 * Created once in onCreate from settings, and every write in this class goes through it, so it
	 * must exist before setupVariables, saveVariables or simulateDay run.
	 */
	SharedPreferences.Editor editor;
	
	// Define Variables
	int buyLemon1Quantity = 10;
	/**
	 * Pack sizes per item and tier; each one is used both in the button label and as the amount
	 * added to stock, and it pairs with the cost field of the same item and tier.
	 */
	int buyLemon2Quantity = 20;
	int buyLemon3Quantity = 40;
	int buyIce1Quantity = 50;
	int buyIce2Quantity = 100;
	int buyIce3Quantity = 200;
	int buySugar1Quantity = 10;
	int buySugar2Quantity = 20;
	int buySugar3Quantity = 40;
	int buyCup1Quantity = 50;
	int buyCup2Quantity = 100;
	int buyCup3Quantity = 200;
	
	/**
	 * Pack prices; larger tiers cost less per unit, e.g. lemons are 0.25 each at tier 1 (2.50 /
	 * 10) and 0.2425 at tier 3 (9.70 / 40). The tier-1 price of each item is also the game-over
	 * threshold in checkIfGameIsOver.
	 */
	float buyLemon1Cost = 2.50f;
	float buyLemon2Cost = 4.90f;
	float buyLemon3Cost = 9.70f;
	
	float buyIce1Cost = 1.50f;
	float buyIce2Cost = 2.90f;
	float buyIce3Cost = 5.60f;
	
	float buySugar1Cost = 2.00f;
	float buySugar2Cost = 3.80f;
	float buySugar3Cost = 7.20f;
	
	float buyCup1Cost = 4.00f;
	float buyCup2Cost = 7.80f;
	float buyCup3Cost = 13.50f;
	
	/**
	 * Day number for which weather was last rolled; when it equals dayOfGame, the stored weather
	 * and temperature are reused instead of rolled again.
	 */
	int weatherAlreadyGeneratedForDay = 0;

	// Define Views
	TextView stockLemonTextView;
	TextView stockIceTextView;
	TextView stockSugarTextView;
	TextView stockCupTextView;
	
	TextView fundsRemainingTextView;
	TextView dayOfGameTextView;
	TextView starPowerTextView;
	TextView todaysTempTextView;
	ImageView todaysWeatherImageView;
	
	Button pitchersToMakeIncreaseButton;
	Button pitchersToMakeDecreaseButton;
	
	Button buyLemon1Button;
	Button buyLemon2Button;
	Button buyLemon3Button;
	
	Button buyIce1Button;
	Button buyIce2Button;
	Button buyIce3Button;
	
	Button buySugar1Button;
	Button buySugar2Button;
	Button buySugar3Button;
	
	Button buyCup1Button;
	Button buyCup2Button;
	Button buyCup3Button;

	/**
	 * Working copies of the persisted values, filled by setupVariables and written back by
	 * saveVariables under the same keys.
	 */
	int stockLemon;
	int stockIce;
	int stockSugar;
	int stockCup;
    
	int dayOfGame;
	int todaysWeather;
	int todaysTemp;
	/**
	 * Read and displayed in setupVariables; saveVariables does not write it.
	 */
	int starPower;
	
	/**
	 * Held as a float and always shown through formatToDollars, which rounds it to the locale's
	 * currency digits.
	 */
	float fundsRemaining;
	
	// Store Variables
	SharedPreferences settings;
	
	/**
	 * Puts every working field into the shared editor and commits synchronously; called from
	 * onPause, so purchases made here persist once the screen leaves the foreground. The keys must
	 * match the ones read in setupVariables.
	 */
	public void saveVariables()
	{
		// Store variables
    	editor.putInt("stockLemon", stockLemon);
    	editor.putInt("stockIce", stockIce);
    	editor.putInt("stockSugar", stockSugar);
    	editor.putInt("stockCup", stockCup);
    	editor.putInt("dayOfGame", dayOfGame);
    	editor.putInt("todaysWeather", todaysWeather);
    	editor.putInt("todaysTemp", todaysTemp);
    	editor.putFloat("fundsRemaining", fundsRemaining);
    	
    	// Commit to storage
		editor.commit();
	}
	
	/**
	 * Views are bound here so that setupVariables, run later from onResume, can write into them,
	 * and the editor is opened before anything uses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Set Content View
		setContentView(R.layout.today_setup);
		
		// Get the tracker:
		myGAInstance = GoogleAnalytics.getInstance(this);
		// Reports a view of this screen to the analytics tracker.
		myTracker = myGAInstance.getTracker("UA-00000000-0");
		myTracker.sendView("TodaysSettings");
		
		// Restore preferences
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // One editor is kept for the life of the activity; put calls pile up in it until a commit.
        editor = settings.edit();
        
		setupTextViews();
		
		// Sets gameInProgress and commits at once, separately from the values saveVariables stores
		// later.
		editor.putBoolean("gameInProgress", true);
		editor.commit();
		
	}
	
	@Override
    public void onStart() 
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
    }
	
	/**
	 * Reloads state from preferences every time the screen returns to the foreground. It then ends
	 * the game at once if some item is both out of stock and unaffordable.
	 */
	@Override
    public void onResume() {
    	super.onResume();
    	
    	setupVariables();
    	checkIfGameIsOver();
	}
	
	// Actions when game is over
	public void checkIfGameIsOver()
	{
    	// Check if game is over
    	if((stockSugar == 0)&&(fundsRemaining < buySugar1Cost))
    	{
    		// The game ends when any item has zero stock and funds are below that item's cheapest
    		// pack, e.g. 0 sugar with 1.99 left ends it, but 0 sugar with 2.00 does not. Only one
    		// branch can run, so gameOver is called at most once per check.
    		gameOver();
    	}
    	else if((stockLemon == 0)&&(fundsRemaining < buyLemon1Cost))
    	{
    		gameOver();    		
    	}
    	else if((stockIce == 0)&&(fundsRemaining < buyIce1Cost))
    	{
    		gameOver();
    	}
    	else if((stockCup == 0)&&(fundsRemaining < buyCup1Cost))
    	{
    		gameOver();
    	}		
	}
	
	/**
	 * Opens GameOver with OutOfStock set to 1, slides it in from the left, and finishes this
	 * activity so it is removed from the back stack.
	 */
	public void gameOver()
	{
		// Go to GameOver Screen
		Intent gameOver = new Intent(this, GameOver.class);
		gameOver.putExtra("OutOfStock", 1);
		startActivity(gameOver);
		overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_left);
		finish();
	}
	
	/**
	 * Saves the working fields whenever the screen loses focus, which also covers leaving through
	 * gameOver or simulateDay, since both finish the activity.
	 */
	@Override
    public void onPause() 
	{
    	super.onPause();
    	saveVariables();		
    }
	
	@Override
    public void onStop() 
	{
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
    }
	
	/**
	 * Commits whatever is still pending in the editor when the activity is destroyed.
	 */
	@Override
	public void onDestroy ()
	{
		super.onDestroy();
		editor.commit();
	}
	
	/**
	 * Looks up the main-screen views once; it must run before setupVariables, which writes text
	 * into them.
	 */
	public void setupTextViews()
	{
		// Get the TextViews
		fundsRemainingTextView = (TextView) findViewById(R.id.fundsRemainingTextView);
		dayOfGameTextView = (TextView) findViewById(R.id.dayOfGameTextView);
		todaysWeatherImageView = (ImageView) findViewById(R.id.todaysWeatherImageView);
		todaysTempTextView = (TextView) findViewById(R.id.todaysTempTextView);
		starPowerTextView = (TextView) findViewById(R.id.starPowerTextView);
		
		stockLemonTextView = (TextView) findViewById(R.id.stockLemonTextView);
		stockIceTextView = (TextView) findViewById(R.id.stockIceTextView);
		stockSugarTextView = (TextView) findViewById(R.id.stockSugarTextView);
		stockCupTextView = (TextView) findViewById(R.id.stockCupTextView);
		
	}
	
	/**
	 * Restores state, using defaults when a key is absent: stock 1, 2, 3 and 4 for lemon, ice,
	 * sugar and cup, day 1, funds 50 and star power 100.
	 */
	public void setupVariables()
	{
		// Restore preferences
        stockLemon = settings.getInt("stockLemon", 1);
        stockIce = settings.getInt("stockIce", 2);
        stockSugar = settings.getInt("stockSugar", 3);
        stockCup = settings.getInt("stockCup", 4);
        dayOfGame = settings.getInt("dayOfGame", 1);
        
        weatherAlreadyGeneratedForDay = settings.getInt("weatherAlreadyGeneratedForDay", 0);
        // Weather is rolled at most once per day number, so leaving and reopening this screen on
        // the same day keeps the same forecast and temperature.
        if(weatherAlreadyGeneratedForDay == dayOfGame)
        {
        	todaysWeather = settings.getInt("todaysWeather", 0);
        	todaysTemp = settings.getInt("todaysTemp", 75);
        }
        else
        {
        	// New day: roll fresh values and record the day as done. The rolled weather and
        	// temperature are only stored later, by saveVariables in onPause.
        	todaysWeather = randomizeWeather();
        	todaysTemp = randomizeTemp();
        	editor.putInt("weatherAlreadyGeneratedForDay", dayOfGame);
        	editor.commit();
        }
	    
	    fundsRemaining = settings.getFloat("fundsRemaining", 50);
	    starPower = settings.getInt("starPower", 100);
	    
	    // Display picture for weather today
	    setTodaysWeatherImageView();
	    
	    // Update views
	    fundsRemainingTextView.setText(formatToDollars(fundsRemaining));
	    // Joins the localized day word and the number, e.g. the day word followed by " 3" on day
	    // 3.
	    dayOfGameTextView.setText(getString(R.string.day_word) + " " + Integer.toString(dayOfGame));
	    todaysTempTextView.setText(Integer.toString(todaysTemp));
	    starPowerTextView.setText(Integer.toString(starPower));
	    
	    stockLemonTextView.setText(Integer.toString(stockLemon));
	    stockIceTextView.setText(Integer.toString(stockIce));
	    stockSugarTextView.setText(Integer.toString(stockSugar));
	    stockCupTextView.setText(Integer.toString(stockCup));
	   
	}
	
	// SET THE WEATHER IMAGE FOR TODAY'S WEATHER
	public void setTodaysWeatherImageView()
	{
		// Maps weather codes 0 to 4 to their images; any other value, including 5 from
		// randomizeWeather, shows the thunderstorm image.
		switch(todaysWeather)
	    {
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
	
	// RANDOMIZE WEATHER VARIABLE	
	public int randomizeWeather()
	{
		// Stays 0 for rolls 0 to 5, which have no case below.
		int weather = 0;
		Random random = new Random();
		// The roll is uniform over 0 to 16 and is bucketed: 0-5 gives 0 (6 in 17), 6-9 gives 1 (4
		// in 17), 10-12 gives 2 (3 in 17), 13-14 gives 3 (2 in 17), and 15 and 16 give 4 and 5 (1
		// in 17 each).
		int randomNumber = random.nextInt(17);
		switch(randomNumber)
		{
			case 6: case 7: case 8: case 9:
				weather = 1;
				break;
			case 10: case 11: case 12:
				weather = 2;
				break;
			case 13: case 14:
				weather = 3;
				break;
			case 15:
				weather = 4;
				break;
			case 16:
				weather = 5;
				break;
		}
		return(weather);
	}
	
	public int randomizeTemp()
	{
		Random random = new Random();
		// nextInt(40) yields 0 to 39, so temperatures run from 60 to 99 inclusive.
		int randomTemperature = random.nextInt(40) + 60;
		return(randomTemperature);
	}
	
	/**
	 * The View parameter fits an XML onClick handler. Each call builds a fresh dialog from the
	 * shared buy layout, fills in lemon stock, funds and three pack labels, and wires each button
	 * to a purchase.
	 */
	public void buyLemon(View view) 
	{
		// Custom dialog
		final Dialog dialog = new Dialog(TodaysSettings.this); // this indicates the current activity
		dialog.setContentView(R.layout.buy_item_dialog);
		dialog.setTitle(R.string.buy_lemons);
 
		// Set up the current stock level and funds remaining dynamically
		final TextView stockTextViewDialog = (TextView) dialog.findViewById(R.id.stockTextViewDialog);
		final TextView fundsRemainingTextViewDialog = (TextView) dialog.findViewById(R.id.fundsRemainingTextViewDialog);
		ImageView itemImageDialog = (ImageView) dialog.findViewById(R.id.itemImageDialog);
		
		stockTextViewDialog.setText(Integer.toString(stockLemon));
		fundsRemainingTextViewDialog.setText(formatToDollars(fundsRemaining));
		
		itemImageDialog.setImageResource(R.drawable.lemon);
		itemImageDialog.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		// Create the buttons
		final Button buy1Button = (Button) dialog.findViewById(R.id.buy1Button);
		final Button buy2Button = (Button) dialog.findViewById(R.id.buy2Button);
		final Button buy3Button = (Button) dialog.findViewById(R.id.buy3Button);
		
		// Update the text for the buy buttons based on content
		buy1Button.setText(getString(R.string.buy_word) + " " + buyLemon1Quantity + " / " + formatToDollars(buyLemon1Cost));
		buy2Button.setText(getString(R.string.buy_word) + " " + buyLemon2Quantity + " / " + formatToDollars(buyLemon2Cost));
		buy3Button.setText(getString(R.string.buy_word) + " " + buyLemon3Quantity + " / " + formatToDollars(buyLemon3Cost));

		// 	Set up buttons
		buy1Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A purchase needs funds of at least the pack cost, so with exactly 2.50 left the
				// 10-lemon pack for 2.50 is bought.
				if(buyLemon1Cost <= fundsRemaining)
				{
					// Funds drop and stock rises in memory only, and nothing is saved until
					// onPause. Both the dialog and the main screen are refreshed so that they
					// agree.
					fundsRemaining -= buyLemon1Cost;
					stockLemon += buyLemon1Quantity;
					stockTextViewDialog.setText(Integer.toString(stockLemon));
					fundsRemainingTextViewDialog.setText(formatToDollars(fundsRemaining));
					stockLemonTextView.setText(Integer.toString(stockLemon));
					fundsRemainingTextView.setText(formatToDollars(fundsRemaining));
					buy1Button.performHapticFeedback( HapticFeedbackConstants.VIRTUAL_KEY );
					
					// Buying one item can push funds below the cheapest pack of another item that
					// is out of stock. E.g. with 5.00, no cups and a 2.50 lemon pack, 2.50
					// remains, which is below the 4.00 cup pack, so the game ends.
					checkIfGameIsOver();
				}
				else
					Toast.makeText(TodaysSettings.this, getString(R.string.not_enough_funding), Toast.LENGTH_SHORT).show();
				
			}
		});
		buy2Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same purchase steps as the first tier, with 20 lemons for 4.90.
				if(buyLemon2Cost <= fundsRemaining)
				{
					fundsRemaining -= buyLemon2Cost;
					stockLemon += buyLemon2Quantity;
					stockTextViewDialog.setText(Integer.toString(stockLemon));
					fundsRemainingTextViewDialog.setText(formatToDollars(fundsRemaining));
					stockLemonTextView.setText(Integer.toString(stockLemon));
					fundsRemainingTextView.setText(formatToDollars(fundsRemaining));
					checkIfGameIsOver();
					buy1Button.performHapticFeedback( HapticFeedbackConstants.VIRTUAL_KEY );
				}	
				else
					Toast.makeText(TodaysSettings.this, getString(R.string.not_enough_funding), Toast.LENGTH_SHORT).show();
			}
		});
		buy3Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(buyLemon3Cost <= fundsRemaining)
				{
					fundsRemaining -= buyLemon3Cost;
					stockLemon += buyLemon3Quantity;
					stockTextViewDialog.setText(Integer.toString(stockLemon));
					fundsRemainingTextViewDialog.setText(formatToDollars(fundsRemaining));
					stockLemonTextView.setText(Integer.toString(stockLemon));
					fundsRemainingTextView.setText(formatToDollars(fundsRemaining));
					checkIfGameIsOver();
					buy1Button.performHapticFeedback( HapticFeedbackConstants.VIRTUAL_KEY );
				}	
				else
					Toast.makeText(TodaysSettings.this, getString(R.string.not_enough_funding), Toast.LENGTH_SHORT).show();
			}
		});
		
		
		
		// Close only dismisses the dialog; purchases already applied stay in the fields.
		Button closeButton = (Button) dialog.findViewById(R.id.close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();				
			}
		});
 		
		dialog.show();
 
	}
	
	/**
	 * Same flow as buyLemon, but with the ice quantities and costs and the ice stock view.
	 */
	public void buyIce(View view) 
	{
		// Custom dialog
		final Dialog dialog = new Dialog(TodaysSettings.this); // this indicates the current activity
		dialog.setContentView(R.layout.buy_item_dialog);
		dialog.setTitle(R.string.buy_ice);
 
		// Set up the current stock level and funds remaining dynamically
		final TextView stockTextViewDialog = (TextView) dialog.findViewById(R.id.stockTextViewDialog);
		final TextView fundsRemainingTextViewDialog = (TextView) dialog.findViewById(R.id.fundsRemainingTextViewDialog);
		ImageView itemImageDialog = (ImageView) dialog.findViewById(R.id.itemImageDialog);
		
		stockTextViewDialog.setText(Integer.toString(stockIce));
		fundsRemainingTextViewDialog.setText(formatToDollars(fundsRemaining));
		
		itemImageDialog.setImageResource(R.drawable.ice);
		
		// Create the buttons
		final Button buy1Button = (Button) dialog.findViewById(R.id.buy1Button);
		final Button buy2Button = (Button) dialog.findViewById(R.id.buy2Button);
		final Button buy3Button = (Button) dialog.findViewById(R.id.buy3Button);
		
		// Update the text for the buy buttons based on content
		buy1Button.setText(getString(R.string.buy_word) + " " + buyIce1Quantity + " / " + formatToDollars(buyIce1Cost));
		buy2Button.setText(getString(R.string.buy_word) + " " + buyIce2Quantity + " / " + formatToDollars(buyIce2Cost));
		buy3Button.setText(getString(R.string.buy_word) + " " + buyIce3Quantity + " / " + formatToDollars(buyIce3Cost));

		// 	Set up buttons
		buy1Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A purchase is allowed when funds are at least the cost. E.g. with exactly 1.50
				// left, the 50-ice pack is bought and funds become 0, so the check below ends the
				// game if any other item is at zero stock.
				if(buyIce1Cost <= fundsRemaining)
				{
					fundsRemaining -= buyIce1Cost;
					stockIce += buyIce1Quantity;
					stockTextViewDialog.setText(Integer.toString(stockIce));
					fundsRemainingTextViewDialog.setText(formatToDollars(fundsRemaining));
					stockIceTextView.setText(Integer.toString(stockIce));
					fundsRemainingTextView.setText(formatToDollars(fundsRemaining));
	 				checkIfGameIsOver();
	 				buy1Button.performHapticFeedback( HapticFeedbackConstants.VIRTUAL_KEY );
				}
				else
					Toast.makeText(TodaysSettings.this, getString(R.string.not_enough_funding), Toast.LENGTH_SHORT).show();
			}
		});
		buy2Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(buyIce2Cost <= fundsRemaining)
				{
					fundsRemaining -= buyIce2Cost;
					stockIce += buyIce2Quantity;
					stockTextViewDialog.setText(Integer.toString(stockIce));
					fundsRemainingTextViewDialog.setText(formatToDollars(fundsRemaining));
					stockIceTextView.setText(Integer.toString(stockIce));
					fundsRemainingTextView.setText(formatToDollars(fundsRemaining));
					checkIfGameIsOver();
	 				buy1Button.performHapticFeedback( HapticFeedbackConstants.VIRTUAL_KEY );
				}	
				else
					Toast.makeText(TodaysSettings.this, getString(R.string.not_enough_funding), Toast.LENGTH_SHORT).show();
			}
		});
		buy3Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 200 ice for 5.60 is 0.028 each, against 0.03 for the 50-ice pack (1.50 / 50).
				if(buyIce3Cost <= fundsRemaining)
				{
					fundsRemaining -= buyIce3Cost;
					stockIce += buyIce3Quantity;
					stockTextViewDialog.setText(Integer.toString(stockIce));
					fundsRemainingTextViewDialog.setText(formatToDollars(fundsRemaining));
					stockIceTextView.setText(Integer.toString(stockIce));
					fundsRemainingTextView.setText(formatToDollars(fundsRemaining));
					checkIfGameIsOver();
	 				buy1Button.performHapticFeedback( HapticFeedbackConstants.VIRTUAL_KEY );
				}	
				else
					Toast.makeText(TodaysSettings.this, getString(R.string.not_enough_funding), Toast.LENGTH_SHORT).show();
			}
		});
		
		
		
		Button closeButton = (Button) dialog.findViewById(R.id.close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();				
			}
		});
 		
		dialog.show();
 
	}
	
	/**
	 * Same flow as buyLemon, but with the sugar quantities and costs and the sugar stock view.
	 */
	public void buySugar(View view) {
		// Custom dialog
		final Dialog dialog = new Dialog(TodaysSettings.this); // this indicates the current activity
		dialog.setContentView(R.layout.buy_item_dialog);
		dialog.setTitle(R.string.buy_sugar);
 
		// Set up the current stock level and funds remaining dynamically
		final TextView stockTextViewDialog = (TextView) dialog.findViewById(R.id.stockTextViewDialog);
		final TextView fundsRemainingTextViewDialog = (TextView) dialog.findViewById(R.id.fundsRemainingTextViewDialog);
		ImageView itemImageDialog = (ImageView) dialog.findViewById(R.id.itemImageDialog);
		
		stockTextViewDialog.setText(Integer.toString(stockSugar));
		fundsRemainingTextViewDialog.setText(formatToDollars(fundsRemaining));
		
		itemImageDialog.setImageResource(R.drawable.sugar);
		
		// Create the buttons
		final Button buy1Button = (Button) dialog.findViewById(R.id.buy1Button);
		final Button buy2Button = (Button) dialog.findViewById(R.id.buy2Button);
		final Button buy3Button = (Button) dialog.findViewById(R.id.buy3Button);
		
		// Update the text for the buy buttons based on content
		buy1Button.setText(getString(R.string.buy_word) + " " + buySugar1Quantity + " / " + formatToDollars(buySugar1Cost));
		buy2Button.setText(getString(R.string.buy_word) + " " + buySugar2Quantity + " / " + formatToDollars(buySugar2Cost));
		buy3Button.setText(getString(R.string.buy_word) + " " + buySugar3Quantity + " / " + formatToDollars(buySugar3Cost));

		// 	Set up buttons
		buy1Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// E.g. with 3.00 left, the 10-sugar pack for 2.00 leaves 1.00, which is too little
				// for any other sugar pack.
				if(buySugar1Cost <= fundsRemaining)
				{
					fundsRemaining -= buySugar1Cost;
					stockSugar += buySugar1Quantity;
					stockTextViewDialog.setText(Integer.toString(stockSugar));
					fundsRemainingTextViewDialog.setText(formatToDollars(fundsRemaining));
					stockSugarTextView.setText(Integer.toString(stockSugar));
					fundsRemainingTextView.setText(formatToDollars(fundsRemaining));
					checkIfGameIsOver();
	 				buy1Button.performHapticFeedback( HapticFeedbackConstants.VIRTUAL_KEY );
				}
				else
					Toast.makeText(TodaysSettings.this, getString(R.string.not_enough_funding), Toast.LENGTH_SHORT).show();
			}
		});
		buy2Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(buySugar2Cost <= fundsRemaining)
				{
					fundsRemaining -= buySugar2Cost;
					stockSugar += buySugar2Quantity;
					stockTextViewDialog.setText(Integer.toString(stockSugar));
					fundsRemainingTextViewDialog.setText(formatToDollars(fundsRemaining));
					stockSugarTextView.setText(Integer.toString(stockSugar));
					fundsRemainingTextView.setText(formatToDollars(fundsRemaining));
					checkIfGameIsOver();
	 				buy1Button.performHapticFeedback( HapticFeedbackConstants.VIRTUAL_KEY );
				}	
				else
					Toast.makeText(TodaysSettings.this, getString(R.string.not_enough_funding), Toast.LENGTH_SHORT).show();
			}
		});
		buy3Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 40 sugar for 7.20 is 0.18 each, against 0.20 for the 10-sugar pack (2.00 / 10).
				if(buySugar3Cost <= fundsRemaining)
				{
					fundsRemaining -= buySugar3Cost;
					stockSugar += buySugar3Quantity;
					stockTextViewDialog.setText(Integer.toString(stockSugar));
					fundsRemainingTextViewDialog.setText(formatToDollars(fundsRemaining));
					stockSugarTextView.setText(Integer.toString(stockSugar));
					fundsRemainingTextView.setText(formatToDollars(fundsRemaining));
					checkIfGameIsOver();
	 				buy1Button.performHapticFeedback( HapticFeedbackConstants.VIRTUAL_KEY );
				}	
				else
					Toast.makeText(TodaysSettings.this, getString(R.string.not_enough_funding), Toast.LENGTH_SHORT).show();
			}
		});
		
		Button closeButton = (Button) dialog.findViewById(R.id.close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();				
			}
		});
 
		dialog.show();
	}
	
	/**
	 * Same flow as buyLemon, but with the cup quantities and costs and the cup stock view.
	 */
	public void buyCup(View view) {
		// Custom dialog
		final Dialog dialog = new Dialog(TodaysSettings.this); // this indicates the current activity
		dialog.setContentView(R.layout.buy_item_dialog);
		dialog.setTitle(R.string.buy_cups);
 
		// Set up the current stock level and funds remaining dynamically
		final TextView stockTextViewDialog = (TextView) dialog.findViewById(R.id.stockTextViewDialog);
		final TextView fundsRemainingTextViewDialog = (TextView) dialog.findViewById(R.id.fundsRemainingTextViewDialog);
		ImageView itemImageDialog = (ImageView) dialog.findViewById(R.id.itemImageDialog);
		
		stockTextViewDialog.setText(Integer.toString(stockCup));
		fundsRemainingTextViewDialog.setText(formatToDollars(fundsRemaining));
		
		itemImageDialog.setImageResource(R.drawable.cup);
		
		// Create the buttons
		final Button buy1Button = (Button) dialog.findViewById(R.id.buy1Button);
		final Button buy2Button = (Button) dialog.findViewById(R.id.buy2Button);
		final Button buy3Button = (Button) dialog.findViewById(R.id.buy3Button);
		
		// Update the text for the buy buttons based on content
		buy1Button.setText(getString(R.string.buy_word) + " " + buyCup1Quantity + " / " + formatToDollars(buyCup1Cost));
		buy2Button.setText(getString(R.string.buy_word) + " " + buyCup2Quantity + " / " + formatToDollars(buyCup2Cost));
		buy3Button.setText(getString(R.string.buy_word) + " " + buyCup3Quantity + " / " + formatToDollars(buyCup3Cost));

		// 	Set up buttons
		buy1Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cups have the highest tier-1 price of the four items, so with no cups, funds
				// below 4.00 end the game.
				if(buyCup1Cost <= fundsRemaining)
				{
					fundsRemaining -= buyCup1Cost;
					stockCup += buyCup1Quantity;
					stockTextViewDialog.setText(Integer.toString(stockCup));
					fundsRemainingTextViewDialog.setText(formatToDollars(fundsRemaining));
					stockCupTextView.setText(Integer.toString(stockCup));
					fundsRemainingTextView.setText(formatToDollars(fundsRemaining));
					checkIfGameIsOver();
	 				buy1Button.performHapticFeedback( HapticFeedbackConstants.VIRTUAL_KEY );
				}
				else
					Toast.makeText(TodaysSettings.this, getString(R.string.not_enough_funding), Toast.LENGTH_SHORT).show();
			}
		});
		buy2Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(buyCup2Cost <= fundsRemaining)
				{
					fundsRemaining -= buyCup2Cost;
					stockCup += buyCup2Quantity;
					stockTextViewDialog.setText(Integer.toString(stockCup));
					fundsRemainingTextViewDialog.setText(formatToDollars(fundsRemaining));
					stockCupTextView.setText(Integer.toString(stockCup));
					fundsRemainingTextView.setText(formatToDollars(fundsRemaining));
					checkIfGameIsOver();
	 				buy1Button.performHapticFeedback( HapticFeedbackConstants.VIRTUAL_KEY );
				}	
				else
					Toast.makeText(TodaysSettings.this, getString(R.string.not_enough_funding), Toast.LENGTH_SHORT).show();
			}
		});
		buy3Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 200 cups for 13.50 is 0.0675 each, against 0.08 for the 50-cup pack (4.00 / 50).
				if(buyCup3Cost <= fundsRemaining)
				{
					fundsRemaining -= buyCup3Cost;
					stockCup += buyCup3Quantity;
					stockTextViewDialog.setText(Integer.toString(stockCup));
					fundsRemainingTextViewDialog.setText(formatToDollars(fundsRemaining));
					stockCupTextView.setText(Integer.toString(stockCup));
					fundsRemainingTextView.setText(formatToDollars(fundsRemaining));
					checkIfGameIsOver();
	 				buy1Button.performHapticFeedback( HapticFeedbackConstants.VIRTUAL_KEY );
				}	
				else
					Toast.makeText(TodaysSettings.this, getString(R.string.not_enough_funding), Toast.LENGTH_SHORT).show();
			}
		});
		 
		
		Button closeButton = (Button) dialog.findViewById(R.id.close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();				
			}
		});
 
		dialog.show();
	}
	
	// CONVERT VALUE IN DOLLARS TO FORMATTED PRICE
	public String formatToDollars(Float myFunds)
	{
		// Get Locale Currency
		NumberFormat format = NumberFormat.getCurrencyInstance();
		// Uses the default locale's currency format, so the symbol, separators and decimals follow
		// the device, e.g. 2.5 shows as $2.50 in a US locale. Callers pass float values that are
		// autoboxed to Float.
		String dollarFunds = format.format(myFunds);
		return(dollarFunds);
	}
	
	// MENU
    // Configure Overflow Menu ------------------------------------------------------------
  	@Override
  	public boolean onCreateOptionsMenu(Menu menu) {
  		// Adds no items of its own; returning true still lets the menu be shown.
  		super.onCreateOptionsMenu(menu);
  		return true;
  	}
  	
  	
  	@Override
  	public boolean onOptionsItemSelected(MenuItem item) {
  	    // Handle item selection
  	    switch (item.getItemId()) {
  	        // Up navigation returns to SimulateDay rather than to whatever screen opened this one.
  	        case android.R.id.home:
  	            // This is called when the Home (Up) button is pressed in the action bar.
  	            // Navigate up to the hierarchical parent activity.
  	            NavUtils.navigateUpTo(this, new Intent(this, SimulateDay.class));
  	            return true;
  	            
  	        // Both flip actions are consumed here and do nothing on this screen.
  	        case R.id.action_flip_2:
  	        case R.id.action_flip:
  	        	return(true);
  	    }
  	    return super.onOptionsItemSelected(item);
  	}  
	
	/**
	 * Starts the day only when every stock is above zero and editor.commit() returns true. That
	 * commit writes only what is already in the editor; the current fields are put and committed
	 * by saveVariables in the onPause that follows finish.
	 */
	public void simulateDay(View view) {
	    
		// Check to make sure stock on hand is greater than 0
		if((stockLemon > 0) && (stockIce > 0) && (stockSugar > 0) && (stockCup > 0))
		{
			// Commit to storage
			if (editor.commit()) 
			{
		        // Launch recipe setup page
				Intent simulateDay = new Intent(this, SetRecipe.class);
				startActivity(simulateDay);
				overridePendingTransition(R.animator.slide_in_up, R.animator.slide_out_up);
				
				finish();
		    }
		}
		else if(stockLemon == 0)
		{
			// Only the first empty item, in the order lemon, ice, sugar, cup, gets a message, even
			// if several are empty.
			Toast.makeText(this, getString(R.string.must_purchase_lemon), Toast.LENGTH_SHORT).show();
		}
		else if(stockIce == 0)
		{
			Toast.makeText(this, getString(R.string.must_purchase_ice), Toast.LENGTH_SHORT).show();
		}
		else if(stockSugar == 0)
		{
			Toast.makeText(this, getString(R.string.must_purchase_sugar), Toast.LENGTH_SHORT).show();
		}
		else if(stockCup == 0)
		{
			Toast.makeText(this, getString(R.string.must_purchase_cup), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Replaces the default back handling: the screen finishes with no enter animation and slides
	 * out to the right. onPause still saves the state.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.animator.slide_out_right);
	}
	
}
