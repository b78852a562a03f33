/*
 * Drives the game's single canvas. While loading is set, each paint runs one step of a staged
 * startup in initialize and draws a progress bar; after that, paints hand the frame to the engine
 * and pad it to 100 ms. The width must be exactly 320 pixels, and any other width replaces the
 * picture with a rotate prompt. checkOrientation polls keys and forwards presses and releases to
 * the engine, swapping the two soft keys when GameMIDlet.swapSoftKeys is set. onStateChange pauses
 * and resumes the engine and raises a pause overlay that the next key poll dismisses, and the
 * screens reach the shared static fields through instance.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import main.GameMIDlet;

public class GameCanvas extends BaseCanvas {
	/**
	 * Key slots, created lazily by setupKeys (directly or through queueKey); null until then, so
	 * the other users check for null first.
	 */
	private KeyState keyState;
	public static MapView mapView;
	public GameEngine engine;
	public GameData gameData;
	private boolean inputEnabled;
	private boolean paused;
	private boolean needResume;
	/**
	 * True while the pause text is shown instead of the game; paintFrame draws only that text, and
	 * handleKeys forwards nothing until it clears the flag.
	 */
	public static boolean overlayActive;
	/**
	 * Set when the app is hidden during loading; IntroScreen.paint turns it into overlayActive on
	 * its next frame.
	 */
	public static boolean justActivated;
	public static Frame[] spriteBank;
	public static Frame[] tileBank;
	public static Frame[] uiBank;
	public static TextTable textTable;
	public static TextLayout textLayout;
	public int loadPercent;
	public boolean loading;
	public static GameCanvas instance;
	public static boolean keyRepeat;
	public TextScroller scroller;
	/**
	 * Records whether the width differed from 320 at the last checkOrientation, so setMode runs
	 * once per change in either direction rather than on every call.
	 */
	public static boolean wrongSize;
	public static boolean rotateHint;
	public KeyConfig keyConfig;
	/**
	 * Set to 1 by the constructor; initialize fetches the logo image only while it is 1.
	 */
	public static byte stage;
	public static Image logoImage;
	public static Image loadingImage;
	/**
	 * Milliseconds slept by the last frame to pad it to 100 ms.
	 */
	public static int sleepTime = 0;
	public int frameTime;
	public static int screenHeight = 0;

	public int dotIndex = 0;
	public int dotStartX;
	public long lastTick = 0;
	public long nowTick = 0;
	/**
	 * dotIndex, dotStartX, dotSize, dotCount, lastTick and nowTick serve only paintLoadingBar.
	 */
	public int dotCount = 5;
	public int dotSize;
	public int queuedKey;

	public GameCanvas(MIDlet midlet) {
		super(midlet);

		instance = this;

		loading = true;

		justActivated = false;

		GameData.loadStep = 0;

		stage = 1;
	}

	/**
	 * Handles lifecycle states before passing them on: 1 drops every key and pauses, 2 resumes, 5
	 * re-enables keys and 3 stops audio. The engine exists only from load step 4, so engine calls
	 * are guarded by !loading; game state 10 is excluded from pausing and resuming.
	 */
	public void onStateChange(int newState) {
		switch (newState) {
			case 1: {
				if (keyState != null) {
					keyState.release(-1);
					keyState.setActive(false);
				}
				if (!loading && GameData.gameState != 10) {
					engine.pause();
				}
				// needResume is set at load step 4, so the overlay is raised only once the game
				// exists, and not when the engine already reports state 2.
				if (needResume && !loading && GameData.gameState != 10) {
					overlayActive = true;
					if (engine.getState() == 2) {
						overlayActive = false;
					}
				}
				// During loading there is no engine to pause, so the intro screen is asked to
				// raise the overlay once it starts painting.
				if (loading) {
					justActivated = true;
				}
				break;
			}
			case 2: {
				onResume();
				// With the overlay up the engine stays paused until handleKeys clears it.
				if (!overlayActive) {
					if (!loading && GameData.gameState != 10) {
						engine.resume();
					}
				}
				break;
			}
			case 5: {
				if (keyState != null) {
					keyState.setActive(true);
				}
				break;
			}
			case 3: {
				GameData.audio.stop();
				break;
			}
		}
		super.onStateChange(newState);
	}

	/**
	 * setMode(1) runs on the call where the width first leaves 320, and setMode(2) with stopKeys
	 * on the call where it returns. Keys are polled only at the right width after load step 11 has
	 * set inputEnabled; in game state 10 they are stopped instead.
	 */
	public void checkOrientation() { // Determines if orientation prompt should be shown
		int deviceWidth = getWidth();
		if (320 != deviceWidth) {
			if (!wrongSize) {
				rotateHint = true;
				setMode(1);
			}
			wrongSize = true;
			rotateHint = true;
		} else {
			if (wrongSize) {
				setMode(2);
				stopKeys();
			}
			wrongSize = false;
			rotateHint = false;
		}
		if (inputEnabled && 320 == deviceWidth) {
			if (GameData.gameState != 10) {
				startKeys();
				handleKeys();
				handleKeyReleases();
			} else {
				stopKeys();
			}
		}
	}

	/**
	 * Runs once per loading frame with GameData.loadStep from 0 to 24, and paintFrame increments
	 * the step after each call. Each block below therefore runs on exactly one frame, in order,
	 * and later blocks use what earlier ones built: engine at 4, banks at 5, mapView at 6,
	 * gameData at 7, keyConfig at 8. Steps with no block only advance the bar.
	 */
	public void initialize() {
		// initialize the fields needed for drawing
		GameData.screenWidth = (short) getCanvasWidth();
		GameData.screenHeight = (short) getCanvasHeight();

		// The bar needs this image from the first loading frame, so it is fetched on any step
		// where it is still missing.
		if (loadingImage == null) {
			loadingImage = ImageLoader.getImage(3073);
		}

		if (stage == 1) {
			if (logoImage == null) {
				logoImage = ImageLoader.getImage(2048);
			}
			ImageLoader.trimCache();
		}

		// needResume marks that the engine now exists, which lets onStateChange raise the pause
		// overlay from here on.
		if (GameData.loadStep == 4) {
			needResume = true;
			overlayActive = false;
			gameData = new GameData();
			engine = new GameEngine();

			engine.startGame(5, gameData);
		}
		if (GameData.loadStep == 5) {
			tileBank = ImageLoader.loadFrames(5121);
			uiBank = ImageLoader.loadFrames(5120);
			spriteBank = ImageLoader.loadFrames(4096);
		}
		if (GameData.loadStep == 6) {
			mapView = new MapView();
			// tileHeight is read from the fresh view before any frames are set, and fontHeight
			// after spriteBank is set; spriteBank stays the view's active frames.
			GameData.tileHeight = (byte) mapView.getHeight();
			mapView.setFrames(uiBank);
			mapView.setFrames(spriteBank);
			GameData.fontHeight = (byte) mapView.getHeight();
		}
		if (GameData.loadStep == 7) {
			textLayout = new TextLayout(this);
			gameData.load();

			scroller = new TextScroller(this);

			GameData.audio.start();
		}
		if (GameData.loadStep == 8) {
			setupKeys();

			keyConfig = new KeyConfig();
			keyConfig.active = true;
			keyConfig.repeat = true;
			keyConfig.repeatInterval = 70L;

		}
		if (GameData.loadStep == 9) {
			engine.setScreen(0, new IntroScreen(), keyConfig); 	// intro pane
			engine.setScreen(1, new MenuScreen(), null); 		// menu pane
			engine.setScreen(2, new HelpScreen(), null);

		}
		// Activating screen 0 needs the screens registered at step 9, and keyConfig from step 8
		// was passed to screen 0 there.
		if (GameData.loadStep == 11) {
			// activate the first screen
			engine.setScreenActive(0, true);
			GameData.screenMode = 0;

			// set the game to running state
			paused = false;
			inputEnabled = true;

		}
	}

	public void paintFrame(Graphics g) {
		screenHeight = getHeight();

		// The rotate prompt is checked before loading, so loading does not advance while the width
		// is wrong.
		if (wrongSize || 320 != getWidth()) {
			int width = getWidth();
			int height = getHeight();
			g.setClip(0, 0, width, height);
			g.setColor(0x000000);
			g.fillRect(0, 0, width, height);
			g.setColor(0xffffff);
			g.drawString("Please rotate the screen", width >> 1, (height >> 1) - 10, Graphics.HCENTER | Graphics.TOP);
			g.drawString("to view this application", width >> 1, (height >> 1) + 15, Graphics.HCENTER | Graphics.TOP);
		} else {
			if (!loading) {
				if (overlayActive) {
					// clear the background
					g.setColor(0xffffff);
					g.fillRect(0, 0, GameData.screenWidth, GameData.screenHeight);

					// show the pause indicator

					mapView.setFrames(spriteBank);
					mapView.drawString(g, textTable.getText(8) , GameData.screenWidth >> 1, (GameData.screenHeight - GameData.fontHeight) >> 1, Graphics.HCENTER | Graphics.TOP);

				} else if (inputEnabled && !paused) {
					engine.render(g);
					// elapsed gives the time since the clock's last tick. A 30 ms frame sleeps 70
					// ms, while a frame of 0 ms or of 100 ms and above sleeps nothing.
					frameTime = GameData.frameClock.elapsed();
					if (frameTime > 0 && frameTime < 100) { 		// pad each frame up to 100 ms
						sleepTime = (100 - frameTime);
						try {
							Thread.sleep(sleepTime);
						} catch (Exception e) {
						}
					}
				}
			} else {
				// initialize the fields needed for drawing
				initialize();

				g.setColor(0x191919);
				g.fillRect(0, 0, GameData.screenWidth, GameData.screenHeight);

				if (GameData.loadStep < 100)
					GameData.loadStep++;
				// Four percent per step: step 10 gives 40 and step 25 gives 100.
				loadPercent = (GameData.loadStep * 100) / 25;

				if (loadPercent >= 100) {
					loadPercent = 100;
				}

				g.setColor(0xffffff);
				int barHeight = 15;
				// The width is rounded down to a multiple of 100, plus a 2-pixel border on each
				// side. On a 320-pixel screen the bar is 304 wide and the fill grows 3 pixels per
				// percent, reaching the 300-pixel inner width exactly at 100.
				int barWidth = ((GameData.screenWidth / 100) * 100) + 4;
				int barY = GameData.screenHeight - (barHeight * 2) - 10;
				int barX = ((GameData.screenWidth - barWidth) >> 1);

				g.setColor(0x000000);
				drawBar(g, barX, barY, barWidth, barHeight);

				g.setColor(0x424242);
				drawBar(g, barX + 1, barY + 1, barWidth - 2, barHeight - 2);

				g.setColor(0xdfff);
				drawBar(g, barX + 2, barY + 2, (barWidth / 100) * loadPercent, barHeight - 4);


				// The loading image is centred on the fill's right end and sits above the bar, its
				// bottom at barY.
				g.drawImage(loadingImage, -loadingImage.getWidth() / 2 + ((barWidth / 100) * loadPercent) + barX + 2, barY, Graphics.BOTTOM | Graphics.LEFT);

				// Step 25 ends loading and resets loadStep to 0; the next paint takes the game
				// path.
				if (GameData.loadStep >= 25) {
					loading = false;
					GameData.loadStep = 0;
				}
			}
		}

	}

	/**
	 * Draws dotCount grey squares across the middle and lights the first dotIndex of them white,
	 * then advances dotIndex through 0 to dotCount, so one cycle takes dotCount + 1 calls. On a
	 * 320-pixel screen dotSize is 12, each dot with its gap spans 24, and dotStartX is (320 - 120)
	 * / 2 = 100. The first fill uses whatever colour is current on g.
	 */
	public void paintLoadingBar(Graphics g) {
		nowTick = System.currentTimeMillis();
		if (dotSize == 0) {
			dotSize = ((GameData.screenWidth * 4) / 100);
		}
		g.fillRect(0, 0, GameData.screenWidth, GameData.screenHeight);
		g.setColor(255, 255, 255);
		dotStartX = (GameData.screenWidth - (dotSize << 1) * dotCount) >> 1;
		for (int i = 0; i < dotCount; i++) {
			g.setColor(8421504);
			g.fillRect((dotStartX + dotSize) + (dotSize << 1) * i, (GameData.screenHeight >> 1) - dotSize, dotSize, dotSize);
		}
		for (int i = 0; i < dotIndex; i++) {
			g.setColor(16777215);
			g.fillRect((dotStartX + dotSize) + (dotSize << 1) * i, (GameData.screenHeight >> 1) - dotSize, dotSize, dotSize);
		}
		// Busy-waits until 200 ms have passed since lastTick before advancing.
		while (nowTick - lastTick < 200) {
			nowTick = System.currentTimeMillis();
		}
		dotIndex++;
		if (dotIndex == dotCount + 1) {
			dotIndex = 0;
		}
	}

	/**
	 * Forwards each key pressed since the last poll, but only after loading and with no overlay.
	 * Soft keys 27 and 29 trade places when swapSoftKeys is set, and key 8 reaches the engine as
	 * 21.
	 */
	public void handleKeys() {
		int key = 0;

		if (!loading && !overlayActive) {
			if (wasPressed((byte) 27)) {
				key = 27;
				if (GameMIDlet.swapSoftKeys) {
					key = 29;
				}
				engine.keyPressed(key);
			}
			if (wasPressed((byte) 29)) {
				key = 29;
				if (GameMIDlet.swapSoftKeys) {
					key = 27;
				}
				engine.keyPressed(key);
			}
			if (wasPressed((byte) 1)) {
				engine.keyPressed(1);
			}
			if (wasPressed((byte) 6)) {
				engine.keyPressed(6);
			}
			if (wasPressed((byte) 2)) {
				engine.keyPressed(2);
			}
			if (wasPressed((byte) 5)) {
				engine.keyPressed(5);
			}
			if (wasPressed((byte) 16)) {
				engine.keyPressed(16);
			}
			if (wasPressed((byte) 17)) {
				engine.keyPressed(17);
			}
			if (wasPressed((byte) 18)) {
				engine.keyPressed(18);
			}
			if (wasPressed((byte) 19)) {
				engine.keyPressed(19);
			}
			if (wasPressed((byte) 20)) {
				engine.keyPressed(20);
			}
			if (wasPressed((byte) 21) || wasPressed((byte) 8)) {
				engine.keyPressed(21);
			}
			if (wasPressed((byte) 22)) {
				engine.keyPressed(22);
			}
			if (wasPressed((byte) 23)) {
				engine.keyPressed(23);
			}
			if (wasPressed((byte) 24)) {
				engine.keyPressed(24);
			}
			if (wasPressed((byte) 25)) {
				engine.keyPressed(25);
			}
			if (wasPressed((byte) 3)) {
				engine.keyPressed(3);
			}
			if (wasPressed((byte) 10)) {
				engine.keyPressed(10);
			}
			if (wasPressed((byte) 4)) {
				engine.keyPressed(4);
			}
			if (wasPressed((byte) 26)) {
				engine.keyPressed(26);
				// Key 26 also switches the canvas mode, after the engine has seen it.
				setMode(3);
			}
		}
		// Any poll while the overlay is up dismisses it and resumes the engine, pressed key or
		// not; the forwarding above was skipped, so the dismissing press never reaches the engine.
		if (overlayActive) {
			overlayActive = false;
			engine.resume();
		}
	}

	/**
	 * Mirrors handleKeys for releases but without its loading and overlay guard; keys 3, 10, 4 and
	 * 26 get no release forwarding.
	 */
	public void handleKeyReleases() {
		int key = 0;
		if (wasReleased((byte) 27)) {
			key = 27;
			if (GameMIDlet.swapSoftKeys) {
				key = 29;
			}
			engine.keyReleased(key);
		}
		if (wasReleased((byte) 29)) {
			key = 29;
			if (GameMIDlet.swapSoftKeys) {
				key = 27;
			}
			engine.keyReleased(key);
		}
		if (wasReleased((byte) 1)) {
			engine.keyReleased(1);
		}
		if (wasReleased((byte) 6)) {
			engine.keyReleased(6);
		}
		if (wasReleased((byte) 2)) {
			engine.keyReleased(2);
		}
		if (wasReleased((byte) 5)) {
			engine.keyReleased(5);
		}
		if (wasReleased((byte) 16)) {
			engine.keyReleased(16);
		}
		if (wasReleased((byte) 17)) {
			engine.keyReleased(17);
		}
		if (wasReleased((byte) 18)) {
			engine.keyReleased(18);
		}
		if (wasReleased((byte) 19)) {
			engine.keyReleased(19);
		}
		if (wasReleased((byte) 20)) {
			engine.keyReleased(20);
		}
		if (wasReleased((byte) 21) || wasReleased((byte) 8)) {
			engine.keyReleased(21);
		}
		if (wasReleased((byte) 22)) {
			engine.keyReleased(22);
		}
		if (wasReleased((byte) 23)) {
			engine.keyReleased(23);
		}
		if (wasReleased((byte) 24)) {
			engine.keyReleased(24);
		}
		if (wasReleased((byte) 25)) {
			engine.keyReleased(25);
		}
	}

	public static void destroy() {
		GameMIDlet.getInstance().destroyApp(false);
	}

	/**
	 * Binds only the slots that are still unbound, so repeated calls keep existing bindings.
	 */
	public void setupKeys() {
		if (keyState == null) {
			keyState = new KeyStateImpl(this, 7);
		}

		if (!keyState.isBound(0)) {
			keyState.bind(0, 7169, 1, 1);
		}

		if (!keyState.isBound(4)) {
			keyState.bind(4, 7170, 1, 1);
		}

		if (!keyState.isBound(5)) {
			keyState.bind(5, 7171, 1, 1);
		}

		if (!keyState.isBound(6)) {
			keyState.bind(6, 7168, 1, 1);
		}

		ImageLoader.trimCache();
	}

	/**
	 * Does nothing unless keyRepeat is on. Otherwise it puts key into slot 0 and activates key
	 * state; if slot 0 is already held, it keeps the current key.
	 */
	public void queueKey(byte key) {
		if (keyRepeat) {
			if (keyState == null) {
				setupKeys();
			}

			if (!keyState.isPressed(0)) {
				keyState.setActive(true);
				keyState.setKey(0, key);
				queuedKey = key;
			}
		}
	}

	public void releaseKeys() {
		if (keyState != null) {
			keyState.release(-1);
			keyState.setActive(false);
		}
	}

	public void resetFrameTimer() {
		GameData.frameClock.reset();
	}
}
