/*
 * Checks start-up: the canvas state is 1 just after start and 10 later, no menu exists before the
 * main menu shows, and at least a second passes between state 10 and the main menu.
 */
package app.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void splashLogosPlayThenMainMenuShows() {
		Game.start("memory");
		assertEquals("the first logo", 1, Game.get(Game.canvas, "state"));
		Game.waitFor("the second logo", () -> (Integer) Game.get(Game.canvas, "state") == 10);
		// The moment state 10 was first seen, which the main menu's arrival is measured against.
		long second = System.currentTimeMillis();
		assertNull("no menu while the logos play", Game.menu());
		Game.waitFor("the main menu", () -> Game.menu() != null && Game.menu().getPhase() == 2);
		// the second logo stays a second after its tiles are laid
		assertTrue(System.currentTimeMillis() - second >= 1000);
	}
}
