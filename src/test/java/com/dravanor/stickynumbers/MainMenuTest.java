/*
 * Checks the main menu at a first launch and at a later one: the policy dialog and the consent
 * values it stores, the banner, the title's size and font, and the six menu buttons, which stay
 * hidden at a later launch until the interstitial wait has passed.
 */
package com.dravanor.stickynumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private static final int[] BUTTONS = { R.id.new_game, R.id.scoreboard, R.id.help, R.id.btntools,
			R.id.btnawards, R.id.button_exit };

	private static void assertButtons(StickyNumbersMainActivity main, int visibility) {
		// Visible buttons must be enabled, one third of the screen wide and placed below the
		// title; hidden buttons must also be disabled.
		int third = main.getResources().getDisplayMetrics().widthPixels / 3;
		View title = main.findViewById(R.id.title);
		for (int id : BUTTONS) {
			Button button = (Button) main.findViewById(id);
			assertEquals(visibility, button.getVisibility());
			assertEquals(visibility == View.VISIBLE, button.isEnabled());
			if (visibility == View.VISIBLE) {
				assertEquals(third, button.getWidth());
				assertTrue(button.getTop() >= title.getBottom());
			}
		}
	}

	@Test
	public void firstRunShowsPolicyBannerAndButtons() throws Exception {
		// A launch beforehand loads the classes, so the timed first run below needs well under a
		// second of its own: the five seconds given to the consent update pass off the main thread.
		Launch.laterRun();
		Launch.launcher();
		// Clearing "localPreferences" removes isFirstRun, so the timed launch below is treated as
		// a first run again.
		RuntimeEnvironment.getApplication().getSharedPreferences("localPreferences", 0).edit().clear().commit();
		long start = System.nanoTime();
		StickyNumbersMainActivity main = Launch.launcher().get();
		assertTrue(System.nanoTime() - start < 5_000_000_000L);
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(main.getString(R.string.policy_message), shadowOf(dialog).getMessage().toString());
		// The neutral button must clear the first-run flag and record ineea as true in the
		// profile.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("localPreferences", 0)
				.getBoolean("isFirstRun", true));
		assertTrue(Launch.profile().getBoolean("ineea", false));
		// After those five seconds the EEA result is recorded again, on the main thread.
		Launch.profile().edit().remove("ineea").commit();
		// Polls for up to ten seconds (100 waits of 100 ms), idling the main looper each time so
		// that work posted to it can run.
		for (int wait = 0; wait < 100 && !Launch.profile().contains("ineea"); wait++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(Launch.profile().getBoolean("ineea", false));

		LinearLayout ads = (LinearLayout) main.findViewById(R.id.adLayout);
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof AdView);
		assertButtons(main, View.VISIBLE);
		TextView title = (TextView) main.findViewById(R.id.title);
		// The title's text size is one eighth of the screen height in pixels.
		assertEquals(main.getResources().getDisplayMetrics().heightPixels / 8, (int) title.getTextSize());
		ShadowLegacyTypeface font = Shadow.extract(title.getTypeface());
		assertEquals("fonts/acce.ttf", font.getFontDescription().getFamilyName());
	}

	@Test
	public void laterRunShowsButtonsAfterInterstitial() throws Exception {
		Launch.laterRun();
		StickyNumbersMainActivity main = Launch.launcher().get();
		// Right after launch every button is hidden and disabled; after two seconds with no
		// interstitial loaded, they all show.
		assertButtons(main, View.GONE);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(StickyNumbersMainActivity.interstitialAd.isLoaded());
		assertFalse(main.adLoaded);
		assertButtons(main, View.VISIBLE);
	}
}
