/*
 * Runs the game's display and timing. A background thread ticks every frameDelay milliseconds,
 * passes the last pressed key to whichever screen the current state selects, and then repaints
 * synchronously. Painting draws into an off-screen buffer through a small state machine: two tiled
 * logo reveals play, the logos are freed, and drawing is handed to the menu or puzzle screen, each
 * created on first use. Key events only record lastKey, which the thread reads on its next tick.
 * The class also holds shared drawing and text helpers, and saves and restores the puzzle's
 * imageUsed flags through SaveStore, one boolean record per flag.
 */
package Main;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

import app.puzzle.PuzzleCanvas;
import app.puzzle.PuzzleMenu;

public final class GameCanvas extends Canvas implements Runnable {

	public static int KEY_BACK = -7;
	public static int KEY_FIRE = -5;
	public static int KEY_UP = -1;
	public static int KEY_DOWN = -2;
	public static int KEY_LEFT = -3;
	public static int KEY_RIGHT = -4;

	/**
	 * Rendering buffer
	 */
	private Image buffer;
	/**
	 * Drawing target for every screen; GameScreen copies it at construction, and paint shows the
	 * buffer's previous contents before clearing and redrawing it.
	 */
	public Graphics bufferGraphics;
	public static int screenWidth = 240;
	public static int screenHeight = 320;
	/**
	 * Most recent key code, set by keyPressed and cleared to 0 by keyReleased and setStep; the
	 * thread passes it to the active screen every tick, so a held key acts once per frame.
	 */
	public static int lastKey;
	private boolean running = true;
	private boolean initialized;

	/**
	 * Milliseconds per tick of run, also used by paint to turn frame counts into elapsed time for
	 * the logo hold.
	 */
	public static int frameDelay = 35;
	/**
	 * Drives both paint and run: 1 and 10 are the logo reveals, 2 frees the logos, 4 is the menu
	 * and 9 the puzzle.
	 */
	private int state = 1;
	/**
	 * Random permutation of the 24 logo tile indices, built once by drawTiles and reused for both
	 * logos.
	 */
	private int[] tileOrder;
	private int animFrame;
	/**
	 * Milliseconds each logo stays fully shown after all 24 of its tiles are revealed.
	 */
	private int animLimit = 1000;
	private Image logoImage1;
	private Image logoImage2;
	public PuzzleMenu menuScreen;
	public PuzzleCanvas puzzleScreen;
	public static boolean soundOn;
	public static int volume = 90;
	public static boolean musicOn = true;
	public static Font mediumFont;
	public static Font smallFont;

	static {
		mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}
	private static SaveStore saveStore;


	public GameCanvas() {
		setFullScreenMode(true);
		buffer = Image.createImage(screenWidth, screenHeight);
		bufferGraphics = buffer.getGraphics();
		logoImage1 = loadImage(logoImage1, "/logo1.png");
		logoImage2 = loadImage(logoImage2, "/logo2.png");
		initialized = false;
		// The loop thread starts before saved data is read, so the first logo frames can be
		// painted while loadData runs.
		Thread thread = new Thread(this);
		thread.start();
		loadData();
	}
	
	/**
	 * Restores the imageUsed flags from records 1..n; with an empty store the flags keep their
	 * current values. The store is closed and dropped afterwards so it is not held open between
	 * saves.
	 */
	private static void loadData() {
		saveStore = new SaveStore("MyRMS");
		if (saveStore.hasRecords()) {
			for (int i = 0; i < PuzzleCanvas.imageUsed.length; i++) {
				PuzzleCanvas.imageUsed[i] = saveStore.readBoolean(i + 1);
				System.out.println("PuzzleCanvas.OpenedData[i]" + PuzzleCanvas.imageUsed[i]);
			}
		}
		saveStore.close();
		saveStore = null;
	}

	/**
	 * Writes each imageUsed flag as a one-byte boolean record. When records already exist, record
	 * i+1 is overwritten in place; otherwise the flags are appended, which in a new store gives
	 * IDs 1..n, the IDs loadData reads.
	 */
	public static void saveData() {
		saveStore = new SaveStore("MyRMS");
		boolean available = saveStore.hasRecords();
		for (int i = 0; i < PuzzleCanvas.imageUsed.length; i++) {
			System.out.println("PuzzleCanvas.OpenedData[i]" + PuzzleCanvas.imageUsed[i]);
			if(available) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				try {
					dos.writeBoolean(PuzzleCanvas.imageUsed[i]);
					byte[] bytes = baos.toByteArray();
					saveStore.store.setRecord(i + 1, bytes, 0, bytes.length);
					dos.close();
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (RecordStoreNotOpenException e) {
					e.printStackTrace();
				} catch (InvalidRecordIDException e) {
					e.printStackTrace();
				} catch (RecordStoreFullException e) {
					e.printStackTrace();
				} catch (RecordStoreException e) {
					e.printStackTrace();
				}
			} else{
				saveStore.addBoolean(PuzzleCanvas.imageUsed[i]);
			}
		}
		saveStore.close();
		saveStore = null;
	}

	/**
	 * Set next step
	 * @param gameState
	 */
	public final void setStep(int gameState) {
		// Clearing lastKey stops a key still held on the previous screen from acting on the next
		// one.
		this.state = gameState;
		lastKey = 0;
	}

	/**
	 * Main paint method
	 */
	protected final void paint(Graphics g) {
		// The buffer is shown before it is redrawn, so the screen lags one tick behind the state
		// drawn below.
		g.drawImage(buffer, 0, 0, 0);
		bufferGraphics.setColor(0x00FFFFFF);
		bufferGraphics.setClip(0, 0, screenWidth, screenHeight);
		bufferGraphics.fillRect(0, 0, screenWidth, screenHeight);
		switch (this.state) {
		case 1:
			this.animFrame++;
			drawTiles(bufferGraphics, logoImage1, 4, 6, this.animFrame);
			// The logo holds until the frames after the 24th, times frameDelay, exceed animLimit;
			// with 35 and 1000 that takes 29 extra frames (1015 ms), so the switch comes at frame
			// 53.
			if (this.animFrame >= 24 && (this.animFrame - 24) * frameDelay > this.animLimit) {
				this.state = 10;
				this.animFrame = 0;
			}
			break;
		case 2:
			// Both logos are released here so their memory can be reclaimed before the menu loads.
			logoImage1 = null;
			logoImage2 = null;
			System.gc();
			state = 4;
			break;

		case 4:
			// Screens are created on first use and start in phase 1.
			if (menuScreen == null) {
				menuScreen = new PuzzleMenu(this);
				menuScreen.setPhase(1);
			}
			menuScreen.paint();
			break;
		case 9:
			if (puzzleScreen == null) {
				puzzleScreen = new PuzzleCanvas(this);
				puzzleScreen.setPhase(1);
			}
			puzzleScreen.render();
			break;
		case 10:
			this.animFrame++;
			int x1 = GameCanvas.screenWidth / 2 - logoImage1.getWidth() / 2;
			int y1 = GameCanvas.screenHeight / 2 - logoImage1.getHeight() / 2;
			bufferGraphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			bufferGraphics.drawImage(logoImage1, x1, y1, 0);
			// logo1 is drawn whole underneath while logo2 is revealed over it tile by tile, in the
			// same tile order.
			drawTiles(bufferGraphics, logoImage2, 4, 6, this.animFrame);
			if (this.animFrame >= 24 && (this.animFrame - 24) * frameDelay > this.animLimit) {
				this.state = 2;
				this.animFrame = 0;
			}			
			break;
		default:
			break;
		}
	}

	/**
	 * Interface method of the key pressed handling
	 * @param keyCode Keycode number
	 */
	public final void keyPressed(int keyCode) {
		lastKey = keyCode;

	}

	/**
	 * Interface method of the key released handling
	 * @param keyCode Keycode number
	 */
	public final void keyReleased(int keyCode) {
		lastKey = 0;
	}

	/**
	 * Returns a value in [0, c1): the unsigned shift clears the sign bit, so the remainder is
	 * never negative. A non-positive c1 only prints a stack trace and yields 0.
	 */
	public static int randomInt(Random rand, int c0, int c1) {
		int ret = 0;
		if (0 < c1) {
			ret = (rand.nextInt() >>> 1) % c1;
		} else {
			try {
				throw new IllegalAccessException();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public static void setClipToScreen(Graphics g) {
		g.setClip( 0, 0, screenWidth, screenHeight );
	}

	/**
	 * Clip the given string to a vector object
	 * @param str Source string
	 * @param f Font pointer
	 * @param lineWidth Width of the line
	 * @param breakChar Characters after which a line may be broken
	 * @return Vector object, which contains the strings
	 */
	public static Vector wrapText(String str, Font f, int lineWidth, String breakChar) {
		Vector destVec = new Vector();
		String src = str;
		String line = "";

		int len, endPos = 1;
		boolean wordDex;
		int dir;
		try {
			// Each pass cuts one line from the front of src. A newline ends the line when the text
			// before it fits. Otherwise the longest fitting prefix is searched for, starting from
			// the previous line's length, and then shortened back to the last break character if
			// there is one. Example with ten characters per line, "hello big world" and breakChar
			// " ": the search stops at 10 ("hello big "), which already ends on a space; then
			// "world", at 5 characters below the previous length of 10, becomes the last line
			// whole.
			while (!src.equals("")) {
				len = src.indexOf("\n");
				// text that is too wide up to its newline is wrapped like text without one
				if (len > 0 && f.stringWidth(src.substring(0, len)) > lineWidth) {
					len = -1;
				}
				wordDex = len == -1;
				if (wordDex) {
					if (endPos > src.length()) {
						len = src.length();
					} else {
						// dir is +1 to grow the guess while the next character still fits, or -1
						// to shrink it while it is too wide; the loop stops at the longest prefix
						// that fits.
						dir = 1;
						len = endPos;
						//check direction
						if (f.stringWidth(src.substring(0, len)) > lineWidth) {
							dir = -1;
						}
						if (len < src.length()) {
							while ((f.stringWidth(src.substring(0, len)) > lineWidth) || (f.stringWidth(src.substring(0, len + 1)) <= lineWidth))
							{
								len += dir;
								if (len == src.length()) {
									break;
								}
							}
						}
						if (!breakChar.equals("")) {
							int len2 = len;
							if (len < src.length()) {
								boolean found = false;
								// step back to the last break character, if any
								do {
									if (breakChar.indexOf(src.substring(len - 1, len)) != -1) {
										found = true;
										break;
									}
								} while (--len != 0);
								if (!found) {
									len = len2;
								}
							}
						}
					}
				}
				// The line length seeds the search for the next line.
				endPos = len;
				line = src.substring(0, len);
				destVec.addElement(line);
				if (len == src.length()) {
					src = "";
				} else {
					src = src.substring(len);
					// A newline that ended this line is dropped. A newline at the very start gives
					// an empty line, which keeps blank lines in the output.
					if (src.substring(0, 1).equals("\n")) {
						src = src.substring(1);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("getSubsection:" + e);
		}
		return destVec;
	}

	/**
	 * Returns true once num reaches the full width w. The white track, 12 pixels high, is drawn
	 * first; then num is clamped to w minus 12 so the rounded fill with its 10-pixel end caps
	 * stays inside the track. For example, w of 100 allows num up to 88.
	 */
	public static boolean drawProgressBar(Graphics g, int x, int y, int w, int color1, int num) {
		boolean status = false;
		if (num >= w) {
			status = true;
		}
		g.setColor(0x00ffffff);
		g.fillRoundRect(x, y, w, 12, 10, 10);
		w = w - 12;
		y = y + 1;
		x = x + 1;
		final int color2 = 0xFFFFDA7A;
		g.setColor(color2);
		if (num > w) {
			num = w;
		}
		g.fillArc(x, y, 10, 10, 0, 360);
		g.fillRect(x + 2, y + 3, num, 4);
		g.fillArc(x + num, y, 10, 10, 0, 360);
		return status;
	}

	public static void drawSoftKeys(Graphics g, boolean swapSides, Image rightSoft, Image leftSoft, int rightFrame, int leftFrame) {

		// The right image is a vertical strip of 7 frames and the left one a strip of 3. Each is
		// clipped to one frame's cell and shifted up by frame times frame height to show that
		// frame. A negative frame hides that key, and swapSides mirrors the two positions.
		int rw = rightSoft.getWidth();
		int rh = rightSoft.getHeight() / 7;
		int rx = swapSides ? 2 : screenWidth - rw;
		int ry = screenHeight - rh - 2;
		if (rightFrame >= 0) {
			g.setClip(rx, ry, rw, rh);
			g.drawImage(rightSoft, rx, ry - rightFrame * rh, 0);
		}
		int lh = leftSoft.getHeight() / 3;
		int lw = leftSoft.getWidth();
		int ly = screenHeight - lh - 2;
		int lx = swapSides ? screenWidth - lw : 2;
		if (leftFrame >= 0) {
			g.setClip(lx, ly, lw, lh);
			g.drawImage(leftSoft, lx, ly - leftFrame * lh, 0);
		}

	}
	private void drawTiles(Graphics g, Image img, int TILE_WIDTH, int TILE_HEIGHT, int counter) {
		int ls_width = GameCanvas.screenWidth;
		int ls_height = GameCanvas.screenHeight;
		int x = ls_width / 2 - img.getWidth() / 2;
		int y = ls_height / 2 - img.getHeight() / 2;
		TILE_WIDTH = 4;
		TILE_HEIGHT = 6;
		// The order is built once by picking random slots from a pool holding 1..24 and zeroing
		// each slot taken, so each tile index appears exactly once.
		if (tileOrder == null) 
        {
			 Random ran = new Random();
			 int NUM_TILES = TILE_HEIGHT * TILE_WIDTH;
			 int pool[] = new int [NUM_TILES];
			 int order[] = new int [NUM_TILES];
			 for (int i = 0; i < pool.length; i++) pool[i] = i + 1;
			 for (int i = 0; i < order.length;)
			 {
			  int x1 = (ran.nextInt() >>> 1) % order.length;
			
			  if (pool[x1] != 0)
			  {
			    order[i] = pool[x1] - 1;           
			    pool[x1] = 0;
			    i++;
			  }
			 }
			 tileOrder = order;
        }
		int TILE_W = img.getWidth() / 4;
		int TILE_H = img.getHeight() / 6;
		int NUM_TILES = 24;
		int loop = 0;
		// counter tiles are shown, capped at 24, so one more tile appears each frame.
		if (counter < NUM_TILES) {
			loop = counter;
		} else {
			loop = NUM_TILES;
		}
		for (int i = 0; i < loop; i++) {

			// Tile t sits at column t % 4 and row t / 4; clipping to that cell and drawing the
			// whole image paints only that tile.
			g.setClip(x + (tileOrder[i] % 4) * TILE_W, y + (tileOrder[i] / 4) * TILE_H, TILE_W,
					 TILE_H);
			g.drawImage(img, x, y, 0);
			}
	}

	/**
	 * Loads the resource only while destination is still null, so an image that is already loaded
	 * is kept; a failed load returns null.
	 */
	public static Image loadImage(Image destination, String file) {
		if (destination == null) {
			try {
				destination = Image.createImage(file);
			} catch (IOException e) {
				e.printStackTrace();
				System.err.println(new StringBuffer().append("IOE from ").append(file).toString());
			}
		}
		return destination;
	}
	/**
	 * When the app is hidden during the puzzle, control returns to the menu state and the two
	 * screens are set to phases 11 and 4.
	 */
	public final void hideNotify() {
		if (this.state == 9) {
			this.setStep(4);
			menuScreen.setPhase(11);
			puzzleScreen.setPhase(4);
		}
	}

	/**
	 * This is the main loop of the thread
	 */
	public final void run() {
		long deltaTime;
		while (true) {
			// Wait until the next frame is due
			deltaTime = System.currentTimeMillis() + frameDelay;
			// Busy-waits, yielding the CPU, until frameDelay milliseconds have passed; while
			// running is false the loop stays here.
			while (System.currentTimeMillis() < deltaTime || running == false) {

				Thread.yield();
			}

			switch (this.state) {
			case 4:
				if (this.menuScreen != null) {
						this.menuScreen.keyPressed(lastKey);
				}
				// A puzzle screen that has reached phase 5 is dropped, so the next entry to state
				// 9 builds a new one.
				if (this.puzzleScreen != null) {
					if (this.puzzleScreen.getPhase() == 5) {
						this.puzzleScreen = null;
					}
				}

				break;
			case 9:
					// releaseImages is called on the menu on every puzzle tick.
					this.menuScreen.releaseImages();	
				if (this.puzzleScreen != null){ 					
						this.puzzleScreen.processInput(lastKey);								
				}
				
				break;
			default:
				break;
			}

			// serviceRepaints waits until paint has finished, so drawing and input handling stay
			// in step with this thread.
			repaint(0, 0, screenWidth, screenHeight);
			serviceRepaints();
		}
	}
}
