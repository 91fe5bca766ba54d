package vrts.reporter.body.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.table.TableModel;

import vrts.reporter.body.DataSet;
import vrts.reporter.body.DefaultListenerManager;
import vrts.reporter.util.AbstractTableModelDecorator;

/**
 * The Model for a table control. The model reacts to properties being
 * set to it and wraps the DataSet in an InvertedTableModel if needed
 * and in a SortedTable.
 *
 */
public class TabularModel extends AbstractTableModelDecorator {

	/**
	 * The sorted TableModel of the DataSet.
	 */
	protected SortedTable tableDelegate;
	/**
	 * The current properties of the table.
	 */
	protected TableProperties m_curTableProps = null;
	/**
	 * The previous set of properties for the table.
	 */
	protected TableProperties m_prevTableProps = null;
	/**
	 * The manager for the property change listeners.
	 */
	protected DefaultListenerManager listenerManager = new DefaultListenerManager();
	/**
	 * Whether the table is editiable or not, defaults to false.
	 */
	protected boolean tableIsEditable = false;
	/**
	 * The table to fire events from, default is this.
	 */
	protected TableModel eventSource = this;
	
	protected DataSet dataSet;
	
	/**
	 * Constructor.
	 * @param dataSet  The DataSet to print.
	 * @param tableProperties The properties for the table.
	 */
	public TabularModel(DataSet dataSet, TableProperties tableProperties) {
		// Must be assigned before setProperties, which reads getDataSet when it first builds the
		// delegate.
		this.dataSet = dataSet;
		setProperties(tableProperties);
	}
	
	/**
	 * 
	 * @return The DataSet for the table
	 */
	public DataSet getDataSet() {
		return this.dataSet;
	}
	
	/**
	 * Returns the table properties.
	 * @return A TableProperties object.
	 */
	public TableProperties getProperties() {
		return m_curTableProps;
	}

	/**
	 * Set the properties to use for the table. If properties are same, it
	 * no-ops.  If a property requires a regeneration of the table model,
	 * do so and set the model on the actual table. A change of the new
	 * properties fires a table structure changed event. This causes the UI
	 * to reset and retrieve any column header or properties.
	 * @param props
	 */
	public void setProperties(TableProperties props) {
		// if properties differ
		if (props != m_curTableProps) {
			// The wrapped model is always built fresh from the DataSet, so inversion never stacks
			// on an earlier wrapper.
			TableModel tableModel = getDataSet();
		
			// if originally null or invert different, must change the model
			if (tableDelegate == null || m_curTableProps.getInvert() != props.getInvert()) {
				// When tableDelegate is null, the || short-circuits, so the null m_curTableProps
				// of the first call is never read. Other property changes keep the existing
				// delegate and its sort state.
				if ( props.getInvert() ) { // wrapp model to produce inverted model
					// Inversion sits beneath the sort, so sorting works on the inverted rows.
					tableModel = new InvertedTableModel(tableModel);
				}
				tableDelegate = new SortedTable(tableModel);
				super.setModel(tableDelegate);
			}
			
			// Drops the listener on the previous property set, so only the current set can fire
			// structure changes.
			listenerManager.removeAllPropertyChangeListeners();
			listenerManager.addPropertyChangeListener(props,
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						// Any change on the current properties fires a structure change, making
						// the UI re-read headers and columns.
						fireTableStructureChanged();
					}
				});
			// Assigned before the event below, because the invert test above must still see the
			// old properties.
			m_curTableProps = props;
			// A new property set may carry new headings or columns, so the UI must re-read them.
			fireTableStructureChanged();
		}
	}

	/**
	 * Ask the column properties for the heading.
	 * @param columnIndex The index of the column to get heading for.
	 * @return The string for heading of column with specified index.
	 */
	public String getColumnName(int columnIndex) {
		// Requires a ColumnProperties at this index. A null "Heading" falls back to the delegate's
		// column name.
		String name = (String)m_curTableProps.getColumnProperties(columnIndex).getProperty("Heading");
		if ( name == null ) {
			name = super.getColumnName( columnIndex );
		}
		return name;
	}

	/**
	 * Query whether an individual cell can be edited.  Returns true
	 * only if the tableIsEditable field is true and the underlying
	 * TableModel allows editing the cell.
	 *
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Editing is off unless setIsEditiable(true) has been called. Only then does the
		// delegate's answer matter.
		if (!this.tableIsEditable) {
			return false;
		}
		return super.isCellEditable(rowIndex, columnIndex);
	}

	/**
	 * Declares whether the table should be editiable or not.
	 * The table is not editiable by default.
	 */
	public void setIsEditiable(boolean isEditable) {
		this.tableIsEditable = isEditable;
	}

	/**
	 * Sort the table by the specified column.
	 * @param column The column to sort by.
	 * @param ascending true to sort ascending.
	 */
	public void sortByColumn(int column, boolean ascending) {
		tableDelegate.sortByColumn(column, ascending);
	}

	/**
	 * @return true if the table is sorted.
	 */
	public boolean isSorted() {
		return tableDelegate.isSorted();
	}

	/**
	 * @return True if the table is sorted ascending.
	 */
	public boolean getIsSortAscending() {
		return tableDelegate.getIsSortAscending();
	}

	/**
	 * @return The column the table is sorted by.
	 */
	public int getSortColumn() {
		return tableDelegate.getSortColumn();
	}

}
