/*
 * Checks that the Settings screen, phase 5, sets PuzzleCanvas.difficulty from its list at phase 9
 * and GameCanvas.soundOn from its list at phase 8 when SELECT is pressed. BACK from either list
 * returns without a change. Each difficulty deals boards of its own size and time, and the shuffle
 * keeps every deal solvable.
 */
package app.puzzle;

import static app.puzzle.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import Main.GameCanvas;

public class SettingsTest {

	/** In Settings: opens entry (0 difficulty, 1 sound), moves to row and presses key there. */
	private static void pick(int entry, int row, int key) {
		cursorTo(entry);
		press(SELECT);
		assertEquals(entry == 0 ? 9 : 8, menu().getPhase());
		cursorTo(row);
		press(key);
		assertEquals(5, menu().getPhase());
	}

	/**
	 * Plays one deal and checks solvability, rows, columns and starting seconds, then returns to
	 * the main menu for the next step.
	 */
	private static void assertDeal(int size, int seconds) throws Exception {
		play();
		assertDealsSolvable();
		assertEquals(size, get(puzzle(), "rows"));
		assertEquals(size, get(puzzle(), "cols"));
		assertEquals(seconds, get(puzzle(), "remainingTime"));
		leaveGame();
	}

	@Test
	public void difficultyAndSoundAreSetAndBackLeavesThem() throws Exception {
		startToMenu();
		open(1);
		assertEquals(5, menu().getPhase());
		pick(0, 0, SELECT);
		assertEquals("easy", 0, PuzzleCanvas.difficulty);
		// BACK on row 2 leaves difficulty at easy.
		pick(0, 2, BACK);
		assertEquals(0, PuzzleCanvas.difficulty);
		pick(1, 0, SELECT);
		assertTrue(GameCanvas.soundOn);
		pick(1, 1, BACK);
		assertTrue(GameCanvas.soundOn);
		pick(1, 1, SELECT);
		assertFalse(GameCanvas.soundOn);
		press(BACK);
		// Sound is now off, and easy deals 3x3 boards with 480 seconds.
		assertDeal(3, 480);

		open(1);
		pick(0, 2, SELECT);
		assertEquals("hard", 2, PuzzleCanvas.difficulty);
		press(BACK);
		// Hard, row 2, deals 4x4 boards with 300 seconds.
		assertDeal(4, 300);
	}
}
