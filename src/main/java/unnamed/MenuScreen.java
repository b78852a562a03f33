package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The menu: Help (text 0) and Exit (text 1). Nothing is selected at first; up and down move the
 * selection, and fire or 5 opens it.
 */
public class MenuScreen extends Screen {
	/**
	 * -1 means nothing is selected, and key 21 does nothing until up or down picks an entry.
	 */
	private int selected = -1;

	public MenuScreen() {
		this.keyConfig.active = true;
	}

	public void onKey(int key) {
		switch (key) {
			case 1: {
				// From -1 both up and down select entry 0; after that the selection stops at 0 and
				// 1.
				this.selected = Math.max(this.selected - 1, 0);
				break;
			}
			case 6: {
				this.selected = Math.min(this.selected + 1, 1);
				break;
			}
			// 21 is the code that gameKeys gives digit 5.
			case 21: {
				if (this.selected == 0) {
					showScreen(2, true);
				} else if (this.selected == 1) {
					GameCanvas.destroy();
				}
				break;
			}
		}
	}

	public void paint(Graphics g) {
		g.setColor(0x191919);
		g.fillRect(0, 0, GameData.screenWidth, GameData.screenHeight);
		GameCanvas.mapView.setFrames(GameCanvas.spriteBank);
		for (int i = 0; i < 2; i++) {
			// Entry 0 sits one font height above the middle and entry 1 one font height below it;
			// for example 108 and 132 on a 240 px screen with a 12 px font.
			int y = (GameData.screenHeight >> 1) + (i * 2 - 1) * GameData.fontHeight;
			if (i == this.selected) {
				g.setColor(0x424242);
				// The highlight reaches 2 px beyond the text on each side.
				g.fillRect(0, y - 2, GameData.screenWidth, GameData.fontHeight + 4);
			}
			GameCanvas.mapView.drawString(g, GameCanvas.textTable.getText(i), GameData.screenWidth >> 1, y, Graphics.HCENTER | Graphics.TOP);
		}
	}
}
