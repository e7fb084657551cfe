/*
 * Shows a settings screen that loads the sound setting, user name and difficulty level from a
 * private SharedPreferences file into static fields of StickyNumbersMainActivity and into this
 * screen's widgets. onCreate sizes the back button, reads each preference with a resource default,
 * marks the matching checkbox or radio button, and shows the name field only for program versions
 * 0 and 2. Each handler updates the shared static field first and then saves it through
 * writeprofiles, so the main activity sees the change in memory and in the file. backtoolsmain
 * closes the screen.
 */
package com.dravanor.stickynumbers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

@SuppressLint("DrawAllocation") public class ToolsActivity extends Activity {
	private final static String TAG = "ToolsActivity";

	 public final static String TIME_MESSAGE = "TIME_MESSAGE";
	 public final static String MOVES_MESSAGE = "MOVES_MESSAGE";
	 int testcolor = Color.BLUE;
	 
	 static int screenW = 0;
	 static int screenH = 0;
	 static int density = 0;
	 static float xdpi = 0.0f;
	 static float ydpi = 0.0f;
	 /**
	  * Set by setbuttonsizes to a quarter of the screen width in pixels.
	  */
	 int button_width = 0;
	 /**
	  * Set by setbuttonsizes to an eighth of the screen height in pixels.
	  */
	 int title_height = 0;
	 Context context;
	 

	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     // Close when asked to exit
	      if (getIntent().getBooleanExtra("EXIT", false))       {finish();}
	     // The layout must be inflated before setbuttonsizes or any findViewById call below, or
	     // those lookups return null.
	     setContentView(R.layout.changetools);
	     
         //Prepare layout
         // Buttonsizes
         setbuttonsizes();
	    	        
	     	 // Read shared preferences
		     SharedPreferences settings = getBaseContext().getSharedPreferences(getString(R.string.preference_file), Context.MODE_PRIVATE);
			 // The resource default is used only when the preference file has no entry for the
			 // key.
			 String defaulttext = getResources().getString(R.string.profile_soundon_default);
			 StickyNumbersMainActivity.profile_soundon = settings.getString(getString(R.string.profile_soundon),defaulttext);
			 // Set corresponding checkbox
			 CheckBox cb = (CheckBox) findViewById(R.id.checkbox_sound);
			 // Only the exact string "on" checks the box; "off" or any other stored value leaves
			 // it unchecked.
			 if ( StickyNumbersMainActivity.profile_soundon.equals("on") ) cb.setChecked(true);
			 else cb.setChecked(false);
			 
			// Result text
			TextView result_text = (TextView)findViewById(R.id.textViewResult);
			// Header text size
			final float fontpixels = 20;
			// Title size is one twentieth of the screen height, turned into scaled pixels because
			// setTextSize takes sp. For example, 1920 px / 20 = 96 px, and with scaledDensity 3.0
			// that gives 32 sp. This relies on StickyNumbersMainActivity.outMetrics being filled
			// before this screen opens.
			float giventextpixels = StickyNumbersMainActivity.outMetrics.heightPixels / fontpixels;
			float giventextscaledpixels = giventextpixels / StickyNumbersMainActivity.outMetrics.scaledDensity;
			// Menu header
			TextView toolstitle =  (TextView)findViewById(R.id.toolstitle);
			toolstitle.setTextSize(giventextscaledpixels);
			toolstitle.setTextColor(Color.BLACK);
			// Get edit text
			final EditText editText = (EditText) findViewById(R.id.edit_message);
			// The non-short-circuit | evaluates both comparisons, but the result matches ||.
			// Versions 0 and 2 show the name field. Any other version uses GONE, so the hidden
			// views take no layout space.
			if((StickyNumbersMainActivity.program_version == 0) | (StickyNumbersMainActivity.program_version == 2)){
				result_text.setVisibility(View.VISIBLE);
				editText.setVisibility(View.VISIBLE);			
			}
			else {
				result_text.setVisibility(View.GONE);
				editText.setVisibility(View.GONE);				
			}
			
		     // Read user name
		     defaulttext = getResources().getString(R.string.profile_username_default);
	         StickyNumbersMainActivity.user_name = settings.getString(getString(R.string.profile_username),defaulttext);
			   // Define change user name
			   editText.addTextChangedListener(new TextWatcher(){
			   // Runs after every edit, so each keystroke updates the static name and commits it
			   // to the file.
			   public void afterTextChanged(Editable s) { StickyNumbersMainActivity.user_name = editText.getText().toString(); writeprofiles(getString(R.string.profile_username),StickyNumbersMainActivity.user_name); }
			   public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			   public void onTextChanged(CharSequence s, int start, int before, int count) {}
			   });
			   // The listener is attached before setText, so loading the stored name fires
			   // afterTextChanged once and writes the same name back.
			   editText.setText(StickyNumbersMainActivity.user_name);
					   
			     // Level/Style
			     defaulttext = getResources().getString(R.string.profile_level_default);
		    	 // The level is stored as one letter: T, V, E, M or H.
		    	 StickyNumbersMainActivity.profile_level = settings.getString(getString(R.string.profile_level),defaulttext);
		    	 
		    	 RadioButton rbToEasy = (RadioButton) findViewById(R.id.toeasy);
		    	 RadioButton rbVeryEasy = (RadioButton) findViewById(R.id.veryeasy);
		    	 RadioButton rbEasy = (RadioButton) findViewById(R.id.easy);
		    	 RadioButton rbMedium = (RadioButton) findViewById(R.id.medium);
		    	 RadioButton rbHard = (RadioButton) findViewById(R.id.hard);
		    	 RadioGroup rgLevels = (RadioGroup) findViewById(R.id.rg_levels);
		    	 rgLevels.setVisibility(View.VISIBLE);
		    	 
		    	 TextView title = (TextView) findViewById(R.id.rg_level_title);		
		    	 // The five checks are independent. If the stored value matches none of the
		    	 // letters, no button is changed here and the layout's own checked state stays.
		    	 if(StickyNumbersMainActivity.profile_level.equals("T")) { rbToEasy.setChecked(true); rbVeryEasy.setChecked(false); rbEasy.setChecked(false); rbMedium.setChecked(false); rbHard.setChecked(false); }
		    	 if(StickyNumbersMainActivity.profile_level.equals("V")) { rbToEasy.setChecked(false); rbVeryEasy.setChecked(true); rbEasy.setChecked(false); rbMedium.setChecked(false); rbHard.setChecked(false); }
		    	 if(StickyNumbersMainActivity.profile_level.equals("E")) { rbToEasy.setChecked(false); rbVeryEasy.setChecked(false); rbEasy.setChecked(true); rbMedium.setChecked(false); rbHard.setChecked(false); }
        	     if(StickyNumbersMainActivity.profile_level.equals("M")) { rbToEasy.setChecked(false); rbVeryEasy.setChecked(false); rbEasy.setChecked(false); rbMedium.setChecked(true); rbHard.setChecked(false); }
        	     if(StickyNumbersMainActivity.profile_level.equals("H")) { rbToEasy.setChecked(false); rbVeryEasy.setChecked(false); rbEasy.setChecked(false); rbMedium.setChecked(false); rbHard.setChecked(true); }							
    }	 
	 
	    /**
	     * Returns an empty Intent with RESULT_CANCELED. Every setting has already been saved as it
	     * changed, so the caller gets nothing back through the result.
	     */
	    public void backtoolsmain(View view) {
	    	Intent data = new Intent();
	    	setResult(RESULT_CANCELED, data);
	        finish();
	    }	 
	    
	    public void oncheckboxsound(View view) {
	    	CheckBox cbs = (CheckBox) findViewById(R.id.checkbox_sound);
	    	AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	    	// By the time this click handler runs the checkbox has already toggled, so isChecked
	    	// gives the new state.
	    	if(cbs.isChecked()) StickyNumbersMainActivity.profile_soundon = "on";
			else StickyNumbersMainActivity.profile_soundon = "off";
	    	// Mutes or unmutes the system stream through the main activity's static AudioManager,
	    	// which must already be set, or this line throws.
	    	if(cbs.isChecked()) StickyNumbersMainActivity.mgr.setStreamMute(AudioManager.STREAM_SYSTEM, false);
	    	else  StickyNumbersMainActivity.mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
	    	// The sound value is saved as the string "on" or "off", the same form onCreate
	    	// compares against.
	    	writeprofiles(getString(R.string.profile_soundon),StickyNumbersMainActivity.profile_soundon);
		}
	    
	    /**
	     * Clears the other four buttons by hand, keeping exactly one level marked, then stores "T"
	     * in memory and in the file.
	     */
	    public void settoeasy(View view) {
	    	RadioButton rbToEasy = (RadioButton) findViewById(R.id.toeasy);
	    	RadioButton rbVeryEasy = (RadioButton) findViewById(R.id.veryeasy);
	    	RadioButton rbEasy = (RadioButton) findViewById(R.id.easy);
	    	RadioButton rbMedium = (RadioButton) findViewById(R.id.medium);
	    	RadioButton rbHard = (RadioButton) findViewById(R.id.hard);
	    	rbToEasy.setChecked(true);
	    	rbVeryEasy.setChecked(false);
	    	rbEasy.setChecked(false);
	    	rbMedium.setChecked(false);
    	    rbHard.setChecked(false);	
    	    StickyNumbersMainActivity.profile_level = "T";
	    	writeprofiles(getString(R.string.profile_level),StickyNumbersMainActivity.profile_level);	    	
	    }
	    
	    /**
	     * Same pattern as settoeasy, but selects the very easy button and stores "V".
	     */
	    public void setveryeasy(View view) {
	    	RadioButton rbToEasy = (RadioButton) findViewById(R.id.toeasy);
	    	RadioButton rbVeryEasy = (RadioButton) findViewById(R.id.veryeasy);
	    	RadioButton rbEasy = (RadioButton) findViewById(R.id.easy);
	    	RadioButton rbMedium = (RadioButton) findViewById(R.id.medium);
	    	RadioButton rbHard = (RadioButton) findViewById(R.id.hard);
	    	rbToEasy.setChecked(false);
	    	rbVeryEasy.setChecked(true);
	    	rbEasy.setChecked(false);
	    	rbMedium.setChecked(false);
    	    rbHard.setChecked(false);
    	    StickyNumbersMainActivity.profile_level = "V";
	    	writeprofiles(getString(R.string.profile_level),StickyNumbersMainActivity.profile_level);
	    }
	    
	    /**
	     * Same pattern as settoeasy, but selects the easy button and stores "E".
	     */
	    public void seteasy(View view) {
	    	RadioButton rbToEasy = (RadioButton) findViewById(R.id.toeasy);
	    	RadioButton rbVeryEasy = (RadioButton) findViewById(R.id.veryeasy);
	    	RadioButton rbEasy = (RadioButton) findViewById(R.id.easy);
	    	RadioButton rbMedium = (RadioButton) findViewById(R.id.medium);
	    	RadioButton rbHard = (RadioButton) findViewById(R.id.hard);
	    	rbToEasy.setChecked(false);
	    	rbVeryEasy.setChecked(false);
	    	rbEasy.setChecked(true);
	    	rbMedium.setChecked(false);
    	    rbHard.setChecked(false);
    	    StickyNumbersMainActivity.profile_level = "E";
	    	writeprofiles(getString(R.string.profile_level),StickyNumbersMainActivity.profile_level);
	    }
	    
	    /**
	     * Same pattern as settoeasy, but selects the medium button and stores "M".
	     */
	    public void setmedium(View view) {
	    	RadioButton rbToEasy = (RadioButton) findViewById(R.id.toeasy);
	    	RadioButton rbVeryEasy = (RadioButton) findViewById(R.id.veryeasy);
	    	RadioButton rbEasy = (RadioButton) findViewById(R.id.easy);
	    	RadioButton rbMedium = (RadioButton) findViewById(R.id.medium);
	    	RadioButton rbHard = (RadioButton) findViewById(R.id.hard);
	    	rbToEasy.setChecked(false);
	    	rbVeryEasy.setChecked(false);
	    	rbEasy.setChecked(false);
	    	rbMedium.setChecked(true);
    	    rbHard.setChecked(false);
    	    StickyNumbersMainActivity.profile_level = "M";
	    	writeprofiles(getString(R.string.profile_level),StickyNumbersMainActivity.profile_level);
	    }
	    
	    /**
	     * Same pattern as settoeasy, but selects the hard button and stores "H".
	     */
	    public void sethard(View view) {
	    	RadioButton rbToEasy = (RadioButton) findViewById(R.id.toeasy);
	    	RadioButton rbVeryEasy = (RadioButton) findViewById(R.id.veryeasy);
	    	RadioButton rbEasy = (RadioButton) findViewById(R.id.easy);
	    	RadioButton rbMedium = (RadioButton) findViewById(R.id.medium);
	    	RadioButton rbHard = (RadioButton) findViewById(R.id.hard);
	    	rbToEasy.setChecked(false);
	    	rbVeryEasy.setChecked(false);
	    	rbEasy.setChecked(false);
	    	rbMedium.setChecked(false);
    	    rbHard.setChecked(true);
    	    StickyNumbersMainActivity.profile_level = "H";
	    	writeprofiles(getString(R.string.profile_level),StickyNumbersMainActivity.profile_level);
	    }
	    
	   // Write to preferences
	    public void writeprofiles(String entry, String field){
	    	// Opens the same named preference file that onCreate reads, so values written here are
	    	// the ones loaded the next time this screen opens.
	    	SharedPreferences sharedPref = getBaseContext().getSharedPreferences(getString(R.string.preference_file), Context.MODE_PRIVATE);
	    	SharedPreferences.Editor editor = sharedPref.edit();
	    	editor.putString(entry, field);
	    	// commit writes to storage synchronously before returning. Its boolean success result
	    	// is ignored.
	    	editor.commit();
	    }
	    
	    /**
	     * Same as writeprofiles, but stores an int under the key in the same file.
	     */
	    public void writeintprofiles(String entry, int field){
	    	SharedPreferences sharedPref = getBaseContext().getSharedPreferences(getString(R.string.preference_file), Context.MODE_PRIVATE);
	    	SharedPreferences.Editor editor = sharedPref.edit();
	    	editor.putInt(entry, field);
	    	editor.commit();
	     }
	    
	    /**
	     * Reads the actual display metrics, separate from StickyNumbersMainActivity.outMetrics.
	     * Only the back button's width is applied here.
	     */
	    public void setbuttonsizes() {
	         DisplayMetrics outMetrics = new DisplayMetrics ();
	         getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
	         int screen_height = outMetrics.heightPixels;
	         // For example, a 1080 px wide screen gives 1080 / 4 = 270 px, with integer division
	         // dropping any remainder.
	         button_width = outMetrics.widthPixels / 4;
	         // For example, 1920 px / 8 = 240 px.
	         title_height = screen_height / 8;
	         Button btnToolsBack = (Button) findViewById(R.id.btnToolsBack);
	         // setWidth takes pixels, so the back button stays at a quarter of the screen width
	         // whatever the density.
	         btnToolsBack.setWidth(button_width);      
	    }
	  
}
