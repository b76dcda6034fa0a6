/*
 * Stand-in for Flurry's FlurryAdSize (ad stand-in).
 */
package com.flurry.android;

public enum FlurryAdSize {
	FULLSCREEN
}
