package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen of the engine's table. It gets loadImages when it becomes current and releaseImages
 * when it stops being current.
 */
public abstract class Screen {
	/**
	 * Each screen has its own config unless setScreen is given one to replace it.
	 */
	public KeyConfig keyConfig = new KeyConfig();

	public abstract void onKey(int key);

	public abstract void paint(Graphics g);

	/**
	 * The engine always passes false for clear.
	 */
	public void loadImages(boolean clear) {
	}

	public void releaseImages(boolean clear) {
	}

	public Object getData() {
		return GameCanvas.instance.engine.data;
	}

	public void showScreen(int index, boolean active) {
		GameCanvas.instance.engine.setScreenActive(index, active);
	}
}
