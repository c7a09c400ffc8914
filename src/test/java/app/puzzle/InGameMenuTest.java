/*
 * Checks the in-game menu, phase 11, which SELECT opens during play while the puzzle moves to
 * phase 4. BACK and Resume both return the puzzle to phase 3 with the board unchanged. Sound opens
 * phase 8 and comes back, Restart deals anew, and the main menu entry leaves the game.
 */
package app.puzzle;

import static app.puzzle.Game.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InGameMenuTest {

	private static void choose(int row) {
		cursorTo(row);
		press(SELECT);
	}

	@Test
	public void opensFromPlayAndResumesSoundsRestartsOrLeaves() {
		startToMenu();
		play();
		int[] board = tiles();
		press(SELECT);
		assertEquals(11, menu().getPhase());
		assertEquals(4, puzzle().getPhase());
		press(BACK);
		assertEquals(3, puzzle().getPhase());
		assertArrayEquals(board, tiles());

		// Hiding the canvas while the menu is open leaves the menu open.
		canvas.hideNotify();
		assertEquals(11, menu().getPhase());
		choose(0);
		assertEquals("resume", 3, puzzle().getPhase());
		assertArrayEquals(board, tiles());

		press(SELECT);
		choose(1);
		assertEquals("sound", 8, menu().getPhase());
		press(BACK);
		assertEquals(11, menu().getPhase());

		set(puzzle(), "moveCount", 7);
		// moveCount was set to 7 just before this, so a count of 0 afterwards shows that Restart
		// dealt a new board.
		choose(2);
		waitPlayable();
		assertEquals("restart deals anew", 0, get(puzzle(), "moveCount"));

		leaveGame();
	}
}
