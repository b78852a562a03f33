/*
 * Sets a font of 10 px frames as the tile bank before building MapView, whose constructor takes
 * that bank, then wraps the text to 80 px.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class TextLayoutTest {

	@Test
	public void wrapBreaksAtBreakTagsAndBeforeAWordThatDoesNotFit() {
		Frame[] font = new Frame[95];
		for (int i = 0; i < font.length; i++) {
			font[i] = new Frame(null, i * 10, 0, 10, 10);
		}
		GameCanvas.tileBank = font;
		StringBuffer text = new StringBuffer("ab cd<br>ef<br>gh abcdefgh ij");
		StringUtil.replace(text, "<br>", "\n");
		TextLayout layout = new TextLayout(null);
		// "gh abcdefgh" is 110 px, so abcdefgh, exactly 80 px, starts a line of its own.
		layout.wrap(new MapView(), text.toString(), 80);
		// "ab cd", "ef", "gh", "abcdefgh", "ij"
		assertEquals(5, layout.lineCount());
	}
}
