/*
 * Checks the puzzle's clock, which starts at 480 and counts down a second at a time. At zero,
 * timeOver is set and a banner shows. BACK after time over gives the full 480 seconds again on the
 * same board.
 */
package app.puzzle;

import static app.puzzle.Game.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeTest {

	private static int time() {
		return (Integer) get(puzzle(), "remainingTime");
	}

	private static boolean timeOver() {
		return (Boolean) get(puzzle(), "timeOver");
	}

	@Test
	public void clockCountsDownThenTimeOverThenBackGivesFullTime() {
		startToMenu();
		play();
		assertEquals(480, time());
		int[] board = tiles();
		set(puzzle(), "remainingTime", 2);
		// Setting 2 seconds keeps the countdown short, and the step from 1 to 0 is what gets
		// timed.
		waitFor("1 s left", () -> time() == 1);
		long at = System.currentTimeMillis();
		// Waits on either condition, so the wait also ends if time over comes at once, and the
		// next line still requires zero.
		waitFor("0 s left", () -> time() == 0 || timeOver());
		assertEquals("a second at a time", 0, time());
		// 950 rather than 1000, because the 1-second value is seen somewhat after it was set.
		assertTrue(System.currentTimeMillis() - at >= 950);

		waitFor("time over", () -> timeOver());
		assertEquals(0, time());
		assertNotNull(get(puzzle(), "timeOverBanner"));
		waitFor("the banner in place", () -> !puzzle().animating);
		// Leaving the time-over state resets the clock but keeps the tiles.
		press(BACK);
		assertTrue(!timeOver());
		assertEquals(480, time());
		assertArrayEquals("the same board", board, tiles());
	}
}
