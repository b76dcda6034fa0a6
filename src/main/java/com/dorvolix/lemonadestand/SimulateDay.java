/*
 * Runs one day of the lemonade-stand game as soon as the screen opens. onCreate loads the saved
 * game state from shared preferences. It then works out customer satisfaction, potential
 * customers, customers served, revenue and the supply table in that fixed order, saves the new
 * stock, next day number and balance, and opens a splash screen with the day's figures. The
 * calculate methods hand results to one another through instance fields, so each step reads what
 * the earlier one left there. Random draws for satisfaction, sales and spoilage make each run
 * differ even for the same inputs.
 */
package com.dorvolix.lemonadestand;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.text.NumberFormat;
import java.util.Random;

/**
 * Every field below is filled from the preferences in setupVariables or by the calculate methods;
 * nothing is read from the launching intent.
 */
public class SimulateDay extends LocalAdvertisingActivity {
	
	TextView dayOfGameTextViewSimulate;
	ImageView todaysWeatherImageViewSimulate;
	TextView todaysTempTextViewSimulate;
	TextView starPowerTextView;
	TextView dailyCostsTextViewSimulate;
	
	TextView potentialCustomersTextViewSimulate;
	TextView totalCustomersTextViewSimulate;
	TextView dailyRevenueTextViewSimulate;
	TextView newFundingBalanceTextViewSimulate;
	TextView dailyProfitTextViewSimulate;
	TextView customerSatisfactionTextViewSimulate;
	TextView fundsRemainingTextViewSimulate;
	
	TextView lemonsStartedSimulateTextView;
	TextView lemonsUsedSimulateTextView;
	TextView lemonsSpoiledSimulateTextView;
	TextView lemonsRemainingSimulateTextView;
	TextView iceStartedSimulateTextView;
	TextView iceUsedSimulateTextView;
	TextView iceSpoiledSimulateTextView;
	TextView iceRemainingSimulateTextView;
	TextView sugarStartedSimulateTextView;
	TextView sugarUsedSimulateTextView;
	TextView sugarSpoiledSimulateTextView;
	TextView sugarRemainingSimulateTextView;
	TextView cupsStartedSimulateTextView;
	TextView cupsUsedSimulateTextView;
	TextView cupsSpoiledSimulateTextView;
	TextView cupsRemainingSimulateTextView;
	
	/**
	 * dayOfGameSimulate is the day being simulated. simulateDay saves it plus one, but the field
	 * itself is not changed.
	 */
	int dayOfGameSimulate;
	int todaysWeatherSimulate;
	int todaysTempSimulate;
	int starPower;
	float dailyCosts;
	
	/**
	 * Supply table counts per item; the Remaining values become the saved stock for the next day.
	 */
	int lemonsStartedSimulate;
	int lemonsUsedSimulate;
	int lemonsSpoiledSimulate;
	int lemonsRemainingSimulate;
	int iceStartedSimulate;
	int iceUsedSimulate;
	int iceSpoiledSimulate;
	int iceRemainingSimulate;
	int sugarStartedSimulate;
	int sugarUsedSimulate;
	int sugarSpoiledSimulate;
	int sugarRemainingSimulate;
	int cupsStartedSimulate;
	int cupsUsedSimulate;
	int cupsSpoiledSimulate;
	int cupsRemainingSimulate;
	
	/**
	 * Starts from a base of 100 and is scaled in place by calculatePotentialCustomers, which
	 * truncates it to int after every multiplication.
	 */
	int potentialCustomers = 100; //Calculated
	int totalCustomers;		//Calculated
	float dailyRevenue;		//Calculated
	int customerSatisfaction; //Calculated
	float fundsRemainingSimulate;

	/**
	 * Each is compared against the current day with >=, so a boost stays active through its end
	 * day inclusive.
	 */
	int starPower5;	//Day of game when star power ends
	int starPower10;	//Day of game when star power ends
	int starPower15;	//Day of game when star power ends
	int starPower20;	//Day of game when star power ends
	int starPower21;	//Day of game when star power ends
	int starPower25;	//Day of game when star power ends
	int starPower26;	//Day of game when star power ends
	int starPower35;	//Day of game when star power ends
	int starPower50;	//Day of game when star power ends
	int starPower80;	//Day of game when star power ends
	int starPower100;	//Day of game when star power ends
	int starPower150;	//Day of game when star power ends
	
	int recipeLemonSimulate;	//Oz of lemon in each pitcher
	int recipeIceSimulate;	//Ice cubes in each pitcher
	int recipeSugarSimulate;	//Sugar spoons in each pitcher
	/**
	 * Price of one cup; it picks the satisfaction multiplier tier and, times customers served,
	 * gives the day's revenue.
	 */
	float pricePerCupSimulate;
	
	/**
	 * Starting stock for the day; the defaults of 1 to 4 in setupVariables apply only when no
	 * stock has been saved yet.
	 */
	int stockLemonSimulate;
	int stockIceSimulate;
	int stockSugarSimulate;
	int stockCupSimulate;
	
	//Shared preferences objects
	SharedPreferences settings;
	/**
	 * simulateDay, goToNextDay and onDestroy each commit this editor, so the same edits can be
	 * committed more than once.
	 */
	SharedPreferences.Editor editor;
	
	public static final String PREFS_NAME = "MyPrefsFile";
	
	private GoogleAnalytics myGAInstance;
	private Tracker myTracker;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simulate_day);
		
		//Set margins of linear layouts
	    int density = this.getResources().getDisplayMetrics().densityDpi;
	    // Only low and medium densities fall through to the shared case, and even then the margins
	    // change only when the is_tablet string resource equals "0"; all other screens keep the
	    // XML margins.
	    switch(density)
	    {
	     case DisplayMetrics.DENSITY_LOW:
	     case DisplayMetrics.DENSITY_MEDIUM:
	    	
	    	 if (getString(R.string.is_tablet).equals("0"))
	    	 {
	    		minimizeLinearLayoutPadding();
	    	 }
	     
	    }
		
		// The preferences must be open before setupVariables runs, since it reads every saved
		// value from them.
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		editor = settings.edit();
		
		myGAInstance = GoogleAnalytics.getInstance(this);
		myTracker = myGAInstance.getTracker("UA-00000000-0");
		myTracker.sendView("SimulateDay");
		
		// Must run before the interstitial check and the simulation, because both read
		// dayOfGameSimulate and the other values it loads.
		setupVariables();
		
		//Start Local Advertising for opening interstitial once in a while
		if (dayOfGameSimulate == 6 || dayOfGameSimulate == 14 || dayOfGameSimulate == 21 || dayOfGameSimulate == 28)
		{
			// Any exception from the ad request is swallowed, so the simulation below still runs.
			try {
				requestLocalInterstitialAd();
			} catch (Exception e) {}	//Catch any Local Advertising errors
		}
		
		setTodaysWeatherImageView();
		// simulateDay fills dailyRevenue and totalCustomers before startSplashScreen copies them
		// into the splash intent.
		simulateDay();
		
		startSplashScreen();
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
	public void onDestroy(){
		super.onDestroy();
		
		// displayInterstitialAd comes from the parent activity; the analytics event is sent only
		// when it returns true.
		if (displayInterstitialAd()) {
			myTracker.sendEvent("InterstitialAd",				// Category.
				     "InterstitialAd",				// ActionItem
				     "InterstitialAd",						// LabelItem
				     1L);											// Value
		}
		
		// finish is called only when the commit reports success.
		if(editor.commit()){
        	//If editor commits successfully, finish
			finish();
		}
	}
	
	/**
	 * Gives five top and six bottom LinearLayouts new MATCH_PARENT by WRAP_CONTENT params, so any
	 * other params those views had from XML are dropped.
	 */
	public void minimizeLinearLayoutPadding(){
		
		//Change the LinearLayout margins
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// setMargins takes pixels; lp is shared by the top layouts, lp2 by the bottom ones.
		lp.setMargins(10,1,0,0);

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		linearLayout.setLayoutParams(lp);	
		
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout2);
		linearLayout.setLayoutParams(lp);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout3);
		linearLayout.setLayoutParams(lp);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout4);
		linearLayout.setLayoutParams(lp);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout5);
		linearLayout.setLayoutParams(lp);

		lp2.setMargins(1,1,1,1);
		
		linearLayout = (LinearLayout) findViewById(R.id.linearLayoutBottom1);
		linearLayout.setLayoutParams(lp2);	
		linearLayout = (LinearLayout) findViewById(R.id.linearLayoutBottom2);
		linearLayout.setLayoutParams(lp2);	
		linearLayout = (LinearLayout) findViewById(R.id.linearLayoutBottom3);
		linearLayout.setLayoutParams(lp2);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayoutBottom4);
		linearLayout.setLayoutParams(lp2);	
		linearLayout = (LinearLayout) findViewById(R.id.linearLayoutBottom5);
		linearLayout.setLayoutParams(lp2);		
		linearLayout = (LinearLayout) findViewById(R.id.linearLayoutBottom6);
		linearLayout.setLayoutParams(lp2);	
		
	}
	
	
	/**
	 * Uses the device locale's currency format, so 30.0f becomes $30.00 in a US locale.
	 */
	public static String formatToDollars(Float amount){
		NumberFormat currency = NumberFormat.getCurrencyInstance();

		return currency.format(amount);
	}
	
	/**
	 * Reads each saved value, using a default when its key is missing, then binds the views and
	 * shows the day, temperature and star power. It must run after setContentView, because the
	 * view lookups need the inflated layout.
	 */
	public void setupVariables(){
		
		stockLemonSimulate = settings.getInt("stockLemon",1);
		stockIceSimulate = settings.getInt("stockIce", 2);
		stockSugarSimulate = settings.getInt("stockSugar", 3);
		stockCupSimulate = settings.getInt("stockCup", 4);
		pricePerCupSimulate = settings.getFloat("pricePerCup", 0.50f);
		dayOfGameSimulate = settings.getInt("dayOfGame", 1);
		todaysWeatherSimulate = settings.getInt("todaysWeather", 0);
		todaysTempSimulate = settings.getInt("todaysTemp", 75);
		starPower = settings.getInt("starPower", 100);
		recipeLemonSimulate = settings.getInt("recipeLemon", 5);
		recipeIceSimulate = settings.getInt("recipeIce", 15);
		recipeSugarSimulate = settings.getInt("recipeSugar", 9);
		fundsRemainingSimulate = settings.getFloat("fundsRemaining", 50.00f);
		
		dayOfGameTextViewSimulate = (TextView) findViewById(R.id.dayOfGameTextViewSimulate);
		todaysWeatherImageViewSimulate = (ImageView) findViewById(R.id.todaysWeatherImageViewSimulate);
		todaysTempTextViewSimulate = (TextView) findViewById(R.id.todaysTempTextViewSimulate);
		starPowerTextView = (TextView) findViewById(R.id.starPowerTextView);
		
		potentialCustomersTextViewSimulate = (TextView) findViewById(R.id.potentialCustomersTextViewSimulate);
		totalCustomersTextViewSimulate = (TextView) findViewById(R.id.totalCustomersTextViewSimulate);
		dailyRevenueTextViewSimulate = (TextView) findViewById(R.id.dailyRevenueTextViewSimulate);
		newFundingBalanceTextViewSimulate = (TextView) findViewById(R.id.newFundingBalanceTextViewSimulate);
		customerSatisfactionTextViewSimulate = (TextView) findViewById(R.id.customerSatisfactionTextViewSimulate);
		
		lemonsStartedSimulateTextView = (TextView) findViewById(R.id.lemonsStartedSimulateTextView);
		lemonsUsedSimulateTextView = (TextView) findViewById(R.id.lemonsUsedSimulateTextView);
		lemonsSpoiledSimulateTextView = (TextView) findViewById(R.id.lemonsSpoiledSimulateTextView);
		lemonsRemainingSimulateTextView = (TextView) findViewById(R.id.lemonsRemainingSimulateTextView);
		iceStartedSimulateTextView = (TextView) findViewById(R.id.iceStartedSimulateTextView);
		iceUsedSimulateTextView = (TextView) findViewById(R.id.iceUsedSimulateTextView);
		iceSpoiledSimulateTextView = (TextView) findViewById(R.id.iceSpoiledSimulateTextView);
		iceRemainingSimulateTextView = (TextView) findViewById(R.id.iceRemainingSimulateTextView);
		sugarStartedSimulateTextView = (TextView) findViewById(R.id.sugarStartedSimulateTextView);
		sugarUsedSimulateTextView = (TextView) findViewById(R.id.sugarUsedSimulateTextView);
		sugarSpoiledSimulateTextView = (TextView) findViewById(R.id.sugarSpoiledSimulateTextView);
		sugarRemainingSimulateTextView = (TextView) findViewById(R.id.sugarRemainingSimulateTextView);
		cupsStartedSimulateTextView = (TextView) findViewById(R.id.cupsStartedSimulateTextView);
		cupsUsedSimulateTextView = (TextView) findViewById(R.id.cupsUsedSimulateTextView);
		cupsSpoiledSimulateTextView = (TextView) findViewById(R.id.cupsSpoiledSimulateTextView);
		cupsRemainingSimulateTextView = (TextView) findViewById(R.id.cupsRemainingSimulateTextView);
		
		dayOfGameTextViewSimulate.setText(getString(R.string.day_word) + " " + Integer.toString(dayOfGameSimulate));
		
		todaysTempTextViewSimulate.setText(Integer.toString(todaysTempSimulate));
		starPowerTextView.setText(Integer.toString(starPower));
		
		// A missing star power key reads as 0, which never passes the >= day checks because days
		// start at 1, so that boost stays off.
		starPower5 = settings.getInt("starPower5", 0);
		starPower10 = settings.getInt("starPower10", 0);
		starPower15 = settings.getInt("starPower15", 0);
		starPower20 = settings.getInt("starPower20", 0);
		starPower21 = settings.getInt("starPower21", 0);
		starPower25 = settings.getInt("starPower25", 0);
		starPower26 = settings.getInt("starPower26", 0);
		starPower35 = settings.getInt("starPower35", 0);
		starPower50 = settings.getInt("starPower50", 0);
		starPower80 = settings.getInt("starPower80", 0);
		starPower100 = settings.getInt("starPower100", 0);
		starPower150 = settings.getInt("starPower150", 0);
		
	}
	
	public void setTodaysWeatherImageView(){
		
		// Codes 0 to 4 each have their own image; any other code, 5 included, shows the
		// thunderstorm image.
		switch(todaysWeatherSimulate){
		
			case 0:
				todaysWeatherImageViewSimulate.setImageResource(R.drawable.sunny);
				break;
			case 1:
				todaysWeatherImageViewSimulate.setImageResource(R.drawable.partly_cloudy);
				break;
			case 2:
				todaysWeatherImageViewSimulate.setImageResource(R.drawable.cloudy);
				break;
			case 3:
				todaysWeatherImageViewSimulate.setImageResource(R.drawable.light_rain);
				break;
			case 4:
				todaysWeatherImageViewSimulate.setImageResource(R.drawable.heavy_rain);
				break;
			default:
				todaysWeatherImageViewSimulate.setImageResource(R.drawable.thunderstorms);
				break;
		}
		
	}
	
	/**
	 * Order matters: total customers needs both satisfaction and potential customers, revenue and
	 * the supply table need total customers, and the supply table must fill the remaining counts
	 * before they are saved below.
	 */
	public void simulateDay(){
		
		calculateCustomerSatisfaction();
		calculatePotentialCustomers();
		calculateTotalCustomers();
		calculateDailyRevenue();
		calculateSupplyTable();
		
		myTracker.sendEvent("SimulateDay",				// Category.
			     "CustomerSatisfaction = " + Integer.toString(customerSatisfaction),				// ActionItem
			     "DailyRevenue = " + Float.toString(dailyRevenue),						// LabelItem
			     1L);											// Value
		
		potentialCustomersTextViewSimulate.setText(Integer.toString(potentialCustomers));
		totalCustomersTextViewSimulate.setText(Integer.toString(totalCustomers));
		customerSatisfactionTextViewSimulate.setText(Integer.toString(customerSatisfaction));
		dailyRevenueTextViewSimulate.setText(formatToDollars(dailyRevenue));
		// The balance shown and saved is the starting funds plus dailyRevenue, e.g. 50.00 + 30.00
		// gives 80.00.
		newFundingBalanceTextViewSimulate.setText(formatToDollars(fundsRemainingSimulate + dailyRevenue));
		
		//Save the remaining stock and the new balance for the next day
		editor.putInt("stockLemon", lemonsRemainingSimulate);
		editor.putInt("stockIce", iceRemainingSimulate);
		editor.putInt("stockSugar", sugarRemainingSimulate);
		editor.putInt("stockCup", cupsRemainingSimulate);

		// The day is saved one ahead, while dayOfGameSimulate keeps the current day for the
		// end-of-game check in goToNextDay.
		editor.putInt("dayOfGame", dayOfGameSimulate + 1);
		editor.putFloat("fundsRemaining", fundsRemainingSimulate + dailyRevenue);

		editor.commit();
		
	}
	
	/**
	 * Each recipe term is its weight times one minus the distance from an ideal divided by a
	 * tolerance: lemon has ideal 8, weight 35, tolerance 12; sugar has ideal 16, weight 35,
	 * tolerance 20; ice has ideal temperature minus 60, weight 30, tolerance 40. A term goes below
	 * zero once the distance passes its tolerance.
	 */
	public void calculateCustomerSatisfaction(){
		
		customerSatisfaction = 0;
		
		// The compound += truncates to int after each term. With the defaults lemon 5, sugar 9 and
		// ice 15 at 75 degrees, 26.25 gives 26, adding 22.75 gives 48, and adding 30 gives 78.
		customerSatisfaction += (1-Math.abs(recipeLemonSimulate - 8)/12.0)*35;
						
		customerSatisfaction += (1-Math.abs(recipeSugarSimulate - 16)/20.0)*35;
							
		// The ideal ice count rises with temperature: 15 cubes at 75 degrees, 30 at 90.
		customerSatisfaction += (1-Math.abs(recipeIceSimulate + 60 - todaysTempSimulate)/40.0)*30;
		
		//While this star power is active, the recipe is always perfect
		if (starPower50 >= dayOfGameSimulate)
			customerSatisfaction = 100;
		
		// The star power 50 override sets the recipe score to 100 before the random and price
		// scaling, so the final value is still at most 99.
		float costSatisfactionMultiple;
		
		//Price adjusts customer satisfaction too
		if(pricePerCupSimulate <= 0.5f){
			// Each tier uses <=, so a boundary price falls in the cheaper tier: 0.70 still gets
			// 0.95, while 0.71 gets 0.85.
			costSatisfactionMultiple = 1f;
		} else if (pricePerCupSimulate <= 0.7f){
			costSatisfactionMultiple = 0.95f;
		} else if (pricePerCupSimulate <= 0.8f){
			costSatisfactionMultiple = 0.85f;
		} else if (pricePerCupSimulate <= 0.9f){
			costSatisfactionMultiple = 0.75f;
		} else if (pricePerCupSimulate <= 1.0f){
			costSatisfactionMultiple = 0.6f;
		} else if (pricePerCupSimulate <= 1.2f){
			costSatisfactionMultiple = 0.5f;
		} else if (pricePerCupSimulate <= 1.5f){
			costSatisfactionMultiple = 0.35f;
		} else{
			costSatisfactionMultiple = 0.2f;
		}
		
		Random r = new Random();
		int randomCustomerSatisfactionNumber;
		// The random factor is 90 to 99 percent while star power 35 is active, and 80 to 99
		// percent otherwise.
		if (starPower35 >= dayOfGameSimulate){
			randomCustomerSatisfactionNumber = r.nextInt(10) + 90;
		} else {
			randomCustomerSatisfactionNumber = r.nextInt(20) + 80;
		}

		// Example: 78 × 90 / 100 × 1.0 at a price of 0.50 gives 70.2, stored as 70.
		customerSatisfaction = (int) ((double) customerSatisfaction * randomCustomerSatisfactionNumber / 100.0
				* costSatisfactionMultiple);
		
	}
	
	/**
	 * The count is not reset here, so the result assumes one call per activity instance, which is
	 * how onCreate calls it. The temperature factor at the end peaks at 1.2 at 80 degrees and
	 * drops by 1/80 for each degree away, so 75 degrees gives 1.1375 and turns 141 into 160.
	 */
	public void calculatePotentialCustomers(){

		//Based on advertising what are potential customers?
		if (starPower5 >= dayOfGameSimulate)
			potentialCustomers *= 1.1;
		// Active boosts stack by multiplication: star power 5 and 10 together turn 100 into 110
		// and then into 143.
		if (starPower10 >= dayOfGameSimulate)
			potentialCustomers *= 1.3;
		if (starPower15 >= dayOfGameSimulate)
			potentialCustomers *= 1.5;
		if (starPower80 >= dayOfGameSimulate)
			potentialCustomers *= 1.5;
		if (starPower100 >= dayOfGameSimulate)
			potentialCustomers *= 2.0;
		if (starPower150 >= dayOfGameSimulate)
			potentialCustomers *= 3.0;
		
		//Business grows a little each day
		potentialCustomers *= (1+(dayOfGameSimulate/100.0));
			
		
		//Adjust potential customers based on weather
		switch(todaysWeatherSimulate)
		{
			// The growth factor for day 1 is 1.01, so on a sunny day 100 becomes 101 and then 141.
			// Codes above 5 have no case and leave the count unchanged.
			case 0:
				//Sunny
				potentialCustomers *= 1.40;
				break;
			case 1:
				//Partly Cloudy
				potentialCustomers *= 1.20;	
				break;
			case 2:
				//Cloudy
				potentialCustomers *= 0.9;
				break;
			// In all three rain cases the milder factor applies while either star power 25 or 26
			// is active; the harsher factor applies only when both have expired.
			case 3:
				//Light Rain
				if (starPower25 < dayOfGameSimulate && starPower26 < dayOfGameSimulate)
					potentialCustomers *= 0.65;
				else
					potentialCustomers *= 0.85;
				break;
			case 4:
				//Heavy Rain
				if (starPower25 < dayOfGameSimulate && starPower26 < dayOfGameSimulate)
					potentialCustomers *= 0.30;
				else
					potentialCustomers *= 0.62;
				break;
			case 5:
				//Thunderstorms
				if (starPower25 < dayOfGameSimulate && starPower26 < dayOfGameSimulate)
					potentialCustomers *= 0.20;
				else
					potentialCustomers *= 0.45;
				break;
		}
		
		//Adjust potential customers based on today's temperature
		potentialCustomers *= (1.2 - (Math.abs(todaysTempSimulate - 80)/80.0));
			
	}
	
	/**
	 * Turns potential customers into customers served, capped by how many cups the stock can make.
	 * When supply runs short, it lowers customerSatisfaction in proportion and shows a warning.
	 */
	public void calculateTotalCustomers(){
		
		//What percent of total potential customers bought cups today?
		Random r = new Random();
		// The share of potential customers who buy, drawn from 60 to 99 percent.
		int randomTotalCustomers = r.nextInt(40) + 60;
		
		//How many cups could we possible make given our inventory levels?
		int totalPossibleCupsMadeLemon = ((int) Math.floor((double) stockLemonSimulate/recipeLemonSimulate) * 10);
		// Each ingredient allows only whole pitchers of 10 cups: 100 ice at 15 per pitcher gives
		// floor(6.67) = 6 pitchers, or 60 cups. Cups limit sales one to one.
		int totalPossibleCupsMadeIce = ((int) Math.floor((double) stockIceSimulate/recipeIceSimulate) * 10);
		int totalPossibleCupsMadeSugar = ((int) Math.floor((double) stockSugarSimulate/recipeSugarSimulate) * 10);
		int totalPossibleCupsMadeCups = stockCupSimulate;

		//Max people served is the minimum of all possible cups made
		int totalPossibleCupsMade = Math.min(totalPossibleCupsMadeLemon, totalPossibleCupsMadeIce);
		// Example: lemon 80, ice 60, sugar 100 and cups 75 give a limit of 60.
		totalPossibleCupsMade = Math.min(totalPossibleCupsMadeSugar, totalPossibleCupsMade);
		totalPossibleCupsMade = Math.min(totalPossibleCupsMadeCups, totalPossibleCupsMade);
		
		double randomCustomers = (double) randomTotalCustomers/100.0;
		double customerSatisfactionPercentage = (double) customerSatisfaction/100.0;
		
		//Total customers given today's happiness
		double totalCustomersDouble= (double) potentialCustomers * (randomCustomers) * (customerSatisfactionPercentage);
		// The cast truncates, so 160 × 0.80 × 0.70 = 89.6 gives 89.
		totalCustomers = (int) totalCustomersDouble;
		
		//If we couldn't serve these many total customers because of supply, readjust customer satisfaction
		if (totalCustomers > totalPossibleCupsMade){
			// Reaching here means totalCustomers is above the limit and so positive, which keeps
			// the division defined. With 70, 60 and 89 the integer result is 4200 / 89 = 47.
			customerSatisfaction = (customerSatisfaction*totalPossibleCupsMade)/totalCustomers;
			
			//Warn user that we ran our of supplies
			TextView ranOutOfSupplies = (TextView) findViewById(R.id.ranOutOfSupplies);
			ranOutOfSupplies.setText(getString(R.string.ran_out_of_supplies));
		}
			
		//Don't let totalCustomers be greater than totalPossibleCupsMade
		totalCustomers = Math.min(totalPossibleCupsMade, totalCustomers);
	}
	
	public void calculateDailyCosts(){
	}
	
	public void calculateDailyRevenue() {
		
		// Revenue is customers served times price, e.g. 60 × 0.50 = 30.00.
		dailyRevenue = totalCustomers * pricePerCupSimulate;
		
	}
	
	/**
	 * Fills the Started, Used, Spoiled and Remaining columns and sets the remaining fields that
	 * simulateDay saves as the next day's stock.
	 */
	public void calculateSupplyTable(){
		
		//Initial values 
		lemonsStartedSimulateTextView.setText(Integer.toString(stockLemonSimulate));
		iceStartedSimulateTextView.setText(Integer.toString(stockIceSimulate));
		sugarStartedSimulateTextView.setText(Integer.toString(stockSugarSimulate));
		cupsStartedSimulateTextView.setText(Integer.toString(stockCupSimulate));
		
		//Value of "Used"
		double numPitchersMade = Math.ceil((double) totalCustomers/10);
		// Pitchers round up, so 60 customers need 6 and 61 need 7. Customers never exceed the
		// whole-pitcher capacity, so with a positive recipe the amount used never exceeds the
		// stock.
		lemonsUsedSimulate = (int) (recipeLemonSimulate * numPitchersMade);
		iceUsedSimulate = (int) (recipeIceSimulate * numPitchersMade);
		sugarUsedSimulate = (int) (recipeSugarSimulate * numPitchersMade);
		cupsUsedSimulate = totalCustomers;
		lemonsUsedSimulateTextView.setText(Integer.toString(lemonsUsedSimulate));
		iceUsedSimulateTextView.setText(Integer.toString(iceUsedSimulate));
		sugarUsedSimulateTextView.setText(Integer.toString(sugarUsedSimulate));
		cupsUsedSimulateTextView.setText(Integer.toString(cupsUsedSimulate));
		
		//Set value of "Spoiled"
		//Between 1% and 80% of the remaining lemons and ice spoils
		Random r = new Random();
		// The draw, from 20 to 99, is the share kept; the spoiled count is the leftover times one
		// minus that share, truncated. For example, 10 leftover lemons with a draw of 50 spoil 5.
		int lemonsSpoiledRandom = r.nextInt(80)+20;
		
		// While star power 20 or 21 is active, the draw is redone in 70 to 99, so only 1 to 30
		// percent of leftover lemons spoil. Ice gets no such boost.
		if (starPower20 >= dayOfGameSimulate || starPower21 >= dayOfGameSimulate)
			lemonsSpoiledRandom = r.nextInt(30) + 70;

		double lemonsSpoiledPercentage =(double) lemonsSpoiledRandom/100;
		int lemonsSpoiled = (int) ((stockLemonSimulate-lemonsUsedSimulate) * (1 - lemonsSpoiledPercentage)); 
		lemonsSpoiledSimulateTextView.setText(Integer.toString(lemonsSpoiled));
		
		r = new Random();
		int iceSpoiledRandom = r.nextInt(80)+20;
		
		double iceSpoiledPercentage =(double) iceSpoiledRandom/100;
		int iceSpoiled = (int) ((stockIceSimulate-iceUsedSimulate) * (1 - iceSpoiledPercentage)); 
		iceSpoiledSimulateTextView.setText(Integer.toString(iceSpoiled));
		
		// Sugar and cups never spoil, so their remaining count is just started minus used.
		sugarSpoiledSimulateTextView.setText(Integer.toString(0));
		cupsSpoiledSimulateTextView.setText(Integer.toString(0));
		
		//Remaining column
		lemonsRemainingSimulate = stockLemonSimulate - lemonsUsedSimulate - lemonsSpoiled;
		iceRemainingSimulate = stockIceSimulate - iceUsedSimulate - iceSpoiled; 
		sugarRemainingSimulate = stockSugarSimulate - sugarUsedSimulate + 0;
		cupsRemainingSimulate = stockCupSimulate - cupsUsedSimulate + 0;
		lemonsRemainingSimulateTextView.setText(Integer.toString(lemonsRemainingSimulate));
		iceRemainingSimulateTextView.setText(Integer.toString(iceRemainingSimulate));
		sugarRemainingSimulateTextView.setText(Integer.toString(sugarRemainingSimulate));
		cupsRemainingSimulateTextView.setText(Integer.toString(cupsRemainingSimulate));
		
	}
	
	/**
	 * Commits the pending edits, then opens the next day's settings screen or the game-over
	 * screen. This screen finishes only when the commit succeeds.
	 */
	public void goToNextDay(){
		
		if(editor.commit()){
			
			// dayOfGameSimulate is still the day just simulated, so with the default of 30 days,
			// day 29 leads to a new day and day 30 ends the game.
			if (dayOfGameSimulate < settings.getInt("daysInGame" , 30)) {
				
				//Create new intent
				Intent startNewDay = new Intent(this, TodaysSettings.class);
				//start the activity
				startActivity(startNewDay);
				overridePendingTransition(R.animator.slide_in_up, R.animator.slide_out_up); 
			} else {
				
				// On this path the game-over screen always gets OutOfStock as 0.
				int outOfStock = 0;
				
				Intent gameOver = new Intent(this, GameOver.class);
				gameOver.putExtra("OutOfStock", outOfStock);
				startActivity(gameOver);
				overridePendingTransition(R.animator.slide_in_up, R.animator.slide_out_up);
			}
		
		finish();
			
		}
		
	}

	public void endDay(View view){
		
		goToNextDay();
		
	}
	
	/**
	 * super is not called, so back moves on to the next day instead of using the default back
	 * behaviour.
	 */
	@Override
	public void onBackPressed() {
		
		//When back button pressed, same as "Next Day" pressed
		
		goToNextDay();
		
	}
	
	/**
	 * Called after simulateDay, so dailyRevenue and totalCustomers hold today's results.
	 * startFundingFloat is the balance before revenue, and the stock extras are the day's starting
	 * stock, not what remains.
	 */
	public void startSplashScreen(){
		
		Intent simulateSplash = new Intent(this, SimulateSplashScreen.class);

		simulateSplash.putExtra("startFundingFloat", fundsRemainingSimulate );
		simulateSplash.putExtra("dailyRevenueFloat", dailyRevenue );
		simulateSplash.putExtra("pricePerCupFloat", pricePerCupSimulate );

		simulateSplash.putExtra("recipeLemonInt", recipeLemonSimulate );
		simulateSplash.putExtra("recipeIceInt", recipeIceSimulate );
		simulateSplash.putExtra("recipeSugarInt", recipeSugarSimulate );
		simulateSplash.putExtra("totalCustomersInt", totalCustomers );
		
		simulateSplash.putExtra("stockLemonInt", stockLemonSimulate);
		simulateSplash.putExtra("stockIceInt", stockIceSimulate );
		simulateSplash.putExtra("stockSugarInt", stockSugarSimulate );
		simulateSplash.putExtra("stockCupInt", stockCupSimulate );
		
		startActivity(simulateSplash);
		
	}
	
}
