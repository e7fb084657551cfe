/*
 * Plays whole games in landscape as a user would: the main menu starts a Classic game at level T,
 * touches go through the activity in window coordinates, and each drawn frame is read back as the
 * list of strings the view drew. The board's generator is seeded so that tiles() can recompute the
 * raised cells and solve() can click them back. A game ends without further input from the test,
 * so endings are awaited by polling the static gamerun; the board and the scores are statics read
 * straight after each step.
 */
package com.dravanor.stickynumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The game screen is landscape (manifest); the test plays the window system that rotates for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameTest {

	private static final long SEED = 7;

	private StickyNumbersMainActivity main;
	private Intent classic;
	private GameActivity game;
	private SurfaceHolder holder;

	@Before
	public void hostAudio() {
		// Clears any player left by an earlier test, and registers the three sound resources with
		// ShadowMediaPlayer (1000 ms long, no prepare delay) so that the shadow player can load
		// them.
		GameSetup.mp = null;
		for (int raw : new int[] { R.raw.applause, R.raw.shufflingcards, R.raw.open }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dravanor.stickynumbers/" + raw),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
	}

	@After
	public void destroySurface() {
		if (holder != null) {
			game.gameview.surfaceDestroyed(holder);
		}
	}

	/** Main menu, New game, the level button, Classic; then the surface is created. */
	private void play(int levelButton) throws Exception {
		// Skips the policy dialog; two seconds of main-looper time then let the menu buttons
		// appear.
		Launch.laterRun();
		main = Launch.launcher().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		main.findViewById(R.id.new_game).performClick();
		((EditText) main.findViewById(R.id.edit_message)).setText("Ana");
		main.findViewById(levelButton).performClick();
		main.findViewById(R.id.btnClassic).performClick();
		classic = shadowOf(main).getNextStartedActivity();
		game = Robolectric.buildActivity(GameActivity.class, classic).setup().get();
		holder = shadowOf(game.gameview).getFakeSurfaceHolder();
		// Seeding must come before surfaceCreated, where the board is dealt, or tiles() would not
		// match the board.
		GameView.board.r = new Random(SEED);
		game.gameview.surfaceCreated(holder);
	}

	/** The cells that setup() raised, drawn from the same seed as the board's. */
	private static List<APoint> tiles(int count) {
		Random r = new Random(SEED);
		List<APoint> tiles = new ArrayList<APoint>();
		for (int n = 0; n < count; n++) {
			int p = 0;
			int q = 0;
			// Each tile takes four (x,y) draws and keeps only the last, following the order in
			// which the board is dealt from the same seed.
			for (int i = 0; i < 4; i++) {
				p = r.nextInt(8);
				q = r.nextInt(6);
			}
			tiles.add(new APoint(p, q));
		}
		return tiles;
	}

	private void touch(int x, int y) {
		int[] at = new int[2];
		// Touches are given in view coordinates and shifted by the view's position in the window,
		// because dispatchTouchEvent takes window coordinates.
		game.gameview.getLocationInWindow(at);
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
	}

	private void touchCell(APoint cell) {
		int t = GameActivity.tileSize;
		// Touches the centre of the cell: with 100 px tiles, cell (2,0) is touched at (250,50).
		touch(t * cell.x + t / 2, t * cell.y + t / 2);
	}

	/** 0 = top (Next), 1 = middle (Undo), 2 = bottom (Exit) of the right-hand strip. */
	private void touchButton(int band) {
		int w = game.gameview.getWidth();
		int h = game.gameview.getHeight();
		// x is the middle of the strip, h/8 in from the right edge; y is h/4, h/2 or 3h/4, which
		// is 180, 360 or 540 at a height of 720.
		touch(w - h / 8, h * (band + 1) / 4);
	}

	private List<String> frame() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(game.gameview.getWidth(), game.gameview.getHeight(),
				Bitmap.Config.ARGB_8888));
		// ShadowCanvas records each drawText call, so the list holds the drawn strings in order,
		// trimmed of padding.
		game.gameview.draw(canvas);
		ShadowCanvas shadow = Shadow.extract(canvas);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
			texts.add(shadow.getDrawnTextEvent(i).text.trim());
		}
		return texts;
	}

	private static int[][] copy(int[][] cells) {
		// Each column is cloned, because the board changes its columns in place and a shallow copy
		// would follow those changes.
		int[][] copy = new int[8][];
		for (int i = 0; i < 8; i++) {
			copy[i] = cells[i].clone();
		}
		return copy;
	}

	private void awaitGameEnd() throws InterruptedException {
		for (int i = 0; i < 200 && GameActivity.gamerun; i++) {
			Thread.sleep(10);
		}
		assertFalse(GameActivity.gamerun);
	}

	private List<String> storedResults() {
		ResultsDataSource results = new ResultsDataSource(game);
		results.open();
		// Rows come back as one flat list: a header pair, then name and points for each row.
		List<String> rows = results.getAllResults("M");
		results.close();
		return rows;
	}

	private String award(int key) {
		return Launch.profile().getString(game.getString(key), "");
	}

	private void solve() throws InterruptedException {
		// A frame is drawn before the first touch; clicking each of the four raised cells once
		// brings the board back to all zero.
		frame();
		for (APoint tile : tiles(4)) {
			touchCell(tile);
		}
		awaitGameEnd();
	}

	@Test
	public void touchUndoAndSolve() throws Exception {
		play(R.id.toeasy);
		assertEquals("T", classic.getStringExtra(StickyNumbersMainActivity.LEVEL_MESSAGE));
		assertEquals(0, GameActivity.current_play_level);
		assertEquals(200, GameActivity.beginscore);
		frame();

		APoint cell = tiles(4).get(0);
		int[][] before = copy(GameView.board.cells);
		touchCell(cell);
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 6; y++) {
				// The touched cell and its orthogonal neighbours inside the grid drop by one
				// modulo 4 (3 is added); every other cell is unchanged.
				boolean hit = Math.abs(x - cell.x) + Math.abs(y - cell.y) <= 1;
				assertEquals((before[x][y] + (hit ? 3 : 0)) % 4, GameView.board.get(x, y));
			}
		}
		assertEquals(1, GameActivity.yourturns);
		List<String> column = frame();
		assertTrue(column.containsAll(List.of("Score", String.valueOf(GameActivity.currentscore), "Moves", "1")));

		// Undo restores the board but still counts as a move, so the count goes to 2.
		touchButton(1);
		assertTrue(java.util.Arrays.deepEquals(before, GameView.board.cells));
		assertEquals(2, GameActivity.yourturns);

		solve();
		assertTrue(GameActivity.solved);
		assertTrue(GameActivity.currentscore > 0);
		assertEquals(GameActivity.currentscore, StickyNumbersMainActivity.last_score);
		assertTrue(frame().contains("Solved !"));
		assertEquals(R.raw.applause, shadowOf(GameSetup.mp).getSourceResId());
		assertTrue(GameSetup.mp.isPlaying());
	}

	@Test
	public void noApplauseWhenSoundIsOff() throws Exception {
		play(R.id.toeasy);
		Launch.profile().edit().putString(main.getString(R.string.profile_soundon), "off").commit();
		solve();
		assertTrue(GameActivity.solved);
		assertEquals(null, GameSetup.mp);
	}

	@Test
	public void scoreAtZeroEndsAsTryAgain() throws Exception {
		play(R.id.toeasy);
		// The start time is set five minutes back, by which point the score that began at 200 has
		// run out; the game ends unsolved with a last score of 0.
		GameActivity.startTime = System.currentTimeMillis() - 300000;
		frame();
		awaitGameEnd();
		assertTrue(GameActivity.notsolved);
		assertEquals(0, StickyNumbersMainActivity.last_score);
		assertTrue(frame().contains("Try again !"));
	}

	/** Wins a game, presses a button of the strip and checks the stored result; gives the score. */
	private int winAndPress(int band) throws Exception {
		play(R.id.toeasy);
		solve();
		int score = StickyNumbersMainActivity.last_score;
		// Next is band 0 and Exit is band 2; both store the row for the won game.
		touchButton(band);
		assertEquals(List.of("Player", "Points", "Ana", String.valueOf(score)), storedResults());
		return score;
	}

	@Test
	public void nextStoresResultAndDealsNewBoard() throws Exception {
		winAndPress(0);
		assertEquals("Y", award(R.string.profile_award_wood));

		// Recreating the surface deals a fresh game: running, unsolved, with no moves and a board
		// that is not all zero.
		game.gameview.surfaceDestroyed(holder);
		game.gameview.surfaceCreated(holder);
		assertTrue(GameActivity.gamerun);
		assertFalse(GameActivity.solved);
		assertEquals(0, GameActivity.yourturns);
		assertFalse(GameView.board.allzero());
	}

	@Test
	public void exitStoresResultAndReturnsScore() throws Exception {
		int score = winAndPress(2);
		assertTrue(game.isFinishing());
		// The result code carries the score; the menu receives it like any finished game, and the
		// win at level T lights only the wood award.
		assertEquals(score, shadowOf(game).getResultCode());

		shadowOf(main).receiveResult(classic, score, shadowOf(game).getResultIntent());
		main.findViewById(R.id.btnawards).performClick();
		AwardsActivity awards = Robolectric.buildActivity(AwardsActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		assertTrue(((CheckBox) awards.findViewById(R.id.checkbox_wood)).isChecked());
		assertFalse(((CheckBox) awards.findViewById(R.id.checkbox_metal)).isChecked());
	}
}
