package vrts.reporter.render.html;

import vrts.reporter.render.core.SidebarBuilder;
import vrts.reporter.render.core.SidebarRenderer;
import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.type.CompassHeading;

/*
 * This class assists in the process of adding report sidebars.
 * A sidebar is a side panel of the document which provides extra information about the report.
 * HTMLSidebarBuilder provides a helpful class to keep track of Sidebars added to the Report.
 * Since sidebars can be side-by-side or top/bottom a set of rows and columns are created:
 * north and south sidebars are stacked as rows, west and east sidebars are placed side by side as columns.
 */
public class HTMLSidebarBuilder implements SidebarBuilder {
    
    // the containers for the sidebars
    private HTMLTable m_NorthSidebars = null;
    private HTMLTable m_SouthSidebars = null;
    private HTMLTable m_WestSidebars = null;
    private HTMLTable m_EastSidebars = null;
    private String m_Style;
    /**
     * Counts sidebars across all locations, so each gets a distinct CSS class: prefix "report"
     * gives "reportSidebar0", "reportSidebar1", and so on.
     */
    private int m_sidebarIndex = 0;

    /**
     * Constructor
     */
    public HTMLSidebarBuilder()
    {

    }


    /** 
     * Receives a call to add a SidebarRenderer to the location.
     * @param location The CompassHeading that indicates the location to place the sidebar
     * @param sidebar The SidebarRenderer to add 
     */
    public void addSidebar( CompassHeading location, SidebarRenderer sidebar ) 
    {
        // Only HTMLSidebarRenderer is accepted; any other SidebarRenderer throws
        // ClassCastException here.
        HTMLSidebarRenderer htmlSidebar = ((HTMLSidebarRenderer)sidebar);
        // Without a prior setCSSStyle the prefix is null and the class becomes "nullSidebar0". The
        // style is set before getHTMLObject, which reads it while building the table.
        htmlSidebar.setStyle(m_Style + "Sidebar"+m_sidebarIndex);
        m_sidebarIndex++;
        HTMLObject sbObj = htmlSidebar.getHTMLObject();

        // locate which container to use ... if not set create it!
        if ( location == CompassHeading.NORTH )
        {
            // <table><tr><td> [htmlSidebar1] <tr><td> [htmlSidebar2] </table>
            if ( m_NorthSidebars == null ) {
                // lazy if not set yet, then create and insert
                m_NorthSidebars = new HTMLTable();
                setHTMLTableAttributes(m_NorthSidebars);
            }
            addToTableAsRow(m_NorthSidebars, sbObj);
        }
        else if ( location == CompassHeading.SOUTH )
        {
            // <table><tr><td> [htmlSidebar1] <tr><td> [htmlSidebar2] </table>
            if ( m_SouthSidebars == null ) {
                // lazy if not set yet, then create and insert
                m_SouthSidebars = new HTMLTable();
                setHTMLTableAttributes(m_SouthSidebars);
            }
            addToTableAsRow(m_SouthSidebars, sbObj);
        }
        else if ( location == CompassHeading.WEST )
        {
            if ( m_WestSidebars == null ) {
                // lazy if not set yet, then create and insert
                m_WestSidebars = new HTMLTable();
                setHTMLTableAttributes(m_WestSidebars);
            }
            // <table><tr><td align='top'> [htmlSidebar1] <td align='top'> [htmlSidebar2] </table>
            addToTableAsColumn(m_WestSidebars, sbObj);
        }
        else 
        {
            // Any heading other than north, south or west, including null, lands in the east
            // container.
            if ( m_EastSidebars == null ) {
                // lazy if not set yet, then create and insert
                m_EastSidebars = new HTMLTable();
                setHTMLTableAttributes(m_EastSidebars);
            }
            // <table><tr><td align='top'> [htmlSidebar1] <td align='top'> [htmlSidebar2] </table>
            addToTableAsColumn(m_EastSidebars, sbObj);
        }
    }


    /** 
     * Returns the HTML Table related to the requested location
     * @param location A compass heading, the sidebars are located on the North, South, etc
     * @returns the HTML table for that area or null if that area has no sidebars
     */
    public Object getSidebarContainer( CompassHeading location )
    {
        // Stays null for a location that has had no sidebar added.
        Object container = null;
        if ( location == CompassHeading.NORTH )
        {
            container = m_NorthSidebars;
        }
        else if ( location == CompassHeading.SOUTH )
        {
            container = m_SouthSidebars;
        }
        else if ( location == CompassHeading.WEST )
        {
            container = m_WestSidebars;
        }
        else
        {
            // Mirrors addSidebar: anything not north, south or west returns the east container.
            container = m_EastSidebars;
        }
        return container;
    }

    /**
     * Set the Default HTML settings for all the HTMLTables, such as padding, 100%
     */
    private void setHTMLTableAttributes(HTMLTable htmlTable) {
        // Full size with no padding or spacing so the nested sidebar tables fill the container.
        htmlTable.setWidth(100);
        htmlTable.setHeight(100);
        htmlTable.setCellPadding(0);
        htmlTable.setCellSpacing(0);
    }


   /**
     * Adds a column into the supplied htmlTable, column/width=#ofSidebars
     * @param htmlTable The location for the sidebar
     * @param sbObj The htmlSidebar to add
     */
    private void addToTableAsColumn(HTMLTable htmlTable, HTMLObject sbObj) {

        HTMLTableCell cell = new HTMLTableCell();
        HTMLTableRow row = null;

        // West and east sidebars all share the first row, so each new one becomes another column.
        // This relies on getRow returning null for an empty table.
        row = htmlTable.getRow(0);
        if ( row == null ) {
            // row not set yet, create it and insert
            row = new HTMLTableRow();
            htmlTable.addObject(row);
        }
        cell.addObject(sbObj);
        cell.setVerticalAlign(HTMLObject.TOP);
        row.addObject(cell);
    }

   /**
     * Adds a row into the supplied HTMLTable, rows/height=#ofSidebars
     * @param htmlTable The location for the sidebar
     * @param sbObj The htmlSidebar to add
     */
    private void addToTableAsRow(HTMLTable htmlTable, HTMLObject sbObj) {
        // Each north or south sidebar gets its own row, stacking them vertically.
        HTMLTableCell cell = new HTMLTableCell();
        HTMLTableRow row = new HTMLTableRow();
        cell.addObject(sbObj);
        row.addObject(cell);
        htmlTable.addObject(row);
    }

    /**
     * Sets the css style to ${style}Sidebar${##}, ${##} is augmented every time a sidebar is added
     * @param style The style prefix to use
     */
    public void setCSSStyle(String style) {
        m_Style = style;
    }

}
