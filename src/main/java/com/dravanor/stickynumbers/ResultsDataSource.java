/*
 * Wraps the results table with insert, delete and read queries. open must be called before any of
 * them, since they use the database it sets, and close releases it. Each read sorts by points
 * descending and maps rows through cursorToResult, whose column indexes follow allColumns.
 */
package com.dravanor.stickynumbers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ResultsDataSource {
	 
	  private static final String TAG = "ResultsDataSource";
	  // Database fields
	  private SQLiteDatabase database;
	  private MySQLiteHelper dbHelper;
	  private String[] allColumns = { MySQLiteHelper.COLUMN_ID,
			  MySQLiteHelper.COLUMN_PLAYER,
			  MySQLiteHelper.COLUMN_POINTS };
	
	  public ResultsDataSource(Context context) {
	    dbHelper = new MySQLiteHelper(context);
	  }
	
	  public void open() throws SQLException {
	    database = dbHelper.getWritableDatabase();
	  }
	
	  public void close() {
	    dbHelper.close();
	  }
	
	  public Result createResult(String player, int score) {
	    ContentValues values = new ContentValues();
	    values.put(MySQLiteHelper.COLUMN_PLAYER, player);
	    values.put(MySQLiteHelper.COLUMN_POINTS, score);
	    // Reads the row back by its new id so the returned Result carries the stored id, player
	    // and points.
	    long insertId = database.insert(MySQLiteHelper.TABLE_RESULTS, null, values);
	    Cursor cursor = database.query(MySQLiteHelper.TABLE_RESULTS,allColumns, MySQLiteHelper.COLUMN_ID + " = " + insertId, null, null, null, null);
	    cursor.moveToFirst();
	    Result newResult = cursorToResult(cursor);
	    cursor.close();
	    return newResult;
	  }
	
	  public void deleteResult(Result result) {
	    long id = result.getId();
	    System.out.println("Result deleted with id: " + id);
	    database.delete(MySQLiteHelper.TABLE_RESULTS, MySQLiteHelper.COLUMN_ID + " = " + id, null);
	  }

	  /**
	   * Returns the lowest-scoring row only when the table holds at least nine rows: count ends at
	   * rows minus one, so nine rows give 8. With fewer rows, or none, it returns null. The last
	   * row visited is the lowest because rows arrive in descending points.
	   */
	  public Result getlowResult() {
	    Result currentResult = null;
	    
	    Cursor cursor = database.query(MySQLiteHelper.TABLE_RESULTS,
	        allColumns, null, null, null, null, MySQLiteHelper.COLUMN_POINTS + " DESC" );
	
	    cursor.moveToFirst();
	    int count = -1;
	    while (!cursor.isAfterLast()) {
	      Result result = cursorToResult(cursor);
	      count++;
	      
	      cursor.moveToNext();
	      currentResult = result;
	    }
	    // Make sure to close the cursor
	    cursor.close();
	    if(count >= 8)
	    	return(currentResult);
	    else
	    	return(null);
	  }	  

	  /**
	   * Same rule as getlowResult, returning the lowest points when there are at least nine rows
	   * and 0 otherwise.
	   */
	  public int getlowScore() {
		    int currentScore = 0;
		    
		    Cursor cursor = database.query(MySQLiteHelper.TABLE_RESULTS,
		        allColumns, null, null, null, null, MySQLiteHelper.COLUMN_POINTS + " DESC" );
		
		    cursor.moveToFirst();
		    int count = -1;
		    while (!cursor.isAfterLast()) {
		      Result result = cursorToResult(cursor);
		      count++;
		      
		      currentScore = result.points;
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    if(count >= 8)
		    	return(currentScore);
		    else
		    	return(0);
		  }
	  
	  
	  
	  /**
	   * Builds a flat list for a two-column grid: a header pair Player, Points, then each player
	   * followed by their points as text, highest first. An empty table yields only the header
	   * pair.
	   */
	  public List<String> getAllResults(String play_type) {
		    List<String> results = new ArrayList<String>();

		    Cursor cursor = database.query(MySQLiteHelper.TABLE_RESULTS,
		        allColumns, null, null, null, null, MySQLiteHelper.COLUMN_POINTS + " DESC" );

		    cursor.moveToFirst();
		    results.add("Player");results.add("Points");
		    
		    while (!cursor.isAfterLast()) {
		      Result result = cursorToResult(cursor);
		      results.add(result.player);
		      results.add(String.valueOf(result.points));
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return results;
		  }
	  
	  /**
	   * Indexes 0, 1 and 2 rely on allColumns listing id, player and points in that order.
	   */
	  private Result cursorToResult(Cursor cursor) {
		    Result result = new Result();
		    result.setId(cursor.getLong(0));
		    result.setResult(cursor.getString(1), cursor.getInt(2));
		    return result;
		  } 		  
	  
}
