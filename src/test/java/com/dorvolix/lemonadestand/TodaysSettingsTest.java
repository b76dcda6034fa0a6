/*
 * Tests the day screen, TodaysSettings, under Robolectric. Each test either seeds shared
 * preferences through open or starts a new game from the menu, then builds the activity with setup
 * so its create, start and resume code runs. It then taps buttons by label through Device and
 * checks shown text, dialogs, toasts and the next started activity. Preferences outlive an
 * activity instance, which is how the weather test sees the rolled day carried over.
 */
package com.dorvolix.lemonadestand;

import static com.dorvolix.lemonadestand.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5-8: today's setup, buying, running out and going on to the recipe. */
@RunWith(RobolectricTestRunner.class)
public class TodaysSettingsTest {
	/**
	 * Indexed by todaysWeather: the test looks up the entry at that index and compares it with the
	 * resource the weather image was created from.
	 */
	private static final int[] WEATHER_PICTURES = { R.drawable.sunny, R.drawable.partly_cloudy, R.drawable.cloudy,
			R.drawable.light_rain, R.drawable.heavy_rain, R.drawable.thunderstorms };

	/**
	 * Uses commit so the values are written before setup, since the activity reads them while
	 * starting. The tests at 84 and 101 show that the out-of-stock check also runs during setup.
	 */
	private static TodaysSettings open(int lemons, int ice, int sugar, int cups, float funds) {
		Device.prefs().edit().putInt("dayOfGame", 3).putInt("stockLemon", lemons).putInt("stockIce", ice)
				.putInt("stockSugar", sugar).putInt("stockCup", cups).putFloat("fundsRemaining", funds)
				.putInt("starPower", 40).commit();
		return Robolectric.buildActivity(TodaysSettings.class).setup().get();
	}

	@Test
	public void aNewGameFromTheMenuShowsDayOneWithItsRolledWeatherKeptOnReturn() throws Exception {
		Activity menu = Device.launch();
		Device.tap(menu.getWindow().getDecorView(), "New Game (30 Days)");
		Intent today = shadowOf(menu).getNextStartedActivity();
		// Passes the menu's own intent, so the screen starts exactly as the new game left it.
		ActivityController<TodaysSettings> first = Robolectric.buildActivity(TodaysSettings.class, today).setup();
		TodaysSettings screen = first.get();

		assertEquals("Day 1", text(screen, R.id.dayOfGameTextView));
		assertEquals("$50.00", text(screen, R.id.fundsRemainingTextView));
		assertEquals("100", text(screen, R.id.starPowerTextView));
		assertEquals("0", text(screen, R.id.stockLemonTextView));
		assertEquals("0", text(screen, R.id.stockCupTextView));
		int temperature = Integer.parseInt(text(screen, R.id.todaysTempTextView));
		// The rolled temperature must fall between 60 and 99 inclusive.
		assertTrue(temperature >= 60 && temperature <= 99);
		int weather = screen.todaysWeather;
		assertEquals(WEATHER_PICTURES[weather], shadowOf(((ImageView) screen.findViewById(R.id.todaysWeatherImageView))
				.getDrawable()).getCreatedFromResId());
		// Destroys the first instance. The second is built without the menu intent, and it must
		// show the same weather and temperature, not a fresh roll.
		first.pause().stop().destroy();

		TodaysSettings again = Robolectric.buildActivity(TodaysSettings.class).setup().get();
		assertEquals(weather, again.todaysWeather);
		assertEquals(Integer.toString(temperature), text(again, R.id.todaysTempTextView));
	}

	@Test
	public void buyingTakesTheMoneyAndAddsTheStockOnTheDialogAndTheScreen() {
		TodaysSettings screen = open(0, 0, 0, 0, 50);
		Device.tap(screen.getWindow().getDecorView(), "Buy Lemons");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The root view of a dialog button is the dialog's view tree, where Device.tap can find
		// the other labels.
		View buyDialog = dialog.findViewById(R.id.buy1Button).getRootView();
		assertEquals(R.drawable.lemon, shadowOf(((ImageView) dialog.findViewById(R.id.itemImageDialog)).getDrawable())
				.getCreatedFromResId());

		Device.tap(buyDialog, "Buy 20 / $4.90");

		assertEquals("20", ((TextView) dialog.findViewById(R.id.stockTextViewDialog)).getText().toString());
		// 50.00 minus 4.90 gives 45.10, shown alike in the dialog and on the screen below.
		assertEquals("$45.10", ((TextView) dialog.findViewById(R.id.fundsRemainingTextViewDialog)).getText().toString());
		assertEquals("20", text(screen, R.id.stockLemonTextView));
		assertEquals("$45.10", text(screen, R.id.fundsRemainingTextView));
		Device.tap(buyDialog, "Close");
		assertFalse(dialog.isShowing());
	}

	@Test
	public void outOfAnItemWithExactlyItsCheapestPackLeftBuysItAndAnyDearerBuyIsRefused() {
		// No cups and funds of exactly 4.00, the price of the cheapest cup pack, so the screen
		// must stay open instead of ending the game.
		TodaysSettings screen = open(5, 5, 5, 0, 4.00f);
		assertFalse(screen.isFinishing());
		Device.tap(screen.getWindow().getDecorView(), "Buy Cups");
		View buyDialog = ShadowDialog.getLatestDialog().findViewById(R.id.buy1Button).getRootView();

		Device.tap(buyDialog, "Buy 50 / $4.00");
		assertEquals("50", text(screen, R.id.stockCupTextView));
		assertEquals("$0.00", text(screen, R.id.fundsRemainingTextView));
		assertFalse(screen.isFinishing());

		// With funds now at 0.00, the 7.80 pack is refused with a toast, and the stock stays at
		// 50.
		Device.tap(buyDialog, "Buy 100 / $7.80");
		assertEquals("Not enough funding", ShadowToast.getTextOfLatestToast());
		assertEquals("50", text(screen, R.id.stockCupTextView));
	}

	@Test
	public void outOfAnItemAndUnableToAffordItEndsTheGameOutOfStock() {
		// No sugar and only 1.99, so GameOver starts during setup with OutOfStock set to 1, and
		// the screen finishes.
		TodaysSettings screen = open(5, 5, 0, 5, 1.99f);

		Intent gameOver = shadowOf(screen).getNextStartedActivity();
		assertEquals(GameOver.class.getName(), gameOver.getComponent().getClassName());
		assertEquals(1, gameOver.getIntExtra("OutOfStock", 0));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void goingOnNeedsEveryItemAndNamesTheFirstMissingOne() {
		// Both ice and cups are missing, yet the toast names ice, so ice is checked before cups.
		// No activity starts.
		TodaysSettings screen = open(5, 0, 5, 0, 20);
		Device.tap(screen.getWindow().getDecorView(), "Next: Set Recipe");
		assertEquals("You must purchase ice first", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());

		screen = open(5, 5, 5, 5, 20);
		Device.tap(screen.getWindow().getDecorView(), "Next: Set Recipe");
		assertEquals(SetRecipe.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
