/*
 * Holds one public width field and nothing else.
 */
package unnamed;

public class TextBox {
	public int width;
}
