/*
 * Starts the game at 320x240, waits for intro stage 4, then checks in name order an overlay over a
 * paused engine after hiding, and the clear key ending the game.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OverlayTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start(320, 240, "src/main/game.jad");
		Phone.awaitStage(4);
	}

	@Test
	public void test1HidingPausesBehindTheOverlayUntilAKeyThatIsNotHandedOn() throws Exception {
		Phone.hideAndShow();
		assertTrue(GameCanvas.overlayActive);
		assertEquals(1, GameCanvas.instance.engine.getState());
		// The first left soft key only closes the overlay and resumes; the stage stays 4 until the
		// second press.
		Phone.press(Phone.SOFT_LEFT);
		assertFalse(GameCanvas.overlayActive);
		assertEquals(0, GameCanvas.instance.engine.getState());
		assertEquals(4, IntroScreen.stage);
		Phone.press(Phone.SOFT_LEFT);
		assertEquals(3, IntroScreen.stage);
	}

	@Test
	public void test2ClearKeyEndsTheGame() throws Exception {
		Phone.press(Phone.CLEAR);
		assertTrue(Phone.gameEnds());
	}
}
