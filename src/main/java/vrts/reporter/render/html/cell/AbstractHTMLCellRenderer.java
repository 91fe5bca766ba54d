package vrts.reporter.render.html.cell;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;

import vrts.reporter.cell.DataCell;
import vrts.reporter.cell.TextCell;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.render.html.AbstractHTMLRenderer;
import vrts.reporter.render.html.core.HTMLFont;
import vrts.reporter.render.html.core.HTMLLink;
import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLText;
import vrts.reporter.render.html.scripts.JSShowTooltip;
import vrts.reporter.type.ReportColor;
import vrts.reporter.util.Reusable;

/**
 * This abstract {@code HTMLRenderer} implementation uses the cell
 * value to construct an {@code HTMLTableCell}
 *
 */
public abstract class AbstractHTMLCellRenderer extends AbstractHTMLRenderer implements Reusable {

    private static final DataCell DEFAULT_CELL = new TextCell("");

    protected Object m_CellObject = DEFAULT_CELL;
    private HTMLTableCell m_tableCell = null;
    private JSShowTooltip m_tooltipScript;
    private int m_cellWidth = -1;
    private String[] m_headers = null;

    /**
     * Sets the cell value.
     */
    public void setCellValue(Object cell) {
        m_CellObject = cell;
    }

    /**
     * Gets the cell value.
     */
    public Object getCellValue() {
        return m_CellObject;
    }

    public HTMLObject getHTMLObject() {
        return getTableCell();
    }
    
    /**
     * Set the HTMLTableCell to null, forcing it to be rebuilt.
     *
     * This allows the parent object's parent object to set cell attributes in order
     * to get word-wrapping, truncation and size to work correctly.
     *
     */
    public void resetTableCell() {
        m_tableCell     = null;
    }

 
    /**
     * This method returns the text out of the given cell object.
     */
    public String getCellText(Object obj) {
        String temp = "&nbsp;";
        // if the cell has a non-zero-length cell do we print that instead
        if (obj != null) {
            temp = obj.toString();
            if (temp.length() <= 0) {
                temp = "&nbsp;";
            }
        }
        return temp;
    }

    /**
     * Set the script used for constructing tooltips on
     * text.
     */
    public void setTooltipScript(JSShowTooltip script) {
        m_tooltipScript = script;
    }

    /**
     * Set the preferred width of the cell
     */
    public void setWidth(int width) {
        m_cellWidth = width;
    }

    /**
     * Set the headers for the cell
     */
    public void setHeaders(String[] headers)
    {
        this.m_headers = headers;
    }

    /**
     * Build an HTMLTableCell using the current cell-value.
     *
     * This is the method that subclasses and owners should override, to allow
     * them the freedom to call setAlignment correctly. After the subclass
     * returns the table-cell, the parent owner may choose to over-ride the
     * alignment if necessary.
     *
     * Use getTableCell to obtain the HTMLTableCell.
     */
    public HTMLTableCell getTableCell() {

        if (m_tableCell == null) {
            m_tableCell = new HTMLTableCell();

            Object cell = getCellValue();

            HTMLFont hfont = null;
            HTMLObject embeddedText = new HTMLText(getCellText(cell));
            ReportHyperlinkEvent hyperlinkEvent = null;
            Font font = null;
            Color bgColor = null, fgColor = null;
            int hAlign = -1;

            // if the cell is a data cell, it may hold extended information
            // about the cell's display (links, colors, font, alignment).
            if (cell instanceof DataCell) {
                DataCell data = (DataCell) cell;
                String tipText = data.getToolTipText();

                hyperlinkEvent = data.getReportHyperlinkEvent();
                if (hyperlinkEvent != null) {
                    HTMLLink hlink = new HTMLLink(hyperlinkEvent.getURL().toString(), embeddedText);
                    // set the HTMLLink's tooltip usign the event handler
                    if (m_tooltipScript != null) {
                        if (tipText != null) {
                            JSShowTooltip.TooltipEventHandler handler = (JSShowTooltip.TooltipEventHandler) m_tooltipScript.getMouseEventHandler();
                            handler.setTooltipText(tipText);
                            hlink.setMouseOutEventHandler(handler);
                            hlink.setMouseOverEventHandler(handler);
                        }
                    }

                    embeddedText = hlink;
                }

                font = data.getFont();
                bgColor = data.getBackground();
                fgColor = data.getForeground();
                hAlign = data.getHorizontalAlignment();
            }

            // add the font tag, if the cellObject has a font.
            if (font != null) {
                hfont = new HTMLFont(font);
            }

            if (bgColor != null) {
                m_tableCell.setBackgroundColor(ReportColor.colorToRGBString(bgColor));
            }

            if (fgColor != null) {
                if (hfont == null) {
                    hfont = new HTMLFont();
                }
                hfont.setColor(ReportColor.colorToRGBString(fgColor));
            }

            if (hAlign > -1) {

                // map the cell's alignment onto the HTML table cell alignment
                int converted = HTMLObject.LEFT;

                switch(hAlign) {
                    case SwingConstants.CENTER:
                        converted = HTMLObject.CENTER;
                    break;
                    case SwingConstants.RIGHT:
                        converted = HTMLObject.RIGHT;
                    break;
                }

                m_tableCell.setHorizontalAlign(converted);
            }

            if (m_cellWidth > -1) {
                m_tableCell.setWidth(m_cellWidth);
            }

            HTMLObject child = embeddedText;
            if (hfont != null) {
                hfont.addObject(embeddedText);
                child = hfont;
            }

            m_tableCell.addObject(child);

            if(m_headers != null)
            {
                for(int i = 0; i < m_headers.length; i++)
                {
                    m_tableCell.addHeader(m_headers[i]);
                }
            }

        }
        return m_tableCell;
    }

    public void recycle() {
        setCellValue(DEFAULT_CELL);
        m_tableCell = null;
        m_headers = null;
    }

    public boolean verify() {
        return true;
    }

    public void expire() {
        setCellValue(null);
    }
}
