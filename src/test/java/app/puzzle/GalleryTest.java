/*
 * Checks the gallery opened from main menu row 2. Arrow keys move imageIndex over nine pictures
 * and wrap at the ends. SELECT toggles a preview that shows a lock for a picture not marked in
 * PuzzleCanvas.imageUsed and shows the picture for one that is marked. BACK returns to the main
 * menu with the index reset to 0.
 */
package app.puzzle;

import static app.puzzle.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GalleryTest {

	private static int picture() {
		return (Integer) get(menu(), "imageIndex");
	}

	private static boolean previewing() {
		return (Boolean) get(menu(), "showingPreview");
	}

	@Test
	public void arrowsWrapOverNinePicturesAndSelectTogglesThePreview() {
		startToMenu();
		open(2);
		assertEquals(10, menu().getPhase());
		int[] keys = { LEFT, RIGHT, RIGHT, DOWN, UP, UP, DOWN };
		// Expected index after each key: LEFT wraps 0 to 8, RIGHT wraps back to 0 and goes on to
		// 1, DOWN takes 1 to 4, UP takes 4 to 1 and then 1 to 8, and DOWN takes 8 to 0.
		int[] then = { 8, 0, 1, 4, 1, 8, 0 };
		for (int k = 0; k < keys.length; k++) {
			press(keys[k]);
			assertEquals(then[k], picture());
		}

		// Marks picture 0 as locked, so its preview must load the lock image and no picture.
		PuzzleCanvas.imageUsed[0] = false;
		press(SELECT);
		waitFor("the lock", () -> previewing() && get(menu(), "bigLockImage") != null);
		assertNull(get(menu(), "puzzlePreviewImage"));
		press(SELECT);
		assertEquals(false, previewing());

		PuzzleCanvas.imageUsed[1] = true;
		press(RIGHT);
		press(SELECT);
		waitFor("the picture", () -> get(menu(), "puzzlePreviewImage") != null);
		press(SELECT);

		press(BACK);
		assertEquals(2, menu().getPhase());
		assertEquals(0, picture());
	}
}
