package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Text broken into lines that fit a width: at each newline, and between words where the next word
 * would make the line too wide. A word wider than the width has a line of its own.
 */
public class TextLayout {
	private Vector lines = new Vector();

	public TextLayout(GameCanvas canvas) {
	}

	/**
	 * Lines are appended to any already held, so reset is needed before wrapping new text.
	 */
	public void wrap(MapView view, String text, int width) {
		StringBuffer line = new StringBuffer();
		int start = 0;
		// The loop runs one step past the end and treats that step as '\n', so the last word is
		// always added as a line.
		for (int i = 0; i <= text.length(); i++) {
			char c = i < text.length() ? text.charAt(i) : '\n';
			if (c == ' ' || c == '\n') {
				String word = text.substring(start, i);
				// Only a line plus a space plus the next word is measured. A word on its own is
				// never measured, so an overlong word keeps a line to itself.
				if (line.length() > 0 && view.stringWidth(line + " " + word) > width) {
					this.lines.addElement(line.toString());
					line.setLength(0);
				}
				if (line.length() > 0) {
					line.append(' ');
				}
				line.append(word);
				// Every newline ends a line, so "\n\n" produces an empty line.
				if (c == '\n') {
					this.lines.addElement(line.toString());
					line.setLength(0);
				}
				start = i + 1;
			}
		}
	}

	public int lineCount() {
		return this.lines.size();
	}

	/**
	 * Draws the lines one frame height of GameCanvas.mapView apart.
	 */
	public void draw(Graphics g, int x, int y, int anchor) {
		for (int i = 0; i < this.lines.size(); i++) {
			// This draws with GameCanvas.mapView, not with the view that was passed to wrap.
			GameCanvas.mapView.drawString(g, (String) this.lines.elementAt(i), x, y + i * GameCanvas.mapView.getHeight(), anchor);
		}
	}

	public void reset() {
		this.lines.removeAllElements();
	}
}
