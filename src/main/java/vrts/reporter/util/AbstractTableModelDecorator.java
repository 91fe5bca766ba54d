package vrts.reporter.util;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A wrapper or decorator for TableModels. Allows application functionality to be added to
 * other models. This is like a generic TabelModelAdapter.
 * Subclasses typically override methods to change the appearance and behavior of the table,
 * such as getValueAt(int,int), getSourceRow(int,int) and getSourceColumn(int,int).
 *
 */
public abstract class AbstractTableModelDecorator extends AbstractTableModel {
	/**
	 * Stays null after the no-argument constructor, so every delegating method throws
	 * NullPointerException until setModel is called.
	 */
	private TableModel tableDelegate;

	/**
	* The source of the table model events.
	*/
	protected TableModel eventSource = this;


	/**
	* The listener to table model events.
	*/
	protected TableModelListener listener;

	/**
	* Constructs a decorator without assigning a model immediately,
	* to avoid firing table changed events, etc.
	*/
	public AbstractTableModelDecorator() {
	// do nothing
	}

	/**
	* Constructor with TableModel argument, sets the TableModelListener and 
	* fires the table changed event.
	*/
	public AbstractTableModelDecorator( TableModel source ) {
		// setModel fires a structure change here, before any listener outside this class can have
		// been added.
		setModel( source );
	}

	/**
	* Sets the internal TableModel to the given model and adds a listener
	* to the model for table changed events. The listener gets a table model
	* event from the delegate and re-fires the event to listeners with this
	* instance as the event source.
	*/
	protected void setModel( TableModel model ) {
		// Detach from the previous delegate first, or its changes would still be re-fired through
		// this decorator.
		if( tableDelegate != null ) {
			tableDelegate.removeTableModelListener( listener );
		}

		// The model must be non-null, because the next line registers a listener on it.
		tableDelegate = model;
		tableDelegate.addTableModelListener( listener = new TableModelListener() {
			public void tableChanged( TableModelEvent e ) {
				// The event is rebuilt with eventSource as its source so listeners see the
				// decorator, not the delegate. Row and column indices are passed on unchanged, so
				// a subclass that remaps rows must translate them itself.
				fireTableChanged( new TableModelEvent( eventSource, e.getFirstRow(), e.getLastRow(), e.getColumn(), e
						.getType() ) );
			}
		} );

		// A new delegate may differ in columns and names, so listeners are told to rebuild
		// everything.
		fireTableStructureChanged();
	}

	protected TableModel getModel() {
		return tableDelegate;
	}

	/**
	* Returns the column count of the delegate TableModel
	*/
	public int getColumnCount() {
		return tableDelegate.getColumnCount();
	}

	/**
	* Returns the row count of the delegate TableModel
	*/
	public int getRowCount() {
		return tableDelegate.getRowCount();
	}

	/**
	* Returns the column name of the delegate TableModel for
	* the given column index
	*/
	public String getColumnName( int columnIndex ) {
		return tableDelegate.getColumnName( columnIndex );
	}

	/**
	* Returns the column class of the delegate TableModel for the
	* given column index
	*/
	public Class getColumnClass( int columnIndex ) {
		return tableDelegate.getColumnClass( columnIndex );
	}

	/**
	* Returns the cell editability of the delegate TableModel for the
	* given row and column indices
	*/
	public boolean isCellEditable( int rowIndex, int columnIndex ) {
		return tableDelegate.isCellEditable( rowIndex, columnIndex );
	}

	/**
	* Returns the cell value of the delegate TableModel for the
	* given row and column indices
	*/
	public Object getValueAt( int rowIndex, int columnIndex ) {
		return tableDelegate.getValueAt( rowIndex, columnIndex );
	}

	/**
	* Sets the cell value of the delegate TableModel for the
	* given row and column indices
	*/
	public void setValueAt( Object aValue, int rowIndex, int columnIndex ) {
		tableDelegate.setValueAt( aValue, rowIndex, columnIndex );
	}

	/**
	* Returns the model row corresponding to a view row and column index
	* [Source:View]
	*
	* Looks for a superlying AbstractTableModelDecorator and returns the
	* source row of the underlying model. If the underlying model is not
	* an AbstractTableModelDecorator the view row is returned.
	*/
	public int getSourceRow( int rowIndex, int columnIndex ) {
		// Walks down the chain of decorators to the innermost model. This base version passes the
		// indices through unchanged at each level.
		if( getModel() instanceof AbstractTableModelDecorator ) {
			return ( ( AbstractTableModelDecorator ) getModel() ).getSourceRow( rowIndex, columnIndex );
		} else {
			return rowIndex;
		}
	}

	/**
	* Returns the model column corresponding to a view row and column index
	* [Source:View]
	*
	* Looks for a superlying AbstractTableModelDecorator and returns the 
	* source column of the underlying model. If the underlying model is not
	* an AbstractTableModelDecorator the view column is returned.
	*/
	public int getSourceColumn( int rowIndex , int columnIndex ) {
		if( getModel() instanceof AbstractTableModelDecorator ) {
			return ( ( AbstractTableModelDecorator ) getModel() ).getSourceColumn( rowIndex, columnIndex );
		} else {
			return columnIndex;
		}
	}

}
