/*
 * Checks the arithmetic of SimulateDay by building it over seeded preferences and reading its
 * public fields and result views. The day helper clears the preferences and returns an uncommitted
 * editor, so each test can add overrides to the base day before simulate commits them and builds
 * the activity. Values that rest on random draws are checked by ranges that hold for every draw,
 * while potential customers are exact.
 */
package com.dorvolix.lemonadestand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules a simulated day rests on. The day draws random numbers: each check holds for every draw. */
@RunWith(RobolectricTestRunner.class)
public class SimulationRulesTest {

	/** Day 1, sunny at 75 degrees, plenty of stock, price $0.50 and the given recipe. */
	private static SharedPreferences.Editor day(int lemon, int ice, int sugar) {
		// clear() makes every simulation start from the same base, so a powerup or day set for one
		// call cannot leak into the next.
		return Device.prefs().edit().clear().putInt("daysInGame", 30).putInt("dayOfGame", 1).putInt("todaysWeather", 0)
				.putInt("todaysTemp", 75).putFloat("fundsRemaining", 20).putFloat("pricePerCup", 0.5f)
				.putInt("recipeLemon", lemon).putInt("recipeIce", ice).putInt("recipeSugar", sugar)
				.putInt("stockLemon", 400).putInt("stockIce", 900).putInt("stockSugar", 800).putInt("stockCup", 300);
	}

	/**
	 * Committing here rather than in day lets callers chain overrides onto the editor first.
	 */
	private static SimulateDay simulate(SharedPreferences.Editor day) {
		day.commit();
		return Robolectric.buildActivity(SimulateDay.class).setup().get();
	}

	/**
	 * Parses a view's text as an int, so a blank or formatted value throws.
	 */
	private static int number(SimulateDay day, int id) {
		return Integer.parseInt(((TextView) day.findViewById(id)).getText().toString());
	}

	private static void assertBetween(int low, int high, int value) {
		assertTrue(value + " not in " + low + ".." + high, value >= low && value <= high);
	}

	@Test
	public void satisfactionFollowsTheRecipeThePriceAndThePowerups() {
		// A good recipe at $0.50 gives 80..99, a price of $1.10 drops it to 40..49, a poor recipe
		// gives 32..40, starPower50 lifts the poor recipe back to 80..99, starPower35 raises the
		// floor to 90, and on day 2 starPower50 no longer helps.
		assertBetween(80, 99, simulate(day(8, 15, 16)).customerSatisfaction);
		assertBetween(40, 49, simulate(day(8, 15, 16).putFloat("pricePerCup", 1.1f)).customerSatisfaction);
		assertBetween(32, 40, simulate(day(1, 1, 1)).customerSatisfaction);
		assertBetween(80, 99, simulate(day(1, 1, 1).putInt("starPower50", 1)).customerSatisfaction);
		assertBetween(90, 99, simulate(day(8, 15, 16).putInt("starPower35", 1)).customerSatisfaction);
		assertBetween(32, 40, simulate(day(1, 1, 1).putInt("starPower50", 1).putInt("dayOfGame", 2)).customerSatisfaction);
	}

	@Test
	public void potentialCustomersFollowWeatherTemperatureDayAndAdvertising() {
		// From a base of 160: 80 degrees gives 169, 60 degrees 133, starPower5 176, day 3 163;
		// weather 4 at 80 degrees drops it to 36, which starPower26 raises to 74, and a
		// starPower25 count of 101 gives the same 74.
		assertEquals(160, simulate(day(5, 15, 9)).potentialCustomers);
		assertEquals(169, simulate(day(5, 15, 9).putInt("todaysTemp", 80)).potentialCustomers);
		assertEquals(133, simulate(day(5, 15, 9).putInt("todaysTemp", 60)).potentialCustomers);
		assertEquals(176, simulate(day(5, 15, 9).putInt("starPower5", 1)).potentialCustomers);
		assertEquals(163, simulate(day(5, 15, 9).putInt("dayOfGame", 3)).potentialCustomers);
		assertEquals(36, simulate(day(5, 15, 9).putInt("todaysWeather", 4).putInt("todaysTemp", 80)).potentialCustomers);
		assertEquals(74, simulate(day(5, 15, 9).putInt("todaysWeather", 4).putInt("todaysTemp", 80)
				.putInt("starPower26", 1)).potentialCustomers);
		assertEquals(74, simulate(day(5, 15, 9).putInt("todaysWeather", 4).putInt("todaysTemp", 80)
				.putInt("starPower25", 101)).potentialCustomers);
	}

	@Test
	public void runningOutOfSuppliesCapsTheCustomersAndSaysSo() {
		// 12 lemons at 8 per pitcher make one pitcher, so sales stop at 10 cups: cups fall from
		// 300 to 290, 8 lemons are used, satisfaction drops below 20 and the message shows.
		SimulateDay day = simulate(day(8, 15, 16).putInt("stockLemon", 12));
		assertEquals(10, day.totalCustomers);
		assertTrue(day.customerSatisfaction < 20);
		assertEquals("You ran out of supplies!", ((TextView) day.findViewById(R.id.ranOutOfSupplies)).getText());
		assertEquals(8, number(day, R.id.lemonsUsedSimulateTextView));
		assertEquals(290, Device.prefs().getInt("stockCup", 0));
	}

	@Test
	public void remainingIsStartedLessUsedLessSpoiled() {
		int[][] rows = {
				{ R.id.lemonsStartedSimulateTextView, R.id.lemonsUsedSimulateTextView, R.id.lemonsSpoiledSimulateTextView, R.id.lemonsRemainingSimulateTextView },
				{ R.id.iceStartedSimulateTextView, R.id.iceUsedSimulateTextView, R.id.iceSpoiledSimulateTextView, R.id.iceRemainingSimulateTextView },
				{ R.id.sugarStartedSimulateTextView, R.id.sugarUsedSimulateTextView, R.id.sugarSpoiledSimulateTextView, R.id.sugarRemainingSimulateTextView },
				{ R.id.cupsStartedSimulateTextView, R.id.cupsUsedSimulateTextView, R.id.cupsSpoiledSimulateTextView, R.id.cupsRemainingSimulateTextView } };
		String[] stockKeys = { "stockLemon", "stockIce", "stockSugar", "stockCup" };
		SimulateDay day = simulate(day(5, 15, 9).putInt("starPower20", 1));
		// Pitchers are customers divided by 10 rounded up: 23 customers need 3 pitchers, so 15
		// lemons at 5 per pitcher.
		int pitchers = (day.totalCustomers + 9) / 10;
		assertEquals(5 * pitchers, number(day, rows[0][1]));
		assertEquals(day.totalCustomers, number(day, rows[3][1]));
		for (int item = 0; item < 4; item++) {
			int[] row = rows[item];
			// For lemons, ice, sugar and cups alike, started minus used minus spoiled must equal
			// both the remaining view and the saved stock.
			int remaining = number(day, row[0]) - number(day, row[1]) - number(day, row[2]);
			assertEquals(remaining, number(day, row[3]));
			assertEquals(remaining, Device.prefs().getInt(stockKeys[item], -1));
		}
		// Under star power 20 at most 30% of the leftover lemons spoil; sugar and cups never do.
		assertTrue(number(day, rows[0][2]) <= (400 - number(day, rows[0][1])) * 3 / 10);
		assertEquals(0, number(day, rows[2][2]));
		assertEquals(0, number(day, rows[3][2]));
	}
}
