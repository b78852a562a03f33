/*
 * Drives GameEngine with a one-screen table whose screen appends each key it gets to a buffer, so
 * each test checks which keys were handed on: by a press, by a repeat from render, or none while
 * paused.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class GameEngineTest {
	private GameEngine engine = new GameEngine();
	private StringBuffer keys = new StringBuffer();
	private Screen screen = new Screen() {
		public void onKey(int key) {
			keys.append(key).append(' ');
		}

		public void paint(Graphics g) {
		}
	};

	private void start(boolean repeat, long interval) {
		KeyConfig config = new KeyConfig();
		config.active = true;
		config.repeat = repeat;
		config.repeatInterval = interval;
		this.engine.startGame(1, null);
		this.engine.setScreen(0, this.screen, config);
		this.engine.setScreenActive(0, true);
	}

	@Test
	public void heldKeyRepeatsEveryIntervalUntilReleased() throws Exception {
		start(true, 200);
		this.engine.keyPressed(6);
		// render gets null because the test screen's paint ignores its Graphics; right after the
		// press the 200 ms interval has not passed, so nothing repeats yet.
		this.engine.render(null);
		assertEquals("6 ", this.keys.toString());
		Thread.sleep(250);
		this.engine.render(null);
		assertEquals("6 6 ", this.keys.toString());
		// Releasing clears the held key, so the render 250 ms later hands on nothing.
		this.engine.keyReleased(6);
		Thread.sleep(250);
		this.engine.render(null);
		assertEquals("6 6 ", this.keys.toString());
	}

	@Test
	public void keyWithoutRepeatIsHandedOnOnce() {
		start(false, 0);
		this.engine.keyPressed(6);
		this.engine.render(null);
		assertEquals("6 ", this.keys.toString());
	}

	@Test
	public void pausedEngineTakesNoKeysAndStoppedOneReportsTwo() {
		start(false, 0);
		this.engine.pause();
		assertEquals(1, this.engine.getState());
		this.engine.keyPressed(6);
		assertEquals("", this.keys.toString());
		this.engine.resume();
		assertEquals(0, this.engine.getState());
		// With no current screen getState reports 2, even though pause is called as well.
		this.engine.setScreenActive(0, false);
		this.engine.pause();
		assertEquals(2, this.engine.getState());
	}
}
