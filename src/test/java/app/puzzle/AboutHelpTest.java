/*
 * Checks that the About and Help screens wrap their text to fit inside the rim image's inner
 * width, scroll it between fixed bounds and drop it on leaving. It also checks that
 * GameCanvas.wrapText breaks lines at newlines, at the given width and after the break string. The
 * game starts once for the whole class, so both tests run against the same MIDlet.
 */
package app.puzzle;

import static app.puzzle.Game.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import Main.GameCanvas;

public class AboutHelpTest {

	@BeforeClass
	public static void begin() {
		startToMenu();
	}

	@Test
	public void textIsWrappedInsideTheRimAndScrollsWithinItsBounds() {
		String[] texts = { "copyrightLines", "helpLines" };
		// Entries 3 and 4 open About and Help, and entry - 3 picks the matching field name from
		// texts.
		for (int entry = 3; entry <= 4; entry++) {
			String name = texts[entry - 3];
			open(entry);
			assertEquals(entry, menu().getPhase());
			waitFor("the wrapped text", () -> get(menu(), name) != null);
			Vector<?> lines = (Vector<?>) get(menu(), name);
			// The usable width is the rim image's width less the padding on each side.
			int width = ((Image) get(menu(), "rimImage")).getWidth() - 2 * (Integer) get(menu(), "rimPadding");
			for (Object line : lines) {
				assertTrue(line + " fits", menu().font.stringWidth((String) line) <= width);
			}
			// The highest scroll offset is the line count less four: with 10 lines, last is 6, and
			// 7 DOWN presses, one more than needed, must still leave it at 6.
			int last = lines.size() - 4;
			assertTrue(last > 0);
			// UP at the top must keep the offset at 0.
			press(UP);
			assertEquals(0, get(menu(), "scrollOffset"));
			for (int i = 0; i <= last; i++) {
				press(DOWN);
			}
			assertEquals(last, get(menu(), "scrollOffset"));
			// '2' scrolls up one line, as UP does.
			press('2');
			assertEquals(last - 1, get(menu(), "scrollOffset"));
			press(BACK);
			assertEquals(2, menu().getPhase());
			assertNull(get(menu(), name));
		}
	}

	@Test
	public void wrapTextBreaksAtNewlinesWidthAndTheBreakCharacter() {
		Font f = GameCanvas.mediumFont;
		assertEquals(asList("ab", "cd", "", "e"), GameCanvas.wrapText("ab\ncd\n\ne", f, 1000, " "));
		int width = f.stringWidth("aaa bb");
		// This width fits "aaa bb" but not "aaa bbb", so with " " as the break string the line
		// breaks after the space and keeps it. With an empty break string the next call cuts
		// inside the word at the width instead.
		assertEquals(asList("aaa ", "bbb"), GameCanvas.wrapText("aaa bbb", f, width, " "));
		assertEquals("aaa bb", GameCanvas.wrapText("aaa bbb", f, width, "").elementAt(0));
		// text too wide up to its newline is wrapped too
		for (Object line : GameCanvas.wrapText("abc\nd", f, f.stringWidth("abc") - 1, " ")) {
			assertTrue(line + " fits", f.stringWidth((String) line) < f.stringWidth("abc"));
		}
	}
}
