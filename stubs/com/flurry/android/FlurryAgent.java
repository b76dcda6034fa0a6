/*
 * Stand-in for Flurry's FlurryAgent (analytics and ad stand-in): sessions are accepted and
 * nothing is sent.
 */
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
