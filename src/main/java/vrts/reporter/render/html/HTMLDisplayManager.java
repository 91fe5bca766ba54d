package vrts.reporter.render.html;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.HeaderFooterProperties;
import vrts.reporter.Report;
import vrts.reporter.render.core.BaseRenderingManager;
import vrts.reporter.render.core.BodyRenderer;
import vrts.reporter.render.core.RendererFactory;
import vrts.reporter.render.html.chart.HTMLMChartBodyRendererFactory;
import vrts.reporter.render.html.core.HTMLComment;
import vrts.reporter.render.html.core.HTMLDependencyManager;
import vrts.reporter.render.html.core.HTMLDiv;
import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLStyle;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.render.html.core.HTMLText;
import vrts.reporter.render.html.grid.HTMLGridBodyRendererFactory;
import vrts.reporter.render.html.scripts.JSBrowserSniffer;
import vrts.reporter.render.html.scripts.JSShowTooltip;
import vrts.reporter.render.html.table.HTMLTableBodyRendererFactory;
import vrts.reporter.title.DefaultTitleModel;
import vrts.reporter.title.TitleModel;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.type.ReportColor;
import vrts.reporter.util.Util;

/**
 *  <b>This the front-end display manager for the HTML Render Engine.</b>
 *  <p>
 *
 *  This renderer supports all specified HTML Document renderer protocols
 *  and, therefore, will be implemented in conjunction with the
 *  HTMLDocumentRenderer that provides the core functionality needed to generate
 *  HTML Content: toHTML and getHTMLObject requirements.
 *  @see vrts.reporter.render.html.HTMLDocumentRenderer
 *  @see vrts.reporter.render.html.CSSGenerator
 *
 *
 */
public class HTMLDisplayManager extends HTMLDocumentRenderer implements BaseRenderingManager {

    private Report m_Report = null;
    private CoreReportProperties m_ActiveProps = null;
    private Vector m_BodyRenderers = new Vector ();
    private HTMLTitleRenderer m_TitleRenderer = null;
    private HTMLHFRenderer m_HeaderRenderer = null;
    private HTMLHFRenderer m_FooterRenderer = null;
    private HTMLTable m_Table;
    /**
     * This is sized from the "bodyLayout" geometry as rows by columns. Slots beyond the report's
     * body model count stay null.
     */
    private HTMLBodyManager [][] m_BodyContainer = null;
    private static final String RRE_ID = "SWING";

    /**
     * One table, shared by all instances. It holds two kinds of entries: String keys map to
     * RendererFactory objects, and cell Class keys map to renderer Class objects.
     */
    private static Hashtable m_Factories = null;

    private boolean m_isAccessible = true;

    static Class numericCellClass;
    static Class htmlNumericCellRendererClass;
    static Class captionClass;
    static Class htmlDefaultCellRendererClass;
    static Class bodyRendererClass;

    static {
      m_Factories = new Hashtable (7);
      m_Factories.put ("HEADER", new HTMLHeaderFooterFactory());
      m_Factories.put ("FOOTER", new HTMLHeaderFooterFactory());
      m_Factories.put ("TITLE", new HTMLTitleFactory());
      m_Factories.put ("SIDEBAR", new HTMLSidebarFactory());
      m_Factories.put ("BODY.CHART", new HTMLMChartBodyRendererFactory());
      m_Factories.put ("BODY.GRID", new HTMLGridBodyRendererFactory());
      m_Factories.put ("BODY.TABLE", new HTMLTableBodyRendererFactory());

      // Cell renderers are keyed by the cell class they render
      m_Factories.put (numericCellClass == null ? (numericCellClass = classForName ("vrts.reporter.cell.NumericCell")) : numericCellClass,
                       htmlNumericCellRendererClass == null ? (htmlNumericCellRendererClass = classForName ("vrts.reporter.render.html.cell.HTMLNumericCellRenderer")) : htmlNumericCellRendererClass);
      // A key of the wrong kind makes the cast in getDefaultRendererFactory or
      // getDefaultCellRenderer throw ClassCastException.
      m_Factories.put (captionClass == null ? (captionClass = classForName ("vrts.reporter.body.grid.Caption")) : captionClass,
                       htmlDefaultCellRendererClass == null ? (htmlDefaultCellRendererClass = classForName ("vrts.reporter.render.html.cell.HTMLDefaultCellRenderer")) : htmlDefaultCellRendererClass);
    }

  //------------------------------------------------------
    private void setBackgroundColor (){
        if (m_ActiveProps.test ("background")) {
            Color bgColor = m_ActiveProps.getBackground();
            setBackgroundColor (ReportColor.colorToRGBString (bgColor));
        }
    }

  //------------------------------------------------------
  /**
   *  Called when a new body model is provided or when a reset is necessary.
   */
    protected void buildHTML (){
      HTMLTable reportBodyContainer = new HTMLTable(); // A convenient place to keep the report body...
      HTMLTableRow headerRow = new HTMLTableRow();
      HTMLTableRow titleRow = new HTMLTableRow();
      HTMLTableRow footerRow = new HTMLTableRow();
  
      // The document is reset before anything is added, so repeated builds do not accumulate
      // content.
      resetDocument();        // Get ready for the document construction
      
      // One tooltip script and one "tip" div are created per build and shared by every body
      // manager below.
      JSShowTooltip tipScript = addJavaScript();

      reportBodyContainer.addCommentln ("*** Main Body Layout Table ***");
      setBackgroundColor();          // Report background...
      m_Table = new HTMLTable();
      m_Table.setWidth(100);
      // Rows are added to the outer table in display order: header, title, body, footer. Each
      // block is added only when its renderer exists.
      addObject(m_Table);

      // Add the header, if any...
      if (m_HeaderRenderer != null) {
        m_Table.addObject(headerRow);
        HTMLTableCell cell = new HTMLTableCell();
        headerRow.addObject(cell);
        cell.addObject(new HTMLText (m_HeaderRenderer.toHTML()));
      }
      
      // Add the title, if any..
      if (m_TitleRenderer != null) {
        m_Table.addObject(titleRow);
        HTMLTableCell cell = new HTMLTableCell();
        titleRow.addObject(cell);
        cell.addObject(new HTMLText (m_TitleRenderer.toHTML()));
      }

      reportBodyContainer.setWidth(100);

      HTMLTableRow bodyRow = new HTMLTableRow();      // Need a row
      m_Table.addObject(bodyRow);                     // Add it to the table
      HTMLTableCell bodyCell = new HTMLTableCell();   // Create a cell to receive the HTMLTable/content
      bodyRow.addObject(bodyCell);                    // Add it to to the row
      bodyCell.addObject(reportBodyContainer);        // Now add the content and voila!


      // Add the footer, if any..
      if (m_FooterRenderer != null) {
        m_Table.addObject(footerRow);
        HTMLTableCell cell = new HTMLTableCell(HTMLTableCell.DATA);
        cell.addObject(new HTMLText (m_FooterRenderer.toHTML()));
        footerRow.addObject(cell);
      }

      CoreReportProperties template = m_ActiveProps;
      template = m_ActiveProps;
      // The "bodyLayout" property must be present and be a GridGeometry; otherwise the cast or
      // getRows fails.
      GridGeometry geom = (GridGeometry)template.getProperty ("bodyLayout");
      int rowElements = geom.getRows();
      int colElements = geom.getColumns();
      int elementIndex = 0;
      m_BodyContainer = new HTMLBodyManager[rowElements][colElements];
      elementIndex = 0;

      clearBodyRenderers();
      for (int i=0;i<rowElements;i++) {
        HTMLTableRow row = new HTMLTableRow ();
        for (int j=0;j<colElements;j++) {
          // Models fill the grid row by row, with index i * columns + j. For example, a 2x2 layout
          // with 3 models leaves [1][1] null with no cell. The index still advances for empty
          // slots.
          if (elementIndex < m_Report.getBodyModelCount()) {

              m_BodyContainer[i][j] = new HTMLBodyManager (this, m_Report.getBodyModel (elementIndex), m_ActiveProps);

              // Style names follow the model index, for example "body2" for the third model.
              m_BodyContainer[i][j].setStyle ("body" + elementIndex);
              m_BodyContainer[i][j].setTooltipScript( tipScript );
            try {
              // Web info must be copied before toHTML below, because the manager hands it to its
              // body component during initialize. On failure the error text is added and the build
              // stops, and rows already built are never attached.
              m_BodyContainer[i][j].copyWebInfo (this);  // Migrate WebInfo from parent...
            }
            catch (Exception ex) {
              addObject (new HTMLText ("<h2>[HTMLDisplayManager:208] buildHTML threw an Exception:<P>"+ex.toString()+"</h2>"));
              return;
            }
            HTMLTableCell cell = new HTMLTableCell(HTMLTableCell.DATA);
            cell.setVerticalAlign (HTMLObject.TOP);
            cell.addObject (new HTMLText (m_BodyContainer[i][j].toHTML()));
            row.addObject (cell);
            row.setVerticalAlign (HTMLObject.TOP);
            // Read after toHTML; until the manager's initialize has run, getBodyRenderer returns
            // null.
            m_BodyRenderers.addElement (m_BodyContainer[i][j].getBodyRenderer ());
          } // endif
            elementIndex++;
        } // endfor j
        reportBodyContainer.addObject(row);
      } // endfor i
    } // buildHTML

    //------------------------------------------------------
    /**
     * This routine creates a JSShowTooltip object and injects the shared
     * tooltip DIV for layers tooltip handling.
     * @return The Tooltip Javascript object
     */
    private JSShowTooltip addJavaScript() {
    	HTMLStyle style = new HTMLStyle();
        style.addComment(new HTMLComment("#tip {POSITION:absolute;VISIBILITY:hidden;Z-INDEX:200;}"));
        addHeaderStyle(style);
        addObject(new JSBrowserSniffer());

        HTMLDiv tipDiv = new HTMLDiv();
        tipDiv.setID("tip");
        addObject( tipDiv );
        HTMLDependencyManager.addHTMLHeadDependency(tipDiv, style);

        JSShowTooltip tooltipScript = new JSShowTooltip(tipDiv);
        addObject( tooltipScript );
        return tooltipScript;
	}

    
    
  //------------------------------------------------------
  /**
   *  Sets the current report.
   *  @param newReport - The Report object for the next report to display.
   */
    public void setReport (Report newReport){
     // Renderers of the current report are disposed before switching, including when the new
     // report is null.
     clearBodyRenderers();
     freeRenderers();
     if (newReport != null) {
        // A report is attached to one manager at a time. The previous manager releases it first,
        // which also disposes its renderers.
        if (newReport.isDisplayed()) {
          newReport.getDisplayManager()
                   .setReport (null);
        } // endif
        newReport.setDisplayManager (this);
        m_Report = newReport;
        m_ActiveProps = m_Report.getProperties().getActivePropertiesFor(this);
        // The active properties must be HTMLReportProperties, or this cast fails.
        setIsAccessible(((HTMLReportProperties)m_ActiveProps).isAccessible());
     } // endif
    } // setReport

  //------------------------------------------------------
  /**
   *  Retrieves the current report.
   *  @return The currently assigned Report.
   */
    public Report getReport (){ return m_Report; }

  //------------------------------------------------------
  /**
   *  Builds the title content.
   */
    private void setTitle (){
      Util.debug(0,"start of setTitle()");
      TitleModel model = m_Report.getTitleModel();
      
      // With no title model, a default is built from the title properties. An existing
      // DefaultTitleModel is given the current title properties.
      if(model == null){
        model = new DefaultTitleModel(m_ActiveProps.getTitleProperties(),m_ActiveProps);
      }else if(model instanceof DefaultTitleModel) {
          ((DefaultTitleModel)model).setProperties(m_ActiveProps.getTitleProperties());
      }
      m_TitleRenderer = (HTMLTitleRenderer)createRenderer("TITLE");
      m_TitleRenderer.setModel(model);
     
      Util.debug(0,"end of setTitle()");
    } // setTitle

  //------------------------------------------------------
  /**
   *  Builds the header and footer, if required.
   */
    private void setHeaderAndFooter (){
      m_HeaderRenderer = setHFComponent ("header");
      m_FooterRenderer = setHFComponent ("footer");
    } // setHeaderAndFooter

  //------------------------------------------------------
  /**
   *  Currently does nothing.
   */
    private void clearHeaderAndFooter (){
    } // clearHeaderAndFooter

  //------------------------------------------------------
  /**
   *  Builds a header or footer renderer based on the passed propsKey.
   *  @param  propsKey - The key used to identify the specific component.
   */
    private HTMLHFRenderer setHFComponent (String propsKey){
        HTMLHFRenderer hfComp = null;
        Color bgColor = null;

        // Returns null when the key is not set, and buildHTML then adds no row for it.
        if (m_ActiveProps.test (propsKey)) {
            HeaderFooterProperties [] hfProps = null;

            if (propsKey.equals ("header")) {
                hfProps = m_ActiveProps.getHeaders();
                bgColor = m_ActiveProps.getHeaderBackground();
            } else {
                hfProps = m_ActiveProps.getFooters();
                bgColor = m_ActiveProps.getFooterBackground();
            } // endif
            hfComp = (HTMLHFRenderer)createRenderer (propsKey);
            hfComp.setProperties (hfProps,
                                  propsKey);
            hfComp.setBackground (bgColor);
        } // endif
        return hfComp;
    } // setHFComponent

  //------------------------------------------------------
  /**
   *  Returns an array of all known BodyRenderer implementations.
   *  @return The array of all known BodyRenderer implementations.
   */
    public BodyRenderer [] getBodyRenderers (){
        // The array is typed BodyRenderer[] and is empty until buildHTML has run.
        return (BodyRenderer [])Util.vectorToArray (m_BodyRenderers,
        bodyRendererClass == null ? (bodyRendererClass = classForName ("vrts.reporter.render.core.BodyRenderer")) : bodyRendererClass);
    } // getBodyRenderers

  //------------------------------------------------------
  /**
   *  Returns the TitleRenderer instance for this DisplayManager.
   *  @return HTMLTitleRenderer The TitleRenderer instance for this DisplayManager .
   *                            Can return null if a title is disabled.
   */
  public HTMLTitleRenderer getTitleComponent () { return m_TitleRenderer; }

  //------------------------------------------------------
  /**
   *  Retrieves the BodyManagers for the rendered Body elements.
   * @return  An array of BodyManager instances.
   */
  public HTMLBodyManager [] getBodyManagers () {
    // This needs buildHTML to have run with at least one grid row. The result is row-major, for
    // example [1][0] of a 2-column grid lands at index 2, and empty slots stay null.
    int numMgrs = m_BodyContainer.length * m_BodyContainer[0].length;
    int rows = m_BodyContainer.length;
    int cols = m_BodyContainer[0].length;
    HTMLBodyManager [] mgrList = new HTMLBodyManager[numMgrs];

    for (int i=0;i<rows;i++) {
      for (int j=0;j<cols;j++) {
        mgrList[i * cols + j] = m_BodyContainer[i][j];
      } // endfor j
    } // endfor i

    return mgrList;
  } // getBodyManagers

  //------------------------------------------------------
  /**
   *  Renders the actual HTML object for this manager.
   *  @return The renderer's HTML object.
   */
    public HTMLObject getHTMLObject (){
        // Every call rebuilds the header, footer, title and bodies before the superclass returns
        // the document.
        render();
        return super.getHTMLObject();
    } // getHTMLObject

    public void render(){
      // Header, footer and title must exist before buildHTML, which reads those renderers. The CSS
      // is generated afterwards from the same active properties.
      setHeaderAndFooter();     // Get the header and footer (if any)...
      setTitle();               // Create the report title object...
      buildHTML();              // Builds the document...
      HTMLStyle style = CSSGenerator.generateCSS(m_ActiveProps);
        addEmbeddedStyle(style);
    }

  //------------------------------------------------------
    public void reset (){
      // setReport(null) disposes the body renderers and detaches nothing else.
      setReport (null);
      m_ActiveProps = null;

      m_BodyContainer = null;
      clearBodyRenderers();
  } // reset

  //------------------------------------------------------
    private void clearBodyRenderers (){
      // Dispose of the renderers...
      for (int i=0;i<m_BodyRenderers.size();i++) {
          HTMLBodyRenderer htmlBodyRenderer=(HTMLBodyRenderer)m_BodyRenderers.elementAt (i);
          htmlBodyRenderer.dispose ();
      }
      m_BodyRenderers.clear();
  } // clearBodyRenderers

  //------------------------------------------------------
    public void setURLRoot (String root){
        super.setURLRoot (root);

        if (m_BodyContainer != null) {
          int numMgrs = m_BodyContainer.length * m_BodyContainer[0].length;
          int rows = m_BodyContainer.length;
          int cols = m_BodyContainer[0].length;
          for (int i=0;i<rows;i++) {
            for (int j=0;j<cols;j++) {
              if (m_BodyContainer[i][j] != null)
                m_BodyContainer[i][j].setURLRoot (root);
            }
          }
        } // endif

      } // setURLRoot

  //------------------------------------------------------
    public void setCacheDirectory (String root){
      super.setCacheDirectory (root);

      if (m_BodyContainer != null) {
          int numMgrs = m_BodyContainer.length * m_BodyContainer[0].length;
          int rows = m_BodyContainer.length;
          int cols = m_BodyContainer[0].length;
          for (int i=0;i<rows;i++)
            for (int j=0;j<cols;j++)
              if (m_BodyContainer[i][j] != null)
                m_BodyContainer[i][j].setCacheDirectory (root);
      } // endif

    } // setCacheDirectory

  //------------------------------------------------------
    /** Needed in the BaseRenderingManager interface. */
    public String [] getDefaultRendererIDs (){ return(null); }

  //------------------------------------------------------
    public RendererFactory getDefaultRendererFactory (String rendererClassId){
      // Returns null for an unknown id.
      return (RendererFactory)m_Factories.get (rendererClassId);
    } // getDefaultRendererFactory

  //------------------------------------------------------
    /** Needed in the BaseRenderingManager interface. */
    public Class [] getDefaultCellRendererIDs (){ return(null); }
  //------------------------------------------------------
    public Class getDefaultCellRenderer (Class cellRendererClass){
      // Returns null when no renderer is registered for that cell class.
      return (Class)m_Factories.get (cellRendererClass);
    } // getDefaultCellRenderer


    /**
     * @return The default cell renderer class.
     */
    public Class getDefaultCellRenderer() {
        return (htmlDefaultCellRendererClass ==
          null ? (htmlDefaultCellRendererClass = classForName ("vrts.reporter.render.html.cell.HTMLDefaultCellRenderer")) : htmlDefaultCellRendererClass);
    }
    /**
     * @return Whether accessible output is produced.
     */
    public boolean isAccessible() {
        return m_isAccessible;
    }

    /**
     * @param accessible - Whether accessible output is produced.
     */
    public void setIsAccessible(boolean accessible) {
        m_isAccessible = accessible;
    }

    /**
     * A missing class surfaces as NoClassDefFoundError, so the static initializer needs no checked
     * exception handling.
     */
    static Class classForName (String className){

      try{
        return Class.forName(className);
      }catch(ClassNotFoundException e ) {
        throw new NoClassDefFoundError(e.getMessage());
      }

    }

} // HTMLDisplayManager
