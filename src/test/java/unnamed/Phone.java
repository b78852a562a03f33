package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

import main.GameMIDlet;

/**
 * Starts the game's MIDlet in MicroEmulator's headless host inside the test JVM, and drives it as
 * the host does: key codes through the display, hiding and showing the canvas, resizing.
 */
public class Phone {
	public static final int SOFT_LEFT = -6;
	public static final int FIRE = -5;
	public static final int UP = -1;
	public static final int DOWN = -2;
	public static final int CLEAR = -8;

	public static void start(int width, int height, String jad) {
		// The resizable device takes the given size, and the descriptor supplies the app
		// properties that the MIDlet reads.
		Headless.main(new String[] {"--resizableDevice", "" + width, "" + height, "--appclassloader", "system", "main.GameMIDlet", "--propertiesjad", jad});
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/**
	 * Waits until the host has handled every event queued before, then paints the game's canvas
	 * once more, if it is current, and throws what that threw; 5 s at most once the game ended.
	 */
	public static void settle() throws InterruptedException {
		final DisplayAccess access = display();
		final Throwable[] thrown = new Throwable[1];
		// There is no display before the MIDlet has started, and then there is nothing to wait
		// for.
		if (access == null) {
			return;
		}
		// The lock is taken before posting, so notifyAll cannot run before wait has started.
		synchronized (thrown) {
			access.getDisplay().callSerially(new Runnable() {
				public void run() {
					synchronized (thrown) {
						try {
							if (access.getCurrent() == GameCanvas.instance) {
								// Painting directly into an off-screen image makes exceptions from
								// paint reach the test thread.
								GameCanvas.instance.paint(Image.createImage(320, 320).getGraphics());
							}
						} catch (Throwable e) {
							thrown[0] = e;
						}
						thrown.notifyAll();
					}
				}
			});
			// wait releases the lock so the posted task can take it.
			thrown.wait(5000);
		}
		if (thrown[0] != null) {
			throw new AssertionError(thrown[0]);
		}
	}

	public static void press(int keyCode) throws InterruptedException {
		DisplayAccess access = display();
		// Press and release are both queued before waiting, so the game sees one full key stroke.
		access.keyPressed(keyCode);
		access.keyReleased(keyCode);
		settle();
	}

	public static void resize(int width, int height) throws InterruptedException {
		((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
		display().sizeChanged();
		settle();
	}

	/** Another screen comes over the canvas, as a call does, and goes again. */
	public static void hideAndShow() throws InterruptedException {
		Display display = display().getDisplay();
		Displayable canvas = display.getCurrent();
		// Showing another displayable makes the host call hideNotify; settle lets that run before
		// the canvas returns.
		display.setCurrent(new Form("call"));
		settle();
		display.setCurrent(canvas);
		settle();
	}

	public static boolean gameRuns() {
		return MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet;
	}

	/** The host ends the game on its event thread, which settle may stop waiting for; waits up to 5 s. */
	public static boolean gameEnds() throws InterruptedException {
		// 50 polls of 100 ms make the 5 s limit.
		for (int i = 0; i < 50 && gameRuns(); i++) {
			Thread.sleep(100);
		}
		return !gameRuns();
	}

	public static void awaitLoaded() throws InterruptedException {
		// The canvas may not exist yet; the loop polls up to 10 s (100 x 100 ms).
		for (int i = 0; i < 100 && (GameCanvas.instance == null || GameCanvas.instance.loading); i++) {
			Thread.sleep(100);
		}
		settle();
	}

	public static void awaitStage(int stage) throws InterruptedException {
		// This gives up after 15 s without failing, so callers assert the stage themselves.
		for (int i = 0; i < 150 && IntroScreen.stage != stage; i++) {
			Thread.sleep(100);
		}
		settle();
	}
}
