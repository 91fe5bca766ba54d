package vrts.reporter.print;

import vrts.reporter.Report;

/**
 * Prints reports. Reporter holds the one in use.
 */
public interface PrintManager {

	/**
	 * Prints the report with no dialogs and no preview.
	 */
	public void print(Report report) throws PrintingException;

	/**
	 * Prints the report, first showing the printer dialog, the page setup dialog or, instead of
	 * printing at once, the print preview, as asked.
	 */
	public void print(Report report, boolean showPrinterDialog, boolean showPageDialog, boolean showPrintPreview) throws PrintingException;

	/**
	 * Frees the renderers still held.
	 */
	public void dispose();
}
