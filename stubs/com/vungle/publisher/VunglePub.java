/*
 * Stand-in for Vungle's VunglePub (rewarded-video stand-in that lets the reward run): once
 * initialised it has a blank ad cached, tells the listener so when it is set, and plays the ad
 * at once to its end as a completed view.
 */
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {
	private static final int BLANK_AD_MILLIS = 0;
	private static final VunglePub INSTANCE = new VunglePub();

	private boolean adCached = false;
	private EventListener listener;

	public static VunglePub getInstance() {
		return INSTANCE;
	}

	public void init(Context context, String appId) {
		adCached = true;
	}

	public void setEventListener(EventListener eventListener) {
		listener = eventListener;
		if (adCached && listener != null) {
			listener.onCachedAdAvailable();
		}
	}

	public boolean isCachedAdAvailable() {
		return adCached;
	}

	public void playAd() {
		if (listener != null) {
			listener.onAdStart();
			listener.onVideoView(true, BLANK_AD_MILLIS, BLANK_AD_MILLIS);
			listener.onAdEnd(false);
		}
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
