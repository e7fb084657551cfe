package com.dravanor.stickynumbers;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * The game thread controls the timed loop (THREAD) that runs the gameplay.
 * <p>
 * Each frame it checks whether the game has ended and draws the game view
 * on the canvas of the given SurfaceHolder.
 */

class GameThread extends Thread {

	private static final String TAG = "GameThread";

	private SurfaceHolder surfaceHolder;
	private GameView gameView;
	volatile boolean run = false;
	long timeNow;
	long timeDelta;
	long timePrev = 0;
	long timePrevFrame = 0;

	public GameThread(SurfaceHolder surfaceHolder, GameView gameView) {
		this.surfaceHolder = surfaceHolder;
		this.gameView = gameView;
	}

	public void setRunning(boolean run) {
		this.run = run;
	}

	public SurfaceHolder getSurfaceHolder() {
		return surfaceHolder;
	}

	public boolean checkfinished(int pickcount) {
		return false;
	}
	
/**
 * The game is won when the board is all zero. As a side effect this sets GameActivity.solved.
 */
public boolean GameFinished() {
	
	boolean gamefinished = GameView.board.allzero();
	if (gamefinished)	{GameActivity.solved = true;};

	return gamefinished;
}
	

	/**
	 * This is the main loop. Keep looping while the run variable is true.
	 * Therefore when the game is paused the run variable can be set to false so
	 * that this loop ends. When game restarts a new run loop can be started. Also
	 * the setRunning method is used to toggle the run variable on and off.
	 * <p>
	 * In the main loop the canvas object is used to be passed to the gameView
	 * onDraw function
	 */

	@SuppressLint("WrongCall")
	@Override
	public void run() {
		Log.e(TAG,"run:"+run+GameActivity.gamerun);
		
		// The loop stops when either setRunning(false) is called or the game clears gamerun.
		while (run & GameActivity.gamerun) {

			timeNow = System.currentTimeMillis();
			timeDelta = timeNow - timePrevFrame;

			//Pause thread to keep gameloop running at 31 fps
			if (timeDelta < 32) {
				try {
					// Sleeps for the rest of a 32 ms frame. For example, 10 ms since the last
					// frame leaves 22 ms of sleep. An interrupt only cuts the sleep short.
					Thread.sleep(32 - timeDelta);
				} catch (InterruptedException e) {
				}
			}
			// The frame start is stamped after the sleep, so the next delta includes the drawing
			// time.
			timePrevFrame = System.currentTimeMillis();

			//Lock the canvas, draw, then always post it back
			Canvas canvas = null;
				try {
					// lockCanvas can return null. The end checks below still run; only drawing is
					// skipped.
					canvas = surfaceHolder.lockCanvas(null);

					synchronized (surfaceHolder) {
						if (GameFinished()) {
							GameSetup.applause();
							StickyNumbersMainActivity.last_score = GameActivity.currentscore;
							GameActivity.gamerun = false;
						};
						// A score of 0 or less ends the game as not solved. Because this runs
						// after the win test, a win with no score left still ends with last_score
						// 0.
						if (GameActivity.currentscore<=0) {
							GameActivity.gamerun = false;
							GameActivity.currentscore = 0;
							GameActivity.notsolved = true;
							StickyNumbersMainActivity.last_score = 0;
						};
						if (canvas != null) {
							gameView.onDraw(canvas);
						}
					}

				} finally {
					// Posts only a canvas that was actually locked. This runs even if drawing
					// throws.
					if (canvas != null) {
						surfaceHolder.unlockCanvasAndPost(canvas);
						
					}
				}
			

		}

	}

}
