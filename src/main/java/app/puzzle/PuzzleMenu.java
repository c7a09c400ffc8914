package app.puzzle;

import Main.GameCanvas;
import Main.GameMID;
import Main.GameScreen;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PuzzleMenu extends GameScreen {

	private String copyrightText = "Copyright, 2009,\n"
			+ "Sample Soft Studio\n" + "www.samplesoft.example\n"
			+ "All rights reserved.\n"
			+ "This game is a Kitpaw Mobile Collection.\n"
			+ "Beeyaa is a character of Kitpaw Brand.\n"
			+ "www.kitpaw.example\n" + "*Beeyaa*\n"
			+ "Beeyaa, cute lovable Beeyaa the cat.\n";
	/**
	 * Raw text of the help page, wrapped the same way into helpLines by phase 4 of paint.
	 */
	private String helpText = "Press phone keys to slide puzzle blocks:\n"
		      + "(2) – Up\n"
		      + "(8) – Down\n"
		      + "(4) – Left\n"
		      + "(6) – Right\n"
		      + "Note: the bottom left most block is always the “blank” block.\n"
		      + "Use the Gallery to review your unlocked images!\n"; 
	/**
	 * Loaded with the rest of phase 1's batch; a non-null value marks that batch as present, and
	 * releaseImages only runs when it is set.
	 */
	private Image mainMenuImage;
	/**
	 * Vertical sheet of six equal strips, one per main-menu entry; selectedRow chooses which strip
	 * shows through the clip.
	 */
	private Image mainMenuStrImage;
	private Image settingBackgroundImage;
	private Image chooseHeadImage;
	/**
	 * Two-by-two sheet: the left column is the left arrow, the right column the right arrow, and
	 * the lower row is the frame drawn after a move in that direction.
	 */
	private Image arrowheadImage;
	private Image mainMenuBackgroundImage;
	private Image rimImage;
	private Image imageStrImage;
	private Image chooseStrImage;
	private Image bigLockImage;
	private Image smallLockImage;
	/**
	 * Full-size picture of gallery entry imageIndex; keyPressed nulls it on every index change so
	 * paint loads the file for the new index.
	 */
	private Image puzzlePreviewImage;
	/**
	 * Horizontal strip of gallery thumbnails, each one ninth of the sheet's width, indexed by cell
	 * number.
	 */
	private Image smallPuzzleImage;
	private Image exitImage;
	private Image rightSoftImage;
	private Image leftSoftImage;
	/**
	 * Vertical sheet of four title frames; the frame shown is selectedRow - 1, so main-menu rows 1
	 * to 4 map to frames 0 to 3.
	 */
	private Image upstrImage;
	private Image bigArrowheadImage;
	/**
	 * Main-menu carousel position, kept in 0..5 by wrapping in keyPressed.
	 */
	private int selectedRow;
	/**
	 * Row of columnMap whose length bounds UP/DOWN in phases 8 and 9: 1 while the difficulty list
	 * is open, 2 for the sound list, 3 written by phase 11's paint, 0 after leaving a list.
	 */
	private int menuState;
	/**
	 * Highlighted item of whichever vertical list is open; most exits reset it to 0 so the next
	 * list starts at the top.
	 */
	public int cursorIndex;
	/**
	 * Gallery cell, kept in 0..imageUsed.length-1 by wrapping.
	 */
	private int imageIndex;
	private int scrollOffset;
	/**
	 * Each row lists the frame numbers in the eleven-row imageStrImage sheet for one list: row 0
	 * the settings list, row 1 the difficulty list, row 2 the sound list, row 3 the phase 11 list.
	 */
	private int[][] columnMap = { { 0, 1 }, { 2, 3, 4 }, { 9, 10 },
			{ 5, 6, 7, 8 } };
	/**
	 * True while the gallery shows one large image instead of the thumbnail grid; Select toggles
	 * it.
	 */
	private boolean showingPreview;
	private Vector copyrightLines;
	private Vector helpLines;
	/**
	 * 1 after a left move, 2 after a right move, 0 after key code 0; paint uses it to draw the
	 * matching arrow in its pressed frame.
	 */
	private byte moveDirection;
	/**
	 * The fields from here down are pixel offsets set per screen size by the constructor; on a
	 * size it does not list they all stay 0.
	 */
	private int stripY;
	private int upstrY;
	/**
	 * Inset of the text area inside the rim image, applied on every side.
	 */
	private int rimPadding;
	/**
	 * Vertical step between rows of the phase 5 settings list.
	 */
	private int mainRowSpacing;
	private int headX;
	private int headStartY;
	/**
	 * Vertical step between rows of the phase 8 sound list.
	 */
	private int settingRowSpacing;
	private int settingTopY;
	/**
	 * Vertical step between rows of the phase 9 difficulty list.
	 */
	private int soundRowSpacing;
	private int gridX;
	/**
	 * Vertical step between rows of the phase 11 list, which starts at headStartY.
	 */
	private int headRowSpacing;
	/**
	 * Gap from the top of the title strip down to the rim image.
	 */
	private int rimOffsetY;
	/**
	 * Horizontal gap between the main-menu strip and each of its arrows.
	 */
	private int arrowGap;

	public PuzzleMenu(GameCanvas gameCanvas) {
		super(gameCanvas);

		int[][] menuLayout = {
				{ 37, 0, 104, 33 },
				{ 0, 33, 178, 33 },
				{ 31, 66, 115, 33 },
				{ 37, 99, 104, 33 },
				{ 0, 131, 178, 33 },
				{ 31, 164, 115, 33 }
		};

		// Layout values for each supported screen size
		int w = GameCanvas.screenWidth;
		int h = GameCanvas.screenHeight;
		// Sizes are matched exactly, so at most one branch runs; on any other size none runs, the
		// int fields keep their default 0 and font is not assigned here.
		if ((w == 240) && (h == 320)) {
			this.font = GameCanvas.mediumFont;
			this.stripY = 271;
			this.upstrY = 26;
			this.rimPadding = 25;
			this.mainRowSpacing = 60;
			this.headX = 40;
			this.settingRowSpacing = 50;
			this.settingTopY = 100;
			this.soundRowSpacing = 40;
			this.gridX = 25;
			this.headRowSpacing = 35;
			this.headStartY = 80;
			this.rimOffsetY = 55;
			this.arrowGap = 34;
		}

		if ((w == 240) && (h == 299)) {
			this.font = GameCanvas.mediumFont;
			this.stripY = 257;
			this.upstrY = 20;
			this.rimPadding = 25;
			this.mainRowSpacing = 60;
			this.headX = 35;
			this.settingRowSpacing = 50;
			this.settingTopY = 82;
			this.soundRowSpacing = 40;
			this.gridX = 25;
			this.headRowSpacing = 35;
			this.headStartY = 65;
			this.rimOffsetY = 30;
			this.arrowGap = 34;
		}

		if ((w == 176) && (h == 220)) {
			this.font = GameCanvas.smallFont;
			this.stripY = 188;
			this.upstrY = 14;
			this.rimPadding = 14;
			this.mainRowSpacing = 45;
			this.headX = 30;
			this.settingRowSpacing = 35;
			this.settingTopY = 64;
			this.soundRowSpacing = 30;
			this.gridX = 17;
			this.headRowSpacing = 26;
			this.headStartY = 50;
			this.rimOffsetY = 30;
			this.arrowGap = 26;
		}
		if ((w == 176) && (h == 208)) {
			this.font = GameCanvas.smallFont;
			this.stripY = 176;
			this.upstrY = 12;
			this.rimPadding = 14;
			this.mainRowSpacing = 40;
			this.headX = 35;
			this.settingRowSpacing = 35;
			this.settingTopY = 53;
			this.soundRowSpacing = 28;
			this.gridX = 17;
			this.headRowSpacing = 26;
			this.headStartY = 40;
			this.rimOffsetY = 25;
			this.arrowGap = 26;
		}

		// This branch sets neither rimOffsetY nor arrowGap, so both stay 0 and the rim starts at
		// the same y as the title strip.
		if ((w == 132) && (h == 176)) {
			this.font = GameCanvas.smallFont;
			this.stripY = 151;
			this.upstrY = 11;
			this.rimPadding = 13;
			this.mainRowSpacing = 30;
			this.headX = 20;
			this.settingRowSpacing = 26;
			this.settingTopY = 53;
			this.soundRowSpacing = 20;
			this.gridX = 11;
			this.headRowSpacing = 20;
			this.headStartY = 38;
		}

		if ((w == 128) && (h == 160)) {
			this.font = GameCanvas.smallFont;
			this.stripY = 136;
			this.upstrY = 10;
			this.rimPadding = 11;
			this.mainRowSpacing = 30;
			this.headX = 20;
			this.settingRowSpacing = 26;
			this.settingTopY = 49;
			this.soundRowSpacing = 20;
			this.gridX = 12;
			this.headRowSpacing = 18;
			this.headStartY = 37;
			this.rimOffsetY = 22;
			this.arrowGap = 17;
		}
		if ((w == 128) && (h == 149)) {
			this.font = GameCanvas.smallFont;
			this.stripY = 125;
			this.upstrY = 10;
			this.rimPadding = 11;
			this.mainRowSpacing = 30;
			this.headX = 20;
			this.settingRowSpacing = 26;
			this.settingTopY = 35;
			this.soundRowSpacing = 20;
			this.gridX = 12;
			this.headRowSpacing = 18;
			this.headStartY = 30;
			this.rimOffsetY = 15;
			this.arrowGap = 18;
		}
		// rimOffsetY is not set for this size or for 128x116, so the rim is drawn at rimY equal to
		// upstrY.
		if ((w == 128) && (h == 128)) {
			this.font = GameCanvas.smallFont;
			this.stripY = 107;
			this.upstrY = 1;
			this.rimPadding = 11;
			this.mainRowSpacing = 28;
			this.headX = 20;
			this.settingRowSpacing = 26;
			this.settingTopY = 44;
			this.soundRowSpacing = 20;
			this.gridX = 12;
			this.headRowSpacing = 18;
			this.headStartY = 26;
			this.arrowGap = 17;
		}
		if ((w == 128) && (h == 116)) {
			this.font = GameCanvas.smallFont;
			this.stripY = 95;
			this.upstrY = 0;
			this.rimPadding = 9;
			this.mainRowSpacing = 28;
			this.headX = 20;
			this.settingRowSpacing = 26;
			this.settingTopY = 44;
			this.soundRowSpacing = 20;
			this.gridX = 12;
			this.headRowSpacing = 18;
			this.headStartY = 20;
			this.arrowGap = 17;
		}
	}

	/**
	 * Handles one key code for the current phase; every branch that acts stores the code in
	 * frameCount, so repeats of the same code are ignored until code 0 arrives.
	 */
	public final void keyPressed(int keyCode) {
		// Counts every call, including ones that return early below.
		this.ticks++;

		this.gameState = keyCode;

		// Code 0 clears the remembered key and the arrow highlight; because frameCount then equals
		// gameState, the check below returns straight away.
		if (this.gameState == 0) {
			this.moveDirection = 0;
			this.frameCount = 0;
		}

		// Repeat filter: pressing DOWN twice with no 0 in between moves the cursor once, since the
		// second call finds frameCount already equal to DOWN.
		if (this.gameState == this.frameCount) {
			return;
		}

		switch (getPhase()) {
		case 3:
			if (this.gameState == GameCanvas.KEY_DOWN || this.gameState == 56) { //DOWN
				// Stops when the last four lines are on top: with 10 wrapped lines scrollOffset
				// can reach 6 and no further.
				if (this.scrollOffset < this.copyrightLines.size() - 4) {
					this.scrollOffset++;
				}
				this.frameCount = this.gameState;
			}

			if ((this.gameState == GameCanvas.KEY_UP) || (this.gameState == 50)) { //UP
				if (this.scrollOffset > 0) {
					this.scrollOffset--;
				}
				this.frameCount = this.gameState;
			}
			if (this.gameState == GameCanvas.KEY_BACK) {
				setPhase(2);
				this.scrollOffset = 0;
				// Dropping the wrapped lines makes phase 3 of paint wrap the text again on the
				// next visit.
				this.copyrightLines = null;
				this.frameCount = this.gameState;
			}
			break;
		case 4:
			if (this.gameState == GameCanvas.KEY_DOWN || this.gameState == 56) { //DOWN
				if (this.scrollOffset < this.helpLines.size() - 4) {
					this.scrollOffset++;
				}
				this.frameCount = this.gameState;
			}

			if ((this.gameState == GameCanvas.KEY_UP) || (this.gameState == 50)) { //UP
				if (this.scrollOffset > 0) {
					this.scrollOffset--;
				}
				this.frameCount = this.gameState;
			}
			if (this.gameState == GameCanvas.KEY_BACK) {
				setPhase(2);
				this.scrollOffset = 0;
				this.helpLines = null;
				this.frameCount = this.gameState;
			}
			break;
		case 2:
			// Right or key 6 (code 54) advances the carousel and wraps from row 5 back to 0.
			if (this.gameState == GameCanvas.KEY_RIGHT || this.gameState == 54) { //RIGHT
				this.moveDirection = 2;
				this.selectedRow += 1;
				if (6 <= this.selectedRow) {
					this.selectedRow = 0;
				}
				this.frameCount = this.gameState;
			}

			// Left or key 4 (code 52) goes back, wrapping from row 0 to row 5.
			if ((this.gameState == GameCanvas.KEY_LEFT) || (this.gameState == 52)) { //LEFT
				this.moveDirection = 1;
				this.selectedRow -= 1;
				if (this.selectedRow < 0) {
					this.selectedRow = 5;
				}
				this.frameCount = this.gameState;
			}

			if ((this.gameState == GameCanvas.KEY_FIRE) || (this.gameState == 53)) {
				switch (this.selectedRow) {
				case 1:
					setPhase(5);
					break;
				case 2:
					setPhase(10);
					break;
				case 0:
					// Row 0 hands control to canvas step 9 and frees this menu's images; the phase
					// stays 2.
					this.gameCanvas.setStep(9);
					releaseImages();
					break;
				case 3:
					setPhase(3);
					break;
				case 4:
					setPhase(4);
					break;
				case 5:
					setPhase(7);
				}

				this.frameCount = this.gameState;
			}
			break;
		case 5:
			// The settings list has columnMap[0].length items, two, and wraps at both ends.
			if (this.gameState == GameCanvas.KEY_UP || this.gameState == 50) { //UP
				this.cursorIndex -= 1;
				if (this.cursorIndex < 0) {
					this.cursorIndex = (this.columnMap[0].length - 1);
				}
				this.frameCount = this.gameState;
			} else if (this.gameState == GameCanvas.KEY_DOWN || this.gameState == 56) { //DOWN
				this.cursorIndex += 1;
				if (this.cursorIndex >= this.columnMap[0].length) {
					this.cursorIndex = 0;
				}
				this.frameCount = this.gameState;
			}

			if (this.gameState == GameCanvas.KEY_BACK) {
				setPhase(2);
				this.cursorIndex = 0;
				this.frameCount = this.gameState;
			}
			// The code -6 is treated as Select here and in the lists below, while Fire and 5 are
			// not handled in these phases.
			if (this.gameState == -6) { //Select
				if (this.cursorIndex == 0) {
					// The difficulty list opens with the cursor on the current
					// PuzzleCanvas.difficulty, so Select with no move keeps it unchanged.
					setPhase(9);
					this.cursorIndex = PuzzleCanvas.difficulty;
					this.menuState = 1;
				} else if (this.cursorIndex == 1) {
					// The sound list opens with the cursor at 0 when soundOn is true and 1
					// otherwise, matching what Select in phase 8 writes back.
					this.menuState = 2;
					setPhase(8);
					if (GameCanvas.soundOn) {
						this.cursorIndex = 0;
					} else {
						this.cursorIndex = 1;
					}
				}
				this.frameCount = this.gameState;
			}
			break;
		case 8:
			// Bounds come from columnMap[menuState]; with menuState 2 that is two items, so the
			// cursor wraps between 0 and 1.
			if (this.gameState == GameCanvas.KEY_UP || this.gameState == 50) { //UP
				this.cursorIndex -= 1;
				if (this.cursorIndex < 0) {
					this.cursorIndex = (this.columnMap[this.menuState].length - 1);
				}
				this.frameCount = this.gameState;
			} else if (this.gameState == GameCanvas.KEY_DOWN || this.gameState == 56) { //DOWN
				this.cursorIndex += 1;
				if (this.cursorIndex >= this.columnMap[this.menuState].length) {
					this.cursorIndex = 0;
				}
				this.frameCount = this.gameState;
			}

			if (this.gameState == GameCanvas.KEY_BACK) {
				// While a puzzle screen exists in its phase 4, Back returns to the phase 11 list;
				// otherwise it returns to the settings list.
				if ((this.gameCanvas.puzzleScreen != null)
						&& (this.gameCanvas.puzzleScreen.getPhase() == 4))
					setPhase(11);
				else {
					setPhase(5);
				}
				// Clearing menuState and cursorIndex leaves the next list starting from its first
				// item.
				this.menuState = 0;
				this.cursorIndex = 0;
				this.frameCount = this.gameState;
			}

			if (this.gameState == -6) { //Select
				// Item 0 turns sound on; any other item turns it off.
				if (this.cursorIndex == 0) {
					GameCanvas.soundOn = true;
				} else {
					GameCanvas.soundOn = false;
				}
				if ((this.gameCanvas.puzzleScreen != null)
						&& (this.gameCanvas.puzzleScreen.getPhase() == 4))
					setPhase(11);
				else {
					setPhase(5);
				}
				this.menuState = 0;
				this.cursorIndex = 0;
				this.frameCount = this.gameState;
			}
			break;
		case 9:
			// With menuState 1 the list has three items, columnMap[1], so cursorIndex stays in
			// 0..2.
			if (this.gameState == GameCanvas.KEY_UP || this.gameState == 50) { //UP
				this.cursorIndex -= 1;
				if (this.cursorIndex < 0) {
					this.cursorIndex = (this.columnMap[this.menuState].length - 1);
				}
				this.frameCount = this.gameState;
			} else if (this.gameState == GameCanvas.KEY_DOWN || this.gameState == 56) {
				this.cursorIndex += 1;
				if (this.cursorIndex >= this.columnMap[this.menuState].length) {
					this.cursorIndex = 0;
				}
				this.frameCount = this.gameState;
			}

			if (this.gameState == GameCanvas.KEY_BACK) {
				if ((this.gameCanvas.puzzleScreen != null)
						&& (this.gameCanvas.puzzleScreen.getPhase() == 4))
					setPhase(11);
				else {
					setPhase(5);
				}
				this.menuState = 0;
				this.cursorIndex = 0;
				this.frameCount = this.gameState;
			}

			if (this.gameState == -6) {
				// The cursor position becomes the new difficulty directly, so item order equals
				// difficulty value.
				PuzzleCanvas.difficulty = (byte) this.cursorIndex;
				if ((this.gameCanvas.puzzleScreen != null)
						&& (this.gameCanvas.puzzleScreen.getPhase() == 4))
					setPhase(11);
				else {
					setPhase(5);
				}
				this.menuState = 0;
				this.cursorIndex = 0;
				this.frameCount = this.gameState;
			}
			break;
		case 7:
			// Back returns to the main menu at row 0; Select calls destroyApp(true) on the running
			// MIDlet.
			if (this.gameState == GameCanvas.KEY_BACK) {
				setPhase(2);
				this.selectedRow = 0;
				this.frameCount = this.gameState;
			} else if (this.gameState == -6) {
				GameMID.instance.destroyApp(true);
			}
			break;
		case 10:
			if (this.gameState == GameCanvas.KEY_RIGHT) {
				// Each index change drops the cached preview so paint loads the picture for the
				// new cell.
				this.puzzlePreviewImage = null;
				this.moveDirection = 2;
				this.imageIndex += 1;
				// Right wraps past the last cell to 0, left wraps from 0 to the last cell.
				if (this.imageIndex > PuzzleCanvas.imageUsed.length - 1) {
					this.imageIndex = 0;
				}
				this.frameCount = this.gameState;
			} else if (this.gameState == GameCanvas.KEY_LEFT) {
				this.puzzlePreviewImage = null;
				this.moveDirection = 1;
				this.imageIndex -= 1;
				if (this.imageIndex < 0) {
					this.imageIndex = (PuzzleCanvas.imageUsed.length - 1);
				}
				this.frameCount = this.gameState;
			} else if (this.gameState == GameCanvas.KEY_UP) { //UP
				this.puzzlePreviewImage = null;
				this.imageIndex -= 3;
				if (this.imageIndex < 0) {
					this.imageIndex = (PuzzleCanvas.imageUsed.length - 1);
				}
				this.frameCount = this.gameState;
			} else if (this.gameState == GameCanvas.KEY_DOWN) { //DOWN
				this.puzzlePreviewImage = null;
				this.imageIndex += 3;
				if (this.imageIndex > PuzzleCanvas.imageUsed.length - 1) {
					this.imageIndex = 0;
				}
				this.frameCount = this.gameState;
			}

			if (this.gameState == -6) { //Select
				// Select flips between the thumbnail grid and the single-picture view.
				if (this.showingPreview) {
					this.showingPreview = false;
				} else {
					this.showingPreview = true;
				}
				this.frameCount = this.gameState;
			}
			if (this.gameState == GameCanvas.KEY_BACK) { //Back
				// Back leaves the gallery only from the grid; while a picture is open the key is
				// just recorded in frameCount.
				if (!this.showingPreview) {
					this.showingPreview = false;
					this.imageIndex = 0;
					setPhase(2);
				}
				this.frameCount = this.gameState;
			}
			break;
		case 11:
			// The phase 11 list has four items, columnMap[3], and wraps at both ends.
			if (this.gameState == GameCanvas.KEY_UP || this.gameState == 50) { //UP
				this.cursorIndex -= 1;
				if (this.cursorIndex < 0) {
					this.cursorIndex = (this.columnMap[3].length - 1);
				}
				this.frameCount = this.gameState;
			} else if (this.gameState == GameCanvas.KEY_DOWN || this.gameState == 56) { //DOWN
				this.cursorIndex += 1;
				if (this.cursorIndex >= this.columnMap[3].length) {
					this.cursorIndex = 0;
				}
				this.frameCount = this.gameState;
			}

			if (this.gameState == -6) { //Select
				switch (this.cursorIndex) {
				case 0:
					// Item 0 goes to canvas step 9 with the puzzle screen set to phase 3 and its
					// music flagged to restart.
					this.gameCanvas.setStep(9);
					this.gameCanvas.puzzleScreen.setPhase(3);
					this.gameCanvas.puzzleScreen.musicRestart = true;
					break;
				case 1:
					// Item 1 opens the sound list, whose Back and Select come back here while the
					// puzzle screen is still in phase 4.
					this.menuState = 2;
					setPhase(8);
					if (GameCanvas.soundOn) {
						this.cursorIndex = 0;
					} else {
						this.cursorIndex = 1;
					}
					break;
				case 2:
					// Item 2 also goes to step 9 but puts the puzzle screen into phase 2.
					this.gameCanvas.setStep(9);
					this.gameCanvas.puzzleScreen.setPhase(2);
					this.gameCanvas.puzzleScreen.musicRestart = true;
					break;
				case 3:
					// Item 3 goes to step 4, resets this menu to phase 1 so paint reloads its
					// images, and drops the puzzle screen.
					this.menuState = 0;
					this.cursorIndex = 0;
					this.gameCanvas.setStep(4);
					setPhase(1);
					this.gameCanvas.puzzleScreen = null;
				}

				this.frameCount = this.gameState;
			}

			// Back acts like item 0, returning to step 9 with the puzzle screen in phase 3.
			if (this.gameState == GameCanvas.KEY_BACK) {
				this.gameCanvas.setStep(9);
				this.gameCanvas.puzzleScreen.setPhase(3);
				this.cursorIndex = 0;

				this.gameCanvas.puzzleScreen.musicRestart = true;
				this.frameCount = this.gameState;
			}
		}
	}

	/**
	 * Draws the current phase; each phase loads the images it uses before drawing them and depends
	 * on phase 1 for the background image.
	 */
	public final void paint() {
		switch (getPhase()) {
		case 1:
			// Phase 1's batch is loaded only when mainMenuImage is null, that is, on first use or
			// after releaseImages.
			if (mainMenuImage == null) {
				this.mainMenuImage = GameCanvas.loadImage(this.mainMenuImage, "/MainMenu/MainMenu.png");
				this.mainMenuStrImage = GameCanvas.loadImage(this.mainMenuStrImage, "/MainMenu/MainMenu_Str.png");
				this.arrowheadImage = GameCanvas.loadImage(this.arrowheadImage, "/MainMenu/MainMenuChooseArrowhead.png");
				this.mainMenuBackgroundImage = GameCanvas.loadImage(this.mainMenuBackgroundImage, "/MainMenu/MainMenuSetting.png");
				this.rimImage = GameCanvas.loadImage(this.rimImage, "/MainMenu/MainMenuRim.png");
				this.imageStrImage = GameCanvas.loadImage(this.imageStrImage, "/MainMenu/ImageStr1.png");

				this.rightSoftImage = GameCanvas.loadImage(this.rightSoftImage, "/MainMenu/RightSoft.png");
				this.leftSoftImage = GameCanvas.loadImage(this.leftSoftImage, "/MainMenu/LifeSoft.png");
			}
			// Phase 1 draws nothing; the phase changes at once and the next paint draws the main
			// menu.
			setPhase(2);
			break;
		case 2:
			// Centres the main menu picture on the screen.
			int x = screenX / 2 - this.mainMenuImage.getWidth() / 2;
			int y = this.screenY / 2 - this.mainMenuImage.getHeight() / 2;
			this.graphics.drawImage(this.mainMenuImage, x, y, 0);

			int strW = this.mainMenuStrImage.getWidth();
			// One strip is a sixth of the sheet height; for a 198-pixel sheet each strip is 33
			// pixels tall.
			int strH = this.mainMenuStrImage.getHeight() / 6;
			int strX = screenX / 2 - this.mainMenuStrImage.getWidth() / 2;
			int strY = this.stripY;

			this.graphics.setClip(strX, strY, strW, strH);
			// Moving the sheet up by selectedRow strips puts the wanted strip in the clip: row 2
			// with 33-pixel strips draws at stripY - 66.
			this.graphics.drawImage(this.mainMenuStrImage, strX, strY - this.selectedRow * strH, 0);

			// Each arrow frame is half the sheet's width and half its height.
			int arrowW = this.arrowheadImage.getWidth() / 2;
			int arrowH = this.arrowheadImage.getHeight() / 2;
			// The left arrow sits arrowW + arrowGap left of the strip and is centred on the
			// strip's height.
			strX -= arrowW + this.arrowGap;
			strY += (this.mainMenuStrImage.getHeight() / 6 / 2 - arrowH / 2);

			this.graphics.setClip(strX, strY, arrowW, arrowH);

			// After a left move the sheet is lifted by one frame so its lower, pressed frame
			// shows.
			if (this.moveDirection == 1)
				this.graphics.drawImage(this.arrowheadImage, strX, strY - arrowH, 0);
			else
				this.graphics.drawImage(this.arrowheadImage, strX, strY, 0);

			// Moves to strip right edge plus arrowGap: with the strip at 68, width 104, arrowW 12
			// and gap 34, the left arrow is at 22 and the right one at 206.
			strX += arrowW + this.mainMenuStrImage.getWidth() + (this.arrowGap << 1);
			this.graphics.setClip(strX, strY, arrowW, arrowH);
			// Shifting the sheet left by one frame shows the right-arrow column, lifted as well
			// after a right move.
			if (this.moveDirection == 2)
				this.graphics.drawImage(this.arrowheadImage, strX - arrowW, strY - arrowH, 0);
			else {
				this.graphics.drawImage(this.arrowheadImage, strX - arrowW, strY, 0);
			}
			break;
		case 3:
			// Title and rim are loaded here because phase 1 does not load the title, and this page
			// can follow releaseImages.
			this.upstrImage = GameCanvas.loadImage(this.upstrImage, "/MainMenu/MainMenuUpstr.png");
			this.rimImage = GameCanvas.loadImage(this.rimImage, "/MainMenu/MainMenuRim.png");
			this.graphics.drawImage(this.mainMenuBackgroundImage, 0, 0, 0);

			strW = this.upstrImage.getWidth();
			strH = this.upstrImage.getHeight() / 4;
			strX = screenX / 2 - this.upstrImage.getWidth() / 2;
			strY = this.upstrY;

			this.graphics.setClip(strX, strY, strW, strH);
			// Row 3 reaches this page, so title frame 2 is shown.
			this.graphics.drawImage(this.upstrImage, strX, strY - (this.selectedRow - 1) * strH, 0);

			int rimX = screenX / 2 - this.rimImage.getWidth() / 2;
			// The rim hangs rimOffsetY below the title strip.
			int rimY = strY + this.rimOffsetY;
			// The clip must be reset after the title's strip clip, or the rim would be cut to the
			// title's rectangle.
			GameCanvas.setClipToScreen(this.graphics);
			this.graphics.drawImage(this.rimImage, rimX, rimY, 0);

			// Text is limited to the rim minus rimPadding on each side.
			int textWidth = this.rimImage.getWidth() - (this.rimPadding << 1);
			int textHeight = this.rimImage.getHeight() - (this.rimPadding << 1);

			// Wrapping happens only when the lines are null, so later frames reuse the same
			// Vector.
			if (this.copyrightLines == null) {
				this.copyrightLines = GameCanvas.wrapText(this.copyrightText,
						this.font, textWidth, " ");
			}
			int textX = rimX + this.rimPadding;
			int textY = rimY + this.rimPadding;

			this.graphics.setColor(0xFF000000);
			// Lines that fit: a 150-pixel area with an 18-pixel font and 2-pixel leading holds 150
			// / 20 = 7 lines.
			int lineEnd = textHeight / (this.font.getHeight() + 2);

			// The end is clamped to the line count, so near the bottom fewer lines are drawn
			// rather than indexing past the Vector.
			if (lineEnd + this.scrollOffset > this.copyrightLines.size()) {
				lineEnd = this.copyrightLines.size();
			} else {
				lineEnd += this.scrollOffset;
			}
			for (int lineIndex = this.scrollOffset; lineIndex < lineEnd; lineIndex++) {
				String line = (String) this.copyrightLines.elementAt(lineIndex);
				this.graphics.drawString(line, textX, textY, 0);

				textY += this.font.getHeight() + 2;
			}

			GameCanvas.drawSoftKeys(this.graphics, GameCanvas.musicOn,
					this.rightSoftImage, this.leftSoftImage, -1, 0);
			break;
		case 4:
			this.upstrImage = GameCanvas.loadImage(this.upstrImage, "/MainMenu/MainMenuUpstr.png");
			this.rimImage = GameCanvas.loadImage(this.rimImage, "/MainMenu/MainMenuRim.png");
			this.graphics.drawImage(this.mainMenuBackgroundImage, 0, 0, 0);

			strW = this.upstrImage.getWidth();
			strH = this.upstrImage.getHeight() / 4;
			strX = screenX / 2 - this.upstrImage.getWidth() / 2;
			strY = this.upstrY;

			this.graphics.setClip(strX, strY, strW, strH);
			this.graphics.drawImage(this.upstrImage, strX, strY - (this.selectedRow - 1) * strH, 0);

			rimX = screenX / 2 - this.rimImage.getWidth() / 2;
			rimY = strY + this.rimOffsetY;
			GameCanvas.setClipToScreen(this.graphics);
			this.graphics.drawImage(this.rimImage, rimX, rimY, 0);

			textWidth = this.rimImage.getWidth() - (this.rimPadding << 1);
			textHeight = this.rimImage.getHeight() - (this.rimPadding << 1);

			if (this.helpLines == null) {
				this.helpLines = GameCanvas.wrapText(this.helpText, this.font, textWidth, " ");
			}
			textX = rimX + this.rimPadding;
			textY = rimY + this.rimPadding;

			this.graphics.setColor(0xFF000000);
			lineEnd = textHeight / (this.font.getHeight() + 2);

			if (lineEnd + this.scrollOffset > this.helpLines.size()) {
				lineEnd = this.helpLines.size();
			} else {
				lineEnd += this.scrollOffset;
			}
			for (int lineIndex = this.scrollOffset; lineIndex < lineEnd; lineIndex++) {
				String line = (String) this.helpLines.elementAt(lineIndex);
				this.graphics.drawString(line, textX, textY, 0);

				textY += this.font.getHeight() + 2;
			}
			GameCanvas.drawSoftKeys(this.graphics, GameCanvas.musicOn,
					this.rightSoftImage, this.leftSoftImage, -1, 0);
			break;
		case 5:
			// Settings list: title frame 0, the rim, a pointer head beside the chosen row and the
			// two items of columnMap[0].
			int rowSpacing = this.mainRowSpacing;
			this.upstrImage = GameCanvas.loadImage(this.upstrImage, "/MainMenu/MainMenuUpstr.png");
			this.chooseHeadImage = GameCanvas.loadImage(this.chooseHeadImage, "/MainMenu/ChooseHead.png");
			this.rimImage = GameCanvas.loadImage(this.rimImage, "/MainMenu/MainMenuRim.png");
			this.graphics.drawImage(this.mainMenuBackgroundImage, 0, 0, 0);

			strW = this.upstrImage.getWidth();
			strH = this.upstrImage.getHeight() / 4;
			strX = screenX / 2 - this.upstrImage.getWidth() / 2;
			strY = this.upstrY;

			this.graphics.setClip(strX, strY, strW, strH);
			this.graphics.drawImage(this.upstrImage, strX, strY - (this.selectedRow - 1) * strH, 0);

			rimX = screenX / 2 - this.rimImage.getWidth() / 2;
			rimY = strY + this.rimOffsetY;
			GameCanvas.setClipToScreen(this.graphics);
			this.graphics.drawImage(this.rimImage, rimX, rimY, 0);

			int headPosX = this.headX;
			// The first row starts one row step below the rim's top, and the head moves down one
			// step per cursor position.
			int headPosY = rimY + rowSpacing;
			GameCanvas.setClipToScreen(this.graphics);
			this.graphics.drawImage(this.chooseHeadImage, headPosX, headPosY + this.cursorIndex * rowSpacing, 0);

			// Items start right of the head by its width plus a twenty-fourth of the screen width,
			// 10 pixels on a 240-wide screen.
			int itemX = headPosX + (this.chooseHeadImage.getWidth() + screenX / 24);
			// Shifts the item down by half the head's width less half a text frame, one eleventh
			// of the sheet height.
			int itemY = headPosY + (this.chooseHeadImage.getWidth() / 2 - this.imageStrImage.getHeight() / 11 / 2);
			for (int item = 0; item < this.columnMap[0].length; item++) {
				boolean flag = false;
				// Only the row under the cursor gets the highlighted frame.
				if (this.cursorIndex == item) {
					flag = true;
				}
				drawMenuItem(this.graphics, this.imageStrImage, itemX, itemY, 11, this.columnMap[0][item], flag);

				itemY += rowSpacing;
			}
			GameCanvas.drawSoftKeys(this.graphics, GameCanvas.musicOn,
					this.rightSoftImage, this.leftSoftImage, 0, 0);
			break;
		case 7:
			// Exit prompt: the title strip plus the exit picture centred horizontally two pixels
			// from the top.
			this.exitImage = GameCanvas.loadImage(this.exitImage, "/MainMenu/ExitIm.png");
			this.upstrImage = GameCanvas.loadImage(this.upstrImage, "/MainMenu/MainMenuUpstr.png");
			this.graphics.drawImage(this.mainMenuBackgroundImage, 0, 0, 0);

			strW = this.upstrImage.getWidth();
			strH = this.upstrImage.getHeight() / 4;
			strX = screenX / 2 - this.upstrImage.getWidth() / 2;
			strY = this.upstrY;

			this.graphics.setClip(strX, strY, strW, strH);
			this.graphics.drawImage(this.upstrImage, strX, strY - (this.selectedRow - 1) * strH, 0);

			int exitW = this.exitImage.getWidth();
			int exitH = this.exitImage.getHeight();
			int exitX = screenX / 2 - exitW / 2;
			GameCanvas.setClipToScreen(this.graphics);
			this.graphics.drawImage(this.exitImage, exitX, 2, 0);

			GameCanvas.drawSoftKeys(this.graphics, GameCanvas.musicOn,
					this.rightSoftImage, this.leftSoftImage, 4, 1);

			break;
		case 8:
			// Sound list; chooseHeadImage is not loaded in this phase and comes from phase 5 or
			// 11, the only phases that open this list.
			rowSpacing = this.settingRowSpacing;
			this.settingBackgroundImage = GameCanvas.loadImage(this.settingBackgroundImage, "/MainMenu/ChooseSetting.png");
			this.chooseStrImage = GameCanvas.loadImage(this.chooseStrImage, "/MainMenu/ChooseStr.png");
			this.graphics.drawImage(this.settingBackgroundImage, 0, 0, 0);
			strW = this.chooseStrImage.getWidth();
			strH = this.chooseStrImage.getHeight() / 2;
			strX = screenX / 2 - strW / 2;
			strY = this.settingTopY;
			this.graphics.setClip(strX, strY, strW, strH);
			// Lifting the two-frame heading sheet by one frame shows its second frame here, while
			// phase 9 shows the first.
			this.graphics.drawImage(this.chooseStrImage, strX, strY - strH, 0);

			// The head is indented by an extra fourteenth of the screen width compared with the
			// other lists.
			headPosX = this.headX + screenX / 14;
			headPosY = strY + rowSpacing;
			GameCanvas.setClipToScreen(this.graphics);
			this.graphics.drawImage(this.chooseHeadImage, headPosX, headPosY + this.cursorIndex * rowSpacing, 0);

			itemX = headPosX + (this.chooseHeadImage.getWidth() + screenX / 24);
			itemY = headPosY + (this.chooseHeadImage.getWidth() / 2 - this.imageStrImage.getHeight() / 11 / 2);
			// Draws the two items of columnMap[2], frames 9 and 10 of the text sheet.
			for (int item = 0; item < this.columnMap[2].length; item++) {
				boolean flag = false;
				if (this.cursorIndex == item) {
					flag = true;
				}
				drawMenuItem(this.graphics, this.imageStrImage, itemX, itemY, 11, this.columnMap[2][item], flag);

				itemY += rowSpacing;
			}

			GameCanvas.drawSoftKeys(this.graphics, GameCanvas.musicOn,
					this.rightSoftImage, this.leftSoftImage, 0, 0);
			break;
		case 9:
			// Difficulty list, spaced by soundRowSpacing and drawing the three items of
			// columnMap[1], frames 2 to 4.
			rowSpacing = this.soundRowSpacing;
			this.settingBackgroundImage = GameCanvas.loadImage(this.settingBackgroundImage, "/MainMenu/ChooseSetting.png");
			this.chooseStrImage = GameCanvas.loadImage(this.chooseStrImage, "/MainMenu/ChooseStr.png");
			this.graphics.drawImage(this.settingBackgroundImage, 0, 0, 0);
			strW = this.chooseStrImage.getWidth();
			strH = this.chooseStrImage.getHeight() / 2;
			strX = screenX / 2 - strW / 2;
			strY = this.settingTopY;
			this.graphics.setClip(strX, strY, strW, strH);
			this.graphics.drawImage(this.chooseStrImage, strX, strY, 0);

			headPosX = this.headX;
			headPosY = strY + rowSpacing;
			GameCanvas.setClipToScreen(this.graphics);
			this.graphics.drawImage(this.chooseHeadImage, headPosX, headPosY + this.cursorIndex * rowSpacing, 0);

			itemX = headPosX + (this.chooseHeadImage.getWidth() + screenX / 24);
			itemY = headPosY + (this.chooseHeadImage.getWidth() / 2 - this.imageStrImage.getHeight() / 11 / 2);
			for (int item = 0; item < this.columnMap[1].length; item++) {
				boolean flag = false;
				if (this.cursorIndex == item) {
					flag = true;
				}
				drawMenuItem(this.graphics, this.imageStrImage, itemX, itemY, 11, this.columnMap[1][item], flag);
				itemY += rowSpacing;
			}

			GameCanvas.drawSoftKeys(this.graphics, GameCanvas.musicOn,
					this.rightSoftImage, this.leftSoftImage, 0, 0);
			break;
		case 10:
			// Gallery: the title strip, then either the thumbnail grid or one large picture
			// between two arrows.
			this.upstrImage = GameCanvas.loadImage(this.upstrImage, "/MainMenu/MainMenuUpstr.png");
			this.bigLockImage = GameCanvas.loadImage(this.bigLockImage, "/MainMenu/bigLock.png");
			this.smallLockImage = GameCanvas.loadImage(this.smallLockImage, "/MainMenu/SmallLock.png");
			this.smallPuzzleImage = GameCanvas.loadImage(this.smallPuzzleImage, "/PuzzleRes/SmallImage.png");
			this.bigArrowheadImage = GameCanvas.loadImage(this.bigArrowheadImage, "/MainMenu/MainMenuChooseArrowhead_Big.png");
			this.graphics.drawImage(this.mainMenuBackgroundImage, 0, 0, 0);

			strW = this.upstrImage.getWidth();
			strH = this.upstrImage.getHeight() / 4;
			strX = screenX / 2 - this.upstrImage.getWidth() / 2;
			strY = this.upstrY;

			this.graphics.setClip(strX, strY, strW, strH);
			this.graphics.drawImage(this.upstrImage, strX, strY - (this.selectedRow - 1) * strH, 0);

			// The grid starts two twelfths of the screen height below the title: on a 320-high
			// screen with upstrY 26 that is 26 + 52 = 78.
			int gridY = strY + (this.screenY / 12 << 1);
			if (this.showingPreview) {
				int arrowWidth = this.bigArrowheadImage.getWidth() / 2;
				int arrowHeight = this.bigArrowheadImage.getHeight() / 2;
				// The left arrow sits one twenty-fourth of the screen width from the left edge,
				// centred vertically.
				int arrowX = screenX / 24;
				int arrowY = this.screenY / 2 - arrowHeight / 2;
				this.graphics.setClip(arrowX, arrowY, arrowWidth, arrowHeight);
				if (this.moveDirection == 1)
					this.graphics.drawImage(this.bigArrowheadImage, arrowX, arrowY - arrowHeight, 0);
				else {
					this.graphics.drawImage(this.bigArrowheadImage, arrowX, arrowY, 0);
				}
				// The right arrow mirrors it, one twenty-fourth of the width in from the right
				// edge.
				arrowX = screenX - arrowWidth - screenX / 24;
				this.graphics.setClip(arrowX, arrowY, arrowWidth, arrowHeight);
				if (this.moveDirection == 2)
					this.graphics.drawImage(this.bigArrowheadImage, arrowX - arrowWidth, arrowY - arrowHeight, 0);
				else {
					this.graphics.drawImage(this.bigArrowheadImage, arrowX - arrowWidth, arrowY, 0);
				}
				// Entries whose imageUsed flag is true show their picture; the rest show the big
				// lock.
				if (PuzzleCanvas.imageUsed[this.imageIndex]) {
					try {
						// The file is read only when no preview is cached, which keyPressed
						// ensures after each index change.
						if (this.puzzlePreviewImage == null)
							this.puzzlePreviewImage = Image.createImage("/PuzzleRes/Image" + this.imageIndex + ".png");
					} catch (IOException e) {
					}
					int puzzlePreviewX = screenX / 2 - this.puzzlePreviewImage.getWidth() / 2;
					GameCanvas.setClipToScreen(this.graphics);
					this.graphics.drawImage(this.puzzlePreviewImage, puzzlePreviewX, gridY, 0);
				} else {
					this.bigLockImage = GameCanvas.loadImage(this.bigLockImage, "/MainMenu/bigLock.png");
					int bigLockX = screenX / 2 - this.bigLockImage.getWidth() / 2;
					GameCanvas.setClipToScreen(this.graphics);
					this.graphics.drawImage(this.bigLockImage, bigLockX, gridY, 0);
				}
			} else {
				// Back in grid view, the large images are released.
				if (this.puzzlePreviewImage != null) {
					this.puzzlePreviewImage = null;
					this.bigLockImage = null;
				}
				// Thumbnails in a grid of three per row
				for (int cell = 0; cell < PuzzleCanvas.imageUsed.length; cell++) {
					// Thumbnails are a ninth of the strip's width and its full height.
					int smallThumbWidth = this.smallPuzzleImage.getWidth() / 9;
					int smallThumbHeight = this.smallPuzzleImage.getHeight();
					// Three cells per row, stepping width + 5 both across and down: cell 4 sits in
					// column 1 of row 1.
					int smallThumbX = this.gridX + cell % 3 * (smallThumbWidth + 5);
					int smallThumbY = gridY + cell / 3 * (smallThumbWidth + 5);
					this.graphics.setClip(smallThumbX, smallThumbY, smallThumbWidth, smallThumbHeight);
					if (PuzzleCanvas.imageUsed[cell]) {
						// Shifting the strip left by cell widths puts that cell's thumbnail in the
						// clip.
						this.graphics.drawImage(this.smallPuzzleImage, smallThumbX - cell * smallThumbWidth, smallThumbY, 0);
					} else {
						this.graphics.drawImage(this.smallLockImage, smallThumbX, smallThumbY, 0);
					}
					// A red outline marks the gallery cursor; the clip is reset so the whole
					// rectangle is drawn.
					if (cell == this.imageIndex) {
						this.graphics.setColor(0xFFFF0000);
						GameCanvas.setClipToScreen(this.graphics);
						this.graphics.drawRect(smallThumbX, smallThumbY, smallThumbWidth, smallThumbHeight);
					}
				}
			}

			// The soft-key images are drawn with different arguments in picture view than in grid
			// view.
			if (this.showingPreview) {
				GameCanvas.drawSoftKeys(this.graphics, GameCanvas.musicOn,
						this.rightSoftImage, this.leftSoftImage, 0, -1);
			} else {
				GameCanvas.drawSoftKeys(this.graphics, GameCanvas.musicOn,
						this.rightSoftImage, this.leftSoftImage, 0, 0);
			}

			break;
		case 11:
			// Records row 3 of columnMap as the current list.
			rowSpacing = this.headRowSpacing;
			this.menuState = 3;
			// Loads every image it draws, including the text sheet and soft keys that phase 1
			// otherwise provides, so it works after releaseImages.
			this.settingBackgroundImage = GameCanvas.loadImage(this.settingBackgroundImage, "/MainMenu/ChooseSetting.png");
			this.imageStrImage = GameCanvas.loadImage(this.imageStrImage, "/MainMenu/ImageStr1.png");
			this.rightSoftImage = GameCanvas.loadImage(this.rightSoftImage, "/MainMenu/RightSoft.png");
			this.leftSoftImage = GameCanvas.loadImage(this.leftSoftImage, "/MainMenu/LifeSoft.png");
			this.chooseHeadImage = GameCanvas.loadImage(this.chooseHeadImage, "/MainMenu/ChooseHead.png");
			this.graphics.drawImage(this.settingBackgroundImage, 0, 0, 0);

			headPosX = this.headX;
			// The first row lies one row step below headStartY rather than below a title strip.
			headPosY = this.headStartY + rowSpacing;
			GameCanvas.setClipToScreen(this.graphics);
			this.graphics.drawImage(this.chooseHeadImage, headPosX, headPosY + this.cursorIndex * rowSpacing, 0);

			itemX = headPosX + (this.chooseHeadImage.getWidth() + screenX / 24);
			itemY = headPosY + (this.chooseHeadImage.getWidth() / 2 - this.imageStrImage.getHeight() / 11 / 2);
			// Draws the four items of columnMap[3], frames 5 to 8.
			for (int item = 0; item < this.columnMap[3].length; item++) {
				boolean flag = false;
				if (this.cursorIndex == item) {
					flag = true;
				}
				drawMenuItem(this.graphics, this.imageStrImage, itemX, itemY, 11, this.columnMap[3][item], flag);
				itemY += rowSpacing;
			}

			GameCanvas.drawSoftKeys(this.graphics, GameCanvas.musicOn,
					this.rightSoftImage, this.leftSoftImage, 0, 0);
		}
	}

	// Draws one frame of a sprite sheet with two columns and eleven rows; the right column is the highlighted frame
	private static void drawMenuItem(Graphics graphics, Image image,
			int x, int y, int rowCount, int frameIndex,
			boolean selected) {
		// Example: a 200x220 sheet with 11 rows gives 100x20 frames, and frame 5 is drawn at y -
		// 100 so its row lands in the clip.
		int frameWidth = image.getWidth() / 2;
		int frameHeight = image.getHeight() / rowCount;
		graphics.setClip(x, y, frameWidth, frameHeight);
		if (selected)
			graphics.drawImage(image, x - frameWidth, y - frameIndex * frameHeight, 0);
		else
			graphics.drawImage(image, x, y - frameIndex * frameHeight, 0);
	}

	public final void releaseImages() {
		// Does nothing when the main menu images are not loaded.
		if (this.mainMenuImage != null) {
			// Clearing the wrapped lines forces both text pages to be wrapped again on their next
			// visit.
			this.copyrightLines = null;
			this.helpLines = null;
			this.mainMenuImage = null;
			this.mainMenuStrImage = null;
			this.arrowheadImage = null;
			this.mainMenuBackgroundImage = null;
			this.rimImage = null;
			this.imageStrImage = null;
			this.rightSoftImage = null;
			this.leftSoftImage = null;
			this.upstrImage = null;
			this.chooseHeadImage = null;
			this.rimImage = null;
			this.settingBackgroundImage = null;
			this.chooseStrImage = null;
			this.exitImage = null;
			this.smallLockImage = null;
			this.bigLockImage = null;
			this.smallPuzzleImage = null;
			this.puzzlePreviewImage = null;
			// Asks the VM to collect the dropped bitmaps right away.
			System.gc();
		}
	}

}
