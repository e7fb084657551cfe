/*
 * Draws and runs one game screen: an 8 by 6 grid of tiles from the shared Board, three control
 * buttons and a score column, on a SurfaceView whose surface lifetime starts and stops a
 * GameThread. setup fills the board for GameActivity.current_play_level, click and undo change it
 * while recording moves on moveStack, and onDraw repaints background, grid, buttons and score.
 * onSizeChanged must run before drawing has real geometry, since it computes the square cell size
 * and the scaled background that resizeRect and drawgrid use. Score, turn count, flags and button
 * bounds live in static fields of GameActivity.
 */
package com.dravanor.stickynumbers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Stack;

class GameView extends SurfaceView implements SurfaceHolder.Callback 
{ 
	private static final String TAG = "GameView";

    // setup stacks
	public static Board board = new Board();
    /**
     * setup clears this and then pushes every board.setone() result onto it.
     */
    public static Stack<APoint> prepareStack = new Stack<APoint>();
    /**
     * Undo history: click pushes each clicked point and undo pops the latest to reverse it, so
     * stack order is move order.
     */
    public static Stack<APoint> moveStack = new Stack<APoint>();

    
    int cell_value ;
         
	 Rect fromRect1;
     Rect toRect1;
     long timeNow;
     long timeDelta;
     long now;
     
     /**
      * Source rectangles take the top-left region of each bitmap: 256x256 for tiles and 512x512
      * for buttons.
      */
     Rect fromCardRect = new Rect(0, 0, 256, 256);
     Rect fromExitRect = new Rect(0, 0, 512, 512);
     Rect fromRunRect = new Rect(0, 0, 512, 512);
	 Rect fromBackRect = new Rect(0, 0, 512, 512);
	 /**
	  * One destination rectangle per grid cell, indexed y*8+x and reset by drawgrid every frame.
	  */
	 Rect[] toCardRect = new Rect[48];
	 
	 Paint fpsPaint = new Paint();
     Paint waterPaint = new Paint();

     int orientation = 0;
     int portrait = 1;
     int landscape = 2;
     
     int density = 0;
     float xdpi = 0.0f;
     float ydpi = 0.0f;
       
     int framesCount = 0;
     int framesCountAvg = 0;
     long framesTimer = 0;
     
     long timePrev = 0;
     long timePrevFrame = 0;

	GameThread thread;
	Bitmap bgr;
	Bitmap buttonexit;
	Bitmap buttonrun;
	Bitmap buttonback;
	Bitmap tile0;
	Bitmap tile1;
	Bitmap tile2;
	Bitmap tile3;

	/**
	 * Static, so they are zero until onSizeChanged first scales a background, or hold the last
	 * view's size; resizeRect builds degenerate rectangles while they are zero.
	 */
	static int bgrW;
	static int bgrH;

	Rect toExitRect;
	Rect toRunRect;
	Rect toBackRect;

     int screenW;
     int screenH;
     int fieldw;
     int fieldh;
                  
    public GameView(Context context)
    {
        super(context);
        Log.i(TAG, "GameView(Context context)");

        setup();

        // Must happen before any draw, because drawgrid calls set on these entries rather than
        // allocating them.
        for(int i=0;i<48;i++) {toCardRect[i] = new Rect();}

        bgr = BitmapFactory.decodeResource(getResources(), R.drawable.ozadje);   
		buttonexit = BitmapFactory.decodeResource(getResources(), R.drawable.iconexit);
		buttonrun = BitmapFactory.decodeResource(getResources(), R.drawable.iconrun);
		buttonback = BitmapFactory.decodeResource(getResources(), R.drawable.iconback);
		tile0 = BitmapFactory.decodeResource(getResources(), R.drawable.tile0);
		tile1 = BitmapFactory.decodeResource(getResources(), R.drawable.tile1);
		tile2 = BitmapFactory.decodeResource(getResources(), R.drawable.tile2);
		tile3 = BitmapFactory.decodeResource(getResources(), R.drawable.tile3);
		
		// Created before resizeRect, which calls set on them.
		toExitRect = new Rect();
		toRunRect = new Rect();
		toBackRect = new Rect();
		
		resizeRect();
        getHolder().addCallback(this);
        setFocusable(true);
    }

    /**
     * Rebuilds the board from scratch and places tiles in rounds: 4 for each level step from 0 up
     * to the current level, plus 4 above level 1, 12 above level 2 and 12 above level 3. Level 0
     * places 4, level 2 places 12+4 = 16, and level 4 places 20+4+12+12 = 48, as many as the grid
     * has cells.
     */
    public void setup() {
        
        
        screenW = GameActivity.screenW;
        screenH = GameActivity.screenH;
        
        orientation = portrait;
        
        board.reset();
        prepareStack.clear();
        moveStack.clear();
        
        for(int s=0; s<=GameActivity.current_play_level;s++){
        	for(int i=0;i<4;i++){
        		prepareStack.push(board.setone());
        	}
        }
        	
    	if(GameActivity.current_play_level>1) {
    		for(int i=0;i<4;i++){
        		prepareStack.push(board.setone());
        	}
    	}
        
    	if(GameActivity.current_play_level>2) {
    		for(int i=0;i<12;i++){
        		prepareStack.push(board.setone());
        	}
    	}

    	if(GameActivity.current_play_level>3) {
    		for(int i=0;i<12;i++){
        		prepareStack.push(board.setone());
        	}
    	}
    }
    
   /**
    * Lays the three buttons in a column a quarter of the background height wide, flush with its
    * right edge, each a quarter of the height tall: run from 1/8, back from 3/8, exit from 5/8.
    * With bgrH 800, run covers rows 100 to 299, back 300 to 499 and exit 500 to 699; the -1 keeps
    * neighbours from sharing a row. The GameActivity button bounds are set separately from bgrW
    * and screenH.
    */
   public void resizeRect() {
    
        // grid is drawn in 8w x 6h, buttons to its right
        GameActivity.buttonleft = bgrW*9/10;
        GameActivity.buttonright = bgrW;
        GameActivity.buttontop = screenH*2/4;
        GameActivity.buttonup = screenH*3/4;
        GameActivity.buttondown = screenH;

        toExitRect.set(bgrW-bgrH*1/4, bgrH*5/8, bgrW, bgrH*7/8-1);
        toBackRect.set(bgrW-bgrH*1/4, bgrH*3/8, bgrW, bgrH*5/8-1);
        toRunRect.set(bgrW-bgrH*1/4, bgrH*1/8, bgrW, bgrH*3/8-1);
        
        // The background is copied onto an area of its own size, since onSizeChanged already
        // scaled the bitmap to the view.
        fromRect1 = new Rect(0, 0, bgrW, bgrH);
        toRect1 = new Rect(0, 0, bgrW, bgrH);
        
        fpsPaint.setTextSize(screenH / 16);
        waterPaint.setColor(Color.BLUE);
        
        fpsPaint.setTypeface(Typeface.DEFAULT_BOLD);
        fpsPaint.setTextSize(screenH / 16);
    }
	    
    /**
     * Cell side is the smaller of width/9 and height/6, so cells stay square and grid plus score
     * column fit. At 1280x720, fieldw 142 and fieldh 120 give r 84, so fieldw drops to 120: the
     * grid takes 960x720 and the score column starts at x 960. When r is exactly 100 both are left
     * as computed.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        screenW = w;
        screenH = h;

        // 9 columns (8 for the grid, 1 for the score) x 6 rows, cells kept square
        fieldw = (screenW / 9);
        fieldh = (screenH / 6);
        Log.i(TAG, " set fieldw,fieldh : " + fieldw + "," + fieldh);
        int r = fieldh*100/fieldw;
        if(r > 100)
        	fieldh = fieldw;
        if(r < 100)
        	fieldw = fieldh;
        Log.i(TAG, " reset fieldw,fieldh,ratio : " + fieldw + "," + fieldh + "," + r);
        density = GameActivity.density;
        xdpi = GameActivity.xdpi;
        ydpi = GameActivity.ydpi;
 
        // Replaces bgr with a copy scaled to the whole view; bgrW and bgrH come from that copy,
        // and resizeRect must run after them.
        bgr = Bitmap.createScaledBitmap(bgr, w, h, true); // Bitmap src, int dstWidth, int dstHeight, boolean filter
        bgrW = bgr.getWidth();
        bgrH = bgr.getHeight();
        
        resizeRect();
        fpsPaint.setTextSize(screenH / 16);
    }
	
    /**
     * Applies a move to the shared board, records it for undo and counts it toward the score
     * penalty.
     */
    public static void click(APoint aP) {
    	// moves
        board.click(aP);
        moveStack.push(aP);
        GameActivity.yourturns++;
    }
    
    /**
     * Reverses the latest recorded move; an empty history does nothing. Undo also increments
     * yourturns, so it costs a point just as a move does.
     */
    public static void undo() {
	    if (!moveStack.empty()) {
	    	APoint am = moveStack.pop();
	    	board.unclick(am);
	    	GameActivity.yourturns++;
	    }
    }

	public void drawgrid(Canvas c, Paint p)
	{
		// draws an 8w x 6h grid
		int marginleft = 0;
		int margintop = 0;

		int dw = fieldw;
		int dh = fieldh;
		
	    // Published for drawscore, which places its text by tileSize, so drawgrid must run before
	    // drawscore in each frame.
	    GameActivity.tileSize = fieldw;

		for (int y = 0; y < 6; y++){
            for (int x = 0; x < 8; x++) {
            	cell_value = board.get(x, y);
            	toCardRect[y*8+x].set(marginleft + dw*x, margintop + dh*y, marginleft + dw*(x+1), margintop + dh*(y+1));                   	    
                // Values outside 0 to 3 draw no tile, leaving the background visible in that cell.
                switch (cell_value) {
                	case 0:
                		c.drawBitmap(tile0, fromCardRect, toCardRect[y*8+x], null);
                		break;
                	case 1:
                		c.drawBitmap(tile1, fromCardRect, toCardRect[y*8+x], null);
                		break;
                	case 2:
                		c.drawBitmap(tile2, fromCardRect, toCardRect[y*8+x], null);
                		break;
                	case 3:
                		c.drawBitmap(tile3, fromCardRect, toCardRect[y*8+x], null);
                		break;
                }
            }
		}
	}
	    	        
	public void drawbuttons(Canvas c, Paint p) {
		
		c.drawBitmap(buttonrun, fromRunRect, toRunRect, null);
		c.drawBitmap(buttonback, fromBackRect, toBackRect, null);
		c.drawBitmap(buttonexit, fromExitRect, toExitRect, null);
	}
	
	/**
	 * Score is beginscore minus whole seconds since startTime minus yourturns; at level 1, 400 -
	 * 30 s - 5 moves gives 365. It is recomputed only while gamerun holds, so it freezes when the
	 * game stops, and nothing is drawn while startTime is 0.
	 */
	public void drawscore(Canvas c, Paint p)
	{
		p.setColor(Color.BLACK);
		p.setTextSize(GameActivity.fieldw/2);

	    if(GameActivity.startTime!=0) {
	    	// repeat current score calculation
	    	long currentTime = System.currentTimeMillis();
		    //in sec
		    long timePass;
			timePass = (currentTime-GameActivity.startTime)/1000;

        	if(GameActivity.gamerun) {
	        	GameActivity.currentscore = ((int)(GameActivity.beginscore - timePass)) - GameActivity.yourturns;
        	}
	    	
	    	// Text runs down the ninth column at x = 8 cells, one line per cell height, with the
	    	// red solve message on row 5.
	    	c.drawText(" Score", GameActivity.tileSize*8, GameActivity.tileSize, p);
	    	c.drawText(" " + GameActivity.currentscore, GameActivity.tileSize*8, GameActivity.tileSize*2, p);
	    	c.drawText(" Moves", GameActivity.tileSize*8, GameActivity.tileSize*3, p);
	     	c.drawText(" " + GameActivity.yourturns, GameActivity.tileSize*8, GameActivity.tileSize*4, p);
	    	
	    	p.setColor(Color.RED);
	    	if(GameActivity.solved)
	    		c.drawText(" Solved !", GameActivity.tileSize*8, GameActivity.tileSize*5, p);
	    	if(GameActivity.notsolved)
	    		c.drawText(" Try again !", GameActivity.tileSize*8, GameActivity.tileSize*5, p);
	    }
	}

	@Override
    public void onDraw(Canvas c) {
  
        super.onDraw(c);
        // Order matters: background first, then the grid, which sets tileSize, then buttons, and
        // the score text on top.
        c.drawBitmap(bgr, fromRect1, toRect1, null);
       
    	drawgrid(c, fpsPaint);
        now = System.currentTimeMillis();

        // draw the control buttons       
        drawbuttons(c, fpsPaint);

        // draw game messages
	    drawscore(c, fpsPaint);
  
		// Only affects the next use of fpsPaint; drawscore sets its own text size each frame.
		fpsPaint.setTypeface(Typeface.DEFAULT_BOLD);
		fpsPaint.setTextSize(screenH / 12);
		
        // framesCountAvg takes the number of frames drawn in the last span longer than one second.
        framesCount++;
        if (now - framesTimer > 1000) {
            framesTimer = now;
            framesCountAvg = framesCount;
            framesCount = 0;
        }
    }

    @Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread per surface, since a Java Thread can be started only once and
		// surfaceDestroyed ends the previous one.
		thread = new GameThread(getHolder(), this);
		thread.setRunning(true);
		GameActivity.gamerun = true;
		// Every new surface restarts the game: fresh board, zeroed moves and flags, and a starting
		// score of 200 plus 200 per level, so level 2 begins at 600.
		setup();
		GameActivity.yourturns = 0;
		GameActivity.solved = false;
		GameActivity.notsolved = false;
		StickyNumbersMainActivity.last_score = 0;
		StickyNumbersMainActivity.test_score = 0;
		GameActivity.beginscore = 200+200*GameActivity.current_play_level;
		GameActivity.currentscore = 200+200*GameActivity.current_play_level;
        // Set just before the thread starts, so the time penalty counts from the start of play.
        GameActivity.startTime = System.currentTimeMillis();
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		thread.setRunning(false);
		// Joins again after any interrupt, so this method returns only once the thread has ended.
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}
}
