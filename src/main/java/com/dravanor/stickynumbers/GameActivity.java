/*
 * Runs one game screen: reads the mode and level from the launching Intent, stores screen metrics
 * in static fields shared with the view and thread, and shows a GameView. Each touch is shifted
 * into view coordinates and either hits one of three side buttons (continue, undo, exit) or a
 * board cell that goes to GameView.click. Continuing and exiting both go through recordScore,
 * which saves the score in the results database for some program versions and writes the level's
 * award to the shared preferences after a win.
 */
package com.dravanor.stickynumbers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

public class GameActivity extends Activity  {

	
	private static final String TAG = "GameActivity";
	/**
	 * Last touched board cell, where -1 in a coordinate means the touch missed the grid.
	 */
	static APoint activeobject = new APoint(-1,-1);
	static int Xnew;
	static int Ynew;
	static boolean onmove = true;

	static boolean gamerun = true;
	static boolean solved,notsolved;
	public static boolean matchfinished = false;
	public static int gamestate;
	public static int gameplayed; 
	public static int fullscreenH;
	static int lastscore = 0;
	/**
	 * Set by recordScore to 1 for a positive saved score; recordScore then reads it to decide
	 * whether to grant the award.
	 */
	static int lastwin = 1;
	public static int currentscore = 0; 
	public static int beginscore = 0;
	public static int yourturns;
	public static int buttonup;
	public static int buttonleft;
	public static int buttonright;
	public static int buttondown;
	public static int buttontop;
	static int fieldw;
	static long startTime = 0;
	static long gameTime = 0;
	public static int tileSize = 0;
	static int screenW;
	static int screenH;
	static int density;
	static float xdpi;
	static float ydpi;
	String play_level;
	static String play_type;
	static int current_play_level;
	GameView gameview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		Intent intent = getIntent();
		play_type = intent.getStringExtra("PLAY_MESSAGE");
		play_level = intent.getStringExtra("LEVEL_MESSAGE");
		current_play_level = 1;
		startTime = 0;
		
		// Maps the level letter to 0..4 for the award lookup in recordScore; any other letter
		// keeps the default of 1.
		if (play_level.equals("T")) {current_play_level = 0;};
		if (play_level.equals("V")) {current_play_level = 1;};
		if (play_level.equals("E")) {current_play_level = 2;};
		if (play_level.equals("M")) {current_play_level = 3;};
		if (play_level.equals("H")) {current_play_level = 4;};

		super.onCreate(savedInstanceState);
		/**
		 * Create a new instance of the GameView for this Activity.
		 */		
		gameview = new GameView(this);

		//Get the screen width and height
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int HEIGHT = displaymetrics.heightPixels;
		int WIDTH = displaymetrics.widthPixels;
		
		screenW = WIDTH;
		screenH = HEIGHT;
		fullscreenH = HEIGHT;
		density = displaymetrics.densityDpi;
		xdpi = displaymetrics.xdpi;
		ydpi = displaymetrics.ydpi;

		// Static state is reset here because it outlives the activity instance and would otherwise
		// carry over from the previous game.
		fieldw = screenW/10;
		yourturns = 0;
		gameplayed = 0;
		onmove = true;
		gamestate = 1;
		matchfinished = false;
		gamerun = true;

		setContentView(gameview);
		
		
	}


	public APoint findactiveobject(int x, int y) {
		
		
		APoint activeobject = new APoint(-1,-1);
	
		for (int i=0;i<8;i++) {
			// A coordinate falls in column i when tileSize*i <= x < tileSize*(i+1); with tileSize
			// 100, x = 250 gives column 2, and x of 800 or more leaves -1.
			if ((x >= (tileSize)*i) && (x < (tileSize)*(i+1))) {
				activeobject.x = i;
			}
		}
		for (int j=0;j<6;j++) {
			if ((y >= (tileSize)*j) && (y < (tileSize)*(j+1))) {
				activeobject.y = j;
			}
		}	
		Log.i(TAG,": active object : "+ activeobject.x + "," + activeobject.y);
		// Clicks only when both coordinates landed inside the grid.
		if ((activeobject.x>-1) && (activeobject.y>-1)) {
			gameview.playSoundEffect(android.view.SoundEffectConstants.CLICK);
		}
		return activeobject;

	}

	public void resetgame() {
		gameview.playSoundEffect(android.view.SoundEffectConstants.CLICK);
		Log.i(TAG,": resetgame  ");
		if (gamerun) {
			setContentView(gameview);			
		}
	}


	private void undoMove() {
		gameview.playSoundEffect(android.view.SoundEffectConstants.CLICK);
		GameView.undo();
	}
	
	public void continueGame() {
		gamerun = false;
		gameview.playSoundEffect(android.view.SoundEffectConstants.CLICK);
		
		recordScore();
		
		setContentView(gameview);
	}
	
	public void recordScore() {
		
		boolean gamesaved = ((StickyNumbersMainActivity.program_version == 0) | 
				(StickyNumbersMainActivity.program_version == 2));
		
		if (gamesaved) {
			ResultsDataSource datasource = new ResultsDataSource(this);
			datasource.open();
			// Adds the new result, then removes whichever result getlowResult returns, if any.
			datasource.createResult(StickyNumbersMainActivity.user_name, StickyNumbersMainActivity.last_score);
			
			Result lowresult = datasource.getlowResult();	
			
			if (lowresult != null) { 
				datasource.deleteResult(lowresult);
			};
			
			datasource.close();
			lastwin = 0;
			// A positive score counts as a win; the score moves to test_score and last_score is
			// cleared to 0.
			if (StickyNumbersMainActivity.last_score > 0) {lastwin = 1;};
			StickyNumbersMainActivity.test_score = StickyNumbersMainActivity.last_score;
			StickyNumbersMainActivity.last_score = 0;
		}

	    SharedPreferences settings = getBaseContext().getSharedPreferences(getString(R.string.preference_file), 0);

	    
		String defaulttext = getResources().getString(R.string.profile_award_default);	
		String stored_award = settings.getString(getString(R.string.profile_award_wood),defaulttext);
		String profile_award = getResources().getString(R.string.profile_award_yes);
		String profile = getResources().getString(R.string.profile_award_wood);
		
		// Pick the award that belongs to the current play level
		switch (current_play_level) {
		case 0:
			stored_award = settings.getString(getString(R.string.profile_award_wood),defaulttext);
			profile = getString(R.string.profile_award_wood);
			break;
		case 1:
			stored_award = settings.getString(getString(R.string.profile_award_metal),defaulttext);
			profile = getString(R.string.profile_award_metal);
			break;
		case 2:
			stored_award = settings.getString(getString(R.string.profile_award_bronze),defaulttext);
			profile = getString(R.string.profile_award_bronze);
			break;
		case 3:
			stored_award = settings.getString(getString(R.string.profile_award_silver),defaulttext);
			profile = getString(R.string.profile_award_silver);
			break;
		case 4:
			stored_award = settings.getString(getString(R.string.profile_award_gold),defaulttext);
			profile = getString(R.string.profile_award_gold);
			break;
		}
		// The award is written only after a win and only when its key does not already hold the
		// yes value, so an earned award is never written twice.
		if ((lastwin == 1) & !(stored_award.equals(profile_award))) {
			writeprofiles(profile,profile_award);
		};
		
		
	}
	
	public void writeprofiles(String profile, String profile_award) {
		
	    SharedPreferences settings = getBaseContext().getSharedPreferences(getString(R.string.preference_file), 0);
	    SharedPreferences.Editor editor = settings.edit(); 
	    
	    Log.i(TAG,": putString(profile, value) : " + profile + profile_award);
	    editor.putString(profile,profile_award);
	    editor.commit();	
	}

	public void exitGame() {
		Log.i(TAG,": exitgame  ");
		gameview.playSoundEffect(android.view.SoundEffectConstants.CLICK);
		gamerun = false;
		// Read before recordScore, which clears last_score to 0 for saved versions, so the result
		// code still carries the score.
		int lastscore = StickyNumbersMainActivity.last_score;
		
		recordScore();
		
		Intent intent = new Intent();
		setResult(lastscore,intent);
		finish();

		

	}
	
	// Returns the index of the side button at (x, y), or -1 if none was hit
	public int checkbutton(int x, int y) {
		int w = GameView.bgrW;
		int h = GameView.bgrH;
		int result = -1;

		// The buttons sit in a strip of width h/4 at the right edge, in bands bounded by h/8,
		// 3h/8, 5h/8 and 7h/8; with w 1280 and h 800, x above 1080 with y in (100,300] gives 0,
		// (300,500] gives 1 and (500,700] gives 2.
		if ((x > w - h/4) && (x < w) && (y > (h/8)) && (y <= (h*3/8))) {result = 0;};
		if ((x > w - h/4) && (x < w) && (y > (h*3/8)) && (y <= (h*5/8))) {result = 1;};
		if ((x > w - h/4) && (x < w) && (y > (h*5/8)) && (y <= (h*7/8))) {result = 2;};

		return result;
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		
		// Difference between the full screen height and GameView.bgrH, subtracted from each touch
		// Y; with fullscreenH 1280 and bgrH 1200, a touch at y 380 becomes 300.
		int undoscreenH = fullscreenH - GameView.bgrH;
		
		// Only the initial press is handled; moves and releases are ignored but still consumed by
		// returning true.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			Xnew = (int)event.getX();
			Ynew = (int)event.getY()-undoscreenH; 
			
			int buttonpress = checkbutton(Xnew,Ynew);
			
			
			if (buttonpress > -1) {
				switch(buttonpress) {
				case 0: continueGame();
				break;
				case 1: undoMove();
				break;
				case 2: exitGame();
				break;
				default: 
					break;
				}
			} else {
			
				activeobject = findactiveobject(Xnew,Ynew);
				if ((activeobject.x>-1) && (activeobject.y>-1)) {
					GameView.click(activeobject);
				}
					
				Log.i(TAG,": activeobject  " + activeobject.x + "," + activeobject.y);
				
				// The timer starts on the first touch that lands in a grid column and is not
				// restarted while startTime is nonzero.
				if (startTime == 0) {
					if (activeobject.x>-1) {startTime = System.currentTimeMillis();};
				}
				GameSetup.renderScreen = true;
			}
		}

		return true;

	}
}
