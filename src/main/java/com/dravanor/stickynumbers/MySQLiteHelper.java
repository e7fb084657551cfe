/*
 * Creates and versions the SQLite database gameresults.db, holding one table of player names and
 * integer points keyed by an autoincrement id.
 */
package com.dravanor.stickynumbers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {
	
	  public static final String TABLE_RESULTS = "gameresults";
	  public static final String COLUMN_ID = "_id";
	  public static final String COLUMN_PLAYER = "player";
	  public static final String COLUMN_POINTS = "points";

	  private static final String DATABASE_NAME = "gameresults.db";
	  private static final int DATABASE_VERSION = 1;

	  // Database creation sql statement
	  private static final String DATABASE_CREATE = "create table "
	      + TABLE_RESULTS + "(" + COLUMN_ID
	      + " integer primary key autoincrement, " + COLUMN_PLAYER
	      + " text not null, " + COLUMN_POINTS
	      + " integer not null);";

	  public MySQLiteHelper(Context context) {
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	  }

	  @Override
	  public void onCreate(SQLiteDatabase database) {
	    // SQLiteOpenHelper calls this only when the database file does not exist yet.
	    database.execSQL(DATABASE_CREATE);
	  }

	  @Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    Log.w(MySQLiteHelper.class.getName(),
	        "Upgrading database from version " + oldVersion + " to "
	            + newVersion + ", which will destroy all old data");
	    // Any version change drops the table and recreates it empty, so all stored results are
	    // lost.
	    db.execSQL("DROP TABLE IF EXISTS " + TABLE_RESULTS);
	    onCreate(db);
	  }

}
