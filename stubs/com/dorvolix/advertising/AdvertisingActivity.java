/*
 * Stand-in for the advertising library's AdvertisingActivity (ad stand-in): no network and no ad
 * is ever shown; the banner placeholder stays empty and no interstitial is ever loaded.
 */
package com.dorvolix.advertising;

import android.app.Activity;

public class AdvertisingActivity extends Activity {

	public void displayBannerAd(String packageName, boolean proUser, String mode, int placeholderId,
			String gender, int age, float latitude, float longitude, boolean testing) {
	}

	public void requestInterstitialAd(String packageName, String gender, int age, boolean testing) {
	}

	/** Returns whether an interstitial was shown. */
	public boolean displayInterstitialAd() {
		return false;
	}
}
