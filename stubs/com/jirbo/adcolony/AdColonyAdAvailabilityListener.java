/*
 * Stand-in for AdColony's AdColonyAdAvailabilityListener (ad stand-in).
 */
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener {
	void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
