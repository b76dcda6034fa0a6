/*
 * Wraps the inherited AdvertisingActivity ad calls with profile and location values read from the
 * shared preferences file.
 */
package com.dorvolix.lemonadestand;

import android.content.SharedPreferences;

import com.dorvolix.advertising.AdvertisingActivity;

public class LocalAdvertisingActivity extends
		AdvertisingActivity {
	public static final String PREFS_NAME = "MyPrefsFile";
	boolean proUser;

	/**
	 * Always sets proUser to false, so every banner request passes false for it.
	 */
	public void determineIfProUser() {
		proUser = false;
	}
	
	public void displayLocalBannerAd() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		determineIfProUser();
		// Unsaved profile values go in as an empty gender and -1 for age, latitude and longitude.
		displayBannerAd(getPackageName(), proUser, 
				getString(R.string.smaato_mode_test_or_prod), 
				R.id.adPlaceholder, 
				settings.getString("gender", ""), 
				settings.getInt("age", -1),
				settings.getFloat("usersLatitude", -1), 
				settings.getFloat("usersLongitude", -1), 
				false);
	}
	
	public void requestLocalInterstitialAd() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		requestInterstitialAd(getPackageName(),  
				settings.getString("gender", ""), 
				settings.getInt("age", -1), 
				false);
	}
}
