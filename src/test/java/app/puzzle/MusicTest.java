/*
 * Checks that with sound on, the game's music player reaches STARTED during play. The player drops
 * to PREFETCHED in the in-game menu, starts again on BACK, and is PREFETCHED after leaving the
 * game.
 */
package app.puzzle;

import static app.puzzle.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

import Main.GameCanvas;

public class MusicTest {

	private static int playerState() {
		return ((Player) get(get(puzzle(), "music"), "mPlayer")).getState();
	}

	@Test
	public void gamePlaysTheMusicWithSoundOnAndLeavingStopsIt() {
		startToMenu();
		open(1);
		// Row 1 of Settings opens the sound list, and row 0 there turns sound on.
		cursorTo(1);
		press(SELECT);
		cursorTo(0);
		press(SELECT);
		assertTrue(GameCanvas.soundOn);
		press(BACK);
		play();
		waitFor("the music", () -> playerState() == Player.STARTED);

		press(SELECT);
		assertEquals("stopped in the in-game menu", Player.PREFETCHED, playerState());
		press(BACK);
		waitFor("the music again", () -> playerState() == Player.STARTED);
		// The player is taken before leaving, because the puzzle screen is null once the game has
		// been left.
		Player player = (Player) get(get(puzzle(), "music"), "mPlayer");
		leaveGame();
		assertEquals(Player.PREFETCHED, player.getState());
	}
}
