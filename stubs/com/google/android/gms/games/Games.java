/*
 * Stand-in for Google Play Games' Games entry point (game-server stand-in): leaderboard and
 * achievement calls are kept by the GoogleApiClient they go through, and the intents name the
 * Play Games screen to show.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();

	public static class LeaderboardsApi {

		/** The leaderboard keeps the best score sent to it. */
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = client.bestScores.get(leaderboardId);
			if (best == null || score > best) {
				client.bestScores.put(leaderboardId, score);
			}
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		}
	}

	public static class AchievementsApi {

		public void unlock(GoogleApiClient client, String id) {
			client.unlockedAchievements.add(id);
		}

		/** Steps add up per achievement. */
		public void increment(GoogleApiClient client, String id, int numSteps) {
			Integer steps = client.achievementSteps.get(id);
			client.achievementSteps.put(id, (steps == null ? 0 : steps) + numSteps);
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW_ACHIEVEMENTS);
		}
	}
}
