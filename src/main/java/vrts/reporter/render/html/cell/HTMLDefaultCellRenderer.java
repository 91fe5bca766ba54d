package vrts.reporter.render.html.cell;

import vrts.reporter.render.html.core.HTMLObject;

/**
 * Render a <code>vrts.reporter.cell.Object</code> as HTML.
 *
 */
public class HTMLDefaultCellRenderer extends AbstractHTMLCellRenderer
{
    /**
     * Overrides the super's method because this is the default cell
     * implementation, and we need to provide the public API for it.
     */
    public HTMLObject getHTMLObject() {
        return super.getHTMLObject();
    }
}
