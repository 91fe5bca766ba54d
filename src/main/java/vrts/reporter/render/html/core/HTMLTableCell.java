package vrts.reporter.render.html.core;

/**
 * A table cell: &lt;TH&gt; for a header cell, &lt;TD&gt; otherwise. ALIGN and VALIGN are always
 * written from the inherited alignment.
 */
public class HTMLTableCell extends HTMLObject {

    /**
     * Cell types, continuing the alignment constants: HEADER writes TH, DATA writes TD.
     */
    public static final int HEADER = 6;
    public static final int DATA = 7;

    private int type = DATA;
    private String width = null;
    private int colspan = -1;
    /**
     * Space-separated ids of the header cells this cell belongs to; empty writes nothing.
     */
    private String headers = "";

    public HTMLTableCell() {
    }

    /**
     * @param cellType HEADER for a TH cell; any other value gives a TD cell.
     */
    public HTMLTableCell(int cellType) {
        if (cellType == HEADER)
            type = HEADER;
    }

    public void setColspan(int value) {
        colspan = value;
    }

    /**
     * Sets the width in pixels.
     */
    public void setWidth(int pixels) {
        width = Integer.toString(pixels);
    }

    /**
     * Sets the width as written, e.g. "33%".
     */
    public void setWidth(String value) {
        width = value;
    }

    public void addHeader(String id) {
        headers = (headers.length() == 0) ? id : headers + " " + id;
    }

    public String toHTML() {
        String tag = (type == HEADER) ? "TH" : "TD";
        StringBuffer html = new StringBuffer("<" + tag);
        insertTagID(html);
        if (clazz != null)
            html.append(ATR_CLASS + "\"" + clazz + "\"");
        html.append(ATR_ALIGN + "\"" + getHorizontalAlignAsString() + "\"");
        html.append(ATR_VALIGN + "\"" + getVeritcalAlignAsString() + "\"");
        if (width != null)
            html.append(ATR_WIDTH + "\"" + width + "\"");
        if (colspan > 0)
            html.append(" COLSPAN=\"" + colspan + "\"");
        if (getBackgroundColor() != null)
            html.append(ATR_BGCOLOR + "\"" + getBackgroundColor() + "\"");
        if (headers.length() > 0)
            html.append(" HEADERS=\"" + headers + "\"");
        if (hasStyles())
            html.append(getStyles().toTagHTML());
        html.append('>');

        for (int x = 0; x < htmlObjects.size(); x++) {
            // A child that throws is reported on stderr and skipped.
            try {
                html.append(((HTMLObject) htmlObjects.elementAt(x)).toHTML());
            } catch (Exception ex) {
                System.err.println(ex.getMessage());
            }
        }
        html.append("</" + tag + ">");
        return html.toString();
    }
}
