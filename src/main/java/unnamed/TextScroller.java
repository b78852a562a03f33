/*
 * Wraps text into TextLayout lines and shows one page of linesPerPage lines through a clip,
 * shifted by scrollOffset. Up and down arrows are drawn while more text lies in that direction.
 * setText must run before drawText or scroll, since it creates the layout and sets the line height
 * and the scroll flags.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TextScroller {

	public int margin;
	private int linesPerPage = 10;
	public TextBox textBox;
	public TextBox measureBox;
	private TextLayout layout;
	public int lineHeight = 0;
	public int scrollOffset = 0;
	private GameCanvas owner;
	public boolean canScrollUp;
	public boolean canScrollDown;
	private boolean scrollable = false;
	public boolean fastScroll;

	public TextScroller(GameCanvas canvas) {
		this.owner = canvas;
		this.textBox = new TextBox();
		this.measureBox = new TextBox();

		// A 320-pixel screen gives margin 20 and a 280-pixel text box; screens narrower than 240
		// use 10.
		if (GameData.screenWidth >= 240) {
			this.margin = 20;
		} else {
			this.margin = 10;
		}

		this.textBox.width = GameData.screenWidth - (2 * margin);

		this.reset();
		this.fastScroll = false;
	}

	public void reset() {
		this.scrollOffset = 0;
		this.scrollable = false;
		this.fastScroll = false;
	}

	/**
	 * scrollOffset is zero or negative, so the text moves up as it scrolls. The clip is left
	 * narrowed when this returns, so callers must reset it.
	 */
	public void drawText(Graphics g, int y, boolean showArrows) {
		int pageHeight = GameData.fontHeight * this.linesPerPage;
		int clipX = (GameData.screenWidth - this.textBox.width) >> 1;
		GameCanvas.mapView.setFrames(GameCanvas.spriteBank);
		g.setClip(clipX, y, this.textBox.width, GameCanvas.mapView.getHeight() * this.linesPerPage);
		this.layout.draw(g, (GameData.screenWidth >> 1) - (this.textBox.width >> 1), y + this.scrollOffset, Graphics.LEFT);

		if (showArrows) {
			if (this.canScrollUp) {
				// arrowImage holds two frames side by side, and this x centres one half-width
				// frame. The up arrow sits two arrow heights above the page, the down arrow one
				// arrow height below it.
				this.drawArrow(g, (GameData.screenWidth - (GameData.arrowImage.getWidth() >> 1)) >> 1, y - (GameData.arrowImage.getHeight() << 1), true);
			}

			if (this.canScrollDown) {
				this.drawArrow(g, (GameData.screenWidth - (GameData.arrowImage.getWidth() >> 1)) >> 1, y + pageHeight + GameData.arrowImage.getHeight(), false);
			}
		}

	}

	/**
	 * narrow uses five margins instead of two, giving 220 pixels on a 320 screen. "<br>" markers
	 * become line breaks before wrapping, and the text is scrollable only when it has more lines
	 * than one page.
	 */
	public void setText(String text, int lines, boolean narrow) {
		if (narrow) {
			this.textBox.width = GameData.screenWidth - (5 * margin);
		} else {
			this.textBox.width = GameData.screenWidth - (2 * margin);
		}

		this.linesPerPage = lines;
		if (this.layout == null) {
			this.layout = new TextLayout(this.owner);
		} else {
			this.reset();
			this.layout.reset();
		}

		GameCanvas.mapView.setFrames(GameCanvas.spriteBank);
		this.lineHeight = GameCanvas.mapView.getHeight();
		StringBuffer buffer = new StringBuffer(text);
		StringUtil.replace(buffer, "<br>", "\n");
		this.layout.wrap(GameCanvas.mapView, buffer.toString(), this.textBox.width);
		if (GameCanvas.mapView.getHeight() * this.layout.lineCount() > GameCanvas.mapView.getHeight() * this.linesPerPage) {
			this.scrollable = true;
			this.canScrollUp = false;
			this.canScrollDown = true;
		} else {
			this.scrollable = false;
			this.canScrollUp = false;
			this.canScrollDown = false;
		}

	}

	/**
	 * Every step moves the offset by lineHeight. Up stops at 0; down stops once the offset reaches
	 * -(step × (lines − linesPerPage)). With lineHeight 12, 15 lines and 10 per page the limit is
	 * -60, reached after five steps down.
	 */
	public void scroll(boolean up) {
		if (this.scrollable) {
			if (up) {
				if (this.canScrollUp) {
					this.scrollOffset += this.lineHeight;
					if (this.scrollOffset >= 0) {
						this.scrollOffset = 0;
						this.canScrollDown = true;
						this.canScrollUp = false;
					} else {
						this.canScrollUp = true;
						this.canScrollDown = true;
					}
				}
			} else {
				// With fastScroll the limit uses mapView's current height instead of lineHeight,
				// but the offset still moves by lineHeight.
				int step = this.fastScroll ? GameCanvas.mapView.getHeight() : this.lineHeight;
				if (this.canScrollDown) {
					this.scrollOffset -= this.lineHeight;
					if (this.scrollOffset <= -(step * (this.layout.lineCount() - linesPerPage))) {
						this.canScrollDown = false;
						this.canScrollUp = true;
						return;
					}

					this.canScrollUp = true;
					this.canScrollDown = true;
				}
			}

		}
	}

	/**
	 * Clips to one frame; for the down arrow the image is shifted left by one frame so its right
	 * half shows.
	 */
	public void drawArrow(Graphics g, int x, int y, boolean up) {
		g.setClip(x, y, GameData.arrowImage.getWidth() >> 1, GameData.arrowImage.getHeight());
		if (up) {
			g.drawImage(GameData.arrowImage, x, y, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawImage(GameData.arrowImage, x - (GameData.arrowImage.getWidth() >> 1), y, Graphics.TOP | Graphics.LEFT);
		}

	}
}
