/*
 * Home screen of the game: starts a new 7- or 30-day game, continues a saved one, and links the
 * player's stored progress to Google Play Games leaderboards and achievements. onCreate checks
 * whether Google Play services are present. With them, it builds a sign-in panel and greys out the
 * leaderboard and achievement buttons; without them, it hides all of that. Game state lives in one
 * private SharedPreferences file, read through settings and written through the single shared
 * editor, which the new-game handlers use to reset values and mark a game in progress. Once a user
 * is signed in, updateLeaderboardScores sends any unsent scores and achievement progress and
 * stores what it sent, so nothing is sent twice.
 */
package com.dorvolix.lemonadestand;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

/**
 * Also the click listener for the sign-in and sign-out buttons; the other buttons call the public
 * methods that take a View, presumably through the layout, since no listener is set for them here.
 */
public class NewGameScreen extends BaseGameActivity implements View.OnClickListener {

    /**
     * Name of the preferences file that holds all game and achievement state; the activity reads
     * and writes it under this name in private mode.
     */
    public static final String PREFS_NAME = "MyPrefsFile";
    /**
     * Read side of the preferences. The same file is written through editor, so reads here only
     * see a put once it has been committed.
     */
    SharedPreferences settings;

    Button viewLeaderboardButton, viewLeaderboardButton7;
    Button viewAchievementsButton;
    /**
     * Set once in onCreate and checked before any sign-in UI or Games API use, because newView is
     * only inflated when this is true.
     */
    public boolean userHasGooglePlayServicesInstalled;

	/**
	 * One editor is kept for the activity's lifetime; puts build up across methods and reach disk
	 * on the next commit, including the one in onDestroy.
	 */
	@SuppressLint("CommitPrefEdits")
	SharedPreferences.Editor editor;

    private ViewGroup mContainerView;
    /**
     * Inflated sign-in fragment holding the sign-in and sign-out buttons; it stays null when
     * Google Play services are missing.
     */
    ViewGroup newView;
    private Tracker myTracker;

    private GoogleAnalytics myGAInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

        // The tracker is created before anything else because the store check just below already
        // sends an event through it.
        myGAInstance = GoogleAnalytics.getInstance(this);
        myTracker = myGAInstance.getTracker("UA-XXXXXXXX-X");

        //check for amazon app store
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getApplicationContext());
        // Logs the Google Play services status code as an event label, but only for builds whose
        // app_store string resource equals the literal here.
        if (getString(R.string.app_store).equals("amazon")){
            myTracker.sendEvent("Amazon User", Integer.toString(status), "Amazon", 1L);
        }

        // Only SERVICE_MISSING counts as not installed. Other non-success codes, such as an
        // out-of-date version, still mark the services as installed.
        if (status == ConnectionResult.SERVICE_MISSING){
            userHasGooglePlayServicesInstalled = false;
        }
        else {
            userHasGooglePlayServicesInstalled = true;
        }

        // Runs before super.onCreate, so the games client request is in place when the base
        // activity's own onCreate runs.
        if (userHasGooglePlayServicesInstalled) {
            setRequestedClients(BaseGameActivity.CLIENT_GAMES);
            getGameHelper();
        }
        enableDebugLog(true, "MyActivity");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_game);

        mContainerView = (ViewGroup) findViewById(R.id.googleSignInLinearLayout);


        // The sign-in fragment is added to the container only with Google Play services, so every
        // later newView access must be guarded by the same flag or by a sign-in callback.
        if (userHasGooglePlayServicesInstalled){
            newView = (ViewGroup) LayoutInflater.from(this)
                    .inflate(R.layout.google_sign_in_fragment, mContainerView, false);
            mContainerView.addView(newView);

            newView.findViewById(R.id.sign_in_button).setOnClickListener(this);
            newView.findViewById(R.id.sign_out_button).setOnClickListener(this);

        }

        //need Settings so we have access to them in this intent
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        //allows us to WRITE variables to memory (like when we pass data or close the app)
        editor = settings.edit();

        // Reports a screen view named "MainActivity" for this screen.
        myTracker.sendView("MainActivity");


        //leaderboard button
        viewLeaderboardButton = (Button) findViewById(R.id.viewLeaderboardButton);
        viewLeaderboardButton7 = (Button) findViewById(R.id.viewLeaderboardButton7);
        viewAchievementsButton = (Button) findViewById(R.id.viewAchievementsButton);

        //disabled until the user signs in; hidden without Google Play services
        if (userHasGooglePlayServicesInstalled){
            // Grey and disabled until onSignInSucceeded or onResume enables them through
            // updateLeaderboardScores.
            viewLeaderboardButton.setEnabled(false);
            viewLeaderboardButton.setTextColor(Color.GRAY);
            viewLeaderboardButton.setText(getString(R.string.sign_in_to_view_leaderboard));

            viewLeaderboardButton7.setEnabled(false);
            viewLeaderboardButton7.setTextColor(Color.GRAY);
            viewLeaderboardButton7.setText(getString(R.string.sign_in_to_view_leaderboard_7));

            viewAchievementsButton.setEnabled(false);
            viewAchievementsButton.setTextColor(Color.GRAY);
            viewAchievementsButton.setText(getString(R.string.sign_in_to_view_achievements));

        }
        else{
            // Without Google Play services, the leaderboard and achievement buttons and the whole
            // sign-in container are removed from the layout, not just disabled.
            viewLeaderboardButton.setVisibility(View.GONE);
            viewLeaderboardButton7.setVisibility(View.GONE);
            viewAchievementsButton.setVisibility(View.GONE);

            LinearLayout layout = (LinearLayout) findViewById(R.id.googleSignInLinearLayout);
            layout.setVisibility(View.GONE);
        }

    }



    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        //see if we have a game in progress. if so, show the button
        Button continueGameButton = (Button) findViewById(R.id.continueGameButton);

        // Checked on every resume, not only at creation, so the button shows up after
        // launchNewGame sets gameInProgress and the player comes back here.
        if (!settings.getBoolean("gameInProgress", false)) {
            continueGameButton.setVisibility(View.GONE);
        }
        else {
            continueGameButton.setVisibility(View.VISIBLE);
        }


        // Checking the flag first means isSignedIn is never called when the games client was not
        // requested in onCreate.
        if (userHasGooglePlayServicesInstalled && isSignedIn()){

            updateLeaderboardScores();
        }

    }

    /**
     * Enables the three buttons, then syncs local progress with Google Play Games. Each block
     * compares a stored value with a stored "already sent" marker, calls the API only when there
     * is something new, and records the new marker. All puts are written by the single commit at
     * the end.
     */
    public void updateLeaderboardScores(){

        viewLeaderboardButton.setText(getString(R.string.view_leaderboard_30));
        viewLeaderboardButton.setEnabled(true);
        viewLeaderboardButton.setTextColor(Color.WHITE);

        viewLeaderboardButton7.setText(getString(R.string.view_leaderboard_7));
        viewLeaderboardButton7.setEnabled(true);
        viewLeaderboardButton7.setTextColor(Color.WHITE);

        viewAchievementsButton.setText(getString(R.string.view_achievements));
        viewAchievementsButton.setEnabled(true);
        viewAchievementsButton.setTextColor(Color.WHITE);

        //check with what is already posted to the leaderboard
        //and post if we have a higher score and then save that to our local memory

        //Leaderboards
        float findHighestScore = settings.getFloat("highestScore", 0);
        // Scores are floats, but leaderboards take a long, so they are scaled by one million. For
        // example, 12.5 is sent as 12500000 and 12.5 is then stored as posted, so the next call
        // skips it until highestScore goes higher.
        float findHighestScorePostedToLeaderboard = settings.getFloat("highestScorePostedToLeaderboard", 0);
        if (findHighestScorePostedToLeaderboard<findHighestScore) {
            //submit information to the leaderboard
            Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_30_day), (long) (findHighestScore*1000000));
            //and record that the information has been posted
            editor.putFloat("highestScorePostedToLeaderboard", findHighestScore);
        }

        // Same check for the 7-day board, with its own score key and posted-marker key.
        findHighestScore = settings.getFloat("highestScore7", 0);
        findHighestScorePostedToLeaderboard = settings.getFloat("highestScorePostedToLeaderboard7", 0);
        if (findHighestScorePostedToLeaderboard < findHighestScore) {
            //submit information to the leaderboard
            Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_7_day), (long) (findHighestScore*1000000));
            //and record that the information has been posted
            editor.putFloat("highestScorePostedToLeaderboard7", findHighestScore);
        }

        //unlock score achievements
        float checkHighScoreForAchievement = settings.getFloat("highestScore", 0);
        boolean scoreUnlockedAchievement = settings.getBoolean("achievementUnlockedDoubleMoney", false);
        // The three score achievements all test highestScore (100, 1000 and 5000), each with its
        // own unlocked flag, so a score of 1200 unlocks the first two on one call.
        if ((checkHighScoreForAchievement >= 100) && (!scoreUnlockedAchievement)) {
            Games.Achievements.unlock(getApiClient(), "ACHIEVEMENT_ID_DOUBLE_MONEY");
            editor.putBoolean("achievementUnlockedDoubleMoney", true);

            //save in memory to avoid duplication
        }

        //unlock score achievements
        scoreUnlockedAchievement = settings.getBoolean("achievementUnlocked1000InSingleGame", false);
        if ((checkHighScoreForAchievement >= 1000) && (!scoreUnlockedAchievement)) {
            Games.Achievements.unlock(getApiClient(), "ACHIEVEMENT_ID_1000_IN_SINGLE_GAME");
            editor.putBoolean("achievementUnlocked1000InSingleGame", true);

            //save in memory to avoid duplication
        }

        //unlock score achievements
        scoreUnlockedAchievement = settings.getBoolean("achievementUnlocked5000InSingleGame", false);
        if ((checkHighScoreForAchievement >= 5000) && (!scoreUnlockedAchievement)) {
            Games.Achievements.unlock(getApiClient(), "ACHIEVEMENT_ID_5000_IN_SINGLE_GAME");
            editor.putBoolean("achievementUnlocked5000InSingleGame", true);

            //save in memory to avoid duplication
        }

        //watch 100 videos
        int numVideosWatched = settings.getInt("numVideosWatched", 0);
        // The videos achievement is incremental: only the difference since the last sent count is
        // added. For example, 30 watched with 12 stored sends 18 and stores 30. Once the count
        // reaches 100, the flag stops further increments.
        scoreUnlockedAchievement = settings.getBoolean("achievementUnlockedNumVideosWatched", false);
        int numVideosWatchedTest = settings.getInt("achievementUnlockedNumVideosWatchedIncremental", 0);
        if ((numVideosWatched > numVideosWatchedTest) && (!scoreUnlockedAchievement)) {
            //only add the videos watched since the last submission
            Games.Achievements.increment(getApiClient(), "ACHIEVEMENT_ID_VIDEOS_WATCHED", numVideosWatched - numVideosWatchedTest);
            editor.putInt("achievementUnlockedNumVideosWatchedIncremental", numVideosWatched);
            //goal to beat
            if (numVideosWatched>=100) {editor.putBoolean("achievementUnlockedNumVideosWatched", true);}
        }

        //play more than 5 games
        int numGamesPlayed = settings.getInt("achievementNumGamesPlayed", 0);
        // Each of the four games-played achievements reads the same incremental baseline, and that
        // baseline is only updated after all four, so each gets the same delta. For example, 8
        // played and 3 sent adds 5 to each, then stores 8.
        int achievementNumGamesPlayedTest = settings.getInt("achievementUnlockedNumGamesPlayIncremental", 0);
        scoreUnlockedAchievement = settings.getBoolean("achievementUnlockedNumGamesPlay5", false);
        // The finish test is strict, so the flag for this achievement is set only after a sixth
        // game. The 20, 50 and 100 blocks likewise need 21, 51 and 101 games.
        if ((numGamesPlayed > achievementNumGamesPlayedTest) && (!scoreUnlockedAchievement)) {
            //only add the games played since the last submission
            Games.Achievements.increment(getApiClient(), "ACHIEVEMENT_ID_PLAYED_MORE_THAN_5", numGamesPlayed - achievementNumGamesPlayedTest);
            //goal to beat
            if (numGamesPlayed>5) {editor.putBoolean("achievementUnlockedNumGamesPlay5", true);}
        }

        //play more than 20 games
        achievementNumGamesPlayedTest = settings.getInt("achievementUnlockedNumGamesPlayIncremental", 0);
        scoreUnlockedAchievement = settings.getBoolean("achievementUnlockedNumGamesPlay20", false);
        if ((numGamesPlayed > achievementNumGamesPlayedTest) && (!scoreUnlockedAchievement)) {
            Games.Achievements.increment(getApiClient(), "ACHIEVEMENT_ID_PLAYED_MORE_THAN_20", numGamesPlayed - achievementNumGamesPlayedTest);
            //goal to beat
            if (numGamesPlayed>20) {editor.putBoolean("achievementUnlockedNumGamesPlay20", true);}
        }

        //play more than 50 games
        achievementNumGamesPlayedTest = settings.getInt("achievementUnlockedNumGamesPlayIncremental", 0);
        scoreUnlockedAchievement = settings.getBoolean("achievementUnlockedNumGamesPlay50", false);
        if ((numGamesPlayed > achievementNumGamesPlayedTest) && (!scoreUnlockedAchievement)) {
            Games.Achievements.increment(getApiClient(), "ACHIEVEMENT_ID_PLAYED_MORE_THAN_50", numGamesPlayed - achievementNumGamesPlayedTest);
            //goal to beat
            if (numGamesPlayed>50) {editor.putBoolean("achievementUnlockedNumGamesPlay50", true);}
        }

        //play more than 100 games
        achievementNumGamesPlayedTest = settings.getInt("achievementUnlockedNumGamesPlayIncremental", 0);
        scoreUnlockedAchievement = settings.getBoolean("achievementUnlockedNumGamesPlay100", false);
        if ((numGamesPlayed > achievementNumGamesPlayedTest) && (!scoreUnlockedAchievement)) {
            Games.Achievements.increment(getApiClient(), "ACHIEVEMENT_ID_PLAYED_MORE_THAN_100", numGamesPlayed - achievementNumGamesPlayedTest);
            //goal to beat
            if (numGamesPlayed > 100) {
                editor.putBoolean("achievementUnlockedNumGamesPlay100", true);
            }
        }
        // Written outside the four ifs, so the baseline moves to the current count even when every
        // games-played achievement is already flagged.
        editor.putInt("achievementUnlockedNumGamesPlayIncremental", numGamesPlayed);

        //Buy food truck biz upgrade
        scoreUnlockedAchievement = settings.getBoolean("achievementUnlockedBuyFoodTruck", false);
        boolean scoreWasSubmittedAchievement = settings.getBoolean("achievementUnlockedBuyFoodTruckSubmitted", false);
        // Upgrade achievements are set true elsewhere in the preferences, and a matching
        // "Submitted" flag makes sure each unlock call is sent only once.
        if ((scoreUnlockedAchievement) && (!scoreWasSubmittedAchievement)) {
            Games.Achievements.unlock(getApiClient(), "ACHIEVEMENT_ID_BUY_FOOD_TRUCK");
            editor.putBoolean("achievementUnlockedBuyFoodTruckSubmitted", true);
        }

        //Buy another location biz upgrade
        scoreUnlockedAchievement = settings.getBoolean("achievementUnlockedOpenAnotherLocation", false);
        scoreWasSubmittedAchievement = settings.getBoolean("achievementUnlockedOpenAnotherLocationSubmitted", false);
        if ((scoreUnlockedAchievement) && (!scoreWasSubmittedAchievement)) {
            Games.Achievements.unlock(getApiClient(), "ACHIEVEMENT_ID_OPEN_ANOTHER_LOCATION");
            editor.putBoolean("achievementUnlockedOpenAnotherLocationSubmitted", true);
        }

        //Buy billboard biz upgrade
        scoreUnlockedAchievement = settings.getBoolean("achievementUnlockedRentBillboard", false);
        scoreWasSubmittedAchievement = settings.getBoolean("achievementUnlockedRentBillboardSubmitted", false);
        if ((scoreUnlockedAchievement) && (!scoreWasSubmittedAchievement)) {
            Games.Achievements.unlock(getApiClient(), "ACHIEVEMENT_ID_RENT_A_BILLBOARD");
            editor.putBoolean("achievementUnlockedRentBillboardSubmitted", true);
        }

        //Hire scientist biz upgrade
        scoreUnlockedAchievement = settings.getBoolean("achievementUnlockedHireScientist", false);
        scoreWasSubmittedAchievement = settings.getBoolean("achievementUnlockedHireScientistSubmitted", false);
        if ((scoreUnlockedAchievement) && (!scoreWasSubmittedAchievement)) {
            Games.Achievements.unlock(getApiClient(), "ACHIEVEMENT_ID_HIRE_A_SCIENTIST");
            editor.putBoolean("achievementUnlockedHireScientistSubmitted", true);
        }

        //Buy umbrella biz upgrade
        scoreUnlockedAchievement = settings.getBoolean("achievementUnlockedBuyUmbrella", false);
        scoreWasSubmittedAchievement = settings.getBoolean("achievementUnlockedBuyUmbrellaSubmitted", false);
        if ((scoreUnlockedAchievement) && (!scoreWasSubmittedAchievement)) {
            Games.Achievements.unlock(getApiClient(), "ACHIEVEMENT_ID_BUY_AN_UMBRELLA");
            editor.putBoolean("achievementUnlockedBuyUmbrellaSubmitted", true);
        }

        //save the information just in case.
        editor.commit();

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    public void onDestroy() {
        // Commits any puts left on the shared editor when the activity is destroyed.
        super.onDestroy();
        //whenever game is closed at this point, just commit the resource
        editor.commit();

    }


    /**
     * Sign-in callback: swaps the buttons, then runs the same sync as onResume, so progress made
     * while signed out is sent right away.
     */
    @Override
    public void onSignInSucceeded() {

        newView.findViewById(R.id.sign_in_button).setVisibility(View.GONE);
        newView.findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);

        updateLeaderboardScores();

        //also track for Google Analytics
        myTracker.sendEvent("UserSignedIn", "UserSignedIn", "UserSignedIn", 1L);

    }

    @Override
    public void onSignInFailed() {

        // Guarded because newView exists only when Google Play services were found in onCreate.
        if (userHasGooglePlayServicesInstalled){
            newView.findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
            newView.findViewById(R.id.sign_out_button).setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {

        // Only the two sign-in fragment buttons are registered with this listener, so other ids do
        // nothing.
        if (v.getId() == R.id.sign_in_button) {
            // start the asynchronous sign in flow
            beginUserInitiatedSignIn();
        } else if (v.getId() == R.id.sign_out_button) {
            // sign out.
            signOut();
            // show sign-in button, hide the sign-out button
            newView.findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
            newView.findViewById(R.id.sign_out_button).setVisibility(View.GONE);

            // After sign-out, the leaderboard and achievement buttons go back to the same disabled
            // grey state that onCreate sets.
            viewLeaderboardButton.setEnabled(false);
            viewLeaderboardButton.setTextColor(Color.GRAY);
            viewLeaderboardButton.setText(getString(R.string.sign_in_to_view_leaderboard));

            viewLeaderboardButton7.setEnabled(false);
            viewLeaderboardButton7.setTextColor(Color.GRAY);
            viewLeaderboardButton7.setText(getString(R.string.sign_in_to_view_leaderboard_7));

            viewAchievementsButton.setEnabled(false);
            viewAchievementsButton.setTextColor(Color.GRAY);
            viewAchievementsButton.setText(getString(R.string.sign_in_to_view_achievements));

        }
    }

    /**
     * Called when the user clicks the button to continue the game in progress.
     * It will start TodaysSettings as a new Activity
     */

    public void continueGame(View Button) {
        // Opens TodaysSettings without touching preferences, so the next screen picks up the saved
        // game as it is.
        Intent intentStartGame = new Intent(this, TodaysSettings.class);
        startActivity(intentStartGame);
        //slide animation
        overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_left);
    }


    /**
     * Resets game state, opens TodaysSettings, then sets gameInProgress. Callers must put
     * daysInGame before calling, because this method does not set it.
     */
    public void launchNewGame(){
        //default values
        resetAllVariables();

        // this creates the new intent and process should start.
        Intent intentStartGame = new Intent(this, TodaysSettings.class);
        startActivity(intentStartGame);
        //slide animation
        overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_left);

        // update game status
        editor.putBoolean("gameInProgress", true);
        editor.commit();
    }

    /**
     * Starts a 30-day game directly, or asks first if a saved game would be overwritten.
     * daysInGame is committed before launchNewGame runs its reset.
     */
    public void newGame30(View Button) {

        //ask for confirmation if a game is already in progress
        if (settings.getBoolean("gameInProgress", false)==true){
            // The dialog sets daysInGame itself when confirmed, so nothing is written here when a
            // game is already in progress.
            launchAreYouSureYouWantToStartANewGameDialog(30);
        }
        else{
            editor.putInt("daysInGame", 30);
            editor.commit();
            launchNewGame();
            myTracker.sendEvent("NewGameStarted30", "NewGameStarted", "NewGameStarted", 1L);

        }

    }

    /**
     * Same flow as newGame30 with a length of 7 days. Unlike that path, no analytics event is sent
     * when the start goes through the dialog.
     */
    public void newGame7(View Button) {

        //ask for confirmation if a game is already in progress
        if (settings.getBoolean("gameInProgress", false)==true){
            launchAreYouSureYouWantToStartANewGameDialog(7);
        }
        else{
            editor.putInt("daysInGame", 7);
            editor.commit();
            launchNewGame();
            myTracker.sendEvent("NewGameStarted7", "NewGameStarted", "NewGameStarted", 1L);
        }


    }

    /**
     * gameLength is final so the positive-button listener can capture it. Cancelling, or pressing
     * no, leaves all saved state as it is.
     */
    public void launchAreYouSureYouWantToStartANewGameDialog(final int gameLength){
        //the game is already in process, so launch an 'are you sure' screen
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(getString(R.string.confirm));
        // set dialog message
        alertDialogBuilder
                .setMessage(getString(R.string.are_you_sure))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, close the dialog
                        // and start a new game
                        dialog.cancel();
                        // Same steps as the direct path in newGame30 and newGame7, minus the
                        // analytics event.
                        editor.putInt("daysInGame", gameLength);
                        editor.commit();
                        launchNewGame();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create(); // create alert dialog
        alertDialog.show(); // show it

    }

    /**
     * Puts the starting values of a new game: all star-power counters and stock levels at zero,
     * day 1, weather not yet generated, and 50 in funds. daysInGame, gameInProgress and the
     * achievement keys are left alone.
     */
    public void resetAllVariables(){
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

        // Day counting starts at 1, not 0.
        editor.putInt("dayOfGame", 1);
        editor.putInt("weatherAlreadyGeneratedForDay", 0);
        // Funds are stored as a float, the same type as the high-score keys read in
        // updateLeaderboardScores.
        editor.putFloat("fundsRemaining", 50);
        editor.putInt("stockLemon", 0);
        editor.putInt("stockIce", 0);
        editor.putInt("stockSugar", 0);
        editor.putInt("stockCup", 0);
        editor.commit();

    }

    /**
     * Opens the Games leaderboard screen for the 30-day board with request code 1, the same code
     * the 7-day board uses; this class does not override onActivityResult.
     */
    public void viewLeaderboard30(View button) {
        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.leaderboard_30_day)), 1);
        myTracker.sendEvent("ViewLeaderboard30", "ViewLeaderboard", "ViewLeaderboard", 1L);
    }

    public void viewLeaderboard7(View button) {
        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.leaderboard_7_day)), 1);
        myTracker.sendEvent("ViewLeaderboard7", "ViewLeaderboard", "ViewLeaderboard", 1L);
    }

    public void viewAchievements(View button) {
        // Opens the Games achievements screen with request code 2. These view buttons are only
        // enabled after sign-in, which is when getApiClient can be used.
        startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 2);
        myTracker.sendEvent("ViewAchievements", "ViewAchievements", "ViewAchievements", 1L);
    }

}
