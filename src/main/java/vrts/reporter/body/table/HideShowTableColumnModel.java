package vrts.reporter.body.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.reporter.util.AbstractTableColumnModelDecorator;

/**
 * Allows modification of exiting {@link TableColumnModel TableColumnModels} to support
 * turning a model column on or off.  We install ourself as a PropertyChangeListener
 * on the column properties so we know when a column is turned on or off.  Then we provide
 * column index translation by simply checking if the column is "on" or "off" and if
 * it is "off", skip over it.
 */
public class HideShowTableColumnModel
	extends AbstractTableColumnModelDecorator
	implements PropertyChangeListener {
	
	/**
	 * Table properties we use for determining column visibility.
	 */
	private TableProperties m_tableProps;

	/**
	 * List of visible columns
	 */
	private Vector m_columnList = new Vector();
	/**
	 * Total width of all visible columns
	 */
	private int m_totalColumnWidth = 0;
	
	/**
	 * Constructor.
	 * @param model The real TableColumnModel being managed.
	 * @param tableProps The TableProperties for the table, an indexed property is
	 * used for on/off information.
	 */
	public HideShowTableColumnModel(TableColumnModel model, TableProperties tableProps) {
		super(model);
		setTableProperties(tableProps);
	}

	/**
	 * Set the use table properties. Adds this as a listener to the
	 * new properties. Invalidates column cache.
	 * @param tableProps
	 */
	private void setTableProperties(TableProperties tableProps) {
		if ( tableProps != null ) {
			m_tableProps = tableProps;
			// Registers for all changes to the table properties, among them each COLUMN entry
			// (COLUMN, COLUMN1, ...), so that replacing a column property set invalidates the
			// visible list.
			m_tableProps.addPropertyChangeListener(this);
			// Each ColumnProperties also reports its own "visible" flag. Both kinds of change lead
			// to invalidateColumnCache.
			addColumnListeners();   // add listeners to properties
			invalidateColumnCache(); // invalidate any cache and fire event
		} else {
			throw new IllegalArgumentException("tableProps cannot be null.");
		}
	}

	/**
	 * Clearing the list forces getColumnCount, getColumns and getColumn to rebuild it on their
	 * next call. The margin event makes listeners lay out again with the new column set and width.
	 */
	private void invalidateColumnCache() {
		m_columnList = null;
		invalidateWidthCache();
		fireColumnMarginChanged();
	}
	
	/**
	 * Add this PropertyChangeListener to all the column properties.
	 */
	private void addColumnListeners() {
		ColumnProperties[] props = m_tableProps.getColumnProperties();
		for (int i = 0; i < props.length; i++) {
			ColumnProperties prop = props[i];
			// Removing before adding means that repeated calls keep one registration per column
			// rather than stacking duplicates.
			prop.removePropertyChangeListener("visible", this);
			prop.addPropertyChangeListener("visible", this);
		}
	}
	
	/**
	 * Recalculate the visible column list. Invalidates column width cache.
	 */
	private void recalcColumnList() {
		// Stores positions in the delegate's column order, not model indices. Example: if the
		// delegate holds model columns 2, 0, 1 and model column 0 is hidden, the list is [0, 2].
		m_columnList = new Vector( super.getColumnCount() );
		Enumeration tcList = super.getColumns();
		int colIndex = 0;
		while ( tcList.hasMoreElements() ) {
			TableColumn column = (TableColumn) tcList.nextElement();
			int propIndex = column.getModelIndex();
			// Visibility is looked up by model index, so TableProperties must hold a
			// ColumnProperties for every model index the delegate uses.
			ColumnProperties columnProperties = m_tableProps.getColumnProperties(propIndex);
			if ( columnProperties.getIsVisible() ) {
				m_columnList.add( new Integer(colIndex) ); // add the column index in original ordering
			}
			colIndex++;
		}
		// Any change to the visible set also makes the cached total width stale.
		invalidateWidthCache();
	}
	
    /**
     * If cache not calculated, do so.
     * 
     * @return The number of visible columns.
     */
    public int getColumnCount() {
		if ( m_columnList == null ) {
			recalcColumnList();
		}
		return m_columnList.size();
    }

    /**
     * Add a new column to the underlying TableColumnModel. Invalidates cache.
     * 
     * @param aColumn
     */
    public void addColumn(TableColumn aColumn) {
    	super.addColumn(aColumn);
    	invalidateColumnCache();
    }

	/**
	 * Remove a column from the model passed on. Invalidates column cache.
	 * @see vrts.reporter.util.AbstractTableColumnModelDecorator#removeColumn(javax.swing.table.TableColumn)
	 */
	public void removeColumn(TableColumn column) {
		super.removeColumn(column);
		// both fires column changed and invalidates cache
		invalidateColumnCache();
	}

	/**
	 * Create a new list of TableColumns if cache not calculated.
	 * @return An enumeration of the visible table columns.
	 */
	public Enumeration getColumns() {
		if ( m_columnList == null ) {
			recalcColumnList();
		}
		Vector colList = new Vector();
		for ( int i = 0; i < m_columnList.size(); i++ ) {
			int index = ((Integer)m_columnList.elementAt(i)).intValue();
			colList.add( super.getColumn( index ) );
		}
		return colList.elements();
	}

	/**
	 * Get the requested visible column, translates index into proper index into delegate.
	 * Returns null if index requested is greater than number of columns.
	 * Calculates an ordered list of visible columns if not cached.
	 * @param columnIndex The column index requested not taking in account hidden columns.
	 * @return The column requested.
	 */
    public TableColumn getColumn(int columnIndex) {
    	if ( m_columnList == null ) {
    		recalcColumnList();
    	}
    	TableColumn tc = null;
    	// An index at or beyond the visible count returns null rather than reaching into the
    	// delegate.
    	if ( columnIndex < getColumnCount() ) {
			int index = ((Integer)m_columnList.get(columnIndex)).intValue();
			tc = super.getColumn( index );
    	}
		return tc;
    }

	/**
	 * @return The total column width for visible columns.
	 */
	public int getTotalColumnWidth() {
		// -1 marks the width as stale. It is recomputed lazily and sums only the visible columns,
		// so hidden widths never count.
		if ( m_totalColumnWidth == -1 ) {
			recalcWidthCache();
		}
		return m_totalColumnWidth;
	}
	/**
	 * Recalculate the total column width cache.
	 */
	protected void recalcWidthCache() {
		Enumeration enumeration = getColumns();
		m_totalColumnWidth = 0;
		while ( enumeration.hasMoreElements() ) {
			m_totalColumnWidth += ((TableColumn)enumeration.nextElement()).getWidth();
		}
	}
	/**
	 * Sets the column width invalid flag. Used by {@link #columnMarginChanged(ChangeEvent)}.
	 */
	private void invalidateWidthCache() {
		m_totalColumnWidth = -1; // flag as invalid
	}

	/**
	 * Passes changes on to delegate, but also invalidates width cache.
	 * @see vrts.reporter.util.AbstractTableColumnModelDecorator#columnMarginChanged(javax.swing.event.ChangeEvent)
	 */
	public void columnMarginChanged(ChangeEvent e) {
		super.columnMarginChanged(e);
		// A margin or width change in the delegate can change the visible total, so the cached sum
		// is dropped.
		invalidateWidthCache();
	}

	/**
	 * Receives notification when column properties change on one
	 * of the {@link ColumnProperties TableColumns}. Basically invalidates
	 * cache.
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Fires for the table properties, among them each COLUMN entry, and for any column's
		// "visible" flag. Either one rebuilds the list lazily and fires a margin event. A change of
		// the table properties also gives any new column property set its listener.
		if ( evt.getSource() == m_tableProps ) {
			addColumnListeners();
		}
		invalidateColumnCache();
	}

}
