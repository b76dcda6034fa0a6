/*
 * Stand-in for AdColony's AdColony (ad stand-in): it never has an ad, so availability listeners
 * are never told of one.
 */
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {

	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
	}

	public static boolean isTablet() {
		return false;
	}

	public static void pause() {
	}

	public static void resume(Activity activity) {
	}
}
