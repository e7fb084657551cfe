/*
 * Checks the game's rules directly under Robolectric, without drawing: cell clicks and their undo,
 * level parsing, the button-strip and grid hit tests, removal of the lowest stored result, and the
 * awards that recordScore writes. The level, the sizes and the last score are statics shared
 * between checks, so each check sets what it reads.
 */
package com.dravanor.stickynumbers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the game's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	private static GameActivity game(String level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra(StickyNumbersMainActivity.PLAY_MESSAGE, "P")
				.putExtra(StickyNumbersMainActivity.LEVEL_MESSAGE, level);
		// create() alone is enough for the level code in the intent to be read.
		return Robolectric.buildActivity(GameActivity.class, intent).create().get();
	}

	@Test
	public void clickLowersCellAndInGridNeighboursWrappingAndUnclickRestores() {
		// On an all-zero board a click turns 0 into 3, so each hit cell drops by one modulo 4; at
		// corner (0,0) only (1,0) and (0,1) are hit beside it.
		Board board = new Board();
		board.click(new APoint(0, 0));
		assertArrayEquals(new int[] { 3, 3, 0, 0, 0, 0 }, board.cells[0]);
		assertArrayEquals(new int[] { 3, 0, 0, 0, 0, 0 }, board.cells[1]);

		board.cells[7][5] = 2;
		board.click(new APoint(7, 5));
		assertEquals(1, board.get(7, 5));
		assertEquals(3, board.get(6, 5));
		assertEquals(3, board.get(7, 4));

		// Unclicking in reverse order restores every cell; once the hand-set 2 is zeroed, the
		// board is all zero again.
		board.unclick(new APoint(7, 5));
		board.unclick(new APoint(0, 0));
		assertEquals(2, board.get(7, 5));
		board.cells[7][5] = 0;
		for (int[] column : board.cells) {
			assertArrayEquals(new int[6], column);
		}
	}

	@Test
	public void unknownLevelPlaysVeryEasy() {
		game("X");
		assertEquals(1, GameActivity.current_play_level);
		game("H");
		assertEquals(4, GameActivity.current_play_level);
	}

	@Test
	public void buttonBandsAndGridHitTest() {
		GameActivity game = game("T");
		// At 1280×720 the strip covers x above 1100 (1280 − 720/4); y 90 hits nothing, band 0 ends
		// at y 270 and band 2 ends at y 630.
		GameView.bgrW = 1280;
		GameView.bgrH = 720;
		assertEquals(-1, game.checkbutton(1279, 90));
		assertEquals(0, game.checkbutton(1279, 270));
		assertEquals(1, game.checkbutton(1101, 271));
		assertEquals(2, game.checkbutton(1101, 630));
		assertEquals(-1, game.checkbutton(1101, 631));
		assertEquals(-1, game.checkbutton(1100, 400));

		// With 100 px tiles, (250,30) is cell (2,0); x 850 or y 600 fall past the 8×6 grid and
		// give -1.
		GameActivity.tileSize = 100;
		APoint cell = game.findactiveobject(250, 30);
		assertEquals(2, cell.x);
		assertEquals(0, cell.y);
		cell = game.findactiveobject(850, 30);
		assertEquals(-1, cell.x);
		cell = game.findactiveobject(250, 600);
		assertEquals(-1, cell.y);
	}

	@Test
	public void lowestResultGoesOnlyFromNineRows() {
		ResultsDataSource results = new ResultsDataSource(RuntimeEnvironment.getApplication());
		results.open();
		for (int points = 10; points <= 80; points += 10) {
			results.createResult("p" + points, points);
		}
		// With eight rows nothing is offered for removal; a ninth row of 5 points becomes the
		// lowest.
		assertNull(results.getlowResult());
		assertEquals(0, results.getlowScore());
		results.createResult("low", 5);
		Result low = results.getlowResult();
		assertEquals("low", low.player);
		assertEquals(5, results.getlowScore());
		results.deleteResult(low);
		assertNull(results.getlowResult());
		results.close();
	}

	@Test
	public void winSetsTheLevelsAwardAndLossNone() {
		String[] levels = { "T", "V", "E", "M", "H" };
		int[] awards = { R.string.profile_award_wood, R.string.profile_award_metal, R.string.profile_award_bronze,
				R.string.profile_award_silver, R.string.profile_award_gold };
		for (int i = 0; i < levels.length; i++) {
			// Preferences persist across loop turns, so the lower awards come from earlier wins; a
			// loss must leave the level's own award unset, and a win must not set any higher
			// award.
			GameActivity game = game(levels[i]);
			StickyNumbersMainActivity.last_score = 0;
			game.recordScore();
			assertEquals("lost at " + levels[i], "", Launch.profile().getString(game.getString(awards[i]), ""));
			StickyNumbersMainActivity.last_score = 150;
			game.recordScore();
			for (int j = 0; j < levels.length; j++) {
				assertEquals(levels[i] + " " + j, j <= i ? "Y" : "",
						Launch.profile().getString(game.getString(awards[j]), ""));
			}
		}
	}
}
