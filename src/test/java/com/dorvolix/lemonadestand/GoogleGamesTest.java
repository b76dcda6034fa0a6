/*
 * Checks the Play Games part of NewGameScreen as the launcher opens it with Google Play services
 * installed: the sign-in buttons, the grey or white leaderboard and achievement buttons, and what
 * the client is given on sign-in. The client records submitted scores in bestScores, unlocked
 * achievements in unlockedAchievements and step counts in achievementSteps, which the tests read
 * back after the menu acts. The last test launches without the services package to see the Google
 * controls hidden.
 */
package com.dorvolix.lemonadestand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Job 4: Google Play Games on the main menu. */
@RunWith(RobolectricTestRunner.class)
public class GoogleGamesTest {
	/**
	 * The three buttons that depend on sign-in; the tests expect their enabled state and text
	 * colour to change together.
	 */
	private static final int[] GOOGLE_BUTTONS = { R.id.viewLeaderboardButton, R.id.viewLeaderboardButton7,
			R.id.viewAchievementsButton };

	/**
	 * Play services must be installed before launch, because a menu launched without them hides
	 * the Google controls.
	 */
	private static NewGameScreen launchWithPlayServices() throws Exception {
		Device.installGooglePlayServices();
		return (NewGameScreen) Device.launch();
	}

	private static void assertGoogleButtons(NewGameScreen menu, boolean enabled, int color) {
		for (int id : GOOGLE_BUTTONS) {
			Button button = menu.findViewById(id);
			assertEquals(enabled, button.isEnabled());
			assertEquals(color, button.getCurrentTextColor());
		}
	}

	@Test
	public void signingInEnablesTheButtonsAndSendsWhatWasNotSentOnce() throws Exception {
		// Scores go out multiplied by one million: 5000 becomes 5000000000 and 80.5 becomes
		// 80500000; 5000 in one game also unlocks that achievement, a true food-truck flag unlocks
		// its own, a false scientist flag does not, and videos and games played go out as step
		// counts.
		Device.prefs().edit().putFloat("highestScore", 5000).putFloat("highestScore7", 80.5f)
				.putInt("achievementNumGamesPlayed", 3).putInt("numVideosWatched", 2)
				.putBoolean("achievementUnlockedBuyFoodTruck", true).commit();
		NewGameScreen menu = launchWithPlayServices();
		assertGoogleButtons(menu, false, Color.GRAY);
		assertEquals("Sign in to view the 30 day leaderboard", ((Button) menu.findViewById(R.id.viewLeaderboardButton)).getText().toString());

		Device.tap(menu.getWindow().getDecorView(), "Sign in");

		assertEquals(View.GONE, menu.findViewById(R.id.sign_in_button).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.sign_out_button).getVisibility());
		assertGoogleButtons(menu, true, Color.WHITE);
		assertEquals("View 30 Day Leaderboard", ((Button) menu.findViewById(R.id.viewLeaderboardButton)).getText().toString());
		GoogleApiClient games = menu.getApiClient();
		assertEquals(Long.valueOf(5000000000L), games.bestScores.get("LEADERBOARD_ID_30_DAY"));
		assertEquals(Long.valueOf(80500000L), games.bestScores.get("LEADERBOARD_ID_7_DAY"));
		assertTrue(games.unlockedAchievements.contains("ACHIEVEMENT_ID_5000_IN_SINGLE_GAME"));
		assertTrue(games.unlockedAchievements.contains("ACHIEVEMENT_ID_BUY_FOOD_TRUCK"));
		assertFalse(games.unlockedAchievements.contains("ACHIEVEMENT_ID_HIRE_A_SCIENTIST"));
		assertEquals(Integer.valueOf(2), games.achievementSteps.get("ACHIEVEMENT_ID_VIDEOS_WATCHED"));
		assertEquals(Integer.valueOf(3), games.achievementSteps.get("ACHIEVEMENT_ID_PLAYED_MORE_THAN_5"));
		assertEquals(Integer.valueOf(3), games.achievementSteps.get("ACHIEVEMENT_ID_PLAYED_MORE_THAN_100"));

		// Back on the menu after another game: only what is new is sent.
		Device.prefs().edit().putFloat("highestScore7", 99).putInt("achievementNumGamesPlayed", 4).commit();
		// Zeroing the recorded 30-day score shows whether it is sent again: it stays 0, so an
		// unchanged score is not resubmitted, while the new 7-day 99 arrives as 99000000 and games
		// played as 4.
		games.bestScores.put("LEADERBOARD_ID_30_DAY", 0L);
		// Pausing and resuming the menu triggers the resend, as on returning from a game.
		menu.onPause();
		menu.onResume();
		assertEquals(Long.valueOf(99000000L), games.bestScores.get("LEADERBOARD_ID_7_DAY"));
		assertEquals(Long.valueOf(0L), games.bestScores.get("LEADERBOARD_ID_30_DAY"));
		assertEquals(Integer.valueOf(4), games.achievementSteps.get("ACHIEVEMENT_ID_PLAYED_MORE_THAN_5"));
		assertEquals(Integer.valueOf(2), games.achievementSteps.get("ACHIEVEMENT_ID_VIDEOS_WATCHED"));
	}

	@Test
	public void signingOutGreysTheButtonsAgain() throws Exception {
		NewGameScreen menu = launchWithPlayServices();
		Device.tap(menu.getWindow().getDecorView(), "Sign in");
		Device.tap(menu.getWindow().getDecorView(), "Sign out");

		// Signing out reverses sign-in: the buttons are disabled and grey again and the sign-in
		// button shows once more.
		assertFalse(menu.isSignedIn());
		assertGoogleButtons(menu, false, Color.GRAY);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.sign_in_button).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.sign_out_button).getVisibility());
	}

	@Test
	public void theLeaderboardsAndAchievementsOpenThePlayGamesScreens() throws Exception {
		NewGameScreen menu = launchWithPlayServices();
		Device.tap(menu.getWindow().getDecorView(), "Sign in");
		String[] taps = { "View 30 Day Leaderboard", "View 7 Day Leaderboard", "View Achievements" };
		String[] boards = { "LEADERBOARD_ID_30_DAY", "LEADERBOARD_ID_7_DAY", null };
		// Leaderboards open with request code 1 and achievements with 2; the achievements intent
		// carries no leaderboard id, so its expected extra is null.
		int[] requestCodes = { 1, 1, 2 };
		for (int i = 0; i < taps.length; i++) {
			Device.tap(menu.getWindow().getDecorView(), taps[i]);
			IntentForResult screen = shadowOf(menu).getNextStartedActivityForResult();
			assertEquals(boards[i] == null ? Games.ACTION_SHOW_ACHIEVEMENTS : Games.ACTION_SHOW_LEADERBOARD, screen.intent.getAction());
			assertEquals(boards[i], screen.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
			assertEquals(requestCodes[i], screen.requestCode);
		}
	}

	@Test
	public void withoutPlayServicesTheGoogleButtonsAndSignInAreHidden() throws Exception {
		// Without the Play services package the three Google buttons and the sign-in row are gone,
		// not just greyed.
		NewGameScreen menu = (NewGameScreen) Device.launch();
		for (int id : GOOGLE_BUTTONS) {
			assertEquals(View.GONE, menu.findViewById(id).getVisibility());
		}
		assertEquals(View.GONE, menu.findViewById(R.id.googleSignInLinearLayout).getVisibility());
	}
}
