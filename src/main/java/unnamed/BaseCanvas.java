package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Full-screen canvas with a frame loop. Key events are turned into the game's key codes and
 * recorded; checkOrientation then polls them with wasPressed and wasReleased, and they are
 * forgotten after that run.
 */
public abstract class BaseCanvas extends Canvas implements Runnable {
	private MIDlet midlet;
	private volatile boolean running;
	private boolean takingKeys;
	private int pressed;
	private int released;

	public BaseCanvas(MIDlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		this.takingKeys = true;
		this.running = true;
		new Thread(this).start();
	}

	public abstract void checkOrientation();

	public abstract void paintFrame(Graphics g);

	public void run() {
		while (this.running) {
			repaint();
			serviceRepaints();
			try {
				// Each frame is painted and then followed by a 50 ms sleep, so the loop runs at 20
				// frames a second at most.
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	protected void paint(Graphics g) {
		paintFrame(g);
	}

	/**
	 * A key sets the bit of its game code and the bit of its game action, so a key that is both a
	 * digit and an action (5 as fire on many phones) reports both.
	 */
	private int gameKeys(int keyCode) {
		int code = 0;
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			// KEY_NUM0 is 48, so digits take codes 16 to 25; for example '7' (55) gives 23 and '5'
			// gives 21.
			code = keyCode - KEY_NUM0 + 16;
		} else if (keyCode == KEY_STAR) {
			code = 3;
		} else if (keyCode == KEY_POUND) {
			code = 4;
		} else if (keyCode == -8) {
			code = 26;
		} else if (keyCode == -6) {
			code = 27;
		} else if (keyCode == -7) {
			code = 29;
		}
		// Clearing bit 0 drops both the code 0 of an unmapped key and game action 0, so an unknown
		// key sets no bit.
		return ((1 << code) | (1 << getGameAction(keyCode))) & ~1;
	}

	protected void keyPressed(int keyCode) {
		if (this.takingKeys) {
			this.pressed |= gameKeys(keyCode);
		}
		// checkOrientation runs at once and the keys are then cleared, so each event is seen by
		// exactly one run. This also happens while keys are not taken.
		pollKeys();
	}

	protected void keyReleased(int keyCode) {
		if (this.takingKeys) {
			this.released |= gameKeys(keyCode);
		}
		pollKeys();
	}

	protected void sizeChanged(int width, int height) {
		// A resize runs checkOrientation as well, with no key recorded.
		pollKeys();
	}

	private void pollKeys() {
		checkOrientation();
		forgetKeys();
	}

	private void forgetKeys() {
		this.pressed = 0;
		this.released = 0;
	}

	protected void hideNotify() {
		setMode(1);
	}

	protected void showNotify() {
		setMode(2);
	}

	public void setMode(int state) {
		onStateChange(state);
	}

	/**
	 * State 3 ends the frame loop and the MIDlet.
	 */
	public void onStateChange(int state) {
		if (state == 3) {
			this.running = false;
			this.midlet.notifyDestroyed();
		}
	}

	public void onResume() {
		// Keys recorded before the pause are dropped.
		forgetKeys();
	}

	public void startKeys() {
		this.takingKeys = true;
	}

	public void stopKeys() {
		this.takingKeys = false;
		// Keys already recorded are dropped too, not only later ones.
		forgetKeys();
	}

	public boolean wasPressed(byte code) {
		// code is a bit number from gameKeys, from 1 to 29.
		return (this.pressed & (1 << code)) != 0;
	}

	public boolean wasReleased(byte code) {
		return (this.released & (1 << code)) != 0;
	}

	public int getCanvasWidth() {
		return getWidth();
	}

	public int getCanvasHeight() {
		return getHeight();
	}

	public void drawBar(Graphics g, int x, int y, int width, int height) {
		g.fillRect(x, y, width, height);
	}
}
