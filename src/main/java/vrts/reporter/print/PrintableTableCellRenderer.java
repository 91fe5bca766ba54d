package vrts.reporter.print;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * A table cell renderer that also gives a component set up for printing a value.
 */
public interface PrintableTableCellRenderer extends TableCellRenderer, SwingConstants {

	/**
	 * @param wysiwyg true to keep the on-screen look, false for a print-friendly one
	 */
	public Component getPrintableTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col, boolean wysiwyg);
}
