/*
 * Stand-in for Flurry's FlurryAds (ad stand-in): no ad ever fills, so nothing is displayed and
 * the listener is never called.
 */
package com.flurry.android;

import android.content.Context;
import android.view.ViewGroup;

public class FlurryAds {

	public static void setAdListener(FlurryAdListener adListener) {
	}

	public static void enableTestAds(boolean enabled) {
	}

	public static void fetchAd(Context context, String adSpace, ViewGroup layout, FlurryAdSize size) {
	}

	public static void displayAd(Context context, String adSpace, ViewGroup layout) {
	}

	public static void removeAd(Context context, String adSpace, ViewGroup layout) {
	}
}
