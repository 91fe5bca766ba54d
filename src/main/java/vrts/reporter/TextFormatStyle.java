/*
 * Type-safe enumeration of the HTML, CRLF and NONE text styles; the private constructor blocks any
 * other instance, so values can be compared by reference.
 */
package vrts.reporter;

public final class TextFormatStyle {
	public static final TextFormatStyle HTML = new TextFormatStyle("HTML");
	public static final TextFormatStyle CRLF = new TextFormatStyle("CRLF");
	public static final TextFormatStyle NONE = new TextFormatStyle("NONE");

	private String myDescription = null;
	private TextFormatStyle(String description) {
		this.myDescription = description;
	}
	public String toString() {
		return myDescription;
	}
}
