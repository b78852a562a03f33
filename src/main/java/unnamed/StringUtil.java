package unnamed;

public class StringUtil {
	/**
	 * Replaces every occurrence of from in the buffer with to.
	 */
	public static void replace(StringBuffer buffer, String from, String to) {
		String text = buffer.toString();
		buffer.setLength(0);
		int start = 0;
		int index;
		// The search runs over the original text and resumes after each match, so text in to is
		// never replaced again.
		while ((index = text.indexOf(from, start)) >= 0) {
			buffer.append(text.substring(start, index)).append(to);
			start = index + from.length();
		}
		buffer.append(text.substring(start));
	}
}
