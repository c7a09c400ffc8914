package app.puzzle;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void splashLogosPlayThenMainMenuShows() {
		long started = System.currentTimeMillis();
		Game.start("memory");
		assertNull("no menu while the logos play", Game.menu());
		Game.waitFor("the main menu", () -> Game.menu() != null && Game.menu().getPhase() == 2);
		// each logo stays a second after its tiles are laid
		assertTrue(System.currentTimeMillis() - started >= 2000);
	}
}
