/*
 * Turns keypad codes into characters by multi-tap: a digit key cycles through its letters while
 * presses come within 750 ms of each other, '*' toggles the case mode and '#' gives a space.
 * handleKey stores the chosen character as pending, and tick moves it to committedChar, which
 * getCommittedChar returns until the next tick.
 */
package unnamed;

public class T9Input {

	private static final String[] keyLetters;
	private volatile boolean enabled;
	private boolean pendingCommit;
	private int lastKey;
	private int letterIndex;
	private int lastCommitKey;
	public int timeoutMs;
	private int caseMode;
	private char pendingChar;
	private boolean repeatFlag;
	private int shiftMode;
	private char committedChar;
	private boolean committedRepeat;
	public boolean keyChanged = false;

	static {
		// Letters per digit, indexed by key code minus 48 ('0'); each list ends with the digit
		// itself.
		keyLetters = (new String[]{"0", "111", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"});
	}

	public T9Input() {
		enabled = false;
	}

	public void setEnabled(boolean flag) {
		enabled = flag;
		reset();
	}

	public void reset() {
		pendingCommit = false;
		keyChanged = false;
		lastKey = 0;
		letterIndex = 0;
		lastCommitKey = 0;
		caseMode = 1;
		pendingChar = '\0';
		repeatFlag = false;
		shiftMode = 1;
		committedChar = '\0';
		committedRepeat = false;
	}

	public char getCommittedChar() {
		return committedChar;
	}

	public boolean isCommittedRepeat() {
		return committedRepeat;
	}

	/**
	 * Counts the multi-tap window down by elapsedMs, then publishes the pending character and its
	 * repeat flag and clears both for the next key.
	 */
	public void tick(int elapsedMs) {
		if (enabled) {
			if (timeoutMs > 0) {
				timeoutMs -= elapsedMs;
			}
			if (pendingCommit && timeoutMs <= 0) {
				pendingCommit = false;
			}
			shiftMode = caseMode;
			committedChar = pendingChar;
			pendingChar = '\0';
			committedRepeat = repeatFlag;
			repeatFlag = false;
			keyChanged = false;
			lastCommitKey = lastKey;
		}
	}

	/**
	 * Returns 0 when the key was taken as a character, backspace (8) and newline (10) included;
	 * otherwise it returns the mapped key. Key 50 ('2') gives 'a', stored as 'A' in case mode 1.
	 */
	public int handleKey(int key) {
		if (key != 0 && enabled) {
			key = mapKey(key);
			if (key >= 32 && key <= 127 || key == 8 || key == 10) {
				pendingChar = (char) key;
				// case mode 1 turns letters into upper case
				if (pendingChar >= 'a' && pendingChar <= 'z' && caseMode == 1) {
					pendingChar -= 32;
				}
				key = 0;
				if (timeoutMs <= 0) {
					pendingCommit = false;
				}
			}
		}
		return key;
	}

	private int mapKey(int key) {
		if (key == 42) {
			toggleCase();
			key = 0;
			letterIndex = 0;
			timeoutMs = 0;
		} else if (key == 35) {
			key = 32;
			letterIndex = 0;
			timeoutMs = 0;
		} else if (key >= 48 && key <= 57) {
			String letters = keyLetters[key - 48];
			// The same digit within the window moves to the next letter and wraps: '7' gives p, q,
			// r, s, 7, then p again. repeatFlag is set only when this key was also the last key at
			// the previous tick, marking the new character as a change of the one already
			// committed.
			if (key == lastKey && timeoutMs > 0) {
				letterIndex++;
				if (letterIndex >= letters.length()) {
					letterIndex = 0;
				}
				if (lastCommitKey == key) {
					repeatFlag = true;
				}
			} else {
				lastKey = key;
				letterIndex = 0;
				keyChanged = true;
			}
			key = letters.charAt(letterIndex);
			timeoutMs = 750;
		} else {
			letterIndex = 0;
			timeoutMs = 0;
		}
		return key;
	}

	private void toggleCase() {
		caseMode++;
		// caseMode is capped at 1.
		if (caseMode >= 1) {
			caseMode = 1;
		}
		pendingCommit = false;
	}
}
