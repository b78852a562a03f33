/*
 * Runs the opening sequence as a state machine on the static stage: timed splash images (stage 2,
 * then 1), a prompt answered with the two soft keys (stage 4), and a title page with a blinking
 * cursor (stage 3) that opens screen 1 on key 21. Each change of stage drops the previous images
 * with releaseImages and fetches the next set with loadImages, which also restarts the frame
 * clock. paint drives the timed changes and onKey the key-driven ones.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMIDlet;

public class IntroScreen extends Screen {

	public int frameLimit;
	public GameData gameData;
	public GameCanvas canvas;
	public int elapsed;
	public int splashTime;
	/**
	 * Static, so it is shared by every instance: 1 and 2 are splashes, 4 the prompt and 3 the
	 * title page.
	 */
	public static byte stage;

	// Splash Images
	public Image background;
	public Image altBackground;
	public Image cursorImage;
	public Image footerImage;
	/**
	 * Gates the cursor and the prompt text on the title page, counting paints from 0 to
	 * blinkPeriod.
	 */
	public static int blinkFrame = 0;
	public static int blinkPeriod = 20;

	public IntroScreen() {

		this.frameLimit = 30;
		// Each splash lasts 3600 ms of accumulated frame time.
		this.splashTime = 3600;
		this.canvas = GameCanvas.instance;
		this.keyConfig.active = true;
		this.keyConfig.repeatInterval = 70L;

		this.elapsed = 0;
		this.gameData = (GameData) this.getData();

		// A sound setting of "true" starts at stage 2 and so shows both splashes; any other value
		// starts at stage 1 and shows one. With no setting at all, the stage keeps its previous
		// value.
		if (GameMIDlet.soundSetting != null) {
			if (GameMIDlet.soundSetting.equals("true")) {
				stage = 2;
			} else {
				stage = 1;
			}
		}

	}

	public void onKey(int key) {
		switch (stage) {
			// Keys are ignored during the splashes.
			case 1: {
				break;
			}
			case 2: {
				break;
			}
			case 3: {
				switch (key) {
					case 21: {
						// Key 21 hands over to screen 1 and drops held keys. Queueing key 0
						// afterwards takes effect only if keyRepeat was switched on at the prompt.
						showScreen(1, true);
						GameData.screenMode = 1;
						canvas.releaseKeys();
						canvas.queueKey((byte) 0);
						break;
					}
				}
				break;
			}
			case 4: {
				switch (key) {
					// Both answers lead to the title page: 27 records introAction 10 and turns key
					// repeat on, while 29 records 11 and turns it off.
					case 27: {
						GameData.introAction = 10;
						GameCanvas.keyRepeat = true;
						this.elapsed = 0;
						stage = 3;
						releaseImages(false);
						loadImages(false);
						canvas.queueKey((byte) 0);
						break;
					}
					case 29: {
						GameCanvas.keyRepeat = false;
						GameData.introAction = 11;
						this.elapsed = 0;
						stage = 3;
						releaseImages(false);
						loadImages(false);
						break;
					}

				}
				break;
			}

		}
	}

	/**
	 * With clear false, drops this screen's images along with the canvas's logo and loading
	 * images; with clear true it does nothing.
	 */
	public void releaseImages(boolean clear) {
		if (!clear) {
			if (background != null) {
				background = null;
			}
			if (altBackground != null) {
				altBackground = null;
			}
			if (cursorImage != null) {
				cursorImage = null;
			}
			if (footerImage != null) {
				footerImage = null;
			}
			if (GameCanvas.logoImage != null) {
				GameCanvas.logoImage = null;
			}
			if (GameCanvas.loadingImage != null) {
				GameCanvas.loadingImage = null;
			}
		}
	}

	public void loadImages(boolean clear) {
		// Resetting the clock first makes the new stage's first elapsed count from now. Stage 4
		// draws only text and a panel, so it fetches nothing.
		GameData.frameClock.reset();
		if (!clear) {
			if (stage == 1) {
				if (background == null) {
					background = ImageLoader.getImage(1024);
				}
				ImageLoader.trimCache();
			} else if (stage == 2) {
				if (background == null) {
					background = ImageLoader.getImage(2048);
				}
				ImageLoader.trimCache();
			} else if (stage == 4) {
				ImageLoader.trimCache();
			} else if (stage == 3) {
				if (background == null) {
					background = ImageLoader.getImage(3074);
				}
				if (cursorImage == null) {
					cursorImage = ImageLoader.getImage(3075);
				}
				if (footerImage == null) {
					footerImage = ImageLoader.getImage(3072);
				}
				ImageLoader.trimCache();
			}
		}
	}

	public void destroy() {
	}

	public void paint(Graphics g) {
		// An activation that arrived during loading becomes the pause overlay once the intro
		// starts painting.
		if (GameCanvas.justActivated) {
			GameCanvas.justActivated = false;
			GameCanvas.overlayActive = true;
		}
		switch (stage) {
			case 1: {
				GameData.frameClock.tick();
				// A gap of over 1000 ms between ticks, as after a pause, adds nothing, so a stall
				// cannot cut a splash short; at 100 ms a frame, a splash lasts 36 frames.
				if (GameData.frameClock.elapsed() > 1000) {
					elapsed += 0;
				} else {
					elapsed += GameData.frameClock.elapsed();
				}
				if (elapsed >= splashTime) {
					elapsed = 0;
					stage = 4;
					releaseImages(false);
					loadImages(false);
					// Returning skips drawing on the frame where the stage changes; the next paint
					// draws the new stage.
					return;
				}
				g.setColor(0xffffff);
				g.fillRect(0, 0, GameData.screenWidth, GameData.screenHeight);
				g.drawImage(background, GameData.screenWidth >> 1, GameData.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
				break;
			}
			case 2: {
				GameData.frameClock.tick();
				if (GameData.frameClock.elapsed() > 1000) {
					elapsed += 0;
				} else {
					elapsed += GameData.frameClock.elapsed();
				}

				if (elapsed >= splashTime) {
					elapsed = 0;
					stage = 1;
					releaseImages(false);
					loadImages(false);
					return;
				}
				g.setColor(0xffffff);
				g.fillRect(0, 0, GameData.screenWidth, GameData.screenHeight);
				g.drawImage(background, GameData.screenWidth >> 1, GameData.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
				break;
			}
			case 3: {
				g.fillRect(0, 0, GameData.screenWidth, GameData.screenHeight);
				g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
				// blinkFrame takes 21 values, 0 to 20: the cursor shows on 0 to 4 and the text on
				// 10 to 20.
				if (blinkFrame < blinkPeriod) {
					blinkFrame++;
				} else {
					blinkFrame = 0;
				}
				if (blinkFrame < 5) {
					g.drawImage(cursorImage, ScreenPos.cursorX, ScreenPos.cursorY, Graphics.TOP | Graphics.LEFT);
				}
				if (blinkFrame >= (blinkPeriod >> 1)) {
					GameCanvas.mapView.drawString(g, GameCanvas.textTable.getText(8) , (GameData.screenWidth >> 1), ((GameData.screenHeight - footerImage.getHeight())), Graphics.HCENTER | Graphics.BOTTOM);
				}
				// The black strip starts where the text's bottom edge sits, so it backs the footer
				// without covering the text.
				g.setColor(0x000000);
				g.fillRect(0, GameData.screenHeight - footerImage.getHeight(), GameData.screenWidth, footerImage.getHeight());
				g.drawImage(footerImage, (GameData.screenWidth >> 1), (GameData.screenHeight), Graphics.HCENTER | Graphics.BOTTOM);
				break;
			}
			case 4: {
				g.setColor(0x191919);
				g.fillRect(0, 0, GameData.screenWidth, GameData.screenHeight);
				GameCanvas.mapView.setFrames(GameCanvas.spriteBank);
				GameCanvas.mapView.drawString(g, GameCanvas.textTable.getText(9) , (GameData.screenWidth >> 1), (((GameData.screenHeight >> 1) - GameData.fontHeight)), Graphics.HCENTER | Graphics.TOP);
				gameData.drawPanel(2, 3, g, false);
				break;
			}
		}
	}

}
