/*
 * Checks GameSetup's sound helpers: with sound on, each plays its own raw resource through the
 * shared static player, and sound_off drops the player. With the profile's sound set to off, none
 * of the helpers creates a player.
 */
package com.dravanor.stickynumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	private static void play(Runnable sound, int raw) {
		// The shadow player can only load a source registered with media info, here 1000 ms long
		// with no prepare delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dravanor.stickynumbers/" + raw),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		sound.run();
	}

	@Test
	public void soundsPlayOnlyWhileSoundIsOn() {
		GameSetup.mp = null;
		// With no stored setting, sound counts as on.
		assertTrue(GameSetup.soundon());
		int[] raws = { R.raw.open, R.raw.shufflingcards, R.raw.applause };
		Runnable[] sounds = { GameSetup::sound_open, GameSetup::sound_shuffle, GameSetup::applause };
		for (int i = 0; i < sounds.length; i++) {
			play(sounds[i], raws[i]);
			assertEquals(raws[i], shadowOf(GameSetup.mp).getSourceResId());
			assertTrue(GameSetup.mp.isPlaying());
		}
		// sound_off leaves no player behind.
		GameSetup.sound_off();
		assertNull(GameSetup.mp);

		Launch.profile().edit().putString(RuntimeEnvironment.getApplication().getString(R.string.profile_soundon), "off")
				.commit();
		assertFalse(GameSetup.soundon());
		for (int i = 0; i < sounds.length; i++) {
			play(sounds[i], raws[i]);
			assertNull(GameSetup.mp);
		}
	}
}
