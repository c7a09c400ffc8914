/*
 * Checks that pictures unlocked in one run are read back when the MIDlet starts again with
 * file-backed record stores, and that a later solve writes into the existing store. Each run
 * points user.home at a new temporary folder, so the store starts out empty.
 */
package app.puzzle;

import static app.puzzle.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Main.GameMID;

public class SavedProgressTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	@Test
	public void unlockedPicturesAreReadBackOnTheNextStart() throws Exception {
		// the emulator keeps record stores on file under user.home
		System.setProperty("user.home", home.getRoot().getPath());
		start("file");
		waitFor("the main menu", () -> menu() != null && menu().getPhase() == 2);
		play();
		int picture = (Integer) get(puzzle(), "imageIndex");
		lay(14);
		press('4');
		waitFor("the solved board", () -> PuzzleCanvas.imageUsed[picture]);

		GameMID first = GameMID.instance;
		// Ends the first MIDlet so the next start builds a new one, which assertNotSame checks.
		first.destroyApp(true);
		boolean[] none = new boolean[9];
		// Clears the static flags, so only what the new start reads from the store can set them.
		Arrays.fill(PuzzleCanvas.imageUsed, false);
		start("file");
		assertNotSame(first, GameMID.instance);
		// Only the picture solved in the first run should read back as true.
		none[picture] = true;
		assertEquals(Arrays.toString(none), Arrays.toString(PuzzleCanvas.imageUsed));

		// a store that holds the pictures already is written over
		waitFor("the main menu", () -> menu() != null && menu().getPhase() == 2);
		play();
		int next = (Integer) get(puzzle(), "imageIndex");
		lay(14);
		press('4');
		waitFor("the second solved board", () -> (Boolean) get(puzzle(), "solved"));
		// Two more frames pass before the store is read, since solved is set before the save is
		// waited on.
		frames(2);
		RecordStore store = RecordStore.openRecordStore("MyRMS", false);
		// Nine records, one per picture: the second save updated existing records rather than
		// adding new ones.
		assertEquals(9, store.getNumRecords());
		assertEquals(1, store.getRecord(picture + 1)[0]);
		assertEquals(1, store.getRecord(next + 1)[0]);
		store.closeRecordStore();
	}
}
