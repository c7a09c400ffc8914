/*
 * Checks moves on a board of 16 tiles laid by Game.lay, with rows of four. Each key slides the
 * tile beside the blank into it and counts one move. Keys that would pull a tile from beyond an
 * edge change nothing. A solve unlocks and records the picture, and SELECT then deals again. The
 * class starts and deals once, so every test lays its own board on the same puzzle screen.
 */
package app.puzzle;

import static app.puzzle.Game.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {

	@BeforeClass
	public static void deal() {
		startToMenu();
		play();
	}

	private static int moves() {
		return (Integer) get(puzzle(), "moveCount");
	}

	/**
	 * Returns a copy with slots a and b exchanged and leaves board unchanged.
	 */
	private static int[] swap(int[] board, int a, int b) {
		int[] moved = board.clone();
		moved[a] = board[b];
		moved[b] = board[a];
		return moved;
	}

	@Test
	public void keysSlideTheTileBesideTheBlankAndCountMoves() {
		int[] start = lay(5);
		// 2 and up: the tile below the blank moves up; 8 and down: the one above moves down
		int[][] keys = { { '2', DOWN }, { UP, '8' }, { '4', RIGHT }, { LEFT, '6' } };
		// With the blank at 5, the tile below it is at 9 and the tile to its right is at 6. Each
		// pair of keys moves that tile in and back out, adding two moves, so after the third pair
		// the count is 6.
		int[] beside = { 9, 9, 6, 6 };
		for (int k = 0; k < keys.length; k++) {
			press(keys[k][0]);
			assertArrayEquals(swap(start, 5, beside[k]), tiles());
			press(keys[k][1]);
			assertArrayEquals(start, tiles());
			assertEquals(2 * k + 2, moves());
		}
	}

	@Test
	public void blankAtTheEdgeStays() {
		// blank index, then the keys that would pull a tile from beyond the board's edge
		int[][] edges = { { 0, DOWN, RIGHT }, { 3, DOWN, LEFT }, { 4, RIGHT }, { 11, LEFT }, { 12, UP, RIGHT } };
		// RIGHT pulls from the left and LEFT from the right, as the key pairs above show. So the
		// blank at 4, on the left edge, ignores RIGHT, and the blank at 12 has no tile below for
		// UP.
		for (int[] edge : edges) {
			int[] board = lay(edge[0]);
			for (int k = 1; k < edge.length; k++) {
				press(edge[k]);
				assertArrayEquals("blank at " + edge[0] + ", key " + edge[k], board, tiles());
			}
			// A blocked press must not be counted as a move.
			assertEquals(0, moves());
		}
	}

	@Test
	public void solvedBoardUnlocksAndSavesThePictureThenDealsAnew() throws Exception {
		int picture = (Integer) get(puzzle(), "imageIndex");
		// Clears the flag so that only the solve can set it.
		PuzzleCanvas.imageUsed[picture] = false;
		// Blank at 14 and tile 15 at 15: '4' slides 15 left, which leaves the blank last and the
		// board in order.
		lay(14);
		assertFalse("the blank not last is not solved", (Boolean) get(puzzle(), "solved"));
		press('4');
		waitFor("the solved banner", () -> (Boolean) get(puzzle(), "solved"));
		assertNotNull(get(puzzle(), "solvedBanner"));
		assertTrue(PuzzleCanvas.imageUsed[picture]);
		RecordStore store = RecordStore.openRecordStore("MyRMS", false);
		// Picture p is kept in record p + 1, and that record's first byte is 1 once p is solved.
		assertEquals(1, store.getRecord(picture + 1)[0]);
		store.closeRecordStore();

		// SELECT is pressed only after the banner has stopped animating.
		waitFor("the banner in place", () -> !puzzle().animating);
		press(SELECT);
		waitPlayable();
		assertEquals(0, moves());
	}
}
