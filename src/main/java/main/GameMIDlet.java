package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

/**
 * The MIDlet the host starts. The first start creates the canvas; after that the lifecycle is
 * handed to the canvas as states: 5 on a later start, 1 on pause, 3 on destroy.
 */
public class GameMIDlet extends MIDlet {
	private static GameMIDlet instance;
	public static boolean swapSoftKeys;
	public static String soundSetting;
	private GameCanvas canvas;

	public GameMIDlet() {
		instance = this;
	}

	public static GameMIDlet getInstance() {
		return instance;
	}

	protected void startApp() {
		// Properties are read once, before the canvas is built; a later start only hands state 5
		// to the existing canvas.
		if (this.canvas == null) {
			soundSetting = getAppProperty("Sound-Setting");
			// Only the exact value "true" swaps the soft keys; a missing property gives null,
			// which also means no swap.
			swapSoftKeys = "true".equals(getAppProperty("Swap-Soft-Keys"));
			this.canvas = new GameCanvas(this);
			Display.getDisplay(this).setCurrent(this.canvas);
		} else {
			this.canvas.setMode(5);
		}
	}

	protected void pauseApp() {
		this.canvas.setMode(1);
	}

	public void destroyApp(boolean unconditional) {
		this.canvas.setMode(3);
	}
}
