/*
 * Checks GameOver over seeded preferences: finish writes the game's length and final funds, both
 * high scores at 100, 40 stars and 3 games played, then opens GameOver with an OutOfStock extra.
 * Each test reads the balance and score views and the preferences the screen updated while being
 * created.
 */
package com.dorvolix.lemonadestand;

import static com.dorvolix.lemonadestand.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 14: the final balance, the high score of the game's length and the stars earned. */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	/**
	 * Both records start at 100 so a test can tell which one a game updates; commit makes them
	 * visible to the activity built next.
	 */
	private static GameOver finish(int daysInGame, float funds, int outOfStock) {
		Device.prefs().edit().putInt("daysInGame", daysInGame).putFloat("fundsRemaining", funds)
				.putFloat("highestScore", 100).putFloat("highestScore7", 100).putInt("starPower", 40)
				.putInt("achievementNumGamesPlayed", 3).putBoolean("gameInProgress", true).commit();
		Intent end = new Intent(RuntimeEnvironment.getApplication(), GameOver.class).putExtra("OutOfStock", outOfStock);
		return Robolectric.buildActivity(GameOver.class, end).setup().get();
	}

	@Test
	public void aFinishedThirtyDayGameKeepsItsNewHighScoreAndEarnsStars() {
		// A 30-day game ending at $120 beats only the 30-day record, which becomes 120 while the
		// 7-day record stays 100; 15 stars take the balance from 40 to 55, games played goes from
		// 3 to 4 and no game stays in progress.
		GameOver over = finish(30, 120, 0);
		SharedPreferences prefs = Device.prefs();
		assertEquals("$120.00", text(over, R.id.finalBalance));
		assertEquals("$120.00", text(over, R.id.highScoreTextView));
		assertEquals("New high score!", text(over, R.id.newHighScoreTextView));
		assertEquals(120f, prefs.getFloat("highestScore", 0), 0);
		assertEquals(100f, prefs.getFloat("highestScore7", 0), 0);
		assertEquals("15", text(over, R.id.starPowerTextView));
		assertEquals(55, prefs.getInt("starPower", 0));
		assertFalse(prefs.getBoolean("gameInProgress", true));
		assertEquals(4, prefs.getInt("achievementNumGamesPlayed", 0));

		Device.tap(over.getWindow().getDecorView(), "Main Menu");
		assertTrue(over.isFinishing());
	}

	@Test
	public void aSevenDayGameBelowTheRecordLeavesBothRecords() {
		// $90 stays below the 7-day record of 100, so the screen shows that record, no message,
		// and neither record changes.
		GameOver over = finish(7, 90, 0);
		assertEquals("$100.00", text(over, R.id.highScoreTextView));
		assertEquals("", text(over, R.id.newHighScoreTextView));
		assertEquals(100f, Device.prefs().getFloat("highestScore7", 0), 0);
		assertEquals(100f, Device.prefs().getFloat("highestScore", 0), 0);
	}

	@Test
	public void runningOutOfStockSaysSoAndEarnsNoStars() {
		// Running out of stock still records $150 as the 7-day high score and counts the game, but
		// earns no stars, leaving the balance at 40.
		GameOver over = finish(7, 150, 1);
		assertEquals("You ran out of stock and money", text(over, R.id.newHighScoreTextView));
		assertEquals("0", text(over, R.id.starPowerTextView));
		assertEquals(40, Device.prefs().getInt("starPower", 0));
		assertEquals(150f, Device.prefs().getFloat("highestScore7", 0), 0);
		assertEquals(4, Device.prefs().getInt("achievementNumGamesPlayed", 0));
	}
}
