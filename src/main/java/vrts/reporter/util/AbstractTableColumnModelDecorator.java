/*
 * Presents a TableColumnModel through a delegate so that subclasses can change which columns show
 * and in what order. They do this by overriding getColumnCount, getColumns and getColumn. Total
 * width, identifier look-up, the column at an x position and the view-to-delegate mapping used by
 * moveColumn are all computed through those overridable methods. Margin, selection, add and remove
 * pass straight to the delegate. The constructor registers the decorator on the delegate, and each
 * delegate event is passed on to the decorator's own listeners, newest listener first, as a new
 * event.
 */
package vrts.reporter.util;

import java.util.Enumeration;

import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A wrapper or decorator for TableColumnModels, the TableColumnModel counterpart of
 * AbstractTableModelDecorator. Subclasses change which columns show and in what order by
 * overriding getColumnCount, getColumns and getColumn; the look-ups by position and the moves
 * are worked out from those. Events of the delegate are re-fired with this decorator as source.
 */
public abstract class AbstractTableColumnModelDecorator
	implements TableColumnModel, TableColumnModelListener {

	/**
	 * Every column call that a subclass does not override ends here; it is set only in the
	 * constructor.
	 */
	private TableColumnModel delegate;

	/**
	 * Holds this decorator's own listeners as class/listener pairs, separate from the delegate's
	 * listeners, among which is this decorator.
	 */
	private EventListenerList listenerList = new EventListenerList();

	public AbstractTableColumnModelDecorator(TableColumnModel delegate) {
		this.delegate = delegate;
		// Without this registration, the delegate's adds, removes, moves, margin changes and
		// selection changes would never reach the decorator's listeners.
		delegate.addColumnModelListener(this);
	}

	public int getColumnCount() {
		return delegate.getColumnCount();
	}

	public Enumeration<TableColumn> getColumns() {
		return delegate.getColumns();
	}

	public TableColumn getColumn(int columnIndex) {
		return delegate.getColumn(columnIndex);
	}

	public void addColumn(TableColumn aColumn) {
		delegate.addColumn(aColumn);
	}

	public void removeColumn(TableColumn column) {
		delegate.removeColumn(column);
	}

	public int getTotalColumnWidth() {
		// Sums only the columns the view shows, through the overridable methods, so delegate
		// columns a subclass hides add nothing; the column margin is not added.
		int width = 0;
		for (int i = 0; i < getColumnCount(); i++) {
			width += getColumn(i).getWidth();
		}
		return width;
	}

	/**
	 * Moves the columns at view positions columnIndex and newIndex in the delegate.
	 */
	public void moveColumn(int columnIndex, int newIndex) {
		delegate.moveColumn(delegateIndex(columnIndex), delegateIndex(newIndex));
	}

	private int delegateIndex(int viewIndex) {
		// Finds the delegate position by identity of the TableColumn. For example, if a subclass
		// shows delegate columns 2 and 0 as view 0 and 1, view 1 maps to delegate 0.
		TableColumn column = getColumn(viewIndex);
		for (int i = 0; i < delegate.getColumnCount(); i++) {
			if (delegate.getColumn(i) == column) {
				return i;
			}
		}
		// A column not found in the delegate falls back to the view index unchanged.
		return viewIndex;
	}

	public void setColumnMargin(int newMargin) {
		delegate.setColumnMargin(newMargin);
	}

	public int getColumnMargin() {
		return delegate.getColumnMargin();
	}

	public int getColumnIndex(Object columnIdentifier) {
		// Searches view positions only, so the identifier of a column the subclass hides also ends
		// in the exception.
		for (int i = 0; i < getColumnCount(); i++) {
			if (columnIdentifier.equals(getColumn(i).getIdentifier())) {
				return i;
			}
		}
		throw new IllegalArgumentException("Identifier not found");
	}

	public int getColumnIndexAtX(int xPosition) {
		// With widths 50 and 30, x 60 leaves 10 after column 0 and -20 after column 1, giving 1.
		// For x 80 the remainder after the last column is 0, which is not below 0, so the result
		// is -1.
		if (xPosition < 0) {
			return -1;
		}
		for (int i = 0; i < getColumnCount(); i++) {
			xPosition -= getColumn(i).getWidth();
			if (xPosition < 0) {
				return i;
			}
		}
		return -1;
	}

	public void setColumnSelectionAllowed(boolean flag) {
		delegate.setColumnSelectionAllowed(flag);
	}

	public boolean getColumnSelectionAllowed() {
		return delegate.getColumnSelectionAllowed();
	}

	public int[] getSelectedColumns() {
		return delegate.getSelectedColumns();
	}

	public int getSelectedColumnCount() {
		return delegate.getSelectedColumnCount();
	}

	public void setSelectionModel(ListSelectionModel newModel) {
		delegate.setSelectionModel(newModel);
	}

	public ListSelectionModel getSelectionModel() {
		return delegate.getSelectionModel();
	}

	public void addColumnModelListener(TableColumnModelListener x) {
		listenerList.add(TableColumnModelListener.class, x);
	}

	public void removeColumnModelListener(TableColumnModelListener x) {
		listenerList.remove(TableColumnModelListener.class, x);
	}

	/*-- TableColumnModelListener: events of the delegate --------------------*/

	public void columnAdded(TableColumnModelEvent e) {
		fireColumnAdded(e);
	}

	public void columnRemoved(TableColumnModelEvent e) {
		fireColumnRemoved(e);
	}

	public void columnMoved(TableColumnModelEvent e) {
		fireColumnMoved(e);
	}

	public void columnMarginChanged(ChangeEvent e) {
		fireColumnMarginChanged();
	}

	public void columnSelectionChanged(ListSelectionEvent e) {
		fireColumnSelectionChanged(e);
	}

	protected void fireColumnAdded(TableColumnModelEvent e) {
		// The delegate's from and to indexes are copied unchanged; only the source becomes this
		// decorator.
		fire(0, new TableColumnModelEvent(this, e.getFromIndex(), e.getToIndex()), null, null);
	}

	protected void fireColumnRemoved(TableColumnModelEvent e) {
		fire(1, new TableColumnModelEvent(this, e.getFromIndex(), e.getToIndex()), null, null);
	}

	protected void fireColumnMoved(TableColumnModelEvent e) {
		fire(2, new TableColumnModelEvent(this, e.getFromIndex(), e.getToIndex()), null, null);
	}

	protected void fireColumnMarginChanged() {
		fire(3, null, new ChangeEvent(this), null);
	}

	protected void fireColumnSelectionChanged(ListSelectionEvent e) {
		fire(4, null, null, new ListSelectionEvent(this, e.getFirstIndex(), e.getLastIndex(), e.getValueIsAdjusting()));
	}

	/**
	 * kind picks the listener method: 0 added, 1 removed, 2 moved, 3 margin, and anything else
	 * selection. Only the event argument for that kind is used, and the others may be null.
	 */
	private void fire(int kind, TableColumnModelEvent e, ChangeEvent ce, ListSelectionEvent le) {
		Object[] listeners = listenerList.getListenerList();
		// The list alternates class and listener, so stepping by two from the last pair visits the
		// most recently added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == TableColumnModelListener.class) {
				TableColumnModelListener l = (TableColumnModelListener)listeners[i + 1];
				switch (kind) {
					case 0: l.columnAdded(e); break;
					case 1: l.columnRemoved(e); break;
					case 2: l.columnMoved(e); break;
					case 3: l.columnMarginChanged(ce); break;
					default: l.columnSelectionChanged(le);
				}
			}
		}
	}
}
