package vrts.reporter.render.html.core;

/**
 * The &lt;TABLE&gt; element. Its children are rows and comments; any other object added is
 * wrapped in a new HTMLTableRow, which in turn wraps it in a cell.
 */
public class HTMLTable extends HTMLObject {

    /**
     * Width and height as written, e.g. "100%" or "120"; null leaves the attribute out.
     */
    private String width = null;
    private String height = null;

    /**
     * -1 means unset, so BORDER="0" and CELLSPACING="0" can still be written.
     */
    private int border = -1;
    private int cellPadding = -1;
    private int cellSpacing = -1;

    /**
     * Sets the width as a percentage of the container.
     */
    public void setWidth(int percent) {
        width = percent + "%";
    }

    public void setWidthByPixel(int pixels) {
        width = Integer.toString(pixels);
    }

    /**
     * Sets the height as a percentage of the container.
     */
    public void setHeight(int percent) {
        height = percent + "%";
    }

    public void setHeightByPixel(int pixels) {
        height = Integer.toString(pixels);
    }

    public void setBorder(int value) {
        border = value;
    }

    public void setCellPadding(int value) {
        cellPadding = value;
    }

    public void setCellSpacing(int value) {
        cellSpacing = value;
    }

    /**
     * Rows and comments are kept as they are; anything else gets a row of its own.
     */
    public void addObject(HTMLObject value) {
        if (value == null || value instanceof HTMLTableRow || value instanceof HTMLComment) {
            super.addObject(value);
        } else {
            HTMLTableRow row = new HTMLTableRow();
            row.addObject(value);
            super.addObject(row);
        }
    }

    /**
     * @return the index-th row, counting rows only, or null if there is no such row.
     */
    public HTMLTableRow getRow(int index) {
        for (int x = 0; x < htmlObjects.size(); x++) {
            Object o = htmlObjects.elementAt(x);
            if (o instanceof HTMLTableRow && index-- == 0)
                return (HTMLTableRow) o;
        }
        return null;
    }

    public String toHTML() {
        StringBuffer html = new StringBuffer("<TABLE");
        insertTagID(html);
        if (clazz != null)
            html.append(ATR_CLASS + "\"" + clazz + "\"");
        if (width != null)
            html.append(ATR_WIDTH + "\"" + width + "\"");
        if (height != null)
            html.append(" HEIGHT=\"" + height + "\"");
        if (border >= 0)
            html.append(" BORDER=\"" + border + "\"");
        if (cellPadding >= 0)
            html.append(" CELLPADDING=\"" + cellPadding + "\"");
        if (cellSpacing >= 0)
            html.append(" CELLSPACING=\"" + cellSpacing + "\"");
        if (getBackgroundColor() != null)
            html.append(ATR_BGCOLOR + "\"" + getBackgroundColor() + "\"");
        if (hasStyles())
            html.append(getStyles().toTagHTML());
        html.append(">\n");

        for (int x = 0; x < htmlObjects.size(); x++) {
            // A child that throws is reported on stderr and skipped.
            try {
                html.append(((HTMLObject) htmlObjects.elementAt(x)).toHTML() + "\n");
            } catch (Exception ex) {
                System.err.println(ex.getMessage());
            }
        }
        html.append("</TABLE>");
        return html.toString();
    }
}
