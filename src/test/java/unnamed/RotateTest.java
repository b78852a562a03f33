/*
 * Starts the game on a portrait 240x320 screen and checks that loading waits at step 0 until the
 * screen turns to 320x240, and that turning back later shows the rotate hint and pauses the
 * engine.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class RotateTest {

	@Test
	public void wrongWidthHoldsTheGameBehindTheRotatePrompt() throws Exception {
		Phone.start(240, 320, "src/main/game.jad");
		Thread.sleep(1000);
		Phone.settle();
		assertTrue(GameCanvas.instance.loading);
		assertEquals(0, GameData.loadStep);

		Phone.resize(320, 240);
		Phone.awaitLoaded();
		assertFalse(GameCanvas.instance.loading);

		Phone.resize(240, 320);
		assertTrue(GameCanvas.rotateHint);
		assertEquals(1, GameCanvas.instance.engine.getState());
		Phone.resize(320, 240);
		assertFalse(GameCanvas.rotateHint);
		assertEquals(0, GameCanvas.instance.engine.getState());
	}
}
