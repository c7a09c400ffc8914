package app.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

import Main.GameCanvas;
import Main.GameMID;

/**
 * Runs the MIDlet as the host does, in this JVM, and presses its keys.
 * Each test class runs in a JVM of its own (surefire reuseForks=false).
 */
final class Game {

	/**
	 * Negative codes are the device's arrow, fire and soft keys; number keys go as their character
	 * codes, as in press('2').
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SELECT = -6, BACK = -7;

	static GameCanvas canvas;

	/** Starts GameMID in the 240x320 device, with the record store kept as rms says. */
	static void start(String rms) {
		// The system class loader makes the game's classes the test's own, so tests can read and
		// set statics such as PuzzleCanvas.imageUsed.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", rms,
				"--device", "org/microemu/device/large/device.xml", "Main.GameMID" });
		canvas = (GameCanvas) get(GameMID.instance, "canvas");
		waitFor("the canvas shown", () -> Display.getDisplay(GameMID.instance).getCurrent() == canvas);
	}

	/** Starts the game and waits for the main menu. */
	static void startToMenu() {
		// "memory" keeps the record store for this run only; SavedProgressTest uses "file".
		start("memory");
		waitFor("the main menu", () -> menu() != null && menu().getPhase() == 2);
	}

	static PuzzleMenu menu() {
		return canvas.menuScreen;
	}

	static PuzzleCanvas puzzle() {
		return canvas.puzzleScreen;
	}

	static void waitFor(String what, BooleanSupplier condition) {
		// Each wait fails after 20 seconds, polled every 5 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			sleep(5);
		}
	}

	/** The screens' tick counters: one of them moves each frame the loop runs. */
	private static long ticks() {
		PuzzleCanvas p = puzzle();
		// Menu ticks go in the high 32 bits and puzzle ticks in the low ones, so a move of either
		// changes the sum; menu 3 and puzzle 7 give (3 << 32) + 7. With no puzzle, its part is 0.
		return ((long) menu().ticks << 32) + (p == null ? 0 : p.ticks);
	}

	/** Waits until the frame loop has run n more frames. */
	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			long before = ticks();
			// This waits for a change, not a count.
			waitFor("a frame", () -> ticks() != before);
		}
	}

	/** Holds a key down over two frames and lets it go, as a player's press. */
	static void press(int key) {
		canvas.keyPressed(key);
		// Frames are waited for after the release too, so the next press cannot fall in the same
		// frame.
		frames(2);
		canvas.keyReleased(key);
		frames(2);
	}

	/** Moves the main menu to entry row (0 Start ... 5 Exit) and opens it. */
	static void open(int row) {
		// The row must be 0..5 and the main menu shown; otherwise this never ends.
		while ((Integer) get(menu(), "selectedRow") != row) {
			press(RIGHT);
		}
		press(FIRE);
	}

	/** Moves a list's cursor to row. */
	static void cursorTo(int row) {
		// The cursor moves only down, so the list must wrap past its last row to reach a row
		// above; a row the list lacks never ends the loop.
		while (menu().cursorIndex != row) {
			press(DOWN);
		}
	}

	/** Waits for a dealt board that takes moves. */
	static void waitPlayable() {
		// Phase 3 is play.
		waitFor("a board to play", () -> puzzle() != null && puzzle().getPhase() == 3 && !puzzle().animating
				&& !(Boolean) get(puzzle(), "solved") && !(Boolean) get(puzzle(), "timeOver"));
	}

	/** A copy of the board as it stands. */
	static int[] tiles() {
		// A clone, so later moves leave the copy as it was.
		return ((int[]) get(puzzle(), "tiles")).clone();
	}

	/** Lays a 4x4 board of 1..15 in order with the blank at index blank. */
	static int[] lay(int blank) {
		// This suits only a 4x4 board. lay(14) gives 1..14, the blank, then 15: one slide from
		// solved.
		int[] board = new int[16];
		for (int i = 0, n = 1; i < 16; i++) {
			board[i] = i == blank ? 0 : n++;
		}
		set(puzzle(), "tiles", board.clone());
		set(puzzle(), "moveCount", 0);
		// One frame lets the loop see the new board before any key.
		frames(1);
		return board;
	}

	/** Deals boards as the puzzle does, and fails on one that no moves solve. */
	static void assertDealsSolvable() throws Exception {
		int cols = (Integer) get(puzzle(), "cols");
		int n = cols * (Integer) get(puzzle(), "rows");
		// shuffle is private, so it is called by reflection.
		Method shuffle = PuzzleCanvas.class.getDeclaredMethod("shuffle", int.class, int.class, int[].class, int.class);
		shuffle.setAccessible(true);
		for (int deal = 0; deal < 200; deal++) {
			int[] board = new int[n];
			shuffle.invoke(puzzle(), 0, n - 1, board, 1);
			// each move swaps the blank with a tile and moves it one slot: the order's parity,
			// the blank counted as the last tile, stays that of the blank's way back to the last slot
			int order = 0, blank = 0;
			for (int i = 0; i < n; i++) {
				for (int j = i + 1; j < n; j++) {
					// (v + n - 1) % n makes the blank 0 the last value and tile k the value k - 1;
					// with n = 9, 0 gives 8 and 1 gives 0.
					order += (board[i] + n - 1) % n > (board[j] + n - 1) % n ? 1 : 0;
				}
				blank = board[i] == 0 ? i : blank;
			}
			// Rows below plus columns right of the blank. On 3x3 with the blank at 4, that is (2 -
			// 1) + (2 - 1) = 2.
			int way = (n - 1) / cols - blank / cols + cols - 1 - blank % cols;
			// A deal can be solved only if the two parities match.
			assertEquals(Arrays.toString(board), way % 2, order % 2);
		}
	}

	/** From the main menu: Start, then wait for the board. */
	static void play() {
		open(0);
		waitPlayable();
	}

	/** From play: the in-game menu's main menu entry. */
	static void leaveGame() {
		press(SELECT);
		// Phase 11 is the in-game menu, and its row 3 is the main menu.
		waitFor("the in-game menu", () -> menu().getPhase() == 11);
		cursorTo(3);
		press(SELECT);
		waitFor("the main menu", () -> menu().getPhase() == 2 && puzzle() == null);
	}

	static Object get(Object owner, String name) {
		try {
			return field(owner, name).get(owner);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object owner, String name, Object value) {
		try {
			field(owner, name).set(owner, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object owner, String name) {
		// Superclasses are searched too; a field in the subclass hides one with the same name
		// above it.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		// An unknown field fails the test and does not return null.
		throw new AssertionError("no field " + name);
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// The interrupt flag is kept, and waitFor goes on polling.
			Thread.currentThread().interrupt();
		}
	}
}
