/*
 * Stand-in for Google Play services' GoogleApiClient, the game-server stand-in's connection: it
 * keeps in memory what the app sent through it (best score per leaderboard, unlocked
 * achievements, achievement increment totals).
 */
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
	public final Map<String, Long> bestScores = new HashMap<String, Long>();
	public final Set<String> unlockedAchievements = new HashSet<String>();
	public final Map<String, Integer> achievementSteps = new HashMap<String, Integer>();
}
