package vrts.reporter.render.html.table;

import java.util.Hashtable;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.reporter.Resources;
import vrts.reporter.body.table.HideShowTableColumnModel;
import vrts.reporter.body.table.ReorderTableColumnModel;
import vrts.reporter.body.table.TableProperties;
import vrts.reporter.body.table.TabularModel;
import vrts.reporter.render.html.AbstractHTMLRenderer;
import vrts.reporter.render.html.HTMLRenderer;
import vrts.reporter.render.html.cell.AbstractHTMLCellRenderer;
import vrts.reporter.render.html.core.HTMLDependencyManager;
import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.render.html.core.HTMLText;
import vrts.reporter.render.html.scripts.JSShowTooltip;

public class HTMLTableRenderer extends AbstractHTMLRenderer
	implements HTMLRenderer
{
    protected TabularModel	m_Model;
	protected String		m_bgColor = null;
	protected TableColumnModel	m_columnModel = new DefaultTableColumnModel();
    protected TableProperties m_properties = null;
    protected JSShowTooltip m_tooltipScript = null;
	private final String HEADER_PREFIX = "C";
    
	/**
	 * The model must be non-null. The model is marked editable, and the column model is rebuilt,
	 * so columns reflect the properties at the time of this call.
	 */
	public void setModel( TabularModel model)
	{
	    m_Model = model;
	    m_properties = model.getProperties();
		m_Model.setIsEditiable( true);
	    m_columnModel = createColumnModel();
	}

    /**
     * Builds one TableColumn per model column, with its preferred width taken from the properties,
     * then wraps it first in the reorder model and then in the hide/show model.
     */
    private TableColumnModel createColumnModel()
    {
        // We want a model that is capable of reordering and hiding 
        // as well as keeping a concept of the "visible" columns that NOT being used in the HEADER / HTML cells ...
        TableColumnModel baseCM = new DefaultTableColumnModel();
        int cols = m_Model.getColumnCount();
        TableColumn tc = null;
        for (int i=0; i<cols; i++)
        {
            int width = m_properties.getColumnProperties(i).getPreferredWidth();

            // The column records model index i, so cell lookups still reach the right data after
            // columns are reordered or hidden.
            tc = new TableColumn(i, width);
            tc.setHeaderValue(m_Model.getColumnName(i));
            baseCM.addColumn(tc);
        }

        // Now wrap with re-order model --- this is needed because the DefaultTableColumnModel cannot re-order at all!!!!
        ReorderTableColumnModel rtcm = new ReorderTableColumnModel(baseCM, m_properties);
       
        // Now, wrap again with hide / show model ... an object can never be added twice -- so this had to come first ...
        HideShowTableColumnModel htcm = new HideShowTableColumnModel(rtcm, m_properties);
        
        return htcm;
    }
    
	public void setBackgroundColor( String value)
	{
		if ( value != null) {
			m_bgColor = value;
		}
	}
	
	public String getBackgroundColor()
	{
		return m_bgColor;
	}
    
	public Object getValueAt(int row, int col)
	{
		return m_Model.getValueAt( row, col);
	}

	public HTMLObject getHTMLObject()
	{
		HTMLTable page = new HTMLTable( );
		// cols counts the columns the column model exposes, which can be fewer than the model's
		// column count; rows comes straight from the model.
		int cols = m_columnModel.getColumnCount( );
		int rows = m_Model.getRowCount( );
		if (m_Model.getProperties().getShowGrid( ))
			page.setBorder( 1);
		page.setWidth( 100);
		page.setHTMLClass( m_Style);
        // Indexed by displayed position. Entries are filled only when accessible, and they are
        // read only in that case.
        String[][] headers = new String[cols][1];
        HTMLTableRow headerRow = new HTMLTableRow();
        for( int i=0; i<cols; i++)
        {
            HTMLTableCell header = new HTMLTableCell(HTMLTableCell.HEADER);
            TableColumn column = m_columnModel.getColumn(i);
            int width = column.getWidth();
            // A width of zero or less leaves the cell width unset.
            if(width > 0)
                header.setWidth( width);
			header.addObject(new HTMLText( column.getHeaderValue( ).toString( )));
            if(isAccessible())
            {
            	// The ID is built from the displayed position, for example "C0" and "C1", so IDs
            	// follow the on-screen order rather than model indexes.
            	String tagID = new StringBuffer( ).append( HEADER_PREFIX).append( i).toString( );
            	header.setID( tagID);
            	headers[ i] = new String [ ] { tagID};
            }
            headerRow.addObject(header);
        }
        page.addObject(headerRow);
		// store cell renderers in a hashmap -- indexed by class for which they are responsible for rendering 
		// If no class exists -- then create one and render it.
		// This allows for backwards compatibility -- avoids creating n number of rendereres (for each cell) where n is rows*columns 
		// -- and really, in the worst case, we should only ever have d number of renderers for d number of different data types.
		// It also allows us to maintain more than renderer of the same "type" -- EG: we have > 1 cell renderer that can handle dates ...
		Hashtable renderTable = new Hashtable( 4);

		// Now the actual report data
		for (int j=0; j<rows; j++)
		{
            HTMLTableRow row = new HTMLTableRow( );
			for (int i=0; i<cols; i++)
			{
                TableColumn column = m_columnModel.getColumn(i);
				// Maps the displayed position back to the model column.
				Object cellValue = m_Model.getValueAt(j, column.getModelIndex());
				AbstractHTMLCellRenderer cellRenderer = getCachedCellRenderer( renderTable, cellValue);
				HTMLObject content;
				if(cellRenderer != null)
				{
                    // One renderer instance is shared by all cells of the same class, so the
                    // value, tooltip, width and headers must be set again on every cell before
                    // getHTMLObject.
                    cellRenderer.setCellValue( cellValue);
					cellRenderer.setTooltipScript(m_tooltipScript);
                    int width = column.getWidth();
                    if( width > 0)
                        cellRenderer.setWidth(width);
    				if(isAccessible())
                    	cellRenderer.setHeaders( headers[ i]);
					content = cellRenderer.getHTMLObject();
				}
				else
				{
					System.err.println("ERROR: Could NOT find a registered HTML default cell renderer.");
					content = new HTMLText( Resources.getString("null"));
				}
				row.addObject(content);
			}
			page.addObject(row);
		}
		if (m_bgColor != null) 
			page.setBackgroundColor(m_bgColor);		
		
		return page;
	}

	/**
	 * Renderers are cached by exact runtime class, so a subclass gets its own entry. On a miss,
	 * exceptions from the lookup are printed and treated as no renderer, and the default renderer
	 * for null is used instead. Nothing is cached when even that is null, so the lookup is
	 * repeated for each such cell. On a hit, recycle resets the renderer before it is reused.
	 */
	private AbstractHTMLCellRenderer getCachedCellRenderer( Hashtable cellRenderers, Object cellValue)
	{
		// A null value is cached under Object, as both get the default renderer.
		Class cellClass = ( cellValue == null) ? Object.class : cellValue.getClass( );
		AbstractHTMLCellRenderer cellRenderer = (AbstractHTMLCellRenderer) cellRenderers.get( cellClass);
		if ( cellRenderer == null) {
			try {
				cellRenderer = getCellRenderer( cellValue);
			} catch( Exception e) {
				e.printStackTrace();	// to catch unforeseen exceptions
			}

			if ( cellRenderer == null)
				cellRenderer = getCellRenderer( null);

			if ( cellRenderer != null)
				cellRenderers.put( cellClass, cellRenderer);
		}
		else
			cellRenderer.recycle( );

		return cellRenderer;
	}

	/**
	 * This method returns the HTML representation of this object.
	 *
	 * @return The HTML representation of this object.
	 */
	public String toHTML( )
	{
		String html = getHTMLObject( ).toHTML( );
		// Renderers are freed only after the whole HTML string has been produced.
		freeRenderers( );
		return html;
	}

	protected AbstractHTMLCellRenderer getCellRenderer( Object dataValue)
	{
		return ( AbstractHTMLCellRenderer) createCellRenderer( dataValue);
	}

	public void setTooltipScript(JSShowTooltip tooltipScript)
	{
		m_tooltipScript = tooltipScript;
		// Registers the script as a body dependency so that it is emitted along with the table.
		HTMLDependencyManager.addHTMLBodyDependency(this, m_tooltipScript);
	}

}
