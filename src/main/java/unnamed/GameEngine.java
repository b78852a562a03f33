package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The screen table. getState is 0 while running, 1 while paused and 2 while stopped (no screen
 * current); a paused engine takes no keys.
 */
public class GameEngine {
	public GameData data;
	private Screen[] screens;
	private Screen current;
	private boolean paused;
	private int heldKey;
	private long nextRepeat;

	public void startGame(int count, GameData data) {
		// Screens are indexed 0 to count-1; a new call drops every screen set before.
		this.screens = new Screen[count];
		this.data = data;
	}

	/**
	 * A config that is not null replaces the screen's own.
	 */
	public void setScreen(int index, Screen screen, KeyConfig config) {
		if (config != null) {
			screen.keyConfig = config;
		}
		this.screens[index] = screen;
	}

	public void setScreenActive(int index, boolean active) {
		if (this.current != null) {
			// The outgoing screen releases its images before the incoming one loads, so the two
			// are never loaded at once.
			this.current.releaseImages(false);
		}
		this.current = active ? this.screens[index] : null;
		// A key held on the previous screen must not repeat into the new one.
		this.heldKey = 0;
		if (this.current != null) {
			this.current.loadImages(false);
		}
	}

	/**
	 * Paints the current screen; a held key of a repeating screen is handed on again first, once
	 * its interval has passed.
	 */
	public void render(Graphics g) {
		if (this.current == null) {
			return;
		}
		long now = System.currentTimeMillis();
		// A repeat is checked only when render runs, so it fires at most once per frame.
		if (this.heldKey != 0 && now >= this.nextRepeat) {
			// The next repeat is timed from now rather than from when it was due, so late frames
			// do not cause bursts.
			this.nextRepeat = now + this.current.keyConfig.repeatInterval;
			this.current.onKey(this.heldKey);
		}
		this.current.paint(g);
	}

	public void keyPressed(int key) {
		if (this.paused || this.current == null || !this.current.keyConfig.active) {
			return;
		}
		if (this.current.keyConfig.repeat) {
			this.heldKey = key;
			this.nextRepeat = System.currentTimeMillis() + this.current.keyConfig.repeatInterval;
		}
		this.current.onKey(key);
	}

	public void keyReleased(int key) {
		// Releasing a different key leaves the held key repeating.
		if (key == this.heldKey) {
			this.heldKey = 0;
		}
	}

	public void pause() {
		this.paused = true;
		// Without this, resume would start repeating a key pressed before the pause.
		this.heldKey = 0;
	}

	public void resume() {
		this.paused = false;
	}

	public int getState() {
		if (this.current == null) {
			return 2;
		}
		return this.paused ? 1 : 0;
	}
}
