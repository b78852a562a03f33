/*
 * Holds a fixed count of key slots in parallel arrays: bind stores a three-value entry per slot,
 * and setKey marks a slot pressed with its code only after setActive(true), since active starts
 * false.
 */
package unnamed;

public class KeyStateImpl implements KeyState {
	private int[][] bindings;
	private byte[] keys;
	private boolean[] pressed;
	private boolean active;

	public KeyStateImpl(GameCanvas canvas, int slots) {
		this.bindings = new int[slots][];
		this.keys = new byte[slots];
		this.pressed = new boolean[slots];
	}

	public void bind(int slot, int resource, int a, int b) {
		this.bindings[slot] = new int[] {resource, a, b};
	}

	public boolean isBound(int slot) {
		return this.bindings[slot] != null;
	}

	/**
	 * Loads the key only while the table is active.
	 */
	public void setKey(int slot, byte key) {
		if (this.active) {
			this.keys[slot] = key;
			this.pressed[slot] = true;
		}
	}

	public boolean isPressed(int slot) {
		return this.pressed[slot];
	}

	public void release(int slot) {
		// A slot of -1 clears every slot; any other number outside the table clears none.
		for (int i = 0; i < this.pressed.length; i++) {
			if (slot == -1 || slot == i) {
				this.pressed[i] = false;
			}
		}
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
