/*
 * Stand-in for Google Analytics v2's Tracker (analytics service stand-in): views and events are
 * accepted and nothing is sent.
 */
package com.google.analytics.tracking.android;

public class Tracker {

	public void sendView(String screenName) {
	}

	public void sendEvent(String category, String action, String label, Long value) {
	}
}
