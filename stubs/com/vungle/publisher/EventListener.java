/*
 * Stand-in for Vungle's EventListener (rewarded-video stand-in): the callbacks the app overrides.
 */
package com.vungle.publisher;

public interface EventListener {
	void onAdEnd(boolean wasCallToActionClicked);

	void onAdStart();

	void onCachedAdAvailable();

	void onAdUnavailable(String reason);

	void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}
