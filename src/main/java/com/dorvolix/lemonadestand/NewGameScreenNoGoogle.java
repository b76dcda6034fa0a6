/*
 * Shows the game's start menu, which begins a 7- or 30-day game or resumes a saved one, keeping
 * all game state in the "MyPrefsFile" shared preferences. Leaderboard, achievement and sign-in
 * controls are hidden as soon as the screen is built. The "gameInProgress" flag decides whether
 * the continue button appears on resume and whether starting a new game first asks for
 * confirmation. Starting a game writes "daysInGame", resets the saved state, opens TodaysSettings
 * and then sets the flag, while page views and events go to a Google Analytics tracker.
 */
package com.dorvolix.lemonadestand;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public class NewGameScreenNoGoogle extends Activity {
    private GoogleAnalytics myGAInstance;
    private Tracker myTracker;

	Button viewLeaderboardButton;
	Button viewLeaderboardButton7;
	Button viewAchievementsButton;
	SharedPreferences settings;
	public static final String PREFS_NAME = "MyPrefsFile";
	SharedPreferences.Editor editor;
    private ViewGroup mContainerView;

    ViewGroup newView;

    @Override
	protected void onCreate(Bundle savedInstanceState) {

        // The tracker is fetched before anything else in onCreate because sendView below and the
        // newGame handlers use it.
        this.myGAInstance = GoogleAnalytics.getInstance(this);
        this.myTracker= myGAInstance.getTracker("UA-XXXXXXXX-X");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_game);
		this.mContainerView = (ViewGroup) findViewById(R.id.googleSignInLinearLayout);
       
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// One editor is kept for the whole activity; its pending puts are written on each commit,
		// including the final one in onDestroy.
		editor = settings.edit();
		
		myTracker.sendView("MainActivity");

		viewLeaderboardButton = (Button)findViewById(R.id.viewLeaderboardButton);
		viewLeaderboardButton7 = (Button)findViewById(R.id.viewLeaderboardButton7);
		viewAchievementsButton = (Button)findViewById(R.id.viewAchievementsButton);
		

		// This variant has no Google sign-in, so hide the related controls
		viewLeaderboardButton.setVisibility(View.GONE);
		viewLeaderboardButton7.setVisibility(View.GONE);
        viewAchievementsButton.setVisibility(View.GONE);
        // This is the same view stored in mContainerView, hidden together with the three buttons.
        LinearLayout googleSignInLinearLayout = (LinearLayout)findViewById(R.id.googleSignInLinearLayout);
        googleSignInLinearLayout.setVisibility(View.GONE);


	}

    public void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
		
		Button continueGameButton = (Button)findViewById(R.id.continueGameButton);
		
		// Checked in onResume rather than onCreate so the button updates when the player comes
		// back to this screen; a missing key counts as no game in progress.
		if (settings.getBoolean("gameInProgress", false) == false) continueGameButton.setVisibility(View.GONE);
		else continueGameButton.setVisibility(View.VISIBLE);

        }

	@Override
    public void onPause() {
        super.onPause();  // Always call the superclass method
        
    }

    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

		@Override
				
	    public void onDestroy() {
	        super.onDestroy();
	        // Writes out any edits still held in the shared editor.
	        editor.commit();
	       
	        
	    }
	
		
	public void continueGame(View view) {

		Intent intentStartGame = new Intent(NewGameScreenNoGoogle.this, TodaysSettings.class);
		// A gameLength of -1 tells TodaysSettings that the player is resuming rather than starting
		// fresh.
		intentStartGame.putExtra("gameLength", -1);
		
		startActivity(intentStartGame);  
		this.overridePendingTransition(R.animator.slide_in_left,
                R.animator.slide_out_left);
	}
	

	
	/**
	 * Callers must write "daysInGame" first, because resetAllVariables does not touch that key.
	 */
	public void launchNewGame() {
		resetAllVariables();
		Intent intentStartGame;
		
		intentStartGame = new Intent(NewGameScreenNoGoogle.this, TodaysSettings.class);
		intentStartGame.putExtra("gameLength", 30);
			
		startActivity(intentStartGame); 
		this.overridePendingTransition(R.animator.slide_in_left,
	                R.animator.slide_out_left);
		// Once set, later newGame calls ask for confirmation and the continue button shows on
		// resume.
		editor.putBoolean("gameInProgress", true);
		editor.commit();
	}
	
	/**
	 * The View parameter fits an android:onClick handler. If a game is running, the dialog takes
	 * over with 30; otherwise the length is stored and the game starts at once, and only this
	 * direct path sends the analytics event.
	 */
	public void newGame30(View view) {
		
		if (settings.getBoolean("gameInProgress", false) == true) {
			launchAreYouSureYouWantToStartANewGameDialog(30);
			
		}
		else {
			editor.putInt("daysInGame", 30);
			editor.commit();
			
			launchNewGame();
			myTracker.sendEvent("NewGameStarted30", "NewGameStarted", "NewGameStarted", 1L);
		}
	}
	
	
	/**
	 * Same flow as newGame30, with 7 days.
	 */
	public void newGame7(View view) {
		
		if (settings.getBoolean("gameInProgress", false) == true) {
			launchAreYouSureYouWantToStartANewGameDialog(7);
			
		}
		else {
			editor.putInt("daysInGame", 7);
			editor.commit();
			
			launchNewGame();
			myTracker.sendEvent("NewGameStarted7", "NewGameStarted", "NewGameStarted", 1L);
			
		}
	}
	


	/**
	 * gameLength is final so the anonymous listener can capture it; choosing "no" or cancelling
	 * the dialog leaves every preference unchanged.
	 */
	public void launchAreYouSureYouWantToStartANewGameDialog(final int gameLength) {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		
// set title
		alertDialogBuilder.setTitle(getString(R.string.confirm));

// set dialog message
		alertDialogBuilder
			.setMessage(getString(R.string.are_you_sure))
			.setCancelable(true)
			.setPositiveButton(getString(R.string.yes),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// if this button is clicked, close the dialog
					// and start a new game
					dialog.cancel();
					// The chosen length is stored before the rest of the state is reset.
					editor.putInt("daysInGame", gameLength);
					editor.commit();
					launchNewGame();
				}
			  })
			.setNegativeButton(getString(R.string.no),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// if this button is clicked, just close
					// the dialog box and do nothing
					dialog.cancel();
				}
			});

// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

// show it
		alertDialog.show();
	}

	
	/**
	 * Restores the start-of-game state: every star power counter 0, day 1, 50 funds and empty
	 * stock, committed right away. "daysInGame" and "gameInProgress" are left for the caller to
	 * set.
	 */
	public void resetAllVariables() {
		editor.putInt("starPower5", 0);
		editor.putInt("starPower10", 0);
		editor.putInt("starPower15", 0);
		editor.putInt("starPower20", 0);
		editor.putInt("starPower21", 0);
		editor.putInt("starPower25", 0);
		editor.putInt("starPower26", 0);
		editor.putInt("starPower35", 0);
		editor.putInt("starPower50", 0);
		editor.putInt("starPower80", 0);
		editor.putInt("starPower100", 0);
		editor.putInt("starPower150", 0);
		
		editor.putInt("dayOfGame",1);
		
		editor.putInt("weatherAlreadyGeneratedForDay",0);
		editor.putFloat("fundsRemaining",50);

		editor.putInt("stockLemon", 0);
		editor.putInt("stockIce", 0);
		editor.putInt("stockSugar", 0);
		editor.putInt("stockCup", 0);
		editor.commit();
		}


}
