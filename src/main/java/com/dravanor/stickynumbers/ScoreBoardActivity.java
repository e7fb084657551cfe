/*
 * Activity listing stored game results. onCreate reads the caller's extras, opens a
 * ResultsDataSource, sizes views to the screen and fills a GridView from getAllResults.
 * showLeaderBoard repeats that query to refresh the grid, and exitProgram or the Home button leave
 * the screen.
 */
package com.dravanor.stickynumbers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows stored results in a two-column GridView on a green background. The data source opened in
 * onCreate is closed when the screen is destroyed, however it is left.
 */
public class ScoreBoardActivity extends Activity {
	private static final String TAG = "ScoreBoardActivity";
	String movesmessage;
	String play_type;
	String timemessage;
	String[] leaderboard = {" "," "," "," "," "," "," "," "," "," "," "," "," "," "," "," "," "," ",
			" "," "," "," "," "," "," "," "," "};
	
	ArrayAdapter<String> adapter;
	GridView gridView;

	String nline = "\n";
	ArrayList<String> results = new ArrayList<String>();
	String linestring;
	String datax = "";
	EditText et;
	
	private ResultsDataSource datasource;
	
	int resultwrite = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    Intent intent = getIntent();
	    // Null when the caller set no such extra; play_type goes unchanged to getAllResults.
	    movesmessage = intent.getStringExtra("MOVES_MESSAGE");
	    play_type = intent.getStringExtra("PLAY_MESSAGE");
	    
		setContentView(R.layout.scoreboardactivity);
		
		int heightPixels;
		int widthPixels;
		DisplayMetrics outMetrics = new DisplayMetrics ();
		WindowManager wm = getWindowManager();
		wm.getDefaultDisplay().getMetrics(outMetrics); 
		heightPixels = outMetrics.heightPixels;
		widthPixels = outMetrics.widthPixels;
		Log.i(TAG, ": width,height : " + widthPixels + heightPixels);
	    
        Button button_exit = (Button)findViewById(R.id.button_exit);
        // The exit button gets a quarter of the screen width.
        button_exit.setWidth(widthPixels/4);
               
		datasource = new ResultsDataSource(this);
		// Opened before the query below, which needs the database this sets.
		datasource.open();
		List<String> sresults = datasource.getAllResults(play_type);

	    // Same sizing as the help screen, heightPixels/20/scaledDensity in sp, but kept as a float
	    // so the fraction is not truncated.
	    float size = StickyNumbersMainActivity.outMetrics.heightPixels/20.0f/StickyNumbersMainActivity.outMetrics.scaledDensity;
	    TextView textView0 = (TextView)findViewById(R.id.titleResult);
	    textView0.setTextSize(size);
	    textView0.setText(R.string.board_title);
	    textView0 = (TextView)findViewById(R.id.textViewResult);
	    textView0.setTextSize(size);
	       
		View background = findViewById(R.id.backgroundscore);

		background.setBackgroundColor(Color.parseColor("#008000"));

		gridView = (GridView) findViewById(R.id.gridview);
	    // Each list item fills one grid cell in order, so the header pair and each player and
	    // points pair form rows when the grid has two columns.
	    adapter = new ArrayAdapter<String>(this, R.layout.mk_list_item, sresults );
	    gridView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		datasource.close();
		super.onDestroy();
	}

	/** Called when the user clicks the exit button */
	public void buttonAction(View view) {
		exitProgram();
	}
	
	public void exitProgram() {
		// Closed here and again by onDestroy once finish takes effect.
		datasource.close();
		Intent intent = new Intent();
		setResult(RESULT_CANCELED, intent);
		finish();
	}
	
	public void enterLeaderBoard() {
		et = (EditText)findViewById(R.id.edit_message);
		// Only a non-empty name clears last_score and refreshes the grid; empty text leaves both
		// unchanged.
		if (!et.getText().toString().matches(""))
		{
			StickyNumbersMainActivity.last_score = 0;	    	
			showLeaderBoard();
		}
	}
	
	public void showLeaderBoard() {		   	
		// Re-queries and swaps in a new adapter so the grid shows rows added since onCreate.
		List<String> sresults = datasource.getAllResults(play_type);
	    adapter = new ArrayAdapter<String>(this, R.layout.mk_list_item, sresults );
	    gridView.setAdapter(adapter);
	}	

		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle presses on the action bar items
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            // This ID represents the Home or Up button.
	            NavUtils.navigateUpFromSameTask(this);
	            return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
}
