/*
 * Checks PurchaseUpgradeGoogle with the store's billing service bound through Device.installStore
 * and 20 stars seeded before each test. The tests cover the free claim with its alarm and
 * notification, a buy that is not paid, owned purchases being consumed and credited, and the
 * rewarded video, reading the star balance from both the screen and the preferences.
 */
package com.dorvolix.lemonadestand;

import static com.dorvolix.lemonadestand.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.android.vending.billing.StoreBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** Jobs 15-18: the star shop's free claim and its notification, in-app billing and the rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class StarShopTest {
	/**
	 * Kept from setup so tests can add owned purchases and query what is left unconsumed.
	 */
	private StoreBillingService billing;

	@Before
	public void phoneWithTheStore() {
		billing = Device.installStore();
		Device.prefs().edit().putInt("starPower", 20).commit();
	}

	/**
	 * Each call builds a new shop that rereads the preferences; this is how the later-claim text
	 * is checked.
	 */
	private static PurchaseUpgradeGoogle open() {
		return Robolectric.buildActivity(PurchaseUpgradeGoogle.class).setup().get();
	}

	@Test
	public void claimingGivesFifteenStarsOnceADayAndTheAlarmPostsTheNotification() throws Exception {
		PurchaseUpgradeGoogle shop = open();
		assertEquals("20", text(shop, R.id.starPowerTextView));
		long claimed = System.currentTimeMillis();
		// Claiming takes 20 stars to 35, shows a toast, disables the button, and a new shop shows
		// the later-claim text.
		Device.tap(shop.getWindow().getDecorView(), "Claim 15 free stars");

		assertEquals(35, Device.prefs().getInt("starPower", 0));
		assertEquals("35", text(shop, R.id.starPowerTextView));
		assertEquals("Congratulations! You claimed 15 star power", ShadowToast.getTextOfLatestToast());
		assertFalse(shop.findViewById(R.id.claimStars).isEnabled());
		assertEquals("Claim more stars later", text(open(), R.id.claimStars));

		Context app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager.ScheduledAlarm alarm =
				shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// 86400000 ms is 24 hours: the alarm fires no earlier than a day after the claim and
		// targets ClaimStarsNotificationReceiver.
		assertTrue(alarm.getTriggerAtMs() >= claimed + 86400000);
		assertEquals(ClaimStarsNotificationReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// Sending the alarm's PendingIntent runs the receiver; runUntil idles the looper until a
		// notification is posted.
		alarm.operation.send();
		Device.runUntil(() -> !shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().isEmpty());
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("Claim Star Power", shadowOf(notification).getContentTitle());
		assertEquals(R.drawable.small_star, notification.getSmallIcon().getResId());
		// The notification opens a stack from NewGameScreen up to the shop, so the shop opens with
		// the main menu beneath it.
		Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
		assertEquals(NewGameScreen.class.getName(), stack[0].getComponent().getClassName());
		assertEquals(PurchaseUpgradeGoogle.class.getName(), stack[stack.length - 1].getComponent().getClassName());
	}

	@Test
	public void anUnpaidBuyCreditsNothing() {
		PurchaseUpgradeGoogle shop = open();
		Button buy100 = shop.findViewById(R.id.buyStarsButton100);
		assertTrue(buy100.isEnabled());

		// Tapping the 100-star buy with no payment made only shows a toast, and the balance stays
		// 20.
		Device.tap(shop.getWindow().getDecorView(), "★ 100");

		assertEquals("!", ShadowToast.getTextOfLatestToast());
		assertEquals(20, Device.prefs().getInt("starPower", 0));
	}

	@Test
	public void ownedPurchasesAreConsumedAndCreditedOnConnectAndFromThePurchaseFlow() throws Exception {
		// An owned 500-star purchase is credited and consumed as the shop connects: 20 becomes 520
		// and the store lists nothing owned.
		billing.addOwnedPurchase("buy_500_stars", "token-500");
		PurchaseUpgradeGoogle shop = open();
		assertEquals(520, Device.prefs().getInt("starPower", 0));
		assertEquals(0, billing.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").size());

		billing.addOwnedPurchase("buy_2000_stars", "token-2000");
		// The result carries response code 0 and the purchase JSON, passed with request code 1001
		// and RESULT_OK; it adds 2000 for 2520 and is consumed as well.
		Intent bought = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA",
				"{\"productId\":\"buy_2000_stars\",\"purchaseToken\":\"token-2000\"}");
		shop.onActivityResult(1001, Activity.RESULT_OK, bought);

		assertEquals(2520, Device.prefs().getInt("starPower", 0));
		assertEquals("2520", text(shop, R.id.starPowerTextView));
		assertEquals(0, billing.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").size());
	}

	@Test
	public void aWatchedVideoEarnsFifteenStarsAndCountsTheVideo() throws Exception {
		PurchaseUpgradeGoogle shop = open();
		Button watch = shop.findViewById(R.id.watchVideo);
		assertTrue(watch.isEnabled());

		Device.tap(shop.getWindow().getDecorView(), "Watch a video for 15 stars");
		// The reward comes after the tap, so runUntil waits until the balance reaches 35; the
		// video count then goes from 0 to 1.
		Device.runUntil(() -> Device.prefs().getInt("starPower", 0) == 35);

		assertEquals(1, Device.prefs().getInt("numVideosWatched", 0));
		assertEquals("35", text(shop, R.id.starPowerTextView));
		assertEquals("Congratulations! You earned 15 star power", ShadowToast.getTextOfLatestToast());
		// Back finishes the shop.
		shop.onBackPressed();
		assertTrue(shop.isFinishing());
	}
}
