package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * One frame of a bank image: the image and the region that the frame covers.
 */
public class Frame {
	public Image image;
	public int x;
	public int y;
	public int width;
	public int height;

	public Frame(Image image, int x, int y, int width, int height) {
		this.image = image;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void draw(Graphics g, int left, int top) {
		// Only the frame's region is drawn, untransformed, with its top-left corner at (left,
		// top).
		g.drawRegion(this.image, this.x, this.y, this.width, this.height, Sprite.TRANS_NONE, left, top, Graphics.TOP | Graphics.LEFT);
	}
}
