package vrts.reporter.print;

import javax.swing.CellRendererPane;
import javax.swing.JTable;

import com.klg.jclass.page.JCPageTable;

/**
 * A table cell renderer that prints a cell's value straight into a cell of a page table.
 */
public interface CellPrinter {

	/**
	 * @param wysiwyg true to keep the on-screen look
	 */
	public void print(JCPageTable.Cell cell, CellRendererPane cellRendererPane, JTable table, Object value, boolean wysiwyg);
}
