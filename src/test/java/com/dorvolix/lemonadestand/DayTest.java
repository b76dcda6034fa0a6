/*
 * Drives the screens of a day under Robolectric: SetRecipe, ApplyPowerups, SimulateDay,
 * SimulateSplashScreen and the hand-off to GameOver. Each test seeds the shared preferences
 * through Device.prefs, builds an activity with buildActivity(...).setup(), then checks both its
 * views and the preference values it wrote back, since screens pass state only through those
 * preferences and intent extras. Navigation is checked by reading the next started intent from the
 * activity's shadow, which removes it from the queue, so successive reads see successive launches.
 */
package com.dorvolix.lemonadestand;

import static com.dorvolix.lemonadestand.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 9-13: recipe, powerups, the simulated day, its sales animation and the end of the day. */
@RunWith(RobolectricTestRunner.class)
public class DayTest {

	/**
	 * Returns the class name of the next intent the activity started; Robolectric pops that intent
	 * off the shadow's queue, so a second call sees the following launch, and with nothing started
	 * the null intent throws.
	 */
	private static String startedClass(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Day 1 of a 7-day game, sunny at 75 degrees, with plenty of stock and the default recipe. */
	private static void today() {
		// commit writes synchronously, so the activity built next reads these values in onCreate;
		// 7 days, day 1, $20 and 100 stars are the base the assertions below count from.
		Device.prefs().edit().putInt("daysInGame", 7).putInt("dayOfGame", 1).putInt("todaysWeather", 0)
				.putInt("todaysTemp", 75).putFloat("fundsRemaining", 20).putInt("starPower", 100)
				.putInt("stockLemon", 100).putInt("stockIce", 400).putInt("stockSugar", 200)
				.putInt("stockCup", 300).commit();
	}

	/**
	 * setup() runs the activity through to resume, so the whole day is computed, saved and its
	 * splash launched before the test looks at it.
	 */
	private static SimulateDay simulate() {
		return Robolectric.buildActivity(SimulateDay.class).setup().get();
	}

	@Test
	public void recipeIsSavedAtOnceShownAgainAndLeadsOnOrBack() {
		today();
		SetRecipe recipe = Robolectric.buildActivity(SetRecipe.class).setup().get();
		assertEquals("5", text(recipe, R.id.lemonsPerPitcher));
		assertEquals("$0.50", text(recipe, R.id.costPerCup));
		SeekBar lemons = recipe.findViewById(R.id.seekBarLemonsPerPitcher);
		// The thumb must be a bitmap sized to the bar's measured height, so a thumb drawable or
		// bar layout that yields another size fails here.
		assertTrue(lemons.getThumb() instanceof BitmapDrawable);
		assertEquals(lemons.getMeasuredHeight(), lemons.getThumb().getIntrinsicHeight());

		// Progress is offset by one: lemon progress 7 stores 8 lemons, and price progress 74
		// stores 75 cents, shown as $0.75.
		lemons.setProgress(7);
		((SeekBar) recipe.findViewById(R.id.seekBarCostPerCup)).setProgress(74);
		assertEquals(8, Device.prefs().getInt("recipeLemon", 0));
		assertEquals(0.75f, Device.prefs().getFloat("pricePerCup", 0), 0.0001);

		// Back leads to TodaysSettings, and a fresh SetRecipe then shows 8 and $0.75, proving each
		// change was saved as it happened rather than on leaving.
		recipe.onBackPressed();
		assertEquals(TodaysSettings.class.getName(), startedClass(recipe));
		SetRecipe again = Robolectric.buildActivity(SetRecipe.class).setup().get();
		assertEquals("8", text(again, R.id.lemonsPerPitcher));
		assertEquals("$0.75", text(again, R.id.costPerCup));
		// Taps by visible text, as a player would, so a renamed button label breaks this step.
		Device.tap(again.getWindow().getDecorView(), "Next: Set Power-ups");
		assertEquals(ApplyPowerups.class.getName(), startedClass(again));
	}

	@Test
	public void powerupsCostStarsAndTooFewStarsOpenTheStarShop() {
		today();
		ApplyPowerups powerups = Robolectric.buildActivity(ApplyPowerups.class).setup().get();

		// Spending 35 of the 100 stars: the balance drops to 65, the starPower50 counter goes from
		// 0 to 1, the scientist achievement unlocks and the 50 button is then disabled.
		Device.tap(powerups.getWindow().getDecorView(), "★ 35");
		assertEquals(65, Device.prefs().getInt("starPower", 0));
		assertEquals(1, Device.prefs().getInt("starPower50", 0));
		assertTrue(Device.prefs().getBoolean("achievementUnlockedHireScientist", false));
		assertEquals("65", text(powerups, R.id.starPowerTextView));
		assertFalse(powerups.findViewById(R.id.starPowerButton50).isEnabled());

		// With 65 stars the 200-star powerup cannot be paid: nothing is deducted, starPower26
		// stays 0, and the star shop opens instead.
		Device.tap(powerups.getWindow().getDecorView(), "★ 200");
		assertEquals(65, Device.prefs().getInt("starPower", 0));
		assertEquals(0, Device.prefs().getInt("starPower26", 0));
		assertEquals(PurchaseUpgradeGoogle.class.getName(), startedClass(powerups));
		// The Get Star Power button opens the same shop.
		Device.tap(powerups.getWindow().getDecorView(), "Get Star Power");
		assertEquals(PurchaseUpgradeGoogle.class.getName(), startedClass(powerups));

		// A new ApplyPowerups still shows the bought powerup disabled while the 5 button stays
		// enabled, so that state is read back from the preferences.
		ApplyPowerups reopened = Robolectric.buildActivity(ApplyPowerups.class).setup().get();
		assertFalse(reopened.findViewById(R.id.starPowerButton50).isEnabled());
		assertTrue(reopened.findViewById(R.id.starPowerButton5).isEnabled());
		reopened.onBackPressed();
		assertEquals(SetRecipe.class.getName(), startedClass(reopened));
		// The first activity is still live; its Simulate Day button starts SimulateDay.
		Device.tap(powerups.getWindow().getDecorView(), "Simulate Day");
		assertEquals(SimulateDay.class.getName(), startedClass(powerups));
	}

	@Test
	public void aDayIsSimulatedSavedAndPlayedOutThenTheNextDayOpens() {
		today();
		SimulateDay day = simulate();

		// With today's seed the potential customers are exactly 160, while satisfaction and sales
		// vary between runs, so those are checked by range and by relations: revenue is customers
		// times the $0.50 default price.
		assertEquals(160, day.potentialCustomers);
		assertTrue(day.customerSatisfaction >= 62 && day.customerSatisfaction <= 77);
		assertTrue(day.totalCustomers > 0 && day.totalCustomers <= day.potentialCustomers);
		assertEquals(day.totalCustomers * 0.5f, day.dailyRevenue, 0.0001);
		assertEquals("160", text(day, R.id.potentialCustomersTextViewSimulate));
		assertEquals(Integer.toString(day.totalCustomers), text(day, R.id.totalCustomersTextViewSimulate));
		// The balance shown is the opening $20 plus the day's revenue, formatted by SimulateDay's
		// own formatter; the empty supplies line confirms the large stock lasted.
		assertEquals(SimulateDay.formatToDollars(20 + day.dailyRevenue), text(day, R.id.newFundingBalanceTextViewSimulate));
		assertEquals("", text(day, R.id.ranOutOfSupplies));
		// The preferences already hold day 2, the new funds and stock reduced by one cup per
		// customer, so the next day starts from them.
		assertEquals(2, Device.prefs().getInt("dayOfGame", 0));
		assertEquals(20 + day.dailyRevenue, Device.prefs().getFloat("fundsRemaining", 0), 0.0001);
		assertEquals(300 - day.totalCustomers, Device.prefs().getInt("stockCup", 0));
		assertEquals(day.lemonsRemainingSimulate, Device.prefs().getInt("stockLemon", 0));

		// SimulateDay launches the sales animation itself, passing the day's customers and the $20
		// held before the sale.
		Intent splash = shadowOf(day).getNextStartedActivity();
		assertEquals(SimulateSplashScreen.class.getName(), splash.getComponent().getClassName());
		assertEquals(day.totalCustomers, splash.getIntExtra("totalCustomersInt", -1));
		assertEquals(20f, splash.getFloatExtra("startFundingFloat", 0), 0);

		// End Day returns to TodaysSettings and finishes this activity.
		Device.tap(day.getWindow().getDecorView(), "End Day");
		assertEquals(TodaysSettings.class.getName(), startedClass(day));
		assertTrue(day.isFinishing());
	}

	@Test
	public void theSalesAnimationPlaysEachCupAndItsButtonThenEndsIt() throws Exception {
		// The splash takes all its inputs from intent extras, so this test sets no preferences.
		Intent day = new Intent(RuntimeEnvironment.getApplication(), SimulateSplashScreen.class)
				.putExtra("pricePerCupFloat", 0.5f).putExtra("recipeLemonInt", 4).putExtra("recipeIceInt", 10)
				.putExtra("recipeSugarInt", 6).putExtra("totalCustomersInt", 12).putExtra("stockLemonInt", 20)
				.putExtra("stockIceInt", 50).putExtra("stockSugarInt", 30).putExtra("stockCupInt", 40);
		SimulateSplashScreen splash = Robolectric.buildActivity(SimulateSplashScreen.class, day).setup().get();

		// The animation plays over time; runUntil idles the main looper until the end button reads
		// End simulation, or fails after ten seconds.
		Device.runUntil(() -> text(splash, R.id.endSimulation).equals("End simulation"));

		// Worked numbers: 12 cups need 2 pitchers; lemons 20 - 2×4 = 12, ice 50 - 2×10 = 30, sugar
		// 30 - 2×6 = 18, cups 40 - 12 = 28, revenue 12 × $0.50 = $6.00.
		assertEquals("12", text(splash, R.id.cupsSoldTextView));
		assertEquals("2", text(splash, R.id.pitchersMadeTextView));
		assertEquals("$6.00", text(splash, R.id.dailyRevenueTextView));
		assertEquals("12", text(splash, R.id.lemonsRemainingTextView));
		assertEquals("30", text(splash, R.id.iceRemainingTextView));
		assertEquals("18", text(splash, R.id.sugarRemainingTextView));
		assertEquals("28", text(splash, R.id.cupsRemainingTextView));
		assertEquals(R.drawable.pitcher_8, shadowOf(((ImageView) splash.findViewById(R.id.pitcherImageView))
				.getDrawable()).getCreatedFromResId());
		// Clicking the end button finishes the splash.
		splash.findViewById(R.id.endSimulation).performClick();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void theLastDayLeadsToGameOver() {
		today();
		// Day 7 of a 7-day game is the last, so leaving SimulateDay with back opens GameOver
		// rather than the next day, with an OutOfStock extra of 0.
		Device.prefs().edit().putInt("dayOfGame", 7).commit();
		SimulateDay day = simulate();
		day.onBackPressed();
		Intent gameOver = shadowOf(day).getNextStartedActivity();
		assertEquals(GameOver.class.getName(), gameOver.getComponent().getClassName());
		assertEquals(0, gameOver.getIntExtra("OutOfStock", -1));
	}
}
