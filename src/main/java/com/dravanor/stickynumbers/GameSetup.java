/*
 * Plays the app's sound effects through one shared MediaPlayer, reading the sound preference on
 * every call. When sound is on, each play method releases any current player through stopPlaying,
 * then creates and starts a new one, so only one effect sounds at a time. sound_off stops playback
 * without starting another sound.
 */
package com.dravanor.stickynumbers;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

public class GameSetup {

	private static final String TAG = "GameSetup";

	/**
	 * Preference value that means sound is enabled; every check compares the stored setting with
	 * it.
	 */
	static String sound_on = "on";

	static String profile_introon = "on";
	/**
	 * Holds the last preference value read, overwritten by each method that checks the setting.
	 */
	static String profile_soundon;
	/**
	 * True only while mp holds a player created here; stopPlaying releases mp only when this is
	 * set, and clears both together.
	 */
	static boolean mediaplayer_init = false;
	static boolean renderScreen = true;
	static boolean showPut = true;



	
	// Media Player to play the sound effects
	public static MediaPlayer mp;
	
	public static void applause() {
		//When the game has finished, play the applause sound effect


	    SharedPreferences settings = NumbersApp.getAppContext().getSharedPreferences(NumbersApp.getAppContext().getResources().getString(R.string.preference_file), 0);
		String defaulttext = NumbersApp.getAppContext().getResources().getString(R.string.profile_soundon_default);
		profile_soundon = settings.getString(NumbersApp.getAppContext().getResources().getString(R.string.profile_soundon),defaulttext);

		// A missing preference falls back to the sound-on default resource, so the result depends
		// on that default.
		boolean soundon = profile_soundon.equals(sound_on);
		
		if (soundon) {
			// The previous player is released before a new one is created; otherwise its reference
			// would be overwritten while it still holds native resources.
			stopPlaying();
			mp = MediaPlayer.create(NumbersApp.getAppContext(),
					R.raw.applause);
			mediaplayer_init = true;
			mp.start();
		}
	}

	
	/**
	 * Stops the current sound, also one that was still playing when the sound preference was
	 * turned off.
	 */
	public static void sound_off() {
		//Stop any sound effect that is playing
		
	    SharedPreferences settings = NumbersApp.getAppContext().getSharedPreferences(NumbersApp.getAppContext().getResources().getString(R.string.preference_file), 0);
		String defaulttext = NumbersApp.getAppContext().getResources().getString(R.string.profile_soundon_default);
		profile_soundon = settings.getString(NumbersApp.getAppContext().getResources().getString(R.string.profile_soundon),defaulttext);

		boolean soundon = profile_soundon.equals(sound_on);
		
		if (soundon || mp != null) {
			stopPlaying();
		}
	}
	private static void stopPlaying() {
		//Reset media player so that a new sound can be played
		if (mp != null) {
			// reset then release frees the player, and setting mp to null lets later calls see
			// there is nothing to stop.
			if (mediaplayer_init) {
				mp.reset();
				mp.release();
				mp = null;
				mediaplayer_init = false;
			}
		}

	}	
	
	public static boolean soundon() {
	    SharedPreferences settings = NumbersApp.getAppContext().getSharedPreferences(NumbersApp.getAppContext().getResources().getString(R.string.preference_file), 0);
		String defaulttext = NumbersApp.getAppContext().getResources().getString(R.string.profile_soundon_default);
		profile_soundon = settings.getString(NumbersApp.getAppContext().getResources().getString(R.string.profile_soundon),defaulttext);
		
		// The comparison is exact and case-sensitive, so only the value "on" enables sound.
		return profile_soundon.equals(sound_on);
	}

	public static void sound_shuffle() {
		//Play the shuffling sound effect

	    SharedPreferences settings = NumbersApp.getAppContext().getSharedPreferences(NumbersApp.getAppContext().getResources().getString(R.string.preference_file), 0);
		String defaulttext = NumbersApp.getAppContext().getResources().getString(R.string.profile_soundon_default);
		profile_soundon = settings.getString(NumbersApp.getAppContext().getResources().getString(R.string.profile_soundon),defaulttext);

		boolean soundon = profile_soundon.equals(sound_on);
		
		if (soundon) {
			stopPlaying();
			mp = MediaPlayer.create(NumbersApp.getAppContext(),
					R.raw.shufflingcards);
			mediaplayer_init = true;
			mp.start();
		}
	}

	public static void sound_open() {
		//Play the opening sound effect
		


	    SharedPreferences settings = NumbersApp.getAppContext().getSharedPreferences(NumbersApp.getAppContext().getResources().getString(R.string.preference_file), 0);
		String defaulttext = NumbersApp.getAppContext().getResources().getString(R.string.profile_soundon_default);
		profile_soundon = settings.getString(NumbersApp.getAppContext().getResources().getString(R.string.profile_soundon),defaulttext);

		boolean soundon = profile_soundon.equals(sound_on);
		
		if (soundon) {
			stopPlaying();
			mp = MediaPlayer.create(NumbersApp.getAppContext(),
					R.raw.open);
			mediaplayer_init = true;
			mp.start();
		}
	}

	

}
