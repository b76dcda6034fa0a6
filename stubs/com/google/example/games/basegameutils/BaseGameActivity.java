/*
 * Stand-in for Google's base game utilities' BaseGameActivity (sign-in stand-in): a user-initiated
 * sign-in succeeds at once, signOut signs out, and each start reports the state to the subclass.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
	public static final int CLIENT_GAMES = 0x01;

	private GameHelper mHelper;
	private boolean mDebugLog = false;
	private String mDebugTag = "BaseGameActivity";

	/** Holds the connection to the games service and whether the player is signed in. */
	public static class GameHelper {
		final GoogleApiClient apiClient = new GoogleApiClient();
		boolean signedIn = false;
	}

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();

	/** Only the games client exists here, so there is nothing to choose. */
	protected void setRequestedClients(int requestedClients) {
	}

	public GameHelper getGameHelper() {
		if (mHelper == null) {
			mHelper = new GameHelper();
		}
		return mHelper;
	}

	protected void enableDebugLog(boolean enabled, String tag) {
		mDebugLog = enabled;
		mDebugTag = tag;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isSignedIn()) {
			onSignInSucceeded();
		} else {
			onSignInFailed();
		}
	}

	public boolean isSignedIn() {
		return getGameHelper().signedIn;
	}

	public GoogleApiClient getApiClient() {
		return getGameHelper().apiClient;
	}

	protected void beginUserInitiatedSignIn() {
		getGameHelper().signedIn = true;
		debugLog("signed in");
		onSignInSucceeded();
	}

	protected void signOut() {
		getGameHelper().signedIn = false;
		debugLog("signed out");
	}

	private void debugLog(String message) {
		if (mDebugLog) {
			Log.d(mDebugTag, message);
		}
	}
}
