package unnamed;

/**
 * A table of key slots: a slot is bound once, then loaded with a key code that stays pressed
 * until it is released.
 */
public interface KeyState {
	void bind(int slot, int resource, int a, int b);

	boolean isBound(int slot);

	void setKey(int slot, byte key);

	/**
	 * True from setKey until release clears it.
	 */
	boolean isPressed(int slot);

	/** Releases one slot, or all of them for -1. */
	void release(int slot);

	void setActive(boolean active);
}
