package vrts.reporter.render.html;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.render.core.SidebarDirector;
import vrts.reporter.render.html.core.HTMLDocument;
import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.render.html.core.HTMLText;
import vrts.reporter.render.html.scripts.JSShowTooltip;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.type.ReportColor;

/**
 *  Manages the rendering of a single Body object, including sidebars
 *  (optional however). This class will create and manage a body renderer
 *  and, if required, sidebar renderers.
 *
 */
public class HTMLBodyManager extends AbstractHTMLRenderer {

    /**
     * Holds the body model that initialize passes to the created body renderer; the constructor
     * never lets it be null.
     */
    private BodyModel m_Model = null;
    private HTMLBodyRenderer m_BodyRenderer = null;
    private HTMLSidebarRenderer m_LeftSidebar = null;
    private HTMLSidebarRenderer m_RightSidebar = null;
    private HTMLTable m_Document = new HTMLTable();
    private HTMLDisplayManager m_DisplayMgr = null;
    private double m_LSWidthScale = 0;
    private double m_RSWidthScale = 0;
    private String m_ContainerFrame;
    private String m_TargetFile;
    private String m_Style;
    private CoreReportProperties m_reportProps;
    private JSShowTooltip m_tooltipScript = null;

  //------------------------------------------------------
  /**
   *  Creates a new instance of HTMLBodyManager.
   *  @param mgr - The HTML Display Manager that this instance is associated with.
   *  @param model - The Body model that is the data source for rendering details.
   *  @param props - The report properties passed on to the body renderer.
   */
    public HTMLBodyManager(HTMLDisplayManager mgr, BodyModel model, CoreReportProperties props) {
        // The display manager and model must be non-null; props is not checked and reaches the
        // body renderer as given.
        super();
        if (mgr == null) {
            throw new IllegalArgumentException ("Display Manager cannot be null.");
        }
        if (model == null) {
            throw new IllegalArgumentException ("Model cannot be null.");
        }
        m_DisplayMgr = mgr;
        m_Model = model;
        m_reportProps = props;
    } // constructor

  //------------------------------------------------------
    /**
     * @param value - The CSS style name. Ignored if null.
     */
    public void setStyle (String value) {
        // A null style is ignored, so an earlier style is kept. If the renderer already exists the
        // new style is pushed to it; otherwise initialize hands it over later.
        if (value != null) {
            m_Style = value;
            if (m_BodyRenderer != null) {
                m_BodyRenderer.setStyle(m_Style);
            }
        }
    }

  //------------------------------------------------------
    /**
     * @return Current body manager style
     */
    public String getStyle () {
        return m_Style;
    }

    //------------------------------------------------------
    private void setBackgroundColor (BodyProperties props) {
        // The background attribute is written only when the property is set; otherwise the table
        // gets no background colour.
        if (props.test("background")) {
            Color bgColor = props.getBackground();
            m_Document.setBackgroundColor (ReportColor.colorToRGBString (bgColor));
        }
    }
    
    //------------------------------------------------------
    void setTooltipScript( JSShowTooltip tipScript ) {
    	// This must be set before getHTMLObject, because initialize passes it to the renderer it
    	// creates; a later call does not reach that renderer.
    	m_tooltipScript = tipScript;
    }

  //------------------------------------------------------
  /**
   *  Builds the document.
   */
    private void initialize () {
        m_Document = new HTMLTable();
        BodyProperties bodyProperties = m_Model.getProperties();
        String dt = bodyProperties.getDisplayType();
        setBackgroundColor (bodyProperties);

        // The renderer key is "BODY." plus the display type, so a type of "GRID" looks up
        // "BODY.GRID" in the display manager's factory table. The cast fails if the created
        // renderer is not an HTMLBodyRenderer.
        m_BodyRenderer = (HTMLBodyRenderer)m_DisplayMgr.createRenderer ("BODY." + dt);
        // Transmit our rendering context (properties) to the bodyRenderer
        m_BodyRenderer.setReportProperties(m_reportProps);
        // Properties, model, style and tooltip script are all set before the component is fetched
        // and rendered.
        m_BodyRenderer.setModel (m_Model);
        m_BodyRenderer.setStyle (m_Style);
        m_BodyRenderer.setTooltipScript( m_tooltipScript );

        // These web settings must be set before toHTML is called on the component, because its
        // output is captured once as text when the body cell is built.
        HTMLRenderer body = m_BodyRenderer.getBodyRendererComponent();
        body.setURLRoot (getURLRoot());
        body.setCacheDirectory (getCacheDirectory());
        body.setDeleteTempFilesOnExit (isDeleteTempFilesOnExit());
        body.setIsAccessible (m_DisplayMgr.isAccessible());

        m_Document.addCommentln ("Body Manager Table");

        HTMLSidebarBuilder builder = new HTMLSidebarBuilder();
        builder.setCSSStyle (m_Style);
        // The director builds the sidebars for every heading. getSidebarContainer returns null for
        // a heading that has none, hence the null checks below.
        SidebarDirector director = new SidebarDirector (builder, m_DisplayMgr);

        director.build (bodyProperties);

        // The middle row holds the west sidebar, the body and the east sidebar cells, in that
        // order from left to right.
        HTMLTableRow middleRow = new HTMLTableRow ();

        // Left sidebar...
        HTMLTable sidebars = null;
        sidebars = (HTMLTable)director.getSidebarContainer (CompassHeading.WEST);
        if (sidebars != null) {
            addSidebarCellToTableRow (sidebars, middleRow);
        }

        // body
        HTMLTableCell bodyCell = new HTMLTableCell ();
        bodyCell.addCommentln ("Body Renderer Cell: Type: " + body.getClass().toString());
        bodyCell.addObject (new HTMLText (body.toHTML()));
        bodyCell.setAlignment (HTMLObject.CENTER);
        // This uses the same vertical alignment code as the sidebar cells, so the body and its
        // sidebars line up.
        bodyCell.setVerticalAlign (HTMLObject.TOP);

        middleRow.addObject (bodyCell);

        // Right sidebar...
        sidebars = (HTMLTable)director.getSidebarContainer (CompassHeading.EAST);
        if (sidebars != null) {
            addSidebarCellToTableRow (sidebars, middleRow);
        }

        // Top sidebar
        sidebars = (HTMLTable)director.getSidebarContainer (CompassHeading.NORTH);
        // This must run after the east sidebar is added. The colspan is the number of cells in the
        // middle row: 1 for the body alone, 3 with both side sidebars. Added before the middle
        // row, so it sits above it.
        if (sidebars != null) {
            HTMLTableCell cell = new HTMLTableCell();
            cell.addObject (sidebars);
            cell.setColspan (middleRow.getObjectCount());
            m_Document.addObject (cell);
        }

        m_Document.addObject (middleRow);

        // Bottom sidebar
        sidebars = (HTMLTable)director.getSidebarContainer (CompassHeading.SOUTH);
        // This is added after the middle row, so it sits below it, spanning the same 1 to 3
        // columns.
        if (sidebars != null) {
            HTMLTableCell cell = new HTMLTableCell();
            cell.addObject (sidebars);
            cell.setColspan (middleRow.getObjectCount());
            m_Document.addObject (cell);
        }

        m_Document.setCellPadding (0);
        m_Document.setCellSpacing (0);

        // Now set the HTMLTable attributes...
        setHTMLTableAttributes (m_Document);
    } // initialize

  //------------------------------------------------------
  /**
   *  This routine does what it says: it sets the style attributes for the
   *  HTMLTable.
   *  @param htmlTable - The HTMLTable object to set the H/W attributes.
   */
    private void setHTMLTableAttributes (HTMLTable htmlTable){
        htmlTable.setWidth (100);
        htmlTable.setHeight (100);
        htmlTable.setCellPadding (0);
        htmlTable.setCellSpacing (0);
    } // setHTMLTableAttributes

  //------------------------------------------------------
  /**
   *  Adds a sidebar cell to the middleRow using sidebars as the source.
   *  @param  sidebars - The sidebar component(s) to be added to the table row.
   *  @param middleRow - The row that the sidebar(s) are being added to.
   */
  private void addSidebarCellToTableRow(HTMLTable sidebars, HTMLTableRow middleRow){
        // The vertical alignment matches the body cell so that side sidebars align with the body.
        HTMLTableCell cell = new HTMLTableCell();
        cell.setVerticalAlign (HTMLObject.TOP);
        cell.addObject (sidebars);
        middleRow.addObject (cell);
  } // addSidebarCellToTableRow

  //------------------------------------------------------
  /**
   *  Returns the Body renderer for this manager.
   *  @return The BodyRenderer implementation for this manager.
   */
    public HTMLBodyRenderer getBodyRenderer () { return m_BodyRenderer; }

  //------------------------------------------------------
  /**
   *  Returns the left sidebar renderer for this manager.
   *  @return The left sidebar renderer. May be null.
   */
    public Object getLeftSidebarRenderer () { return m_LeftSidebar; }

  //------------------------------------------------------
  /**
   *  Returns the right sidebar renderer for this manager.
   *  @return The right sidebar renderer. May be null.
   */
    public Object getRightSidebarRenderer () {return m_RightSidebar; }

  //------------------------------------------------------
  /**
   *  Sets the URL Root where URL requests are served from.
   *  @param root - The URL Root. May be null
   */
    public void setURLRoot (String root) {
        // The superclass keeps the value for the first build. Once initialize has run, the
        // existing body component is updated as well.
        super.setURLRoot (root);
        if (m_BodyRenderer != null) m_BodyRenderer.getBodyRendererComponent().setURLRoot (root);
    }

  //------------------------------------------------------
 /**
   *  Sets the cache directory used for generated files.
   *  @param root - The cache directory. May be null
   */
    public void setCacheDirectory (String root) {
        // The superclass keeps the value for the first build. Once initialize has run, the
        // existing body component is updated as well.
        super.setCacheDirectory (root);
        if (m_BodyRenderer != null) m_BodyRenderer.getBodyRendererComponent().setCacheDirectory (root);
    }

  //------------------------------------------------------
  /**
   *  Sets the file name used to serialize the content to disk in addition
   *  to returning it in-memory.
   */
    public void setTargetFile (String fileName) {
        // Null means no file is written. The name is resolved against the cache directory in
        // getHTMLObject.
        m_TargetFile = fileName;
    }

  //------------------------------------------------------
  /**
   *  Retrieves the name of the file that is associated with this body.
   *  @return The hosting file name.
   */
    public String getTargetFile () { return m_TargetFile; }

  //------------------------------------------------------
  /**
   *  Sets the HTML table cell attribute that contains a JavaScript method
   *  expression to retrieve the frame in which <b>THIS</b> content is
   *  being displayed.
   *  @param value - The Javascript expression. Ignored if null.
   */
    public void setContainerFrame (String value) {
        // A null value is ignored, so an earlier expression is kept.
        if (value != null) {
            m_ContainerFrame = value;
        }
    }

  //------------------------------------------------------
  /**
   *  Retrieves the HTML table cell attribute that contains a JavaScript method
   *  expression to retrieve the frame in which <b>THIS</b> content is
   *  being displayed.
   *  @return The Javascript expression. - May be null
   */
    public String getContainerFrame () {
        return m_ContainerFrame;
    }

  //------------------------------------------------------
  /**
   *  Returns the HTML Table to be included within a renderer for this model.
   *  @return HTMLTable containing the Body Manager specific stuff.
   */
  public HTMLObject getHTMLObject () {
        // Every call creates a new body renderer and rebuilds m_Document from scratch.
        initialize ();

        if (m_TargetFile != null) {
            HTMLDocument doc = new HTMLDocument ();
            doc.addObject (m_Document);
            // The file name is joined to the cache directory with the platform separator, for
            // example "cache" + "/" + "body0.html".
            File target = new File (getCacheDirectory() + File.separator + m_TargetFile);
            try {
                FileOutputStream fos = new FileOutputStream (target);
                try {
                    // getBytes() encodes with the platform default charset.
                    fos.write (doc.toHTML().getBytes());
                    fos.close();
                } catch (IOException ioe) {
                    // Write and open failures are only logged to stderr. The table is still
                    // returned, so rendering continues without the file.
                    System.err.println ("+++ERROR - failed to write to file");
                    fos.close();
                }
            } catch (Exception e) { System.err.println ("+++ERROR - failed to create output stream"); }
        }

        return m_Document;
    } // getHTMLObject
} // HTMLBodyManager
