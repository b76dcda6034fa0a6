/*
 * Stand-in for AdColony's AdColonyVideoAd (ad stand-in): never ready, so it is never shown.
 */
package com.jirbo.adcolony;

public class AdColonyVideoAd extends AdColonyAd {

	public AdColonyVideoAd(String zoneId) {
	}

	public AdColonyVideoAd withListener(AdColonyAdListener listener) {
		return this;
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
