/*
 * Base for the game's screens. The constructor stores the canvas and its buffer graphics in static
 * fields, so the most recently built screen sets them for all screens. It also copies the screen
 * size and takes the current key as the initial gameState, while phase is a plain value read and
 * written through the final accessors.
 */
package Main;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class GameScreen {
	protected static GameCanvas gameCanvas;
	protected static Graphics graphics;
	protected int gameState;
	private int phase;
	public int screenX;
	public int screenY;
	public int ticks;
	public Font font;
	public boolean animating = true;
	public static int frameCount;
	
	/**
	 * Constructor has one argument, pointer to the game canvas
	 *
	 * @param gameCanvas Game canvas
	 */
	public GameScreen(GameCanvas gameCanvas) {
		GameScreen.gameCanvas = gameCanvas;
		graphics = gameCanvas.bufferGraphics;
		this.gameState = GameCanvas.lastKey;
		this.screenX = GameCanvas.screenWidth;
		this.screenY = GameCanvas.screenHeight;
	}

	public final void setPhase(int phase) {
		this.phase = phase;
	}

	public final int getPhase() {
		return this.phase;
	}
	
}
