package vrts.reporter.render.html.cell;

import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLTableCell;

/**
 * Render a Numeric cell.  The difference between a text cell and numeric cell
 * is primarily important for what alignment the table cell is given.
 *
 */
public class HTMLNumericCellRenderer extends AbstractHTMLCellRenderer
{
	public HTMLTableCell getTableCell() {
		HTMLTableCell cell =super.getTableCell();
		
		// we want to right align numeric cells
		cell.setAlignment(HTMLObject.RIGHT);
		
		return cell;
	}
}
