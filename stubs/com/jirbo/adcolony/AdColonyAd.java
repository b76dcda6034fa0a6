/*
 * Stand-in for AdColony's AdColonyAd (ad stand-in): an ad that was never shown.
 */
package com.jirbo.adcolony;

public class AdColonyAd {

	public boolean shown() {
		return false;
	}
}
