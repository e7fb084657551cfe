/*
 * Holds an 8 by 6 grid of values 0 to 3, where touching a cell shifts it and its orthogonal
 * neighbours around that cycle; the grid counts as cleared when every cell is 0. setone adds one
 * random forward step to build a puzzle, click steps backward and unclick steps forward, so
 * unclick exactly reverses a click on the same point.
 */
package com.dravanor.stickynumbers;

import android.util.Log;

import java.util.Random;

public class Board {
	
	private static final String TAG = "Board";
	/**
	 * Indexed as cells[column][row], with the first index 0..7 and the second 0..5, matching
	 * APoint x and y.
	 */
	public int[][] cells;
	protected int numSpaces;
	Random r = new Random();
	
	public Board() {
		cells = new int[8][6];
		reset();
	}

	public int get(int i, int j) {
		return cells[i][j];
	}
	
	public boolean allzero() {
		boolean temp=true;
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 6; j++) {
				if (cells[i][j]>0) {temp=false;};
			}
		}
		return temp;
	}
	
	public void reset() {
		// 48 is the cell count, 8 times 6.
		numSpaces = 48;
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 6; j++) {
				cells[i][j] = 0;
			}
		}
	}
	
	public APoint setone() {
		APoint point = new APoint (0,0);
		int p=0;
		int q=0;
		
		for (int i = 0; i < 4; i++) {
			p=r.nextInt(8);
			q=r.nextInt(6);
		}
		
		Log.e(TAG,"setone"+p+q);
		// Each affected cell is incremented and wraps from 3 back to 0, so a cell at 3 becomes 0.
		cells[p][q]++;
		if (cells[p][q]>3) {cells[p][q]=0;};
		
		// Neighbours beyond the edge are skipped, so a corner touch changes three cells and an
		// edge touch four.
		if (p>0) {
			cells[p-1][q]++;
			if (cells[p-1][q]>3) {cells[p-1][q]=0;};
		}
		if (p<7) {
			cells[p+1][q]++;
			if (cells[p+1][q]>3) {cells[p+1][q]=0;};
		}
		if (q>0) {
			cells[p][q-1]++;
			if (cells[p][q-1]>3) {cells[p][q-1]=0;};
		}
		if (q<5) {
			cells[p][q+1]++;
			if (cells[p][q+1]>3) {cells[p][q+1]=0;};
		}
		return point;
		
	}
	
	public void click(APoint point) {

		Log.i(TAG,": point click : "+ point.x + "," + point.y);
		// The decrement wraps from 0 to 3, the inverse of the increment in setone and unclick; a
		// cell at 0 becomes 3 and a cell at 2 becomes 1.
		cells[point.x][point.y]--;
		if (cells[point.x][point.y]<0) {cells[point.x][point.y]=3;};
		
		if (point.x>0) {
			cells[point.x-1][point.y]--;
			if (cells[point.x-1][point.y]<0) {cells[point.x-1][point.y]=3;};
		}
		if (point.x<7) {
			cells[point.x+1][point.y]--;
			if (cells[point.x+1][point.y]<0) {cells[point.x+1][point.y]=3;};
		}
		if (point.y>0) {
			cells[point.x][point.y-1]--;
			if (cells[point.x][point.y-1]<0) {cells[point.x][point.y-1]=3;};
		}
		if (point.y<5) {
			cells[point.x][point.y+1]--;
			if (cells[point.x][point.y+1]<0) {cells[point.x][point.y+1]=3;};
		}
		Log.i(TAG,": cells[point.x][point.y] : "+ cells[point.x][point.y]);

	}
	
	public void unclick(APoint point) {
		
		Log.i(TAG,": point click : "+ point.x + "," + point.y);
		cells[point.x][point.y]++;
		if (cells[point.x][point.y]>3) {cells[point.x][point.y]=0;};
		
		if (point.x>0) {
			cells[point.x-1][point.y]++;
			if (cells[point.x-1][point.y]>3) {cells[point.x-1][point.y]=0;};
		}
		if (point.x<7) {
			cells[point.x+1][point.y]++;
			if (cells[point.x+1][point.y]>3) {cells[point.x+1][point.y]=0;};
		}
		if (point.y>0) {
			cells[point.x][point.y-1]++;
			if (cells[point.x][point.y-1]>3) {cells[point.x][point.y-1]=0;};
		}
		if (point.y<5) {
			cells[point.x][point.y+1]++;
			if (cells[point.x][point.y+1]>3) {cells[point.x][point.y+1]=0;};
		}
		Log.i(TAG,": cells[point.x][point.y] : "+ cells[point.x][point.y]);

	}


}
