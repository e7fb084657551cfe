/*
 * Drives the menu's other screens from the launched main menu: the new-game options, tools, score
 * board, help and awards screens, and the exit buttons. A screen is opened by clicking a menu
 * button, taking the started intent and building that activity. When the screen finishes, its
 * result is handed back to the menu, which must show its background, buttons and banner again.
 * Settings are checked through the profile preferences and the system stream's mute state, and
 * stored results through ResultsDataSource.
 */
package com.dravanor.stickynumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	/**
	 * Radio button ids and the level codes they store, kept in matching order.
	 */
	private static final int[] LEVELS = { R.id.toeasy, R.id.veryeasy, R.id.easy, R.id.medium, R.id.hard };
	private static final String[] CODES = { "T", "V", "E", "M", "H" };

	private StickyNumbersMainActivity main;
	private Intent opened;

	private void launch() throws Exception {
		Launch.laterRun();
		main = Launch.launcher().get();
		// Two seconds of main-looper time let the menu buttons appear after launch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static void store(int key, String value) {
		Launch.profile().edit().putString(RuntimeEnvironment.getApplication().getString(key), value).commit();
	}

	private static String stored(int key) {
		return Launch.profile().getString(RuntimeEnvironment.getApplication().getString(key), null);
	}

	private static boolean muted() {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		return audio.isStreamMute(AudioManager.STREAM_SYSTEM);
	}

	private <T extends Activity> T open(int button, Class<T> type) {
		main.findViewById(button).performClick();
		opened = shadowOf(main).getNextStartedActivity();
		// The started intent must name the expected screen; it is kept in opened so that
		// backToMain can return the screen's result against it.
		assertEquals(type.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(type, opened).setup().get();
	}

	/** The screen has closed: its result goes back to the main menu, which must show again. */
	private void backToMain(Activity screen) {
		assertTrue(screen.isFinishing());
		// Hands the screen's result code and intent to the menu as the answer to opened.
		shadowOf(main).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertNotNull(((ImageView) main.findViewById(R.id.backgroundview)).getDrawable());
		for (int id : new int[] { R.id.new_game, R.id.scoreboard, R.id.help, R.id.btntools, R.id.btnawards,
				R.id.button_exit }) {
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
			assertTrue(main.findViewById(id).isEnabled());
		}
		LinearLayout ads = (LinearLayout) main.findViewById(R.id.adLayout);
		assertTrue(ads.getChildAt(0) instanceof AdView);
	}

	private static void assertLevel(Activity screen, String code) {
		for (int i = 0; i < LEVELS.length; i++) {
			// Exactly the radio button of the given code must be checked; a code outside the list,
			// such as Z, checks none.
			assertEquals(CODES[i].equals(code), ((RadioButton) screen.findViewById(LEVELS[i])).isChecked());
		}
	}

	/** The level buttons, the sound box and the name field of the options and tools screens. */
	private static void assertSettings(Activity screen) {
		for (int i = 0; i < LEVELS.length; i++) {
			// Clicking a level stores its code at once; the loop ends on H, the last level
			// clicked.
			screen.findViewById(LEVELS[i]).performClick();
			assertLevel(screen, CODES[i]);
			assertEquals(CODES[i], stored(R.string.profile_level));
		}
		CheckBox sound = (CheckBox) screen.findViewById(R.id.checkbox_sound);
		assertTrue(sound.isChecked());
		// Sound starts on; unchecking the box stores off and mutes the system stream, and checking
		// it again stores on and unmutes.
		sound.performClick();
		assertEquals("off", stored(R.string.profile_soundon));
		assertTrue(muted());
		sound.performClick();
		assertEquals("on", stored(R.string.profile_soundon));
		assertFalse(muted());
		((EditText) screen.findViewById(R.id.edit_message)).setText("Cleo");
		assertEquals("Cleo", stored(R.string.profile_username));
		assertEquals("Cleo", StickyNumbersMainActivity.user_name);
	}

	@Test
	public void newGameOptions() throws Exception {
		store(R.string.profile_level, "E");
		store(R.string.profile_username, "Bo");
		launch();
		main.findViewById(R.id.new_game).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.getResources().getDisplayMetrics().widthPixels / 4, main.findViewById(R.id.btnClassic).getWidth());
		assertLevel(main, "E");
		assertEquals("Bo", ((EditText) main.findViewById(R.id.edit_message)).getText().toString());
		assertSettings(main);

		main.findViewById(R.id.btnClassic).performClick();
		opened = shadowOf(main).getNextStartedActivity();
		// The last level clicked in assertSettings was H, so the game starts at H rather than at
		// the stored E.
		assertEquals("H", opened.getStringExtra(StickyNumbersMainActivity.LEVEL_MESSAGE));
		// Even a result code of 0 brings the menu back with its banner.
		shadowOf(main).receiveResult(opened, 0, new Intent());
		assertEquals(View.VISIBLE, main.findViewById(R.id.new_game).getVisibility());
		assertTrue(((LinearLayout) main.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void storedSoundOffLevelOutsideRangeAndEmptyName() throws Exception {
		store(R.string.profile_soundon, "off");
		store(R.string.profile_level, "Z");
		launch();
		// A stored off mutes the stream already at launch.
		assertTrue(muted());
		main.findViewById(R.id.new_game).performClick();
		assertFalse(((CheckBox) main.findViewById(R.id.checkbox_sound)).isChecked());
		// The unknown code Z checks no radio button; with no stored name the field is empty, and
		// an empty name is written to the profile.
		assertLevel(main, "Z");
		assertEquals("", ((EditText) main.findViewById(R.id.edit_message)).getText().toString());
		assertEquals("", stored(R.string.profile_username));

		// The tools screen reads the same stored sound and level values.
		ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
		assertFalse(((CheckBox) tools.findViewById(R.id.checkbox_sound)).isChecked());
		assertLevel(tools, "Z");
	}

	/** Sound turned off, the app left and started again: turning sound on unmutes the stream. */
	@Test
	public void muteMadeBeforeRestartIsUndone() throws Exception {
		launch();
		main.findViewById(R.id.new_game).performClick();
		main.findViewById(R.id.checkbox_sound).performClick();
		assertTrue(muted());

		// A new process starts with this flag false; the stream is still muted from before the
		// restart.
		StickyNumbersMainActivity.savedStreamMuted = false;
		launch();
		assertTrue(muted());
		main.findViewById(R.id.new_game).performClick();
		// Turning sound on must unmute the stream even though this launch did not mute it.
		main.findViewById(R.id.checkbox_sound).performClick();
		assertEquals("on", stored(R.string.profile_soundon));
		assertFalse(muted());
	}

	@Test
	public void toolsSettings() throws Exception {
		store(R.string.profile_level, "M");
		store(R.string.profile_username, "Bo");
		launch();
		ToolsActivity tools = open(R.id.btntools, ToolsActivity.class);
		assertLevel(tools, "M");
		assertEquals("Bo", ((EditText) tools.findViewById(R.id.edit_message)).getText().toString());
		assertSettings(tools);
		tools.findViewById(R.id.btnToolsBack).performClick();
		backToMain(tools);
	}

	private static List<String> grid(ScoreBoardActivity board) {
		ListAdapter adapter = ((GridView) board.findViewById(R.id.gridview)).getAdapter();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Items of the two-column grid in order: a header pair, then name and points for each
			// row.
			items.add((String) adapter.getItem(i));
		}
		return items;
	}

	@Test
	public void scoreBoard() throws Exception {
		launch();
		ResultsDataSource results = new ResultsDataSource(main);
		results.open();
		results.createResult("Ana", 120);
		results.createResult("Bo", 340);
		ScoreBoardActivity board = open(R.id.scoreboard, ScoreBoardActivity.class);
		assertEquals(0xFF008000, ((ColorDrawable) board.findViewById(R.id.backgroundscore).getBackground()).getColor());
		assertEquals(main.getString(R.string.board_title), ((TextView) board.findViewById(R.id.titleResult)).getText());
		// Rows are listed by points, highest first.
		assertEquals(List.of("Player", "Points", "Bo", "340", "Ana", "120"), grid(board));
		assertEquals(2, ((GridView) board.findViewById(R.id.gridview)).getNumColumns());

		results.createResult("Cleo", 200);
		StickyNumbersMainActivity.last_score = 200;
		ListAdapter shown = ((GridView) board.findViewById(R.id.gridview)).getAdapter();
		// With the name field empty, nothing happens: the score is kept and the grid keeps the
		// same adapter.
		board.enterLeaderBoard();
		assertEquals(200, StickyNumbersMainActivity.last_score);
		assertSame(shown, ((GridView) board.findViewById(R.id.gridview)).getAdapter());
		((EditText) board.findViewById(R.id.edit_message)).setText("Cleo");
		// With a name entered, the score is cleared to 0 and the grid is rebuilt, still highest
		// first.
		board.enterLeaderBoard();
		assertEquals(0, StickyNumbersMainActivity.last_score);
		assertEquals(List.of("Player", "Points", "Bo", "340", "Cleo", "200", "Ana", "120"), grid(board));
		results.close();

		board.findViewById(R.id.button_exit).performClick();
		backToMain(board);

		// Up: NavUtils throws unless the manifest names the parent; the host then returns to it.
		board = open(R.id.scoreboard, ScoreBoardActivity.class);
		// Up is handled, and the manifest names the main menu as the parent activity.
		assertTrue(shadowOf(board).clickMenuItem(android.R.id.home));
		assertEquals(StickyNumbersMainActivity.class.getName(),
				NavUtils.getParentActivityIntent(board).getComponent().getClassName());

		// Back leaves the screen without its exit button; its database closes all the same.
		ActivityController<ScoreBoardActivity> back = Robolectric.buildActivity(ScoreBoardActivity.class, opened).setup();
		back.get().onBackPressed();
		assertTrue(back.get().isFinishing());
		back.pause().stop().destroy();
		// Both fields are private, so reflection reaches the data source's database to check that
		// it is closed after destroy.
		Field source = ScoreBoardActivity.class.getDeclaredField("datasource");
		Field database = ResultsDataSource.class.getDeclaredField("database");
		source.setAccessible(true);
		database.setAccessible(true);
		assertFalse(((SQLiteDatabase) database.get(source.get(back.get()))).isOpen());
	}

	@Test
	public void help() throws Exception {
		launch();
		HelpActivity help = open(R.id.help, HelpActivity.class);
		// Expected size: one twentieth of the screen height, cut to whole sp, then turned back
		// into px. At 800 px high with a scaled density of 2, that is 800/20 = 40, then 40/2 = 20
		// sp, then 40 px; the integer division and the cast drop any remainder.
		float sp = (int) (StickyNumbersMainActivity.outMetrics.heightPixels / 20 / StickyNumbersMainActivity.outMetrics.scaledDensity);
		float px = sp * help.getResources().getDisplayMetrics().scaledDensity;
		for (int id : new int[] { R.id.HelpView1, R.id.HelpView2, R.id.HelpView3 }) {
			TextView text = (TextView) help.findViewById(id);
			assertTrue(text.getText().length() > 0);
			assertEquals(px, text.getTextSize(), 0.01f);
		}
		ViewGroup page = (ViewGroup) help.findViewById(R.id.HelpView3).getParent();
		// The view after the third text is clicked to leave help.
		page.getChildAt(page.indexOfChild(help.findViewById(R.id.HelpView3)) + 1).performClick();
		backToMain(help);
	}

	@Test
	public void awards() throws Exception {
		store(R.string.profile_award_wood, "Y");
		store(R.string.profile_award_bronze, "Y");
		// Only Y counts as won; N stays unchecked, just like a missing value.
		store(R.string.profile_award_gold, "N");
		launch();
		AwardsActivity awards = open(R.id.btnawards, AwardsActivity.class);
		int[] boxes = { R.id.checkbox_wood, R.id.checkbox_metal, R.id.checkbox_bronze, R.id.checkbox_silver,
				R.id.checkbox_gold };
		boolean[] won = { true, false, true, false, false };
		for (int i = 0; i < boxes.length; i++) {
			CheckBox box = (CheckBox) awards.findViewById(boxes[i]);
			assertEquals(won[i], box.isChecked());
			// Every award box is disabled, so it only shows the stored value.
			assertFalse(box.isEnabled());
		}
		awards.findViewById(R.id.btnAwardsBack).performClick();
		backToMain(awards);
	}

	private static void addResults(Context context, int count) {
		ResultsDataSource results = new ResultsDataSource(context);
		results.open();
		for (int i = 1; i <= count; i++) {
			// Writes rows p1 to pN with 10, 20 and so on up to N×10 points, so p1 holds the lowest
			// score.
			results.createResult("p" + i, i * 10);
		}
		results.close();
	}

	private static int storedRows(Context context) {
		ResultsDataSource results = new ResultsDataSource(context);
		results.open();
		// Two grid items per row, less the header pair: eight rows give 18 items, which yields 8.
		int rows = results.getAllResults("M").size() / 2 - 1;
		results.close();
		return rows;
	}

	@Test
	public void returnWithPositiveScoreDropsLowestOnlyFromNineRows() throws Exception {
		launch();
		addResults(main, 8);
		StickyNumbersMainActivity.last_score = 50;
		HelpActivity help = open(R.id.help, HelpActivity.class);
		// nextAction finishes help; when the menu gets the result, the positive last score is
		// cleared to 0.
		help.nextAction(null);
		backToMain(help);
		assertEquals(0, StickyNumbersMainActivity.last_score);
		// With eight rows nothing is removed, and the returned score adds no row.
		assertEquals(8, storedRows(main));

		ResultsDataSource results = new ResultsDataSource(main);
		results.open();
		// A ninth row of 5 points makes nine rows; the next return removes the lowest row, leaving
		// eight without it.
		results.createResult("low", 5);
		results.close();
		StickyNumbersMainActivity.last_score = 50;
		help = open(R.id.help, HelpActivity.class);
		help.nextAction(null);
		backToMain(help);
		assertEquals(8, storedRows(main));
		assertFalse(grid(Robolectric.buildActivity(ScoreBoardActivity.class).setup().get()).contains("low"));
	}

	/**
	 * Carries the exit status out of the security manager's checkExit.
	 */
	private static class ExitCalled extends SecurityException {
		final int status;

		ExitCalled(int status) {
			this.status = status;
		}
	}

	private static void assertExits(View button) {
		SecurityManager before = System.getSecurityManager();
		// The manager turns System.exit into an ExitCalled and allows every other permission
		// check, so the click otherwise runs normally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new ExitCalled(status);
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			button.performClick();
			// fail throws an AssertionError rather than a RuntimeException, so it is not caught by
			// the catch below.
			fail("no exit");
		} catch (RuntimeException e) {
			Throwable cause = e;
			// The exit can arrive wrapped by the click handling, so the cause chain is walked
			// until ExitCalled is found.
			while (!(cause instanceof ExitCalled)) {
				cause = cause.getCause();
			}
			assertEquals(0, ((ExitCalled) cause).status);
		} finally {
			// The earlier manager is restored whether or not the click exits.
			System.setSecurityManager(before);
		}
	}

	@Test
	public void exitFromMenuAndFromOptions() throws Exception {
		launch();
		// The menu's exit button finishes the activity and exits with status 0; the exit button on
		// the options screen does the same.
		assertExits(main.findViewById(R.id.button_exit));
		assertTrue(main.isFinishing());

		launch();
		main.findViewById(R.id.new_game).performClick();
		assertExits(main.findViewById(R.id.game_exit));
		assertTrue(main.isFinishing());
	}
}
