package vrts.reporter.render.html;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;

import vrts.reporter.body.SidebarProperties;
import vrts.reporter.cell.TextCell;
import vrts.reporter.render.core.SidebarRenderer;
import vrts.reporter.render.html.cell.HTMLDefaultCellRenderer;
import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.ReportColor;

/**
 * Represents a simple sidebar (simple, versus the platform implementations of being a container for multiple renderers).
 * A simple sidebar has only text or html and can appear on an edge of the document
 */
public class HTMLSidebarRenderer
    extends AbstractHTMLRenderer
    implements HTMLRenderer, SidebarRenderer {

    // hold the information for this simple sidebar, title, position, size, ..
    private SidebarProperties m_Props;
    // indicate whether or not this sidebar will be rendered vertically or horizontally ... denoted by the position being EAST, WEST
    private boolean m_isHorizontal = false;

    /**
     * Set and determine mode of rendering - vertical or horizontal
     */
    public void setProperties(SidebarProperties properties) {
        // A null argument is replaced by defaults, so m_Props is never null after this call and
        // the orientation check can read its anchor.
        if (properties == null) {
            properties = new SidebarProperties();
        }

        m_Props = properties;
        // check the position, if it is on the east or west, then this will be rendered 'horizontal'
        determineOrientation();
    }

    /**
     * The getter for properties.
     */
    public SidebarProperties getProperties() {
        return m_Props;
    }

    /**
     * check the position, if it is on the east or west, then this will be rendered 'horizontal'
     */
    private void determineOrientation() {
        CompassHeading anchor = m_Props.getAnchor();
        // Horizontal here means anchored east or west; setTableSize then takes a pixel width and
        // ignores height.
        m_isHorizontal = ((anchor == CompassHeading.EAST) || (anchor == CompassHeading.WEST));
    }

    /**
     * Strip off leading/ending HTML tags, because this will be added to a TD, and it may not be valid with HTML tags
     */
    private String prepareHTMLText(String _text) {
        // A null text throws NullPointerException here.
        StringBuffer prepped = new StringBuffer(_text);
        // if the string has <html> leading and </html> in the right spots, then chop them off
        if (prepped.length() >
                13) // "<html>".length() + "</html>".length()
        {
            // Only text longer than 13 characters is stripped, so "<html></html>" alone is kept,
            // while "<HTML>x</HTML>" becomes "x".
            if (prepped.substring(0, 6).toLowerCase().startsWith("<html>")) {
                prepped.delete(0, 6);
                // The closing tag is removed only after an opening tag was; a lone trailing
                // "</html>" stays.
                if (prepped.substring(prepped.length() - 7).toLowerCase().endsWith("</html>")) {
                    prepped.delete(prepped.length() - 7, prepped.length());
                }
            }
        }
        return prepped.toString();
    }

    /**
     * Return an HTMLTable, representing this HTMLSidebar
     *
     *@returns an HTMLObject representing this HTMLSidebar, the object will be an HTMLTable
     */
    public HTMLObject getHTMLObject() {
        // With no properties the sidebar is an empty cell in a table that still gets the style and
        // size.
        HTMLTable sbTable = new HTMLTable();
        HTMLTableRow row = new HTMLTableRow();
        HTMLTableCell cell = new HTMLTableCell();

        // create an HTML table to hold this content
        if (m_Props != null) {
            HorizontalAlignment alignment = m_Props.getAlignText();
            // strip off any leading or ending <html></html> tags ...
            String text = prepareHTMLText(m_Props.getText());
            // The report alignment is translated into a SwingConstants value for the TextCell.
            TextCell dataCell = new TextCell(text, null, alignment.translateAlignmentTo(SwingConstants.class));
            // The "font" property must hold a Font, otherwise the cast throws.
            dataCell.setFont((Font) m_Props.getProperty("font"));
            dataCell.setForeground(m_Props.getForeground());
            // put the data in an html cell
            // create
            HTMLDefaultCellRenderer renderer = new HTMLDefaultCellRenderer();
            // set
            renderer.setCellValue(dataCell);
            // get
            cell = renderer.getTableCell();
            sbTable.setBorder(m_Props.getBorderSize());
            Color bg = m_Props.getBackground();
            if (bg != null) {
                sbTable.setBackgroundColor(ReportColor.colorToRGBString(bg));
            }
        }

        // Applied after the renderer's cell has replaced the placeholder, so it is not lost.
        cell.setVerticalAlign(HTMLObject.TOP);
        row.addObject(cell);

        if (getStyle() != null) {
            sbTable.setHTMLClass(getStyle());
        }
        sbTable.addObject(row);
        setTableSize(sbTable);
        sbTable.setVerticalAlign(HTMLObject.TOP);
        return sbTable;
    }

    /**
     * Set the size on the table, if a size is set and it can be done
     */
    private void setTableSize(HTMLTable sbTable) {
        // -1 means unset. East and west sidebars take only a pixel width, the others only a pixel
        // height, and the other dimension falls back to 100%.
        int width = -1, height = -1;
        if (m_Props != null) {
            if (m_isHorizontal) {
                if (m_Props.test("width")) {
                    int w = ((Integer) m_Props.getProperty("width")).intValue();
                    // Zero counts as a pixel size; negative values fall back to 100%.
                    if (w > -1) {
                        width = w;
                    }
                }
            } else {
                if (m_Props.test("height")) {
                    int h = ((Integer) m_Props.getProperty("height")).intValue();
                    if (h > -1) {
                        height = h;
                    }
                }
            }
        }

        if (width > -1) {
            sbTable.setWidthByPixel(width);
        } else {
            sbTable.setWidth(100);
        }
        // a pixel height is only taken from the properties when not horizontal
        if (height > -1) {
            sbTable.setHeightByPixel(height);
        } else {
            sbTable.setHeight(100);
        }
    }
}
