package unnamed;

/**
 * Where the title's blinking cursor stands: left of the prompt (text 8, 19 frames of 12 px,
 * centred above the 24 px footer) on the 320x240 screen.
 */
public class ScreenPos {
	/**
	 * 19 frames of 12 px make 228 px; (320 - 228) / 2 = 46, and 34 is one frame to the left of
	 * that.
	 */
	public static int cursorX = 34;
	/**
	 * 240 minus the 24 px footer minus one 12 px line gives 204.
	 */
	public static int cursorY = 204;
}
