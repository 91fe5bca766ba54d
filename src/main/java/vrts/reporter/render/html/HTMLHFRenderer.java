package vrts.reporter.render.html;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;

import vrts.reporter.HeaderFooterProperties;
import vrts.reporter.render.core.HeaderFooterRenderer;
import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.render.html.core.HTMLText;
import vrts.reporter.type.ReportColor;

/**
 * HeaderFooterRenderer for HTML.
 * @exclude
 * @see vrts.reporter.render.core.HeaderFooterRenderer
 */
public class HTMLHFRenderer 
    extends AbstractHTMLRenderer implements HeaderFooterRenderer {

    private HeaderFooterProperties[] myProps = null;
    private Color m_bgColor = null;
    protected String m_Type;

    /**
     * Set the background color for the header/footer that will be rendered.
     *
     * @param bgColor The color to apply to the header/footer's background
     */
    public void setBackground(Color bgColor) {
        m_bgColor = bgColor;
    }
    
    /**
     * Set the header/footer properties.
     *
     * @param hfProps The header/footer data
     */
    public void setProperties(HeaderFooterProperties[] hfProps) {
        myProps = hfProps;
        // Without an explicit type the properties are treated as a header, so CSS classes start
        // with "header".
        m_Type = "header";
    }

    /**
     * Set the header/footer properties and note whether they are a header or footer.
     *
     * @param hfProps The header/footer data
     * @param type    The type, header or footer
     */
    public void setProperties(HeaderFooterProperties[] hfProps, String type) {
        myProps = hfProps;
        m_Type = type;
    }
    
    /**
     * Create and return the HTML that coresponds to the header/footer's content and style.
     *
     * @returns an HTML table that was created representing the header/footer
     */
    public HTMLObject getHTMLObject() {
        
        HTMLTable doc;
        HTMLTable rowPage;
        HTMLTableRow rowRow;
        HTMLTableCell rowCell;
        
        HTMLTableRow row;
        HTMLTableCell cell;
        HeaderFooterProperties props;

        if (myProps != null) {

            doc = new HTMLTable();
            // m_Type is the table's CSS class and also the prefix of per-cell classes, e.g. type
            // "footer", entry 1, left font gives "footer1left".
            doc.setHTMLClass(m_Type);
            if (m_bgColor != null)
                doc.setBackgroundColor(ReportColor.colorToRGBString(m_bgColor));
            doc.setWidth(100);
            
            // One row per entry, with slots for left, center and right. A slot stays null unless
            // that part has text, and only filled slots get a width below.
            Object[][] layout = new Object[myProps.length][3];

            for (int index = 0; index < myProps.length; index++) {
                rowPage = new HTMLTable();
                rowPage.setWidth(100);
                rowRow = new HTMLTableRow();
                rowCell = new HTMLTableCell();
                // Every entry gets an outer row, so a null entry still yields an empty row.
                doc.addObject(rowRow);
                rowRow.addObject(rowCell);
                rowCell.addObject(rowPage);
                props = myProps[index];
                if (props != null) {
                    row = new HTMLTableRow();
                    rowPage.addObject(row);
                    cell = new HTMLTableCell();
                    if (props.test("left")) {
                        cell.setAlignment(HTMLObject.LEFT);
                        cell.addObject(new HTMLText(props.getLeft()));
                        if (props.test("leftFont")) {
                            cell.setHTMLClass(m_Type + index + "left");	
                        }
                        layout[index][0] = cell;
                    }
                    // The cell is added even when empty, keeping three cells per row in left,
                    // center, right order.
                    row.addObject(cell);
                    cell = new HTMLTableCell();
                    if (props.test("center")) {
                        cell.setAlignment(HTMLObject.CENTER);
                        cell.addObject(new HTMLText(props.getCenter()));
                        if (props.test("centerFont")) {
                            cell.setHTMLClass(m_Type + index + "center");
                        }
                        layout[index][1] = cell;
                    }
                    row.addObject(cell);
                    cell = new HTMLTableCell();
                    if (props.test("right")) {
                        cell.setAlignment(HTMLObject.RIGHT);
                        cell.addObject(new HTMLText(props.getRight()));
                        if (props.test("rightFont")) {
                            cell.setHTMLClass(m_Type + index + "right");
                        }
                        layout[index][2] = cell;
                    }
                    row.addObject(cell);
                }
            }

            for (int i = 0; i < myProps.length; i++) {
                int myCount = 0;
                for (int j = 0; j < 3; j++) {
                    if (layout[i][j] != null) {
                        // A center cell next to any side cell forces thirds so the center stays in
                        // the middle. Otherwise the filled cells share the width, e.g. left plus
                        // right gives 50% each.
                        if (j == 1 && (layout[i][0] != null || layout[i][2] != null)) {
                            myCount = 3;
                            break;
                        }
                        myCount++;
                    }
                }
                if (myCount != 0) {
                    // Integer division: three cells get 33% each, leaving 1% unassigned.
                    int cellPercent = 100 / myCount;
                    for (int j = 0; j < 3; j++)
                        if (layout[i][j] != null) {
                            ((HTMLTableCell) layout[i][j]).setWidth(Integer.toString(cellPercent) + "%");
                        }
                }
            }
        } else {
            // No properties yields a null object rather than an empty table.
            doc = null;
        }

        return doc;
    }

    /**
     * Write the HTML for the header/footer to the given OutputStream.
     *
     * @param out the OutputStream in which to put the HTML.
     */
    public void toHTML(OutputStream out) throws IOException {
        // getBytes uses the platform default charset.
        out.write(toHTML().getBytes());
    }
}
