package vrts.reporter.body.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.reporter.util.AbstractTableColumnModelDecorator;

/**
 * Allows modification of exiting {@link TableColumnModel TableColumnModels} to support
 * changing of column ordering.  We install ourself as a PropertyChangeListener on the
 * column order property so we know when the ordering changes.  Then we provide
 * column index translation by building a list of column ordinal and its place index.
 * This allows us to map back to the order specified.
 */
public class ReorderTableColumnModel
	extends AbstractTableColumnModelDecorator
	implements PropertyChangeListener {

	/**
	 * Table properties we use for determining column order.
	 */
	private TableProperties m_tableProps;
	
	/**
	 * List of container columns, used for translating a displayed column to the actual one.
	 */
	private int[] m_columnList = null;
	
	/**
	 * Constructor. Sets the table properties to use for reordering information.
	 * @param model The TableColumnModel to decorate.
	 * @param tableProps The table properties to use.
	 */
	public ReorderTableColumnModel(TableColumnModel model, TableProperties tableProps) {
		super(model);
		setTableProperties(tableProps);
	}
	/**
	 * Set the TableProperties to use for tranlation. Removes this from listening
	 * to old properties and listens to the new ones. Invalidates column cache.
	 * @param tableProps
	 */
	private void setTableProperties(TableProperties tableProps) {
		if ( tableProps != null ) {
			if ( m_tableProps != null ) {
				// Detaches from the previous set so that a replaced TableProperties no longer
				// invalidates this model.
				m_tableProps.removePropertyChangeListener(TableProperties.COLUMN_ORDER, this);
			}
			m_tableProps = tableProps;
			m_tableProps.addPropertyChangeListener(TableProperties.COLUMN_ORDER, this);
			invalidateColumnCache();
		} else {
			throw new IllegalArgumentException("tableProps cannot be null.");
		}
	}

	/**
	 * Set cache invalid flag for columns. Also fires a column changed event.
	 */
	private void invalidateColumnCache() {
		// A null array means the order must be rebuilt on the next getColumns or getColumn call.
		m_columnList = null;
		// ordering has changed causes resize, so fire the event
		fireColumnMarginChanged();
	}
	/**
	 * Recalculate the column order list.
	 */
	private void recalcColumnList() {
		// With no COLUMN_ORDER property the empty array yields the delegate's own order, 0..n-1.
		int[] columnOrder = new int[0];
		if ( m_tableProps.test(TableProperties.COLUMN_ORDER) ) {   // only get colum mappings if present
			columnOrder = m_tableProps.getColumnOrder(); // get the ordering for the columns
		}
		int numCols = super.getColumnCount();
		m_columnList = new int[ numCols ];
		boolean[] used = new boolean[ numCols ];
		for ( int i = 0; i < numCols; i++) {
			used[i] = false;
		}
		int colIndex = 0;
		// Entries that are in range come first, in the given order, and out-of-range entries are
		// skipped. The unused columns follow in ascending order. Example: 4 columns with order [2,
		// 7, 0] gives [2, 0, 1, 3].
		for ( int i = 0; i < columnOrder.length; i++ ) {
			// check if an invalid value was passed
			if ( columnOrder[i] >= 0 && columnOrder[i] < numCols && !used[ columnOrder[i] ] ) {
				m_columnList[colIndex++] = columnOrder[i]; // add the supplied mapping
				used[ columnOrder[i] ] = true;
			}
		}
		// add unused columns to list now
		for ( int i = 0; i < numCols; i++ ) {
			if ( !used[i] ) {
				m_columnList[ colIndex++ ] = i;
			}
		}
	}
	
	/**
	 * Add a new column to the model passed on. Invalidates column cache.
	 * @see vrts.reporter.util.AbstractTableColumnModelDecorator#addColumn(javax.swing.table.TableColumn)
	 */
	public void addColumn(TableColumn aColumn) {
		super.addColumn(aColumn);
		// invalidate column cache since event fired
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
	 * @return An enumeration of the reordered table columns.
	 */
    public Enumeration getColumns() {
		if ( m_columnList == null ) {
			recalcColumnList();
		}
		Vector colList = new Vector();
		for ( int i = 0; i < m_columnList.length; i++ ) {
			int index = m_columnList[i];
			colList.add( super.getColumn( index ) );
		}
		return colList.elements();
    }
	
	/**
	 * Get the requested reordered column.
	 * @param columnIndex The column index requested.
	 * @return The column requested.
	 */
	public TableColumn getColumn(int columnIndex) {
		if ( m_columnList == null ) {
			recalcColumnList();
		}
		TableColumn tc = null;
		// An index at or beyond the column count returns null.
		if ( columnIndex < getColumnCount() ) {
			int index = m_columnList[columnIndex];
			tc = super.getColumn( index );
		}
		return tc;
	}
	
	/**
	 * Passes changes on to delegate, but also fires a column resize event.
	 * @see vrts.reporter.util.AbstractTableColumnModelDecorator#columnMoved(javax.swing.event.TableColumnModelEvent)
	 */
	public void columnMoved(TableColumnModelEvent e) {
		// A move changes positions and therefore layout, so listeners get a margin event as well.
		super.columnMoved(e);
		// ordering has changed causes resize, so fire the event
		fireColumnMarginChanged();
	}
	/**
	 * Receives notification when the column order property changes.
	 * Basically invalidates cache.
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Fires only for COLUMN_ORDER, which was registered in setTableProperties.
		invalidateColumnCache();
	}

}
