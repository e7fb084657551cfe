/*
 * Runs the main menu of a number game and the settings screen it swaps in. onCreate reads profile
 * values from the shared preference file, records whether consent applies, loads an interstitial
 * ad, applies the sound setting by muting or unmuting the system stream, and scales a background
 * bitmap to the screen. Each menu button starts another activity with request code 1, and
 * onActivityResult rebuilds the main layout when any of them returns, attaches a banner, and
 * deletes the lowest stored result if a positive last_score is pending. newGame swaps in the
 * settings layout, where difficulty, sound and user name are shown and written back through
 * writeprofiles. Profile and score values are static, so they can be read without an instance.
 */
package com.dravanor.stickynumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class StickyNumbersMainActivity extends Activity {
	
	/**
	 * Filled with the display size in onCreate and used there to scale the background bitmap.
	 */
	public static DisplayMetrics outMetrics = new DisplayMetrics();
	
	public static final String PLAY_MESSAGE = "PLAY_MESSAGE";
	public static final String MOVES_MESSAGE = "MOVES_MESSAGE";
	public static final String LEVEL_MESSAGE = "LEVEL_MESSAGE";
	/**
	 * Value 2 turns on the consent flow and all ad calls; values 0 and 2 turn on the game and the
	 * scoreboard, so any other value leaves those buttons doing nothing.
	 */
	static int program_version = 2 ;	
	
	private static final String TAG = "StickyNumbersMain";
	
	private static final String APP_KEY = "YOUR_APP_KEY"; 
	public static AdView mAdView;
	
	/**
	 * Created anew by each loadintAd call; static, while the adLoaded flag it sets is kept per
	 * instance.
	 */
	public static InterstitialAd interstitialAd;
	/**
	 * Set to true only by the interstitial listener once an ad has loaded. It is reset after each
	 * show, so callAdMob shows a given ad at most once.
	 */
	public boolean adLoaded = false;

     private static String high_score = "high_score";
     
     /**
      * Both are recomputed from the screen size by setbuttonsizes, and button_width is overwritten
      * again by setgamebuttonsizes.
      */
     int button_width=0;
     int title_height=0;
     
    static int test_score = 0;
    static int low_score = 0;
    static int last_score = 0;
    static String profile_animation_speed;
    static String profile_level;
    static String profile_soundon;
    static String user_name = "";
    
    Button btnawards;
    Button btntools;
    Button new_game;
    Button scoreboard;
    Button help_game;
    Button button_exit;
    String profile_level_default;
    String profile_soundon_default;
    String profile_soundon_off;
    /**
     * True only while the system stream is muted because of this app. The unmute branches check
     * it, so a stream the user muted outside the app is left muted.
     */
    static boolean savedStreamMuted = false;
    static AudioManager mgr;
    /**
     * The scaled background is kept so that onActivityResult can set it on the rebuilt layout
     * without decoding the resource again.
     */
    static Bitmap bmp;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is kept in the preferences, so the unmute branches below also undo a mute
        // made before the app was last started.
        savedStreamMuted = getSharedPreferences(getString(R.string.preference_file), 0).getBoolean("savedStreamMuted", false);
        setContentView(R.layout.activity_main);
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        
        // Cleared before the load starts, so callAdMob shows no interstitial until onAdLoaded has
        // fired for this load.
        adLoaded = false;
        if (program_version == 2) {
        	// The ad object has to exist before showintAd runs below, because the timer's onFinish
        	// calls interstitialAd.isLoaded().
        	loadintAd();
        };
        
        new_game = (Button) this.findViewById(R.id.new_game);
        scoreboard = (Button) this.findViewById(R.id.scoreboard);
        help_game = (Button) this.findViewById(R.id.help);
        button_exit = (Button) this.findViewById(R.id.button_exit);
        btntools = (Button) this.findViewById(R.id.btntools);
        btnawards = (Button) this.findViewById(R.id.btnawards);

        //Consent form for EEU privacy laws - start 
        if (program_version == 2) {
            // The first-run flag lives in its own preference file. The EEA flag and the profile
            // values go in the main preference file.
            final SharedPreferences settings = getSharedPreferences("localPreferences", 0);
            final SharedPreferences preferences = getSharedPreferences(getString(R.string.preference_file), 0);
            final ConsentInformation consentInformation = ConsentInformation.getInstance(NumbersApp.getAppContext());
            String[] publisherIds = {getResources().getString(R.string.pub_id)};
            // Both callbacks only log; the EEA answer is read from consentInformation afterwards
            // and does not come from this listener.
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        				Log.i(TAG, "consent information updated");
                 }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    Log.i(TAG, "consent information update failed");
                }
            });

            if (settings.getBoolean("isFirstRun", true)){
                // On first run the EEA result is recorded again once the consent update request
                // has had five seconds. The wait runs on its own thread, so onCreate goes on and
                // the update, delivered on the main thread, can arrive meanwhile.
                Thread splash = new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        Thread.sleep(5000);
                                    } catch (InterruptedException ignored) {
                                    }
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            preferences.edit().putBoolean("ineea", consentInformation.isRequestLocationInEeaOrUnknown()).commit();
                                        }
                                    });
                                }
                            });
                    splash.start();
                }

                // Written at once from whatever the consent object knows now. On first run, the
                // delayed write above can replace it with a later answer.
                if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                    preferences.edit().putBoolean("ineea", true).commit();
                } else {
                    preferences.edit().putBoolean("ineea", false).commit();
                }                
                // isFirstRun is cleared only by the dialog's close button. A dialog dismissed with
                // the back key leaves it true, so the next start is treated as a first run again.
                if (settings.getBoolean("isFirstRun", true)) {
                    AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
                    adb2.setTitle(getString(R.string.cookies));
                    adb2.setMessage(getString(R.string.policy_message));
                    adb2.setNeutralButton(getString(R.string.close_policy), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            settings.edit().putBoolean("isFirstRun", false).commit();
                        }

                    });
                    adb2.show();
                    // On first run the banner and the buttons appear at once, next to the dialog,
                    // without waiting for an interstitial.
                    callAdMob();
                    setbuttonsizes(true);
                }else {
                    // On later runs the buttons are hidden (GONE) until showintAd's timer finds no
                    // ad or the shown ad is closed, since either path calls setbuttonsizes(true).
                    showintAd();
                    setbuttonsizes(false);
                };
         }         
         //Consent form for EEU privacy laws - end
        
        SharedPreferences sp1 = getBaseContext().getSharedPreferences(getString(R.string.preference_file),MODE_PRIVATE);
		String profile_soundon_default = getResources().getString(R.string.profile_soundon_default);
		profile_soundon = sp1.getString(getString(R.string.profile_soundon), profile_soundon_default);
		// set audio manager
	    mgr = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
	    
	    // isStreamMute and ADJUST_MUTE/ADJUST_UNMUTE need API 23. Older devices use setStreamMute,
	    // which sets the state directly and leaves savedStreamMuted untouched.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		    if (profile_soundon.equals ("on")) {	
			    if (savedStreamMuted == true) {
					mgr.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_UNMUTE, 0);
					savedStreamMuted = false;
			    	}
		    }else {
		      // Mutes only when the stream is not already muted, and only then records that this
		      // app did it. A stream that was already silent is never marked as muted by the app.
		      if (mgr.isStreamMute(AudioManager.STREAM_SYSTEM) != true){
			    	mgr.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_MUTE, 0);
		            savedStreamMuted = true;
		      }
		    }
	    } else {
	    	if (profile_soundon.equals ("on")) {	
	    	      mgr.setStreamMute(AudioManager.STREAM_SYSTEM, false);
		    }else {
		      mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
		    }
	    };
	    sp1.edit().putBoolean("savedStreamMuted", savedStreamMuted).commit();
	    String profile_level_default = getResources().getString(R.string.profile_level_default);
	    // A single letter T, V, E, M or H, as written by the difficulty handlers; the resource
	    // default applies when no value is stored.
	    profile_level = sp1.getString(getString(R.string.profile_level), profile_level_default);	           
		Log.i(TAG, "On Create profile_level : " + profile_level);

	     String profile_username_default = getResources().getString(R.string.profile_username_default);
	     user_name = sp1.getString(getString(R.string.profile_username), profile_username_default);

		// Fills the static outMetrics. The background scaling on the next lines depends on this
		// call coming first.
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		Log.i(TAG, ": widthPixels,heightPixels : " + outMetrics.widthPixels+"."+outMetrics.heightPixels  );

   	 	bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ozadjegame);
    	// Stretched to the exact screen size, ignoring the image's aspect ratio. On a 1080×1920
    	// screen the bitmap becomes 1080×1920.
    	bmp = Bitmap.createScaledBitmap(bmp, outMetrics.widthPixels, outMetrics.heightPixels, true);
		ImageView iv_background = (ImageView) findViewById(R.id.backgroundview);
		iv_background.setImageBitmap(bmp);
		Log.i(TAG, ": iv_background.setImageBitmap completed : " );

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the options menu holds nothing of its own.
        return true;
    }
    
  
    @Override 
    public void onResume() {  
       super.onResume();  
      }   

    @Override 
    public void onPause() {  
       super.onPause();  
      }   
    
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data)  {
    	super.onActivityResult(requestCode, resultCode, data);  

    	// The settings layout from newGame may still be showing. Setting the main layout again
    	// creates new views, so each button field is looked up again below; the old references
    	// would point at views no longer on screen.
    	setContentView (R.layout.activity_main);
		ImageView iv_background = (ImageView) findViewById(R.id.backgroundview);
    	iv_background.setImageBitmap(bmp);
         new_game = (Button) this.findViewById(R.id.new_game);
         scoreboard = (Button) this.findViewById(R.id.scoreboard);
         help_game = (Button) this.findViewById(R.id.help);
         button_exit = (Button) this.findViewById(R.id.button_exit);
         btntools = (Button) this.findViewById(R.id.btntools);
         btnawards = (Button) this.findViewById(R.id.btnawards);
         if (program_version == 2) { 
             // Either shows an interstitial that has loaded, or adds a banner to the adLayout of
             // the layout just set.
             callAdMob();
         };
         // The non-short-circuit & still gives the plain AND here: test_score is zeroed only in
         // version 2, and only when it is positive.
         if (program_version == 2 & test_score > 0 ) { test_score = 0; };
         setbuttonsizes(true);
 		Log.i(TAG, ":  Result last_score: " + last_score);
		
		Log.i(TAG, "StickyNumbersMainActivity.last_score" + last_score ) ;  
         // last_score is set to zero before the lookup, so one positive score removes at most one
         // stored result. Nothing is deleted when getlowResult returns null.
         if ((program_version == 0  |  program_version == 2)  & last_score > 0   ) {
  			ResultsDataSource datasource = new ResultsDataSource (this);
  		 	datasource.open ();
  		 	last_score = 0;
  	        Result lowresult  = datasource.getlowResult();
  	        if (lowresult != null ) {  datasource.deleteResult (lowresult); }; 
  	        datasource.close();
         };
	}
    
   /**
    * Sizes the six main-menu buttons and the title, and shows and enables them (true) or hides and
    * disables them (false). It needs the main layout to be current, because it uses the button
    * fields and R.id.title.
    */
   public void setbuttonsizes(boolean button_enabled) {

        DisplayMetrics ddm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(ddm);
        int screenheight = ddm.heightPixels;
        // One third of the screen width. On a 1080×1920 screen buttons are 360 px wide and the
        // title text is 1920/8 = 240 px.
        button_width = ddm.widthPixels/3;
        title_height = screenheight/8;
        // Each density case only logs; none of them changes a size.
        switch (getResources().getDisplayMetrics().densityDpi) {
        case DisplayMetrics.DENSITY_LOW:
            Log.i(TAG, ": DENSITY_LOW : " );
            break;
        case DisplayMetrics.DENSITY_MEDIUM:
            Log.i(TAG, ": DENSITY_MEDIUM : " );
            break;
        case DisplayMetrics.DENSITY_HIGH:
            Log.i(TAG, ":  DENSITY_HIGH : " );            
        	break;
        case DisplayMetrics.DENSITY_XHIGH:
        	Log.i(TAG, ":  DENSITY_XHIGH : " );                 
            break;
        }   
        new_game.setWidth(button_width);
        scoreboard.setWidth(button_width);
        help_game.setWidth(button_width);
        button_exit.setWidth(button_width);
        btntools.setWidth(button_width);
        btnawards.setWidth(button_width);
        
        if (button_enabled == true) {
           new_game.setVisibility(View.VISIBLE);
           scoreboard.setVisibility(View.VISIBLE);
           help_game.setVisibility(View.VISIBLE);
           button_exit.setVisibility(View.VISIBLE);
           btntools.setVisibility(View.VISIBLE);
           btnawards.setVisibility(View.VISIBLE);
        }else { 
            // GONE removes the buttons from the layout as well as hiding them. Together with
            // setEnabled(false) below, no menu action can be taken while they are hidden.
            new_game.setVisibility(View.GONE);
            scoreboard.setVisibility(View.GONE);
            help_game.setVisibility(View.GONE);
            button_exit.setVisibility(View.GONE);
            btntools.setVisibility(View.GONE);
            btnawards.setVisibility(View.GONE);
        };
            new_game.setEnabled(button_enabled);
            scoreboard.setEnabled(button_enabled);
            help_game.setEnabled(button_enabled);
            button_exit.setEnabled(button_enabled);
            btntools.setEnabled(button_enabled);
            btnawards.setEnabled(button_enabled);
          
            // The font is loaded from the assets on every call.
            Typeface titlefont = Typeface.createFromAsset(getAssets(), "fonts/acce.ttf");
            TextView titletext = (TextView) this.findViewById(R.id.title);
            titletext.setTextSize(TypedValue.COMPLEX_UNIT_PX, title_height);
            titletext.setTypeface(titlefont);
            titletext.setTextColor(Color.BLACK);
       };
    
    /**
     * Must run right after setContentView(R.layout.newgame), because every view it looks up
     * belongs to that layout. It sets the two buttons to a quarter of the screen width, for
     * example 270 px on a 1080-wide screen.
     */
    public void setgamebuttonsizes() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenheight = dm.heightPixels;
        button_width = dm.widthPixels/4;
        switch (getResources().getDisplayMetrics().densityDpi) {
        case DisplayMetrics.DENSITY_LOW:
        	Log.i(TAG, ": DENSITY_LOW : " );
            break;
        case DisplayMetrics.DENSITY_MEDIUM:
        	Log.i(TAG, ": DENSITY_MEDIUM : " );
            break;
        case DisplayMetrics.DENSITY_HIGH:
            Log.i(TAG, ":  DENSITY_HIGH : " );            
            break;
        case DisplayMetrics.DENSITY_XHIGH:
        	Log.i(TAG, ":  DENSITY_XHIGH : " );             
            break;
        }   
        Button btnClassic = (Button) this.findViewById(R.id.btnClassic);
        Button game_exit = (Button) this.findViewById(R.id.game_exit);
        btnClassic.setWidth(button_width);
        game_exit.setWidth(button_width);

        SharedPreferences sp1 = getBaseContext().getSharedPreferences(getString(R.string.preference_file),MODE_PRIVATE);
		String profile_soundon_default = getResources().getString(R.string.profile_soundon_default);
		profile_soundon = sp1.getString(getString(R.string.profile_soundon), profile_soundon_default);            

		CheckBox simpleCheckBox = (CheckBox) findViewById(R.id.checkbox_sound);
		// Any stored value other than "on" shows the box unchecked.
		if (profile_soundon.equals ("on")) {
			simpleCheckBox.setChecked (true);	
	    	}else {
	      simpleCheckBox.setChecked (false);
	    }
	    		String profile_level_default = getResources().getString(R.string.profile_level_default);
	    	    profile_level = sp1.getString(getString(R.string.profile_level), profile_level_default);
	    	    Log.e(TAG, "setgamebuttonsizes profile_level : " + profile_level);
	    	    
                RadioButton rdio01= (RadioButton) findViewById(R.id.toeasy);
                RadioButton rdio02= (RadioButton) findViewById(R.id.veryeasy);
                RadioButton rdio03= (RadioButton) findViewById(R.id.easy);
	    	    RadioButton rdio04= (RadioButton) findViewById(R.id.medium);
	    		RadioButton rdio05= (RadioButton) findViewById(R.id.hard);
		    	// Exactly one of the five buttons is checked for a known letter. An unknown letter
		    	// changes none of them, so the layout's own defaults stay.
		    	if (profile_level.equals ("T")) {
		    		rdio01.setChecked(true);
		    		rdio02.setChecked(false);
		    		rdio03.setChecked(false);
		    		rdio04.setChecked(false);
		    		rdio05.setChecked(false);
		    	}
		    	if (profile_level.equals ("V")) {
		    		rdio01.setChecked(false);
		    		rdio02.setChecked(true);
		    		rdio03.setChecked(false);
		    		rdio04.setChecked(false);
		    		rdio05.setChecked(false);
		    	}
		    	if (profile_level.equals ("E")) {
		    		rdio01.setChecked(false);
		    		rdio02.setChecked(false);
		    		rdio03.setChecked(true);
		    		rdio04.setChecked(false);
		    		rdio05.setChecked(false);
		    	}
		    	if (profile_level.equals ("M"))  {
		    		rdio01.setChecked(false);
		    		rdio02.setChecked(false);
		    		rdio03.setChecked(false);
		    		rdio04.setChecked(true);
		    		rdio05.setChecked(false);
		    	}
		    	if (profile_level.equals ("H"))  {
		    		rdio01.setChecked(false);
		    		rdio02.setChecked(false);
		    		rdio03.setChecked(false);
		    		rdio04.setChecked(false);
		    		rdio05.setChecked(true);
		    	}

	    	    TextView namelabel = (TextView) this.findViewById(R.id.textViewResult);
		    	final EditText et = (EditText) findViewById(R.id.edit_message);
		    	
		    	if (StickyNumbersMainActivity.program_version == 0 |   StickyNumbersMainActivity.program_version == 2) {
		    	namelabel.setVisibility(View.VISIBLE);
		    	et.setVisibility(View.VISIBLE);
		    	} else {
		    	namelabel.setVisibility(View.GONE);	
		    	et.setVisibility(View.GONE);
		    	};
		    	// The watcher is added before setText below, so filling in the stored name fires
		    	// afterTextChanged once and writes the same name back. Every later keystroke
		    	// commits the whole field to the preferences.
		    	et.addTextChangedListener(new TextWatcher() {
		    	    @Override
		    	    public void afterTextChanged(Editable s) { 
		    	       String s_user = et.getText().toString(); 
		    	       writeprofiles(getString(R.string.profile_username), s_user);
		    	       user_name = s_user;
		    	    }
		    	    @Override
		    	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		    	    @Override
		    	    public void onTextChanged(CharSequence s, int start, int before, int count) {}
		    	});	    	    
		    	// Each newGame call inflates a fresh EditText, so a watcher is never added twice
		    	// to the same field.
		    	et.setText(user_name);        

      };
        

      /**
       * finish only schedules the end of the activity; System.exit(0) then ends the whole process
       * at once.
       */
      public void exitProgram (View view)  {
  	  finish ();
  	  System.exit (0);
    };

    public void exitgame (View view)  {
    	  finish ();
    	  System.exit (0);
      };    
          
     /**
      * Each of the five difficulty handlers checks its own radio button, clears the other four,
      * and stores one letter in profile_level and the preferences. runClassic then passes that
      * letter to the game.
      */
     public void settoeasy (View view)  {
    	                RadioButton rdio01= (RadioButton) findViewById(R.id.toeasy);
    	 	  			RadioButton rdio02= (RadioButton) findViewById(R.id.veryeasy);
    	  				RadioButton rdio03= (RadioButton) findViewById(R.id.easy);
    		    	  	RadioButton rdio04= (RadioButton) findViewById(R.id.medium);
    		    		RadioButton rdio05= (RadioButton) findViewById(R.id.hard);
    	  				rdio01.setChecked(true);
    	  				rdio02.setChecked(false);
    	  				rdio03.setChecked(false); 
    	  				rdio04.setChecked(false); 
    	  				rdio05.setChecked(false);
    	  				profile_level = "T";
    				    writeprofiles(getString(R.string.profile_level), profile_level);
    	    }; 
     public void setveryeasy (View view)  {
   	                   RadioButton rdio01= (RadioButton) findViewById(R.id.toeasy);
   	  				   RadioButton rdio02= (RadioButton) findViewById(R.id.veryeasy);
   	  			  	   RadioButton rdio03= (RadioButton) findViewById(R.id.easy);
   	  			    	RadioButton rdio04= (RadioButton) findViewById(R.id.medium);
   	  			    	RadioButton rdio05= (RadioButton) findViewById(R.id.hard);
   	  				    rdio01.setChecked(false);
   	  				    rdio02.setChecked(true);
   	  				    rdio03.setChecked(false); 
   	  				    rdio04.setChecked(false); 
   	  				    rdio05.setChecked(false);   	 
   	  				    profile_level = "V";
   				        writeprofiles(getString(R.string.profile_level), profile_level); 	  				    
   	    };       
     public void seteasy (View view)  {
	                   RadioButton rdio01= (RadioButton) findViewById(R.id.toeasy);
	  				   RadioButton rdio02= (RadioButton) findViewById(R.id.veryeasy);
	  			  	   RadioButton rdio03= (RadioButton) findViewById(R.id.easy);
	  			    	RadioButton rdio04= (RadioButton) findViewById(R.id.medium);
	  			    	RadioButton rdio05= (RadioButton) findViewById(R.id.hard);
	  				    rdio01.setChecked(false);
	  				    rdio02.setChecked(false);
	  				    rdio03.setChecked(true); 
	  				    rdio04.setChecked(false); 
	  				    rdio05.setChecked(false);    	 
	  				    profile_level = "E";
				        writeprofiles(getString(R.string.profile_level), profile_level); 	  				    
	    }; 		
    public void setmedium (View view)  {
	                   RadioButton rdio01= (RadioButton) findViewById(R.id.toeasy);
	  				   RadioButton rdio02= (RadioButton) findViewById(R.id.veryeasy);
	  			  	   RadioButton rdio03= (RadioButton) findViewById(R.id.easy);
	  			    	RadioButton rdio04= (RadioButton) findViewById(R.id.medium);
	  			    	RadioButton rdio05= (RadioButton) findViewById(R.id.hard);
	  				    rdio01.setChecked(false);
	  				    rdio02.setChecked(false);
	  				    rdio03.setChecked(false); 
	  				    rdio04.setChecked(true); 
	  				    rdio05.setChecked(false);   	 
	  				    profile_level = "M";
				        writeprofiles(getString(R.string.profile_level), profile_level); 
    }; 		 
    public void sethard (View view)  {
	                   RadioButton rdio01= (RadioButton) findViewById(R.id.toeasy);
	  				   RadioButton rdio02= (RadioButton) findViewById(R.id.veryeasy);
	  			  	   RadioButton rdio03= (RadioButton) findViewById(R.id.easy);
	  			    	RadioButton rdio04= (RadioButton) findViewById(R.id.medium);
	  			    	RadioButton rdio05= (RadioButton) findViewById(R.id.hard);
	  				    rdio01.setChecked(false);
	  				    rdio02.setChecked(false);
	  				    rdio03.setChecked(false); 
	  				    rdio04.setChecked(false); 
	  				    rdio05.setChecked(true);    	 
	  				    profile_level = "H";
				        writeprofiles(getString(R.string.profile_level), profile_level); 
    }; 		 

    public void set_numbers_wood () {
    return;        
    };  
    public void set_numbers_bronze () {
     return;    
    };  
    public void set_numbers_silver () {
      return;    
    };
    public void set_numbers_gold () {
       return;    
    };  
    public void set_numbers_metal () {
      return;    
    };      
     /**
      * Applies the same mute rules as onCreate with the box's new state. The local AudioManager
      * hides the static mgr inside this method.
      */
     public void oncheckboxsound (View view) {
			    CheckBox simpleCheckBox = (CheckBox) findViewById(R.id.checkbox_sound);
                AudioManager mgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE); 
		        if (simpleCheckBox.isChecked() ) {
					    	  profile_soundon =  "on";	
				  }else {
				    	  profile_soundon = "off";
				  };   
			    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			    	if (profile_soundon.equals ("on")) {	
					    if (savedStreamMuted == true) {
							mgr.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_UNMUTE, 0);
							savedStreamMuted = false;
					    	}
				    }else {
				      if (mgr.isStreamMute(AudioManager.STREAM_SYSTEM) != true){
					    	mgr.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_MUTE, 0);
				            savedStreamMuted = true;
				      }
				    }
			    } else {
			    	if (profile_soundon.equals ("on")) {	
			    	      mgr.setStreamMute(AudioManager.STREAM_SYSTEM, false);
				    }else {
				      mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
				    }
			    };
			    // The mute flag and the sound setting are both committed, so the next onCreate can
			    // undo or repeat this choice.
			    getSharedPreferences(getString(R.string.preference_file), 0).edit().putBoolean("savedStreamMuted", savedStreamMuted).commit();
			    writeprofiles(getString(R.string.profile_soundon), profile_soundon);
		        
     };


 	/**
 	 * Stores one string under the given key in the main preference file. commit writes
 	 * synchronously, so the value is on disk when the method returns.
 	 */
 	public void writeprofiles(String profile, String profile_value) {
		
		SharedPreferences settings = getBaseContext().getSharedPreferences(getString(R.string.preference_file),0);
		SharedPreferences.Editor editor = settings.edit();
		Log.i(TAG, ": putString(profile, value) : " + profile + profile_value );
		editor.putString(profile, profile_value);
 		editor.commit();
     };


        public void newGame (View view)  {
        	// The settings screen replaces the content of this same activity, not a new activity.
        	// The main layout comes back only through onActivityResult after a child activity
        	// returns.
        	setContentView (R.layout.newgame);
        	setgamebuttonsizes();
        };

        public void executetools (View view)  {
        	Intent tools = new Intent(this,ToolsActivity.class);
			startActivityForResult(tools,1);
          };          

        public void runClassic (View view)
        {	
    		// For other version values the button does nothing.
    		if (program_version == 0 |  program_version == 2 ) {
    		    Intent intent = new Intent (this, GameActivity.class);
    		    intent.putExtra(PLAY_MESSAGE, "P");
    		    intent.putExtra(LEVEL_MESSAGE, profile_level);
   		    	startActivityForResult(intent,1);
    		};	
    	};

        public void executeScore (View view) {
  			if (program_version == 0 |  program_version == 2 ) {
				Intent intent = new Intent (this, ScoreBoardActivity.class);
				// Sends the pending last_score as text. The lowest-result cleanup in
				// onActivityResult runs after this activity returns.
				intent.putExtra(MOVES_MESSAGE, Integer.toString(StickyNumbersMainActivity.last_score));
				
	   		    // Only level E sends "E"; every other letter, including T, V and H, sends "M".
	   		    if (profile_level.equals("E")) {
	   		    	intent.putExtra(PLAY_MESSAGE, "E");	
	   		    }else {
	   		    	intent.putExtra(PLAY_MESSAGE, "M");	
	   		    }; 
	   		    
				startActivityForResult(intent,1);
	   		}
  		};    	

        public void executeHelp (View view)  {				
        	
        	Intent help = new Intent(this,HelpActivity.class);
			startActivityForResult(help,1);

		};	
		//awards
        public void executeAwards (View view)  {
        	
        	Intent helpawards = new Intent(this,AwardsActivity.class);
        	startActivityForResult(helpawards,1);
          };   
        
          @Override
          public boolean onOptionsItemSelected(MenuItem item) {
              return super.onOptionsItemSelected(item);
          };

          public void loadintAd () {

             Log.i(TAG, "loadintAd " );
        	 // Each call replaces the static ad object with a new one; its listener sets adLoaded
        	 // on this activity instance.
        	 interstitialAd = new InterstitialAd (this);
       		 interstitialAd.setAdUnitId (getResources().getString(R.string.ad_unit_id_primary));
		     AdRequest adRequest = new AdRequest.Builder().build();
        	 interstitialAd.setAdListener(new AdListener() {

       		 @Override
       		 public void onAdLoaded() {
       		    Log.i(TAG, ": interstitialAd.onAdLoaded() : " );
       		       adLoaded = true;
           	   }

        	 @Override
        	 public void onAdClosed() {
        	   // Brings the menu buttons back after the user closes the interstitial, the
        	   // counterpart to the hidden buttons from onCreate.
        	   setbuttonsizes(true);
        	 }
           });    
             interstitialAd.loadAd (adRequest);        		

        };


         public void showintAd () {
   
			long millisLimit = 2000;
        	// wait two seconds before showing the interstitial or the buttons
        	new CountDownTimer(millisLimit, 1000) {

    					public void onTick(long millisUntilFinished) {

    						Log.i(TAG, ": CountDownTimer : " + String.valueOf(millisUntilFinished));
    					}

    					public void onFinish() {
    						if (interstitialAd.isLoaded()) {
    							interstitialAd.show();
    							adLoaded = false;
    						} else {
    							setbuttonsizes(true);
    						}
    					}
   			}.start();  

   			// Runs right after the timer starts, not when it finishes, so it logs adLoaded as it
   			// was at call time.
   			Log.i(TAG, ": interstitialAd.show() : " + adLoaded);

       	 };        
         
         public void showpreparedAd () {
           // Does not check isLoaded itself; callAdMob calls it only when adLoaded is true.
           interstitialAd.show();        
           adLoaded = false;
           Log.i(TAG, ": showpreparedAd : " + adLoaded);
           
        };   
        
        public void LoadAd() {
      	  
        };

        
        
        public void callAdMob () {
             // A loaded interstitial takes the place of the banner. Otherwise a new banner is
             // added to adLayout in the content view that is current at the time, and the one
             // it replaces is destroyed.
             if (adLoaded == true) {
           	   showpreparedAd();
         	 }else {
         	  // mAdView is static, so the banner from an earlier layout or instance is destroyed
         	  // here before its replacement is created.
         	  if (mAdView != null) { mAdView.destroy(); };
         	  mAdView = new AdView(this); 
         	  mAdView.setAdUnitId(getResources().getString(R.string.ad_unit_id_secondary));
               mAdView.setAdSize(AdSize.BANNER);
        		LinearLayout layout = (LinearLayout)findViewById(R.id.adLayout);
   			    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
   			    LinearLayout.LayoutParams.MATCH_PARENT, 
   			    LinearLayout.LayoutParams.WRAP_CONTENT);
   		 	    // The banner fills the width of adLayout. If this runs more than once for the same
   		 	    // layout, every banner added stays in it, though only the newest is kept in
   		 	    // mAdView.
   		 	    layout.addView(mAdView, params);
         	   AdRequest adRequest = new AdRequest.Builder().build();
         	   mAdView.loadAd(adRequest);};
  	    
           };
}
