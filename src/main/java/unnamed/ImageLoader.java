package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads image resources by id ("/id.png") through a cache that trimCache empties.
 */
public class ImageLoader {
	private static Hashtable cache = new Hashtable();

	public static Image getImage(int id) {
		Integer key = new Integer(id);
		Image image = (Image) cache.get(key);
		if (image == null) {
			try {
				// For example, id 3076 reads "/3076.png".
				image = Image.createImage("/" + id + ".png");
			} catch (IOException e) {
				// An unchecked exception means a missing image ends the caller instead of being
				// handled.
				throw new RuntimeException("image " + id + ": " + e);
			}
			// Every caller gets the same Image until trimCache runs.
			cache.put(key, image);
		}
		return image;
	}

	/**
	 * Cuts a bank image into square frames side by side; the frame width is the image height.
	 */
	public static Frame[] loadFrames(int id) {
		Image image = getImage(id);
		int size = image.getHeight();
		// Columns beyond a whole frame are dropped: a 100x12 image gives 8 frames and leaves 4 px
		// unused.
		Frame[] frames = new Frame[image.getWidth() / size];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = new Frame(image, i * size, 0, size, size);
		}
		return frames;
	}

	public static void trimCache() {
		// Images already handed out stay usable; the next getImage loads a new copy.
		cache.clear();
	}
}
