/*
 * Checks the main menu's new-game and continue paths on NewGameScreen and NewGameScreenNoGoogle,
 * tapping by visible text and reading the resulting preferences and started intent. gameInProgress
 * seeds a running game, so starting a new one first asks for confirmation through an AlertDialog.
 */
package com.dorvolix.lemonadestand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1-3: new game, the "are you sure" dialog and continue, on both main menus. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Reads the next started intent, which Robolectric removes from the queue, and expects
	 * TodaysSettings.
	 */
	private static void assertOpensTodaysSettings(Activity menu) {
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(TodaysSettings.class.getName(), started.getComponent().getClassName());
	}

	/** A game stands on day 12 of a 30-day game with stock and money. */
	private static void gameInProgress() {
		// Day 12 of 30 with funds, lemons and a starPower50 count, so the tests can see whether a
		// new game resets them.
		Device.prefs().edit().putBoolean("gameInProgress", true).putInt("daysInGame", 30).putInt("dayOfGame", 12)
				.putFloat("fundsRemaining", 80).putInt("stockLemon", 7).putInt("starPower50", 12).commit();
	}

	@Test
	public void newGameStoresTheLengthResetsTheGameAndOpensTodaysSettings() throws Exception {
		// Leftover values but no game in progress: the continue button stays hidden, no dialog
		// appears, and a 7-day game starts at once on day 1 with $50, zero stock and zero
		// powerups.
		Device.prefs().edit().putInt("dayOfGame", 9).putInt("stockCup", 40).putInt("starPower5", 9).commit();
		Activity menu = Device.launch();
		assertEquals(View.GONE, menu.findViewById(R.id.continueGameButton).getVisibility());

		Device.tap(menu.getWindow().getDecorView(), "New Game (7 Days)");

		SharedPreferences prefs = Device.prefs();
		assertEquals(7, prefs.getInt("daysInGame", 0));
		assertEquals(1, prefs.getInt("dayOfGame", 0));
		assertEquals(50f, prefs.getFloat("fundsRemaining", 0), 0);
		assertEquals(0, prefs.getInt("stockCup", -1));
		assertEquals(0, prefs.getInt("starPower5", -1));
		assertTrue(prefs.getBoolean("gameInProgress", false));
		assertOpensTodaysSettings(menu);
	}

	@Test
	public void confirmNoLeavesTheGameAsItWas() throws Exception {
		gameInProgress();
		Activity menu = Device.launch();
		Device.tap(menu.getWindow().getDecorView(), "New Game (7 Days)");

		// Answering No closes the dialog and leaves the 30-day game on day 12 with nothing
		// started.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Device.tap(dialog.getWindow().getDecorView(), "No");

		assertFalse(dialog.isShowing());
		assertEquals(30, Device.prefs().getInt("daysInGame", 0));
		assertEquals(12, Device.prefs().getInt("dayOfGame", 0));
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void confirmYesStartsTheChosenLengthFreshOnBothMenus() throws Exception {
		// Both menu classes must behave the same, so the loop reseeds the game for each and the
		// class name labels a failure.
		for (Class<? extends Activity> menuClass : Arrays.asList(NewGameScreen.class, NewGameScreenNoGoogle.class)) {
			gameInProgress();
			Activity menu = Robolectric.buildActivity(menuClass).setup().get();
			Device.tap(menu.getWindow().getDecorView(), "New Game (7 Days)");
			Device.tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Yes");

			assertEquals(menuClass.getSimpleName(), 7, Device.prefs().getInt("daysInGame", 0));
			assertEquals(1, Device.prefs().getInt("dayOfGame", 0));
			assertEquals(0, Device.prefs().getInt("starPower50", -1));
			assertOpensTodaysSettings(menu);
		}
	}

	@Test
	public void continueShowsOnlyWithAGameInProgressAndOpensItsDay() throws Exception {
		gameInProgress();
		// Continue keeps the saved day, opening TodaysSettings with day 12 untouched.
		Activity menu = Robolectric.buildActivity(NewGameScreenNoGoogle.class).setup().get();

		Device.tap(menu.getWindow().getDecorView(), "Continue Game");

		assertOpensTodaysSettings(menu);
		assertEquals(12, Device.prefs().getInt("dayOfGame", 0));
	}
}
