package vrts.reporter.cell;

import vrts.reporter.event.ReportHyperlinkEvent;

/*
 * Object that represents a cell containing a String of variable size.
 */
public class TextAreaCell extends AbstractCell {

	private static final int DEFAULT_COLS = 30;

	private int columns = DEFAULT_COLS;

	public TextAreaCell(String text, ReportHyperlinkEvent url, int cols) {

		super(text, url, LEFT);
		// The column count is stored as given, with no range check.
		this.columns = cols;
        // Text is computed eagerly, so a null text throws NullPointerException at construction.
        displayValue = createDisplayText(text);
	}
	public TextAreaCell(String text, ReportHyperlinkEvent url) {
		this(text, url, DEFAULT_COLS);
	}

	/**
	 * Constructor without a hyperlink event
	 */
	public TextAreaCell(String text, int cols) {
		this(text, null, cols);
	}
	public TextAreaCell(String text) {
		this(text, null, DEFAULT_COLS);
	}
        
	public String createDisplayText(Object text) {
		return text.toString();
	}       

	/**
	 * Returns the number of columns of this cell.
	 */
	public int getColumnCount() {
		return columns;
	}
}
