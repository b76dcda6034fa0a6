/*
 * Stand-in for Flurry's FlurryAdType (ad stand-in): the ad never fills, so no type is ever given.
 */
package com.flurry.android;

public enum FlurryAdType {
}
