/*
 * Reads the resource once, character by character, into a list of lines that getText indexes from
 * 0.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Strings from a UTF-8 text resource, one a line; a string's index is its line number.
 */
public class TextTable {
	private Vector lines = new Vector();

	public TextTable(String resource) {
		try {
			InputStreamReader reader = new InputStreamReader(getClass().getResourceAsStream(resource), "UTF-8");
			StringBuffer line = new StringBuffer();
			int c;
			while ((c = reader.read()) != -1) {
				if (c == '\n') {
					this.lines.addElement(line.toString());
					line.setLength(0);
				} else if (c != '\r') {
					line.append((char) c);
				}
			}
			// The text after the last newline is always added, so "a\nb\n" gives "a", "b" and an
			// empty third string.
			this.lines.addElement(line.toString());
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException("text " + resource + ": " + e);
		}
	}

	public String getText(int index) {
		return (String) this.lines.elementAt(index);
	}
}
