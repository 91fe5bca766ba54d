package vrts.reporter.render.swing.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import vrts.reporter.Resources;
import vrts.reporter.body.DataCoordinates;
import vrts.reporter.body.DataPick;
import vrts.reporter.body.table.ColumnProperties;
import vrts.reporter.body.table.HideShowTableColumnModel;
import vrts.reporter.body.table.ReorderTableColumnModel;
import vrts.reporter.body.table.TableProperties;
import vrts.reporter.body.table.TabularModel;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.render.swing.CellRendererFactory;
import vrts.reporter.render.swing.DefaultDataCellRenderer;
import vrts.reporter.render.swing.DefaultHyperlinkActivator;
import vrts.reporter.type.RowHeight;


public class DefaultTableRenderer extends JTable
{
protected TabularModel     m_tableModel;
protected TableProperties m_properties        = null;
protected TableProperties m_defaultProperties = null;

private final Icon ASCEND_ICON  = Resources.getIcon("table.button.ascending.icon");
private final Icon DECEND_ICON  = Resources.getIcon("table.button.decending.icon");

private SortListener sortListener;
private boolean sortingEnabled = false;


private DefaultHyperlinkActivator hyperlinkManager;

private TableCellRenderer headerCellRenderer = new TableHeaderCellRenderer(this);

private TableUIChangeMonitor myUIMonitor = null;

// Support Hovertip on Data Cells
private Hashtable m_truncatedCellTable = new Hashtable(100);

//  We encapsulate all of the "key action" mechanics 
//  within this class.
private TableKeyActionManager m_keyActionManager;

//**********************************************************************************

public DefaultTableRenderer()
{
	// JTable's constructor calls setModel with a default, non-Tabular model before this class's
	// field initialisers run. The early return in setModel keeps that call away from those fields.
	super(null);
	
	setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	hyperlinkManager = new DefaultHyperlinkActivator(this);
	
	m_keyActionManager = new TableKeyActionManager(this, hyperlinkManager);
}

public boolean isFocusCycleRoot()
{
	return false;
}


// Support Hovertip on Data Cells
public Hashtable getTruncatedCellTable()
{
	return m_truncatedCellTable;
}


//  Installs the model.  Only a TabularModel gets the report-specific
//  column models, properties and sorting set up.
public void setModel(TableModel model)
{
	// Must run first: JTable rebuilds its columns from the new model, and the report column models
	// below wrap that column model.
	super.setModel(model);
	
	setDefaultProperties();
	
	// A plain TableModel keeps the fallback properties and cannot be sorted, so the sort listener
	// is taken off. The UI monitor is left unchanged.
	if (!(model instanceof TabularModel))
	{
		m_tableModel = null;
		sortingEnabled = false;
		if( sortListener != null )
		{
			getTableHeader().removeMouseListener(sortListener);
			sortListener = null;
		}
		return;
	}
	
	// Model must be a TabularModel if we made it this far
	m_tableModel = (TabularModel)model;
	
	// Get the properties
	setProperties(m_tableModel.getProperties());
	
	// Chain: HideShow wraps Reorder, which wraps JTable's own column model. Both are built from
	// the properties just installed.
	ReorderTableColumnModel rtcm = 
	new ReorderTableColumnModel(getColumnModel(),
	                            getProperties());
	
	HideShowTableColumnModel htcm = 
	new HideShowTableColumnModel(rtcm,
	                             getProperties());
	
	
	super.setColumnModel(htcm);
	
	int resizeMode = getProperties().getAutoResizeMode();
	setAutoResizeMode(resizeMode);

	// Register for sorting if required
	if( getProperties().getAllowSorting() )
	{
		// sortingEnabled must be set before initializeColumnHeaders, which resets the listener
		// only when it is true. Repeated setModel calls add the listener at most once.
		sortingEnabled = true;
		if( sortListener == null )
		{
			sortListener = new SortListener(this);
			getTableHeader().addMouseListener(sortListener);
		}
	}
	else
	{
		sortingEnabled = false;
		if( sortListener != null )
		{
			getTableHeader().removeMouseListener(sortListener);
			sortListener = null;
		}
	}							 
	
	determineRowHeight();
	
	boolean showGrid = getProperties().getShowGrid();
	setShowGrid(showGrid);
	
	// Runs after the column model is replaced, so the header renderers land on the final columns.
	initializeColumnHeaders();
	
	// Stops any earlier monitor, so only the current properties are watched.
	registerUIMonitor();
	
	// Indicate to the TabularModel that it is currently editiable.
	m_tableModel.setIsEditiable(true);
}

void determineRowHeight()
{
	/*
		If the rowHeight property is set, we need to 
		configure the JTable's rowHeight property.
		If it's not set, we can leave the default JTable's
		rowHeight property.
	*/
	if (getProperties().test("rowHeight"))
	{
		RowHeight rh = getProperties().getRowHeight();
		int value = rh.getHeight();
		
		int uom = rh.getUnits();
		
		switch (uom)
		{
		// Line units count lines of the table's font: value 2 with a 15-pixel line gives 30. Any
		// other unit takes value as the height in pixels.
		case RowHeight.UNITS_LINES:
			// scale the font's line height by the value
			super.setRowHeight((getFontMetrics(getFont()).getHeight() * value));
			break;
		default:
			super.setRowHeight(value);
		}
	}
}

private void registerUIMonitor()
{	
	if (myUIMonitor != null)
	{
		myUIMonitor.stopMonitoring();
	}
	myUIMonitor = new TableUIChangeMonitor(this,m_properties);
	myUIMonitor.startMonitoring();
}

/**
 * setProperties(null) also resets the background to the resource default. After this,
 * getProperties falls back to DefaultProperties.
 */
public void dispose()
{
	if (myUIMonitor != null)
		{
		myUIMonitor.stopMonitoring();
		myUIMonitor = null;
		}
	
	if (m_tableModel != null)
		{
		m_tableModel = null;
		}
	
	if (sortListener != null)
	{
		getTableHeader().removeMouseListener(sortListener);
		sortListener = null;
		sortingEnabled = false;
	}	
	
	setProperties(null);
	m_defaultProperties = null;
}

protected void initializeColumnHeaders()
{
	TableColumnModel tcm = getColumnModel();
	for (int i=0; i < tcm.getColumnCount(); i++)
	{	
		TableColumn tc = tcm.getColumn(i);
		tc.setHeaderRenderer(headerCellRenderer);
	}
	
	/*
	  The TableHeader object in a JTable is responsible for drawing
	  column headers and lets the user drag them to reorder the columns.
	  This sets the TableHeader to allow or disallow reordering based
	  on the property value.
	*/
	getTableHeader().setReorderingAllowed(getProperties().getAllowReordering());
	
	if (sortingEnabled)
	{
		// Aligns the header's sort icon with a sort the model already has.
		sortListener.reset();
	}
	
	// Header widths are measured through the header renderers installed above, so this must come
	// after them.
	setInitialColumnSizes();
}

private boolean columnAllowsSorting(int i)
{
	return getProperties().getColumnProperties(i).getAllowSorting();
}


// Clears the renderers kept by column class and installs the default
// cell renderers.
protected void createDefaultRenderers()
{
	// Also called from JTable's constructor before this class's initialisers run, so the map may
	// not exist yet. Later calls clear it so only the factory's renderers remain.
	if (defaultRenderersByColumnClass == null)
		{
		defaultRenderersByColumnClass = new Hashtable();
		}
	else
		{
		defaultRenderersByColumnClass.clear();
		}
	
	CellRendererFactory.installDefaultCellRenderers(this);
}


public void addReportHyperlinkListener(ReportHyperlinkListener l)
{
	hyperlinkManager.addReportHyperlinkListener(l);
}

public void removeReportHyperlinkListener(ReportHyperlinkListener l)
{
	hyperlinkManager.removeReportHyperlinkListener(l);
}

private void setDefaultProperties()
{
	setForeground(Resources.getColor("default.foreground.color"));
}

public DataPick[] getDataPicks(MouseEvent event)
{
	// Returns null when no TabularModel is installed or the point misses every cell. Otherwise it
	// returns one pick at the source row and column that the model maps the view cell to.
	if (m_tableModel == null)
	{
		return null;
	}
	
	// First convert the mouse point to a column point and row point
	Point p = event.getPoint();
	
	int hitColumnIndex = columnAtPoint(p);
	int hitRowIndex = rowAtPoint(p);
	
	// Sanity check
	if (hitColumnIndex == -1 || hitRowIndex == -1)
	{
		return null;
	}
	
	
	int row = m_tableModel.getSourceRow(hitRowIndex,hitColumnIndex);
	int column = m_tableModel.getSourceColumn(hitRowIndex,hitColumnIndex);
	
	DataCoordinates coords = new DataCoordinates(m_tableModel.getDataSet(),
	                                             row,column);
	return new DataPick[] {new DataPick(coords,0)};
	
	
}

public String getToolTipText(MouseEvent event)
{
	// by default, no tip
	String tip = null;
	
	
	// Code is based of JTable's internal MouseInputHandler tip lookup
	
	Point p = event.getPoint();
	
	int hitColumnIndex = columnAtPoint(p);
	int hitRowIndex = rowAtPoint(p);
	
	// Sanity check
	if (hitColumnIndex != -1 && hitRowIndex != -1)
	{
		TableCellRenderer renderer = getCellRenderer(hitRowIndex, hitColumnIndex);
		Component component = prepareRenderer(renderer, hitRowIndex, hitColumnIndex);
		
		// And now we have to get the component's tip text
		if (component instanceof JComponent) {
			// Now we need to convert the point to the cell local component space
			
			Rectangle cellRect = getCellRect(hitRowIndex, hitColumnIndex, false);
			// Cell-local point: a cell at (120, 40) and a mouse at (130, 45) give (10, 5).
			p.translate(-cellRect.x, -cellRect.y);
			
			// Now we store this value in an "artificial" event object so that
			// the component believes the tip text was found over the component directly.
			MouseEvent newEvent = new MouseEvent(component, event.getID(), event.getWhen(), 
			                                     event.getModifiers(),
			                                     p.x, p.y,
			                                     event.getClickCount(), event.isPopupTrigger());
			
			JComponent jc = (JComponent) component;
			tip = jc.getToolTipText(newEvent);
		}
		
		// Show the cursor of the cell's renderer component
		setCursor(component.getCursor());
	}
	
	
	// If no tip is found, then try the overall tip as
	// a last chance
	
	if (tip == null)
	{
		tip = getToolTipText();
	}
	
	
	return tip;
}


private void setInitialColumnSizes()
{
	// With no rows there is nothing to measure, so columns keep their current widths.
	if (getModel().getRowCount() <= 0)
		{
		return;
		}
	
	// Null values can appear in the header value, so protect
	// against them here.
	// If there are zero rows in the table, then all of the
	// preferredSize checking is skipped above.

	TableColumn column = null;
	Component comp = null;
	int headerWidth = 0;
	int dataWidth = 0;
	ColumnProperties cp;
	for (int i=0, columnCount=getModel().getColumnCount(); i<columnCount; i++)
	{
		column = getColumnModel().getColumn(i);

		if (column!=null && column.getHeaderValue()!=null)
			{
			// Properties are looked up by the column's model index, which reordering can separate
			// from i.
			int realPropIndex = column.getModelIndex(); 
			cp = getProperties().getColumnProperties(realPropIndex);
			
			// A stored preferredWidth other than -1 wins. A computed width is written back, so
			// later calls reuse it instead of measuring again.
			if (cp.getPreferredWidth()!=-1)
				{
				column.setPreferredWidth(cp.getPreferredWidth());
				}
			else
				{
				TableCellRenderer tcr = column.getHeaderRenderer();
				if (tcr != null)
				{
					comp = tcr.getTableCellRendererComponent(this, column.getHeaderValue(), false, false, 0, i);
					headerWidth = comp.getPreferredSize().width;
					
					// Only the data width is capped at 400. Header 60 with data 520 gives 400, and
					// header 450 with data 120 gives 450.
					dataWidth = Math.min(400, calculatePreferredColumnWidth(i));
					int preferredWidth = Math.max(headerWidth, dataWidth);
					
					column.setPreferredWidth(preferredWidth);
					Integer newWidth = new Integer(preferredWidth);
					cp.setProperty("preferredWidth",newWidth);
				}
				
				}
			
			// As with preferredWidth, -1 means unset, and the column keeps JTable's own limit.
			if (cp.getMinWidth()!=-1)
				{
				column.setMinWidth(cp.getMinWidth());
				}
			
			if (cp.getMaxWidth()!=-1)
				{
				column.setMaxWidth(cp.getMaxWidth());
				}
			}
		}
}

/*
	Here, a ball park width estimate for a column, sampling
	rows through the column's cell renderer.
*/
private int calculatePreferredColumnWidth(int col)
{
	TableModel data = this.getModel();

	int max = 0;
	int incr = 1;
	
	
	int rowCount = data.getRowCount();
	if (rowCount <= 0)
		{
		return 75;
		}
	
	// Large tables are sampled to bound the cost: 300 rows with a step of 5 measure 60 cells.
	if (rowCount < 50)
		{
		incr = 1;
		}
	else if (rowCount > 50 && rowCount < 100)
		{
		incr = 2;
		}
	else if (rowCount > 100 && rowCount < 500)
		{
		incr = 5;
		}
	else
		{
		incr = 10;
		}
	
	for (int row = 0; row < rowCount; row += incr)
	{
		int width = prepareRenderer(getCellRenderer(row, col), row, col).getPreferredSize().width;
		max = (width > max ? width : max);
	}
	
	// The widest sampled cell plus one horizontal intercell gap.
	Dimension ics = getIntercellSpacing();
	return  max + ics.width;
}

//*******************************************************************************************
//  Sort listener

protected static class SortListener extends MouseAdapter
{
	/**
	 * Model index of the column last sorted by a click or found by reset, or -1 if none. The
	 * header renderer reads it through getColumn.
	 */
	int previousColumn;
	boolean ascending;
	
	private final DefaultTableRenderer table;
	
	protected SortListener(DefaultTableRenderer table)
	{
		this.table = table;
		
		previousColumn = -1;
	}
	
	/**
	 * Takes the model's existing sort column and direction, so the next click on that column
	 * toggles direction. Without a sort, ascending keeps its last value.
	 */
	public void reset()
	{
		previousColumn = -1;
		
		if (table.m_tableModel.isSorted())
		{
			int c = table.m_tableModel.getSortColumn();
			previousColumn = c;
			ascending = table.m_tableModel.getIsSortAscending();
		}
	}
	
	// Sorts on a single left click over a sortable column header,
	// toggling the direction when the same column is clicked again.
	public void mouseClicked(MouseEvent e)
	{
		// Only left-button clicks sort.
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
		{
			TableColumnModel columnModel = table.getColumnModel();
			int viewColumn = columnModel.getColumnIndexAtX(e.getX());
			int column = table.convertColumnIndexToModel(viewColumn);
			
			// A click to the right of the last column yields -1 here.
			if (column < 0)
			{
				return;
			}
			
			// Columns that disallow sorting are ignored, and so are multi-clicks.
			column = table.columnAllowsSorting(column) ? column : -1;
			
			if ((e.getClickCount() == 1) && (column != -1))
			{
				if (column == previousColumn)
				{
					ascending = !ascending;
				}
				else
				{
					ascending = true;
				}
				
				table.m_tableModel.sortByColumn(column, ascending);
				
				// Now repaint the header
				table.getTableHeader().invalidate();
				table.getTableHeader().repaint();
				
				// The header renderer uses the previous column to
				// show the sort indicator
				previousColumn = column;
			}
		}
	}
		
		
		
		public int getColumn()
		{
			return previousColumn;
		}
		
		public boolean getAscending()
		{
			return ascending;
		}
		}
		
		/**
		 * Shows its menu on a popup trigger or on any click without the left button. Both sort
		 * items are always disabled, and only Columns... can be chosen.
		 */
		protected static class PopupMenuListener extends MouseAdapter
		{
			private JPopupMenu m_popup;
			private final Component m_invoker;
			private final DefaultTableRenderer renderer;
			
			public PopupMenuListener(DefaultTableRenderer renderer, Component invoker)
			{
				this.renderer = renderer;
				
				m_popup = new JPopupMenu();
				m_invoker = invoker;
				buildPopup();
			}
			
			private void buildPopup()
			{
				m_popup.add(new JMenuItem(new SortAscending(this)));
				m_popup.add(new JMenuItem(new SortDecending(this)));
				m_popup.add(new JMenuItem(new ConfigureColumns(this)));
				m_popup.setInvoker(m_invoker);
			}
			
			public void mouseClicked(MouseEvent e)
			{
				if (e.isPopupTrigger() || (e.getModifiers() & InputEvent.BUTTON1_MASK) == 0)
				{
					m_popup.show(m_invoker,e.getX(),e.getY());
				}
			}
			
			static class SortAscending extends AbstractAction
			{
				private final PopupMenuListener listener;
				public SortAscending(PopupMenuListener listener)
				{
					super("Sort Ascending");
					this.listener = listener;
				}
				
				
				public void actionPerformed(ActionEvent e)
				{
				}
				
				public boolean isEnabled()
				{
					return false;
				}
			}
			
			static class SortDecending extends AbstractAction
			{
				private final PopupMenuListener listener;
				public SortDecending(PopupMenuListener listener)
				{
					super("Sort Decending");
					this.listener = listener;
				}
				
				
				public void actionPerformed(ActionEvent e)
				{
				}
				
				public boolean isEnabled()
				{
					return false;
				}
			}
			
			static class ConfigureColumns extends AbstractAction
			{
				private final PopupMenuListener listener;
				public ConfigureColumns(PopupMenuListener listener)
				{
					super("Columns...");
					this.listener = listener;
				}
				
				
				public void actionPerformed(ActionEvent e)
				{
					// The dialog is built without an owner and is not modal, so the table stays
					// usable while it is open.
					ColumnConfigureDialog dialog = new ColumnConfigureDialog(listener.renderer.getProperties());
					dialog.show();
				}
				
				public boolean isEnabled()
				{
					return true;
				}
			}
			}
			
			
			/*
				Provides the cell renderer for the header component.
			*/
			private static class TableHeaderCellRenderer extends DefaultDataCellRenderer
			{    
				final String clickToSort;
	/**
	 * Model index of the header rendered last. getToolTipText reads it, so the tip follows the
	 * most recently painted header.
	 */
	int column;
	private final DefaultTableRenderer renderer;

	public TableHeaderCellRenderer(DefaultTableRenderer renderer)
	{
		this.renderer = renderer;
		clickToSort = Resources.getString("ClickToSort");
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	}
	
	protected DefaultDataCellRenderer createPrintingVariant() 
	{
		// Printed headers use a white background and black text whatever the screen colours are.
		TableHeaderCellRenderer pv = new TableHeaderCellRenderer(renderer);
		pv.setDefaultBackground(Color.white);
		pv.setDefaultForeground(Color.black);
		return pv;
	}

	protected Component getTableCellRendererComponent(JTable table, 
							  Object value,
							  boolean isSelected,
							  boolean hasFocus,
							  int row, int theColumn,
							  boolean print,
							  boolean wysiwyg) {
		Component c = 
		super.getTableCellRendererComponent(table, value,
		isSelected,
		hasFocus,
		row, theColumn,
		print, wysiwyg);
		
		// The sort icon is set on the returned component, so it must be a DefaultDataCellRenderer.
		if( !(c instanceof DefaultDataCellRenderer) )
			throw new Error("expected instanceof DefaultDataCellRenderer");
		DefaultDataCellRenderer dcr = (DefaultDataCellRenderer)c;
		
		column = table.convertColumnIndexToModel(theColumn);
		
		
		// One renderer paints every header, so the icon must be cleared for each column that is
		// not the sort column.
		if (renderer.sortingEnabled && column == renderer.sortListener.getColumn())
			{
			if (renderer.sortListener.getAscending())
				{
				dcr.setIcon(renderer.ASCEND_ICON);
				}
			else
				{
				dcr.setIcon(renderer.DECEND_ICON);
				}
			}
		else
			{
			dcr.setIcon(null);
			}
		return dcr;
	}
	    
	public int getHorizontalAlignment() { return CENTER; }
	
	/**
	 * A Hovertip column property takes priority. The sort prompt appears only when both the table
	 * and this column allow sorting.
	 */
	public String getToolTipText(MouseEvent e)
	{
		// Try to pick up a tip from the column properties
		String tip = (String)
		renderer.getProperties().getColumnProperties(column).getProperty("Hovertip");
		
		// If the tip was not found and the column allows
		// sorting, then prompt with "Click to sort"
		
		if (tip == null &&
		    renderer.getProperties().getAllowSorting() &&
		    renderer.getProperties().getColumnProperties(column).getAllowSorting()
		   )
		{
			tip = clickToSort;
		} 
		
		return tip;
	}
	
	}
	
	
	protected void setProperties(TableProperties tableProperties)
	{
		m_properties = tableProperties;
		
		setBackgroundColor();
	}
	
	
	private void setBackgroundColor()
	{
		// Set the background screen color
		// if it has been explicitly set or if we can lookup
		// a default value from Resources.
		
		Color bgColor = null;
		// An explicit background property wins, and the resource default comes next. If that
		// resource is missing, null is used, which makes AWT take the parent's background.
		if (m_properties != null && m_properties.test("background"))
		{
			// This is an explicit value that the report should display
			bgColor = m_properties.getBackground();
		}
		else
		{
			try {
				bgColor = Resources.getColor("default.table.background.color");
			}
			catch(MissingResourceException mre) {
				// No worries, keep value as 'null'
			}
		}
		setBackground(bgColor);
	}
	

	
	/**
	 * Never returns null: without properties, a DefaultProperties with sorting off is created once
	 * per table and reused.
	 */
	protected TableProperties getProperties()
	{
		if (m_properties == null)
		{
			if (m_defaultProperties == null)
			{
				m_defaultProperties = new DefaultProperties();
			}
			return m_defaultProperties;
		}
		else
		{
			return m_properties;
		}
	}

	protected static class DefaultProperties extends TableProperties
	{
	public DefaultProperties()
	{
		setProperty("allowSorting", new Boolean(false));
	}
	}

}
