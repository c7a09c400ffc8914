/*
 * Runs one round of a sliding tile puzzle: a picture is cut into a grid and scrambled, and a timer
 * counts down while the player slides tiles into the blank. Control moves by phase. Render phase 1
 * loads the images and draws a progress bar, and phase 2 calls reset to lay out a new board. In
 * phase 3, play, processInput moves tiles and advances the clock, the scramble and the solve
 * check, while render draws the board, timer, move count and result banners. Both methods share
 * the tiles array, in which 0 marks the blank and a value k shows piece k-1 of the picture.
 */
package app.puzzle;

import Main.GameCanvas;
import Main.GameScreen;
import Main.MidiPlayer;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PuzzleCanvas extends GameScreen {

	private int rows;
	private int cols;
	/**
	 * Seconds left; processInput lowers it once per second of ticks and render shows it as mm:ss.
	 */
	private int remainingTime;
	private int timeLimit;
	private boolean solved;
	private boolean timeOver;

	/**
	 * Number of pictures; it sizes imageUsed and divides the thumbnail strip into equal cells.
	 */
	private static int imageCount;

	private Random random;
	/**
	 * Read by reset: 0 gives a 3 by 3 grid, 1 a 4 by 4 grid, and 2 a 4 by 4 grid with less time
	 * and an automatic restart on time over.
	 */
	public static byte difficulty;

	private int imageIndex;

	private boolean shuffling;

	/**
	 * One flag per picture, set when that picture's puzzle is solved, just before
	 * GameCanvas.saveData is called.
	 */
	public static boolean[] imageUsed;

	private Image loadingImage;
	private Image backgroundImage;
	private Image puzzleImage;
	private Image thumbnailImage;
	private Image timeDigitsImage;
	private Image solvedBanner;
	private Image timeOverBanner;
	private Image rightSoftImage;
	private Image lifeSoftImage;

	/**
	 * Board cells in row-major order, so the solved board reads 1, 2, ..., n-1 followed by the
	 * blank.
	 */
	private int tiles[];
	private int moveCount;

	private MidiPlayer music;
	/**
	 * bannerX is the x of the banner's top half, which slides in from the left; bannerX2 is the
	 * bottom half, which slides in from the right.
	 */
	private int bannerX;
	private int bannerX2;

	/**
	 * Frame countdown that matters only on time over with hasLives.
	 */
	private int lives;

	private boolean hasLives;
	public boolean musicRestart;

	private int moveCountX, digitsY;
	private int timeDigitsX;
	private int puzzleX, puzzleY;
	private int thumbnailGapY;
	/**
	 * Calls to processInput since remainingTime last went down.
	 */
	private int tickCounter;

	static {

		PuzzleCanvas.imageCount = 9;
		PuzzleCanvas.difficulty = 1;
		PuzzleCanvas.imageUsed = new boolean[imageCount];
	}

	public PuzzleCanvas(GameCanvas gameCanvasImpl) {

		super(gameCanvasImpl);

		this.random = new Random();

		this.shuffling = false;

		// Every reset sets this to 40.
		this.lives = 50;

		{
			// Each block below sets the layout for one exact screen size; on any other size the
			// offsets keep Java's default of zero and font is left unchanged.
			int screenWidth = GameCanvas.screenWidth;
			int screenHeight = GameCanvas.screenHeight;
			int width = screenWidth;

			if (width == 240 && (screenHeight == 320)) {

				// Layout for 240 x 320 resolution
				this.font = GameCanvas.smallFont;
				this.puzzleY = 30;
				this.thumbnailGapY = 18;
				this.moveCountX = 28;
				this.digitsY = 258;
				this.timeDigitsX = 155;
			}
		}

		{
			int screenWidth = GameCanvas.screenWidth;
			int screenHeight = GameCanvas.screenHeight;
			int width = screenWidth;

			if (width == 240 && (screenHeight == 299)) {

				// Layout for 240 x 299 resolution
				this.font = GameCanvas.smallFont;
				this.puzzleY = 20;
				this.thumbnailGapY = 17;
				this.moveCountX = 28;
				this.digitsY = 243;
				this.timeDigitsX = 155;
			}
		}

		{
			int screenWidth = GameCanvas.screenWidth;
			int screenHeight = GameCanvas.screenHeight;
			int width = screenWidth;

			if (width == 176 && (screenHeight == 220)) {

				// Layout for 176 x 220 resolution
				this.font = GameCanvas.smallFont;
				this.puzzleY = 9;
				this.thumbnailGapY = 14;
				this.moveCountX = 17;
				this.digitsY = 175;
				this.timeDigitsX = 117;
			}
		}

		{
			int screenWidth = GameCanvas.screenWidth;
			int screenHeight = GameCanvas.screenHeight;
			int width = screenWidth;

			if (width == 176 && (screenHeight == 208)) {

				// Layout for 176 x 208 resolution
				this.font = GameCanvas.smallFont;
				this.puzzleY = 7;
				this.thumbnailGapY = 11;
				this.moveCountX = 17;
				this.digitsY = 165;
				this.timeDigitsX = 117;
			}
		}

		{
			int screenWidth = GameCanvas.screenWidth;
			int screenHeight = GameCanvas.screenHeight;
			int width = screenWidth;

			if (width == 132 && (screenHeight == 176)) {

				// Layout for 132 x 176 resolution
				this.font = GameCanvas.smallFont;
				this.puzzleY = 17;
				this.thumbnailGapY = 9;
				this.moveCountX = 16;
				this.digitsY = 140;
				this.timeDigitsX = 84;
			}
		}

		{
			int screenWidth = GameCanvas.screenWidth;
			int screenHeight = GameCanvas.screenHeight;
			int width = screenWidth;

			if (width == 128 && (screenHeight == 160)) {

				// Layout for 128 x 160 resolution
				this.font = GameCanvas.smallFont;
				this.puzzleY = 7;
				this.thumbnailGapY = 9;
				this.moveCountX = 16;
				this.digitsY = 125;
				this.timeDigitsX = 87;
			}
		}

		{
			int screenWidth = GameCanvas.screenWidth;
			int screenHeight = GameCanvas.screenHeight;
			int width = screenWidth;

			if (width == 128 && (screenHeight == 149)) {

				// Layout for 128 x 149 resolution
				this.font = GameCanvas.smallFont;
				this.puzzleY = 5;
				this.thumbnailGapY = 6;
				this.moveCountX = 16;
				this.digitsY = 120;
				this.timeDigitsX = 87;
			}
		}

		{
			int screenWidth = GameCanvas.screenWidth;
			int screenHeight = GameCanvas.screenHeight;
			int width = screenWidth;

			if (width == 128 && (screenHeight == 128)) {

				// Layout for 128 x 128 resolution
				this.font = GameCanvas.smallFont;
				this.puzzleY = 6;
				this.thumbnailGapY = 10;
				this.moveCountX = 16;
				this.digitsY = 113;
				this.timeDigitsX = 47;
			}
		}

		{
			int screenWidth = GameCanvas.screenWidth;
			int screenHeight = GameCanvas.screenHeight;
			int width = screenWidth;

			if (width == 128 && (screenHeight == 116)) {

				// Layout for 128 x 116 resolution
				this.font = GameCanvas.smallFont;
				this.puzzleY = 2;
				this.thumbnailGapY = 10;
				this.moveCountX = 16;
				this.digitsY = 106;
				this.timeDigitsX = 47;
			}
		}

	}

	public final void processInput(int keyCode) {

		// gameState holds the current key code and frameCount the last key acted on. A key is
		// handled only while it differs from frameCount, so a held key acts once until a code of 0
		// clears frameCount.
		this.gameState = keyCode;

		this.ticks++;

		if (this.gameState == 0) {
			PuzzleCanvas.frameCount = 0;
		}

		if (keyCode != PuzzleCanvas.frameCount) {

			switch (getPhase()) {

			case (3):

				// Keys are ignored while the scramble or a banner slide is running.
				if (this.animating) {
					break;
				}

				// During play this branch ends in break, so the solved, time-over and Back
				// handling below is reached only after the round has ended.
				if (!this.solved && !this.timeOver) {

					if (this.gameState == (-6)) {
						gameCanvas.setStep(4);
						gameCanvas.menuScreen.setPhase(11);
						setPhase(4);
						gameCanvas.menuScreen.ticks = 0;

						if (GameCanvas.soundOn) {
							this.music.stopPlayer();
						}

						PuzzleCanvas.frameCount = this.gameState;
					}

					// Each move finds the blank and pulls a neighbour into it. Up pulls the tile
					// below, down the tile above, left the tile to the right and right the tile to
					// the left. A move off the board does nothing and is not counted.
					if (this.gameState == 50 || this.gameState == GameCanvas.KEY_UP) {

						for (int i = 0; i < this.tiles.length; i++) {

							if (this.tiles[i] == 0) {

								// On a 4 by 4 board a blank at cell 13 has no cell below, since 17
								// is past 15, so the key is ignored.
								if (i + this.cols < this.tiles.length) {
									this.tiles[i] = this.tiles[i + this.cols];
									this.tiles[i + this.cols] = 0;
									this.moveCount++;
								}
								break;
							}
						}

						PuzzleCanvas.frameCount = this.gameState;
					}

					if (this.gameState == 56 || this.gameState == GameCanvas.KEY_DOWN) {

						for (int i = 0; i < this.tiles.length; i++) {

							if (this.tiles[i] == 0) {

								if (i - this.cols >= 0) {
									this.tiles[i] = this.tiles[i - this.cols];
									this.tiles[i - this.cols] = 0;
									this.moveCount++;
								}
								break;
							}
						}

						PuzzleCanvas.frameCount = this.gameState;
					}

					if (this.gameState == 52 || this.gameState == GameCanvas.KEY_LEFT) {

						for (int i = 0; i < this.tiles.length; i++) {

							if (this.tiles[i] == 0) {

								if (i + 1 < this.tiles.length) {

									// The neighbour must be in the same row: with 4 columns and
									// the blank at 3, cell 4 starts the next row and 4 % 4 is 0,
									// so nothing moves.
									if ((i + 1) % this.cols != 0) {
										this.tiles[i] = this.tiles[i + 1];
										this.tiles[i + 1] = 0;
										this.moveCount++;
									}
								}
								break;
							}
						}

						PuzzleCanvas.frameCount = this.gameState;
					}

					if (this.gameState == 54 || this.gameState == GameCanvas.KEY_RIGHT) {

						for (int i = 0; i < this.tiles.length; i++) {

							if (this.tiles[i] == 0) {

								if (i - 1 >= 0) {

									// With 4 columns and the blank at 4, cell 3 ends the row above
									// and 3 % 4 equals 3, so nothing moves.
									if ((i - 1) % this.cols != this.cols - 1) {
										this.tiles[i] = this.tiles[i - 1];
										this.tiles[i - 1] = 0;
										this.moveCount++;
									}
								}
								break;
							}
						}
					}

					// Recorded for every key, including keys that moved nothing.
					PuzzleCanvas.frameCount = this.gameState;
					break;
				}

				if (this.solved) {

					if (this.gameState == (-6)) {
						// Phase 2 makes render call reset(true), so the next round gets a fresh
						// picture.
						setPhase(2);
						PuzzleCanvas.frameCount = this.gameState;
					}
				}

				if (this.timeOver) {

					if (this.gameState == (-6)) {

						if (GameCanvas.soundOn) {
							this.music.stopPlayer();
						}

						gameCanvas.setStep(4);
						gameCanvas.menuScreen.setPhase(11);
						gameCanvas.menuScreen.ticks = 0;
						setPhase(4);

						PuzzleCanvas.frameCount = this.gameState;
					}
				}

				if (this.gameState == GameCanvas.KEY_BACK) {

					// Back after time over resumes the same board with a full clock. After a solve
					// it returns to the menu and drops the GameCanvas reference to this screen.
					if (this.timeOver) {
						this.timeOver = false;
						this.remainingTime = this.timeLimit;
					}

					else {
						gameCanvas.setStep(4);
						gameCanvas.menuScreen.setPhase(1);
						gameCanvas.puzzleScreen.setPhase(5);
						gameCanvas.menuScreen.ticks = 0;

						if (GameCanvas.soundOn) {
							this.music.stopPlayer();
						}

						gameCanvas.puzzleScreen = null;
					}

					PuzzleCanvas.frameCount = this.gameState;
				}

				break;
			}
		}

		switch (getPhase()) {

		case (1):

			return;

		case (2):

			return;

		case (3):

			if (GameCanvas.soundOn) {

				// The player is created on the first tick with sound on and released when sound
				// goes off, so turning sound back on builds a new one.
				if (this.music == null) {
					this.music = new MidiPlayer();
					this.music.playMidi("/Music/MusicSetting.mid");
					this.music.tick(-1);
				}

				else {

					if (this.musicRestart) {
						this.music.tickCount = 1000;
						this.musicRestart = false;
					}

					this.music.tick(1000);
				}
			}

			else if (this.music != null) {
				this.music.stopPlayer();
				this.music = null;
			}

			if (!this.animating) {

				if (!this.solved && !this.timeOver) {

					if (getPhase() == 3) {
						// The clock runs only when nothing is animating, so the scramble and
						// banner slides cost no time. The counter must pass 1000 / frameDelay;
						// with a frameDelay of 50 that is 20, so each second ends on the 21st
						// tick.
						this.tickCounter++;

						// One second has passed
						if (this.tickCounter > (1000 / GameCanvas.frameDelay)) {
							this.remainingTime--;
							this.tickCounter = 0;
						}
					}
				}

				if (!this.solved) {

					int solvedFlag = 1;

					// The last cell is not checked: once the first n-1 cells hold 1 to n-1 in
					// order, the blank can only be at the end.
					for (int j = 0; j < this.tiles.length - 1; j++) {

						if (this.tiles[j] != j + 1) {
							solvedFlag = 0;
						}
					}

					if (solvedFlag != 0) {

						this.solvedBanner = GameCanvas.loadImage(this.solvedBanner, "/PuzzleRes/GamePess.png");
						PuzzleCanvas.imageUsed[this.imageIndex] = true;
						this.solved = true;
						// Filling the blank cell with the last piece makes render draw the whole
						// picture, because render skips only cells holding 0.
						this.tiles[this.tiles.length - 1] = this.tiles.length;
						// The top half starts just off the left edge and the bottom half just off
						// the right edge; render moves both toward the centre.
						this.bannerX = 0 - this.solvedBanner.getWidth();
						this.bannerX2 = this.screenX;
						this.animating = true;

						GameCanvas.saveData();
					}
				}
			}

			if (!this.timeOver) {

				// The timer shows 00:00 for a full second before time over fires, because the
				// check waits for remainingTime to go negative.
				if (this.remainingTime < 0) {
					this.timeOverBanner = GameCanvas.loadImage(this.timeOverBanner, "/PuzzleRes/TimeOver.png");
					this.timeOver = true;
					this.remainingTime = 0;
					this.bannerX = 0 - this.timeOverBanner.getWidth();
					this.bannerX2 = this.screenX;
					this.animating = true;
				}
			}

			else if (this.hasLives) {

				// With lives, a board that ran out of time restarts on the same picture. Render
				// lowers lives from 40 once per frame after the banner arrives, so reset runs
				// about 41 frames later.
				if (this.lives < 0) {
					reset(false);
				}
			}

			// After reset sets ticks to 0, ticks 1 to 30 show the ordered board and ticks 31 to 49
			// fill the cells with random values. The real shuffle runs at tick 51 and ends the
			// animation. At exactly 50 neither branch runs.
			if (this.ticks > 30 && this.ticks < 50) {
				this.shuffling = true;
			}

			// Scramble animation before the real shuffle
			if (this.ticks < 50 && this.shuffling) {

				for (int k = 0; k < this.tiles.length; k++) {
					// These values may repeat or include 0; they only change what is drawn and are
					// cleared before the real shuffle.
					this.tiles[k] = (this.random.nextInt() >>> 1) % this.tiles.length;
				}

				return;

			}

			else if (this.ticks > 50 && this.shuffling) {

				// shuffle fills only empty cells, so every cell is zeroed first.
				for (int k = 0; k < this.tiles.length; k++) {
					this.tiles[k] = 0;
				}

				this.tiles = shuffle(0, this.tiles.length - 1, this.tiles, 1);
				this.shuffling = false;
				this.animating = false;
			}

			return;
		}
	}

	/**
	 * Rebuilds the board for the current difficulty in solved order with the blank last, and
	 * resets time, moves and lives. It sets ticks to 0 and turns animating on, so processInput
	 * replays the scramble. newImage picks another picture and false keeps the current one.
	 * puzzleImage is cleared so that render loads the matching file.
	 */
	private void reset(boolean newImage) {

		switch (PuzzleCanvas.difficulty) {

		case (0):
			this.rows = 3;
			this.cols = 3;
			this.timeLimit = 480;
			this.hasLives = false;
			break;

		case (1):
			this.rows = 4;
			this.cols = 4;
			this.timeLimit = 480;
			this.hasLives = false;
			break;

		case (2):
			this.rows = 4;
			this.cols = 4;
			this.timeLimit = 300;
			this.hasLives = true;
			break;
		}

		// Java fills a new array with zeros, so the last cell, which the loop skips, becomes the
		// blank.
		this.tiles = new int[this.rows * this.cols];
		for (int i = 0; i < this.tiles.length - 1; i++) {
			this.tiles[i] = i + 1;
		}

		if (newImage) {
			this.imageIndex = GameCanvas.randomInt(this.random, 0, PuzzleCanvas.imageCount);
		}

		this.animating = true;
		this.ticks = 0;
		this.solved = false;
		this.timeOver = false;

		this.remainingTime = this.timeLimit;
		this.moveCount = 0;

		this.puzzleImage = null;

		this.lives = 40;
	}

	public final void render() {

		switch (getPhase()) {

		case (1):

			try {

				// The images load once per screen instance; a null backgroundImage stands for all
				// five.
				if (this.backgroundImage == null) {
					this.backgroundImage = Image.createImage("/PuzzleRes/GameSetting.png");
					this.thumbnailImage = Image.createImage("/PuzzleRes/SmallImage.png");
					this.timeDigitsImage = Image.createImage("/PuzzleRes/TimeNumber.png");
					this.rightSoftImage = GameCanvas.loadImage(this.rightSoftImage, "/MainMenu/RightSoft.png");
					this.lifeSoftImage = GameCanvas.loadImage(this.lifeSoftImage, "/MainMenu/LifeSoft.png");
				}
			}

			catch (IOException e) {
				e.printStackTrace();
			}

			Graphics g = graphics;
			// The bar value grows by 8 each tick; render moves on to phase 2 when
			// GameCanvas.drawProgressBar returns true.
			int progress = this.ticks << 3;
			GameCanvas.setClipToScreen(g);
			g.setColor(-9606);
			g.fillRect(0, 0, this.screenX, this.screenY);
			this.loadingImage = GameCanvas.loadImage(this.loadingImage, "/PuzzleRes/loading1.png");
			// The loading image sits centred 10 pixels above the middle, with a 12 pixel bar 5
			// pixels below it.
			int newX = this.screenX / 2 - this.loadingImage.getWidth() / 2;
			int newY = this.screenY / 2 - this.loadingImage.getHeight() / 2 - 10;
			g.drawImage(this.loadingImage, newX, newY, 0);
			if (GameCanvas.drawProgressBar(g, newX, newY + (this.loadingImage.getHeight() + 5), this.loadingImage.getWidth(), 12, progress)) {
				setPhase(2);
			}

			break;

		case (2):

			// This phase lasts one frame: it builds a new board and zeroes ticks so the scramble
			// timeline starts over.
			setPhase(3);

			reset(true);

			this.ticks = 0;

			return;

		case (3):

			GameCanvas.setClipToScreen(PuzzleCanvas.graphics);

			PuzzleCanvas.graphics.setColor(16777215);
			PuzzleCanvas.graphics.fillRect(0, 0, this.screenX, this.screenY);

			PuzzleCanvas.graphics.drawImage(this.backgroundImage, 0, 0, 0);

			if (this.puzzleImage == null) {
				this.puzzleImage = GameCanvas.loadImage(this.puzzleImage, "/PuzzleRes/Image" + this.imageIndex + ".png");
			}

			// Cell size is the picture size divided by the grid; integer division can leave a few
			// unused pixels at the right and bottom.
			int blockWidth = this.puzzleImage.getWidth() / this.cols;
			int blockHeight = this.puzzleImage.getHeight() / this.rows;

			this.puzzleX = this.screenX / 2 - this.puzzleImage.getWidth() / 2;

			for (int row = 0; row < this.tiles.length; row++) {

				if (this.tiles[row] != 0) {

					// Each cell is clipped, and the whole picture is drawn shifted so that only
					// the piece named by the tile lands in it. With 4 columns, 40 pixel cells and
					// tile 7 in cell 5, piece 6 sits one column right of the cell. The picture is
					// therefore drawn 80 pixels left of the cell and one cell height up.
					int x = this.puzzleX + row % this.cols * blockWidth;
					int y = this.puzzleY + row / this.cols * blockHeight;

					PuzzleCanvas.graphics.setClip(x, y, blockWidth, blockHeight);
					PuzzleCanvas.graphics.drawImage(this.puzzleImage, x - (this.tiles[row] - 1) % this.cols * blockWidth, y - (this.tiles[row] - 1) / this.cols * blockHeight, 0);
				}
			}

			// Clipping to one strip cell and shifting by imageIndex cells shows the current
			// picture below the board.
			int thumbWidth = this.thumbnailImage.getWidth() / PuzzleCanvas.imageCount;
			int thumbHeight = this.thumbnailImage.getHeight();
			int thumbX = this.screenX / 2 - thumbWidth / 2;
			int thumbY = this.puzzleY + this.puzzleImage.getHeight() + this.thumbnailGapY;

			PuzzleCanvas.graphics.setClip(thumbX, thumbY, thumbWidth, thumbHeight);

			PuzzleCanvas.graphics.drawImage(this.thumbnailImage, thumbX - this.imageIndex * thumbWidth, thumbY, 0);

			int timerX = this.timeDigitsX;
			int timerY = this.digitsY;

			// Remaining time as mm:ss, the 11th cell of the digit strip is the colon
			int digitWidth = this.timeDigitsImage.getWidth() / 11;
			int digitHeight = this.timeDigitsImage.getHeight();
			// The cell index in the strip equals the digit: with remainingTime 300 the digits are
			// 0, 5, 0 and 0, shown as 05:00.
			int minutesTens = this.remainingTime / 600;
			PuzzleCanvas.graphics.setClip(timerX, timerY, digitWidth, digitHeight);
			PuzzleCanvas.graphics.drawImage(this.timeDigitsImage, timerX - minutesTens * digitWidth, timerY, 0);
			int minutesOnesX = timerX + digitWidth;
			int minutesOnes = this.remainingTime / 60 % 10;
			PuzzleCanvas.graphics.setClip(minutesOnesX, timerY, digitWidth, digitHeight);
			PuzzleCanvas.graphics.drawImage(this.timeDigitsImage, minutesOnesX - minutesOnes * digitWidth, timerY, 0);
			// The colon and the digit after it step by 90 percent of a cell in integer maths: a 10
			// pixel cell gives 10 * 100 / 10 * 9 / 100 = 9.
			int colonX = minutesOnesX + digitWidth * 100 / 10 * 9 / 100;
			PuzzleCanvas.graphics.setClip(colonX, timerY, digitWidth, digitHeight);
			PuzzleCanvas.graphics.drawImage(this.timeDigitsImage, colonX - digitWidth * 10, timerY, 0);
			int secondsTensX = colonX + digitWidth * 100 / 10 * 9 / 100;
			int secondsTens = this.remainingTime % 60 / 10;
			PuzzleCanvas.graphics.setClip(secondsTensX, timerY, digitWidth, digitHeight);
			PuzzleCanvas.graphics.drawImage(this.timeDigitsImage, secondsTensX - secondsTens * digitWidth, timerY, 0);
			int secondsOnesX = secondsTensX + digitWidth;
			int secondsOnes = this.remainingTime % 10;
			PuzzleCanvas.graphics.setClip(secondsOnesX, timerY, digitWidth, digitHeight);
			PuzzleCanvas.graphics.drawImage(this.timeDigitsImage, secondsOnesX - secondsOnes * digitWidth, timerY, 0);

			drawNumber(PuzzleCanvas.graphics, this.timeDigitsImage, this.moveCount, this.moveCountX, this.digitsY);

			if (this.solved) {

				int bannerWidth = this.solvedBanner.getWidth();
				int bannerHeight = this.solvedBanner.getHeight();
				int bannerY = this.screenY / 2 - this.solvedBanner.getHeight() / 2;
				int bannerY2 = bannerY + bannerHeight / 2;

				// Both halves move 30 pixels a frame and start the same distance from centerX,
				// half the screen plus half the banner, so they meet together. After arrival each
				// frame overshoots and is clamped back, so the else branch runs on every later
				// frame.
				this.bannerX += 30;
				this.bannerX2 -= 30;

				int centerX = this.screenX / 2 - this.solvedBanner.getWidth() / 2;

				if (this.bannerX <= centerX) {}

				else {
					this.bannerX = centerX;
					this.bannerX2 = centerX;
					this.animating = false;
				}

				PuzzleCanvas.graphics.setClip(this.bannerX, bannerY, bannerWidth, bannerHeight / 2);
				PuzzleCanvas.graphics.drawImage(this.solvedBanner, this.bannerX, bannerY, 0);

				PuzzleCanvas.graphics.setClip(this.bannerX2, bannerY2, bannerWidth, bannerHeight / 2);
				PuzzleCanvas.graphics.drawImage(this.solvedBanner, this.bannerX2, bannerY2 - bannerHeight / 2, 0);
			}

			if (this.timeOver) {

				int centerX = this.screenX / 2 - this.timeOverBanner.getWidth() / 2;

				int bannerWidth = this.timeOverBanner.getWidth();
				int bannerHeight = this.timeOverBanner.getHeight();
				int bannerY = this.screenY / 2 - this.timeOverBanner.getHeight() / 2;
				int bannerY2 = bannerY + bannerHeight / 2;

				this.bannerX += 30;
				this.bannerX2 -= 30;

				if (this.bannerX <= centerX) {}

				else {
					this.bannerX = centerX;
					this.bannerX2 = centerX;
					this.animating = false;
					// Because the branch repeats each frame after arrival, lives counts frames
					// here, and processInput uses that count to time the restart.
					this.lives--;
				}

				PuzzleCanvas.graphics.setClip(this.bannerX, bannerY, bannerWidth, bannerHeight / 2);
				PuzzleCanvas.graphics.drawImage(this.timeOverBanner, this.bannerX, bannerY, 0);

				PuzzleCanvas.graphics.setClip(this.bannerX2, bannerY2, bannerWidth, bannerHeight / 2);
				PuzzleCanvas.graphics.drawImage(this.timeOverBanner, this.bannerX2, bannerY2 - bannerHeight / 2, 0);
			}

			if (!this.solved && !this.timeOver) {
				GameCanvas.drawSoftKeys(PuzzleCanvas.graphics, GameCanvas.musicOn, this.rightSoftImage, this.lifeSoftImage, 1, -1);
			}

			else if (this.solved) {
				GameCanvas.drawSoftKeys(PuzzleCanvas.graphics, GameCanvas.musicOn, this.rightSoftImage, this.lifeSoftImage, 6, 0);
			}

			else if (this.timeOver) {
				if (this.hasLives) {
					GameCanvas.drawSoftKeys(PuzzleCanvas.graphics, GameCanvas.musicOn, this.rightSoftImage, this.lifeSoftImage, -1, -1);
				}

				else {
					GameCanvas.drawSoftKeys(PuzzleCanvas.graphics, GameCanvas.musicOn, this.rightSoftImage, this.lifeSoftImage, 1, 2);
				}
			}

			break;
		}
	}

	// Puts the values 1..count into random empty slots of data
	private int[] shuffle(int from, int count, int data[], int step) {

		// data must hold at least count zero cells for the retry loop to finish. The caller zeros
		// the board and asks for length - 1 values, which leaves exactly one blank.
		Random rng = new Random();

		// A count larger than the board is cut to the board's length, and a message is printed.
		if (count > data.length) {
			try {
				throw new Exception();
			}

			catch (Exception e) {
				count = data.length;
				System.out.println("err:length > data1.length");
			}
		}

		int value, attempt;
		value = 0;

		for (value = 0; value < count; value++) {

			// Decrementing attempt when the cell is taken repeats the inner loop, so each value
			// tries random cells until it finds an empty one.
			for (attempt = 0; attempt < 1; attempt++) {

				int slot = (rng.nextInt() >>> 1) % data.length;

				if (data[slot] == 0) {
					data[slot] = value + 1;
				}

				else {
					attempt--;
				}
			}
		}

		// Only half the boards can be solved: those whose inversions, plus on an even width the rows the blank stands above the bottom one, are even
		int inversions = 0;

		for (int i = 0; i < data.length; i++) {

			for (int j = i + 1; j < data.length; j++) {

				// The blank never counts as an inversion: a 0 at j is skipped, and 0 at i is never
				// greater than a tile.
				if (data[j] != 0 && data[i] > data[j]) {
					inversions++;
				}
			}

			if (data[i] == 0 && this.cols % 2 == 0) {
				// With 4 columns and the blank at cell 5, in row 1, this adds 16 / 4 - 1 - 1 = 2,
				// the rows below the blank.
				inversions += data.length / this.cols - 1 - i / this.cols;
			}
		}

		// Swapping two tiles turns an unsolvable board into a solvable one
		if (inversions % 2 != 0) {
			// The two swapped cells are among the first three and are never the blank; if the
			// blank is at 0 or 1, cell 2 takes its place.
			int first = data[0] == 0 ? 2 : 0;
			int second = data[1] == 0 ? 2 : 1;
			value = data[first];
			data[first] = data[second];
			data[second] = value;
		}

		// Returns this.tiles, which the caller passes in as data, so both name the same array.
		return this.tiles;
	}

	// Draws value centred around x, using a strip of 11 digit cells
	private static void drawNumber(Graphics g, Image digits, int value, int x, int y) {

		int digitWidth;
		int digitHeight;
		int digitCount;
		int drawX;

		digitWidth = digits.getWidth() / 11;
		digitHeight = digits.getHeight();
		digitCount = 1;

		int rest = value;
		// Counts digits by dividing until nothing is left: 123 gives 12 and then 1 before 0, so
		// three digits, and 0 still counts as one.
		while ((rest /= 10) > 0) {
			digitCount++;
		}

		// Starts half the number's width left of x, so the number is centred on x.
		drawX = x - digitCount * digitWidth / 2;

		for (int position = digitCount; position > 0; position--) {

			// divisor is 10 to the power position - 1, so digits come from the left: for 123 it is
			// 100, 10 and 1, giving 1, 2 and 3.
			int divisor = 1;

			for (int j = 1; j < position; j++) {
				divisor *= 10;
			}

			g.setClip(drawX, y, digitWidth, digitHeight);
			g.drawImage(digits, drawX - (value / divisor % 10) * digitWidth, y, 0);
			drawX += digitWidth;
		}
	}
}
