package vrts.reporter.render.html.grid;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.reporter.Resources;
import vrts.reporter.body.grid.Caption;
import vrts.reporter.body.grid.CaptionProperties;
import vrts.reporter.body.grid.GridModel;
import vrts.reporter.body.grid.GridProperties;
import vrts.reporter.body.table.TableProperties;
import vrts.reporter.render.html.AbstractHTMLRenderer;
import vrts.reporter.render.html.DefaultHTMLDataCellRenderer;
import vrts.reporter.render.html.WebInfo;
import vrts.reporter.render.html.cell.AbstractHTMLCellRenderer;
import vrts.reporter.render.html.core.HTMLFont;
import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.render.html.core.HTMLText;
import vrts.reporter.render.html.table.HTMLTableCellRenderer;
import vrts.reporter.render.swing.DefaultDataCellRenderer;
import vrts.reporter.type.ReportColor;
import vrts.reporter.type.VerticalAlignment;

/**
 * Main renderer class for rendering the HTML version of the grid report.
 */
public class HTMLGridRenderer extends AbstractHTMLRenderer {

	protected GridModel m_Model;
	
	
	/** Number of rows in the table. */
    private int m_RowCount=0;


    private HTMLTableHeaderCellRenderer m_HeaderCellRenderer
    	= new HTMLTableHeaderCellRenderer(this);


    /** A list of cellRenderers indexed by their class type. */
    private Hashtable m_CellRenderers=new Hashtable();


    /** Mapping of Classes to renderers. */
    private Hashtable m_DefaultRenderersByColumnClass=new Hashtable();


    /**
     * Class cache for URLs.
     */
    private WebInfo m_URLCache=new WebInfo();




    //
    //
    // VISUAL CHARACTERISTICS
    //
    //

    private String m_bgColor=null;

    /**
     * The column model used to track the columns.
     */
    protected TableColumnModel m_ColumnModel=new DefaultTableColumnModel();

    /** A simple default cellRenderer. */
    protected HTMLTableCellRenderer m_DefaultRenderer=new DefaultHTMLDataCellRenderer();


    /**
     * Override to validate the data model.
     */
    public void setModel(GridModel tableModel) {
	setDefaultProperties(); // set the default table properties first, so user can override
	m_Model = tableModel;
	orderColumns();
	initializeColumnHeaders();
	// inform the model that we will not be making edits here
	m_Model.setIsEditable(false);
    }

    private void determineRowHeight() { }
    

    protected void initializeColumnHeaders() { }
   
   
    /**
     * Resets the mapping of column classes to default renderers.
     */
    protected void createDefaultRenderers() {
    	if (m_DefaultRenderersByColumnClass==null)
    	    m_DefaultRenderersByColumnClass=new Hashtable();
	    else
		m_DefaultRenderersByColumnClass.clear();
    }
    
    private void setDefaultProperties() {
    }

    private void setInitialColumnSizes() {
    }
    
    private void orderColumns() {
    }
    
    
    private static class HTMLTableHeaderCellRenderer extends DefaultDataCellRenderer {

		int column;

		protected TableProperties properties;
		protected TableProperties defaultProperties;
		private final HTMLGridRenderer outer;
		
		public HTMLTableHeaderCellRenderer(HTMLGridRenderer outer) {
			super();
			this.outer = outer;
		   	properties = null;
		   	defaultProperties = null;
		}

		/**
		 * Sets the properties used by this HTMLTableHeaderCellRenderer.
		 * @param tableProperties A valid TableProperties or null to
		 * set this HTMLTableHeaderCellRenderer back to its default
		 * properties.
		 */
		protected void setProperties(TableProperties tableProperties) {
		    properties = tableProperties;
		}

		/**
		* Gets the TableProperties in order to customize this component.
		* @return the TableProperties for this table.
		*/
		protected TableProperties getProperties() {
		    if (properties == null) {
			if (defaultProperties == null) {
			    defaultProperties = new DefaultProperties();
			}
			return defaultProperties;
		    }
		    return properties;
		}
    }

    /**
     * Default properties for the table header.
     */
    protected static class DefaultProperties extends TableProperties {
		/**
		* Intializes a new instance of HTMLGridRenderer.DefaultProperties.
		*/
		public DefaultProperties() {
		    setProperty("allowSorting", new Boolean(false));
		}
    }

    /**
     * Sets the column model for this table to <code>columnModel</code>.
     * If <code>columnModel</code> is <b>null</b>, this operation is ignored.
     *
     * @param		columnModel  A TableColumnModel.
     */
    public void setColumnModel(TableColumnModel columnModel) {
    	if (columnModel!=null)
    	    m_ColumnModel=columnModel;
    }

    
    /**
     * Appends <code>aColumn</code> to the end of the columns held by
     * the column model.
     */
    public void addColumn(TableColumn aColumn) {
        m_ColumnModel.addColumn(aColumn);
    }

    /**
     * Sets the background color; <b>null</b> is ignored.
     */
    public void setBackgroundColor(String value) {
    	if (value!=null)
    	    m_bgColor=value;
    }

    public String getBackgroundColor() {
    	return m_bgColor;
    }

    public void setDefaultRenderer(Class columnClass, HTMLTableCellRenderer renderer) {
    	m_DefaultRenderersByColumnClass.put(columnClass, renderer);
    }
    
    

    private AbstractHTMLCellRenderer getCellRenderer(Object dataValue) {
	   return (AbstractHTMLCellRenderer)createCellRenderer(dataValue);
    }

    public Object getValueAt(int row, int col) {
    	return m_Model.getValueAt(row, col);
    }

    protected int[] sortColumns(int columns, int[] incoming, boolean inverted) {
		int[] outgoing=new int[columns];
		int i;
	
		for(i=0;i<columns;i++)
		    outgoing[i]=i;
	
		if (incoming.length==0)
			return outgoing;
	
		return incoming;
    }

    private String intArrayToString(int[] array) {
		if (array.length==0) return null;
	
		StringBuffer buf=new StringBuffer(Integer.toString(array[0]));
	
		for(int i=1; i<array.length; i++) {
		    buf.append(","+Integer.toString(array[i]));
		}
	
		return buf.toString();
    }

	/**
	 * Gets an instance of a (custom) caption renderer than is used to render
	 * the caption for this renderer. Sub-classed renderers can over-ride this
	 * method to use custom caption renderers.
	 * @return An instance of a caption renderer.
	 */
	protected HTMLCaptionRenderer getCaptionRenderer() {
		return new HTMLCaptionRenderer();
	}

	/**
     * Builds the HTML table holding the grid cells, one row per model row,
     * rendering each cell value with its cell renderer and applying the
     * grid's foreground color to fonts that have no color of their own.
     * @return The HTMLTable form of the grid body.
     */
	private HTMLTable getMainTable() {
		HTMLTable mainTable = new HTMLTable();
		int cols = m_Model.getColumnCount();
		int rows = m_Model.getRowCount();
		Color fgColor = m_Model.getProperties().getForeground();
		HTMLFont hFont = null;
		
		mainTable.addCommentln("Main Grid Body");
		
		for (int j = 0; j < rows; j++) {
			HTMLTableRow row = new HTMLTableRow();
			for (int i = 0; i < cols; i++) {
		    	Object cellValue = m_Model.getValueAt(j, i);
		    	hFont = null;
		    	AbstractHTMLCellRenderer cellRenderer = null;
		    	try {
		    		cellRenderer = getCellRenderer(cellValue); // Cell value
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
		    	if (cellRenderer == null) {
		    		// default to the reporter's default cell renderer
		    		cellRenderer = getCellRenderer("DEFAULT");
		    	}
		    	HTMLObject content;
		    	if (cellRenderer != null) {
			  		cellRenderer.setCellValue(cellValue);
			  		// get the table cell so the font related stuff
			  		// like color can be reinforced.
			  		content = cellRenderer.getTableCell();
			  		HTMLObject ho = ((HTMLTableCell)content).getObjectAt(0);
			  		if (ho instanceof HTMLFont)
			  			hFont = (HTMLFont)ho;
			  	} else {
			  		System.err.println("ERROR: Could NOT find a registered HTML default cell renderer.");
			  		content = new HTMLFont(); // make the wrapper object
			  		content.addObject(new HTMLText(Resources.getString("null")));
			  		hFont = (HTMLFont)content;
			  	}
			  	if (fgColor != null && hFont != null && hFont.getColor() == null) {
			  		hFont.setColor(ReportColor.colorToRGBString(fgColor));
			  	}
			    row.addObject(content);
			}// end col for loop
			mainTable.addObject(row);
		}// end row for loop
		mainTable.setWidth(100);
		return mainTable;
    }
    
    
  
	/**
     * This method will "join" the HTML representation of the caption
     * with that of the table.
     * @param bodyTable The main table.
     * @return The joined content.
     */
    private HTMLTable getCaptionedTable(HTMLTable bodyTable) {
		CaptionProperties captionProps = m_Model.getProperties().getCaptionProperties();
		HTMLTable captionTable = new HTMLTable();
		captionTable.addCommentln("Captioned Table");
    	// Only bother to render the caption if the caption is NOT empty!!
    	if (captionProps != null && captionProps.getText().length() > 0) {
			Caption caption = m_Model.getCaption();
			HTMLCaptionRenderer captionRenderer = getCaptionRenderer();
			HTMLTableCell captionCell = null;
			HTMLTableRow captionRow = new HTMLTableRow();
			HTMLTableCell bodyCell = new HTMLTableCell();
			HTMLTableRow bodyRow = new HTMLTableRow();

			captionRenderer.setCaption(caption);
			captionCell = captionRenderer.getTableCell();
			// set the caption style classs id
			captionCell.setHTMLClass(m_Style + "caption");

			captionRow.addObject(captionCell);
			bodyCell.addObject(bodyTable);
			bodyRow.addObject(bodyCell);

			// this is easy because we are in control of the cells and rows
			if (caption.getVAlignment() == VerticalAlignment.TOP) {
			    captionTable.addObject(captionRow);
			    captionTable.addObject(bodyRow);
			} else {
			    captionTable.addObject(bodyRow);
			    captionTable.addObject(captionRow);
			}

    	} else {
    	    // No caption properties specified
    	    HTMLTableCell cell = new HTMLTableCell();
    	    HTMLTableRow row = new HTMLTableRow();
    	    cell.addObject(bodyTable);
    	    row.addObject(cell);
    	    captionTable.addObject(row);
    	}
	    
		captionTable.setWidth(100);
		return captionTable;
    }

    public HTMLObject getHTMLObject() {
		GridProperties gridProps = m_Model.getProperties();

    	
		HTMLTable page = null;
		HTMLTable mainBody = getMainTable();
	
		// create the caption and add it to the table, if there is a caption associated with the table
		page = getCaptionedTable(mainBody);

		page.setHTMLClass(m_Style);
		page.setWidth(100);
		page.setHeight(100);
		page.setBorder(gridProps.getBorderSize());
		if (gridProps.test("background"))
			page.setBackgroundColor(ReportColor.colorToRGBString(gridProps.getBackground()));
		return page;
    }
    
    public String toHTML() {
    	String html = getHTMLObject().toHTML();
		// Get rid of the renderers
		freeRenderers();
		return html;
    }
  
    /**
     * Default TableHeaderRenderer.
     */
    private static class TableHeaderCellRenderer extends DefaultHTMLDataCellRenderer {

		int column;

    	private final HTMLGridRenderer outer;

    	public TableHeaderCellRenderer(HTMLGridRenderer outer) {
    		super();
    		this.outer = outer;
    	}

		protected HTMLObject getTableCellRendererComponent(
			HTMLGridRenderer table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int theColumn,
			boolean print)
		{
			return null;
		}

    }
		

  }
