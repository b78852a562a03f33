/*
 * Writes a temporary descriptor with Swap-Soft-Keys set to true, which GameMIDlet reads at its
 * first start, and checks that the left soft key then gives intro action 11 with key repeat off.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class SwapSoftKeysTest {

	@Test
	public void swappedLeftSoftKeyReachesTheEngineAsTheRightOne() throws Exception {
		File jad = File.createTempFile("swap", ".jad");
		jad.deleteOnExit();
		FileWriter writer = new FileWriter(jad);
		writer.write("MIDlet-1: Game, , main.GameMIDlet\nSound-Setting: true\nSwap-Soft-Keys: true\n");
		writer.close();
		Phone.start(320, 240, jad.getPath());
		Phone.awaitStage(4);
		Phone.press(Phone.SOFT_LEFT);
		assertEquals(11, GameData.introAction);
		assertFalse(GameCanvas.keyRepeat);
		assertEquals(3, IntroScreen.stage);
	}
}
