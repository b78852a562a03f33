package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The game's shared state, its text table and arrow image, and the soft-key bar.
 */
public class GameData {
	public static int loadStep;
	public static int gameState;
	public static int screenMode;
	public static int introAction;
	public static short screenWidth;
	public static short screenHeight;
	public static byte tileHeight;
	public static byte fontHeight;
	public static Image arrowImage;
	public static Audio audio = new Audio();
	public static FrameClock frameClock = new FrameClock();

	/**
	 * Reads the text table and the arrow image (up arrow in the left half, down in the right).
	 */
	public void load() {
		GameCanvas.textTable = new TextTable("/text.txt");
		arrowImage = ImageLoader.getImage(3076);
	}

	/**
	 * The soft-key bar: text left at the bottom left and text right at the bottom right.
	 */
	public void drawPanel(int left, int right, Graphics g, boolean fill) {
		if (fill) {
			g.setColor(0x000000);
			// This clears a strip one font height tall along the bottom before the labels are
			// drawn over it.
			g.fillRect(0, screenHeight - fontHeight, screenWidth, fontHeight);
		}
		// The sprite bank stays selected in mapView after this call.
		GameCanvas.mapView.setFrames(GameCanvas.spriteBank);
		// With a BOTTOM anchor, drawString lifts the text by one frame height, so both labels sit
		// on the bottom edge.
		GameCanvas.mapView.drawString(g, GameCanvas.textTable.getText(left), 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
		GameCanvas.mapView.drawString(g, GameCanvas.textTable.getText(right), screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
	}

	/**
	 * Measures the time between ticks: tick records the ms since the previous tick or reset.
	 */
	public static class FrameClock {
		private long last = System.currentTimeMillis();
		private int elapsed;

		public void tick() {
			long now = System.currentTimeMillis();
			// Example: ticks at 1000 and 1050 ms give 50. The int cast holds any gap shorter than
			// about 24 days.
			this.elapsed = (int) (now - this.last);
			this.last = now;
		}

		public int elapsed() {
			return this.elapsed;
		}

		public void reset() {
			// The next tick then measures from now, so time spent paused is not counted.
			this.last = System.currentTimeMillis();
			this.elapsed = 0;
		}
	}

	/**
	 * The game's sound. Where the device cannot play it, the game goes on silent.
	 */
	public static class Audio {
		private Player player;

		public void start() {
			try {
				// A missing resource or an unsupported format ends up in the catch, and stop
				// releases any player already created.
				this.player = Manager.createPlayer(getClass().getResourceAsStream("/sound.wav"), "audio/x-wav");
				this.player.start();
			} catch (Exception e) {
				stop();
			}
		}

		public void stop() {
			if (this.player != null) {
				try {
					// A failing stop is ignored so that close still runs.
					this.player.stop();
				} catch (Exception e) {
				}
				this.player.close();
				// Setting null lets stop run twice harmlessly and lets start create a new player.
				this.player = null;
			}
		}
	}
}
