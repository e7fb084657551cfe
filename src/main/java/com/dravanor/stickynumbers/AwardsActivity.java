/*
 * Shows the player's five award levels as read-only checkboxes whose ticks come from the shared
 * preference file, with view sizes scaled to the screen. onCreate inflates the awards layout
 * before sizing the views and filling the boxes, since both steps look up views in that layout.
 * The back handler closes the screen with a cancelled result.
 */
package com.dravanor.stickynumbers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AwardsActivity extends Activity {
	
	private static final String TAG = "AwardsActivity";
	static Bitmap bmp;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.awards);
		setbuttonsizes();
		showcheckboxes();
	}
	
	/**
	 * Closes the screen with RESULT_CANCELED and an empty Intent, so the caller receives no data.
	 */
	public void backAwardsMain(View view) {
		Intent intent = new Intent();
		setResult(RESULT_CANCELED,intent);
	    finish();
	}
	
	@SuppressWarnings("deprecation")
	public void setbuttonsizes(){
		
		//Get the screen width
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int h = displaymetrics.heightPixels;
		int w = displaymetrics.widthPixels;
		// Each award image is a square one sixth of the screen height; on a 1200-pixel-high screen
		// that is 200 by 200 pixels.
		int awardsize = h / 6;
		int buttonwidth = w / 4;
		Button buttonleft = (Button) findViewById(R.id.btnAwardsBack);
		buttonleft.setWidth(buttonwidth);

		ImageView wood = (ImageView) findViewById(R.id.wood);
		// A single LayoutParams object is given to all five images, so they all share the same
		// square size.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(awardsize,awardsize);

		wood.setLayoutParams(lp);
		
		ImageView metal = (ImageView) findViewById(R.id.metal);

		metal.setLayoutParams(lp);
		ImageView bronze = (ImageView) findViewById(R.id.bronze);

		bronze.setLayoutParams(lp);
		ImageView silver = (ImageView) findViewById(R.id.silver);

		silver.setLayoutParams(lp);
		ImageView gold = (ImageView) findViewById(R.id.gold);

		gold.setLayoutParams(lp);
		
		// Targets a title height of one twentieth of the screen in pixels, divided by
		// scaledDensity because setTextSize takes sp; with h 1200 and scaledDensity 2 this gives
		// 30 sp, drawn as 60 pixels.
		float sp = h/20.0f / displaymetrics.scaledDensity;
		TextView titletext=(TextView) this.findViewById(R.id.awardstitle);
		
		titletext.setTextSize(sp);
		titletext.setTextColor(Color.BLACK);


	}
	
	public void showcheckboxes() {
	
	    SharedPreferences settings = getBaseContext().getSharedPreferences(getString(R.string.preference_file), 0);
	    
		// Fallback for any award key not yet stored, so an award never earned reads as this
		// default instead of null.
		String defaulttext = getResources().getString(R.string.profile_award_default);	    
		
		CheckBox woodbox = (CheckBox) findViewById(R.id.checkbox_wood);
		CheckBox metalbox = (CheckBox) findViewById(R.id.checkbox_metal);
		CheckBox bronzebox = (CheckBox) findViewById(R.id.checkbox_bronze);
		CheckBox silverbox = (CheckBox) findViewById(R.id.checkbox_silver);
		CheckBox goldbox = (CheckBox) findViewById(R.id.checkbox_gold);
		
		String profile_award_wood = settings.getString(getString(R.string.profile_award_wood),defaulttext);
		String profile_award_metal = settings.getString(getString(R.string.profile_award_metal),defaulttext);
		String profile_award_bronze = settings.getString(getString(R.string.profile_award_bronze),defaulttext);
		String profile_award_silver = settings.getString(getString(R.string.profile_award_silver),defaulttext);
		String profile_award_gold = settings.getString(getString(R.string.profile_award_gold),defaulttext);		
		
		// A box is ticked only when the stored value is exactly "Y"; any other value, including
		// the default, leaves it unticked.
		if (profile_award_wood.equals("Y")) {
			woodbox.setChecked(true);
		} else {
			woodbox.setChecked(false);
		}
		if (profile_award_metal.equals("Y")) {
			metalbox.setChecked(true);
		} else {
			metalbox.setChecked(false);
		}
		if (profile_award_bronze.equals("Y")) {
			bronzebox.setChecked(true);
		} else {
			bronzebox.setChecked(false);
		}
		if (profile_award_silver.equals("Y")) {
			silverbox.setChecked(true);
		} else {
			silverbox.setChecked(false);
		}
		if (profile_award_gold.equals("Y")) {
			goldbox.setChecked(true);
		} else {
			goldbox.setChecked(false);
		}
		
		// Disabled so the boxes only display progress and a tap cannot change them.
		woodbox.setEnabled(false);
		metalbox.setEnabled(false);
		bronzebox.setEnabled(false);
		silverbox.setEnabled(false);
		goldbox.setEnabled(false);
		

	
	}	
	
}
