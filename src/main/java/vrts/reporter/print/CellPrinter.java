package vrts.reporter.print;

import javax.swing.CellRendererPane;
import javax.swing.JTable;

import com.klg.jclass.page.JCPageTable;

/**
 * A table cell renderer that prints a cell's value straight into a cell of a page table.
 */
public interface CellPrinter {

	/**
	 * @param row the cell's row in the JTable (-1 for a heading)
	 * @param column the cell's view column in the JTable
	 * @param wysiwyg true to keep the on-screen look
	 */
	public void print(JCPageTable.Cell cell, CellRendererPane cellRendererPane, JTable table, Object value, int row, int column, boolean wysiwyg);
}
