package vrts.reporter.render.html.grid;

import vrts.reporter.body.grid.Caption;
import vrts.reporter.render.html.cell.HTMLDefaultCellRenderer;

/**
 * Renders a grid's caption as a table cell with its text, font, colours, link and alignment.
 * Subclasses of HTMLGridRenderer may supply their own through getCaptionRenderer.
 */
public class HTMLCaptionRenderer extends HTMLDefaultCellRenderer {

    /**
     * Sets the caption to render; the next getTableCell builds a new cell from it.
     */
    public void setCaption(Caption caption) {
        setCellValue(caption);
        resetTableCell();
    }
}
