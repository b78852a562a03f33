package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws text with the current frame bank: one frame a character from ' ' on, each advancing by
 * its frame's width. It starts on the tile bank.
 */
public class MapView {
	private Frame[] frames;

	public MapView() {
		// tileBank is read once here, so a later change to it does not reach this view.
		this.frames = GameCanvas.tileBank;
	}

	public void setFrames(Frame[] frames) {
		this.frames = frames;
	}

	public int getHeight() {
		// The line height is taken from frame 0, so all frames are expected to be that height.
		return this.frames[0].height;
	}

	/** Characters outside the bank are drawn as its first frame. */
	private Frame frameOf(char c) {
		// For example, 'A' (65) gives 33. Control characters and characters past the bank fall
		// back to frame 0.
		int index = c - ' ';
		return this.frames[index < 0 || index >= this.frames.length ? 0 : index];
	}

	public int stringWidth(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			width += frameOf(text.charAt(i)).width;
		}
		return width;
	}

	public void drawString(Graphics g, String text, int x, int y, int anchor) {
		if ((anchor & Graphics.HCENTER) != 0) {
			// HCENTER moves the start left by half the width, for example 25 px for a 50 px
			// string.
			x -= stringWidth(text) >> 1;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= stringWidth(text);
		}
		if ((anchor & Graphics.BOTTOM) != 0) {
			// VCENTER and BASELINE are not handled and draw as TOP.
			y -= getHeight();
		}
		for (int i = 0; i < text.length(); i++) {
			Frame frame = frameOf(text.charAt(i));
			frame.draw(g, x, y);
			x += frame.width;
		}
	}
}
