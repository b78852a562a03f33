package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The help text (text 5) in the canvas's scroller; up and down scroll it, the left soft key
 * returns to the menu.
 */
public class HelpScreen extends Screen {

	public HelpScreen() {
		this.keyConfig.active = true;
	}

	public void loadImages(boolean clear) {
		// The scroller is refilled each time this screen becomes current. The 10 matches the
		// ten-line block that paint centres.
		GameCanvas.instance.scroller.setText(GameCanvas.textTable.getText(5), 10, false);
	}

	public void onKey(int key) {
		switch (key) {
			// 1 and 6 are the values of Canvas.UP and Canvas.DOWN, and 27 is the code of raw key
			// -6.
			case 1: {
				GameCanvas.instance.scroller.scroll(true);
				break;
			}
			case 6: {
				GameCanvas.instance.scroller.scroll(false);
				break;
			}
			case 27: {
				showScreen(1, true);
				break;
			}
		}
	}

	public void paint(Graphics g) {
		g.setColor(0x191919);
		g.fillRect(0, 0, GameData.screenWidth, GameData.screenHeight);
		// This centres ten lines vertically; for example a 240 px screen with a 12 px font gives
		// (240 - 120) / 2 = 60.
		GameCanvas.instance.scroller.drawText(g, (GameData.screenHeight - GameData.fontHeight * 10) >> 1, true);
		// The full clip is restored so the panel draws even if drawText left a narrower clip.
		g.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);
		GameCanvas.instance.gameData.drawPanel(4, 6, g, true);
	}
}
