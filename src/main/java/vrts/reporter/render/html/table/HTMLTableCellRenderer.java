package vrts.reporter.render.html.table;

import vrts.reporter.render.html.HTMLRenderer;

/**
 * Renders one table cell value as HTML, as a Swing TableCellRenderer does for a JTable.
 */
public interface HTMLTableCellRenderer {

    /**
     * @return the renderer, set up for the value, whose toHTML gives the cell's content.
     */
    HTMLRenderer getHTMLTableCellRendererComponent(HTMLRenderer table, Object value,
            boolean isSelected, boolean hasFocus, int row, int col);
}
