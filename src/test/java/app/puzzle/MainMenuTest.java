/*
 * Checks that the main menu's six entries, rows 0 to 5, wrap under LEFT and RIGHT, and that '4'
 * and '6' move the selection as LEFT and RIGHT do. Each entry from Settings to Exit opens its
 * phase, and BACK returns to phase 2. Start then deals a playable board.
 */
package app.puzzle;

import static app.puzzle.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class MainMenuTest {

	private static int row() {
		return (Integer) get(menu(), "selectedRow");
	}

	@Test
	public void movesThroughSixEntriesAndOpensEach() {
		startToMenu();
		press(LEFT);
		assertEquals("left wraps from Start to Exit", 5, row());
		press(RIGHT);
		assertEquals("right wraps from Exit to Start", 0, row());
		press('6');
		assertEquals(1, row());
		press('4');
		assertEquals(0, row());

		// Settings, Gallery, About, Help and Exit open their screens; back returns
		int[] screens = { 0, 5, 10, 3, 4, 7 };
		// screens is indexed by entry, so its slot 0 is never read.
		for (int entry = 1; entry <= 5; entry++) {
			open(entry);
			assertEquals(screens[entry], menu().getPhase());
			press(BACK);
			assertEquals(2, menu().getPhase());
		}
		assertEquals("back from Exit goes to Start", 0, row());
		// 5 opens too, and Start deals a puzzle
		press('6');
		// '6' moved the selection to row 1, Settings, so '5' opening phase 5 shows that it acts as
		// FIRE.
		press('5');
		assertEquals(5, menu().getPhase());
		press(BACK);
		open(0);
		waitPlayable();
		assertNotNull(puzzle());
	}
}
