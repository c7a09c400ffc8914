/*
 * Checks that the main menu's Exit entry, row 5, opens phase 7, that BACK returns to the main
 * menu, and that SELECT there ends the MIDlet so the emulator's launcher becomes the current
 * MIDlet.
 */
package app.puzzle;

import static app.puzzle.Game.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

import Main.GameMID;

public class ExitTest {

	@Test
	public void selectOnExitEndsTheMidletAndBackReturns() {
		startToMenu();
		open(5);
		assertEquals(7, menu().getPhase());
		press(BACK);
		assertEquals(2, menu().getPhase());

		open(5);
		assertEquals(GameMID.instance, MIDletBridge.getCurrentMIDlet());
		canvas.keyPressed(SELECT);
		waitFor("the launcher", () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
		canvas.keyReleased(SELECT);
	}
}
