package com.dorvolix.lemonadestand;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the launcher opens the main menu on a phone with Google Play services. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherOpensTheMainMenu() throws Exception {
		Device.installGooglePlayServices();
		Activity menu = Device.launch();
		String screen = Device.screenText(menu);
		System.out.println("Started " + menu.getClass().getSimpleName() + "; the screen shows:\n" + screen);
		assertTrue(screen.contains("New Game (30 Days)"));
		assertTrue(screen.contains("New Game (7 Days)"));
	}
}
