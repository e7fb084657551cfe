/*
 * Help screen that sizes its three text views to the display and closes when done is clicked.
 */
package com.dravanor.stickynumbers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		// Height/20 divided by scaledDensity gives a size in sp, so each text line is about a
		// twentieth of the screen height.
		int size = (int) (StickyNumbersMainActivity.outMetrics.heightPixels/20/StickyNumbersMainActivity.outMetrics.scaledDensity);
		TextView textView1 = (TextView) findViewById(R.id.HelpView1);
		textView1.setTextSize(size);
		textView1 = (TextView) findViewById(R.id.HelpView2);
		textView1.setTextSize(size);
		textView1 = (TextView) findViewById(R.id.HelpView3);
		textView1.setTextSize(size);
	}

	/** Called when the user clicks the done button */
	public void nextAction(View view) {
        Intent intent = new Intent();
        // Reports RESULT_CANCELED to the caller in every case.
        setResult(RESULT_CANCELED, intent);
		finish();
	}
	
}
