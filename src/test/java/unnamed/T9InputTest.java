/*
 * Feeds key characters to T9Input, advancing its clock by the given milliseconds after each, and
 * checks the committed character.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class T9InputTest {

	private char type(T9Input input, int key, int ms) {
		assertEquals(0, input.handleKey(key));
		input.tick(ms);
		return input.getCommittedChar();
	}

	@Test
	public void repeatPressesCycleLettersUntilTheTimeout() {
		T9Input input = new T9Input();
		input.setEnabled(true);
		assertEquals('A', type(input, '2', 100));
		assertEquals('B', type(input, '2', 100));
		assertEquals('C', type(input, '2', 100));
		assertEquals('2', type(input, '2', 100));
		// With 100 ms gaps '2' cycles A, B, C and then the digit; after an 800 ms pause the next
		// '2' starts again at 'A'.
		assertEquals('A', type(input, '2', 800));
		assertEquals('A', type(input, '2', 0));
		assertEquals(' ', type(input, '#', 0));
		assertEquals('D', type(input, '3', 0));
		assertEquals(0, input.handleKey('*'));
		assertEquals('D', type(input, '3', 0));
	}
}
