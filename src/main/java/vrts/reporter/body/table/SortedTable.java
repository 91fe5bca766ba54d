package vrts.reporter.body.table;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

import vrts.reporter.cell.Collatable;
import vrts.reporter.util.AbstractTableModelDecorator;

/**
 * Shows the rows of a TableModel sorted by one column, and maps them back to the source rows.
 * Cells compare by collation value first, then by their own order; nulls go last.
 */
public class SortedTable extends AbstractTableModelDecorator {

	/**
	 * View row to source row.
	 */
	private Integer[] rowIndex = new Integer[0];
	private int sortColumn = -1;
	private boolean ascending = true;

	public SortedTable(TableModel source) {
		super(source);
		reindex();
	}

	public void sortByColumn(int column, boolean ascending) {
		this.sortColumn = column;
		this.ascending = ascending;
		fireTableDataChanged();
	}

	public boolean isSorted() {
		return sortColumn != -1;
	}

	public boolean getIsSortAscending() {
		return ascending;
	}

	/**
	 * @return the column sorted by, or -1 when unsorted.
	 */
	public int getSortColumn() {
		return sortColumn;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return super.getValueAt(sourceRow(rowIndex), columnIndex);
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		super.setValueAt(aValue, sourceRow(rowIndex), columnIndex);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return super.isCellEditable(sourceRow(rowIndex), columnIndex);
	}

	public int getSourceRow(int rowIndex, int columnIndex) {
		return super.getSourceRow(sourceRow(rowIndex), columnIndex);
	}

	/**
	 * Every change, of the source or of the sort, re-sorts the rows. While sorted, a change of
	 * some rows is passed on as a change of all rows, since the rows may have moved.
	 */
	public void fireTableChanged(TableModelEvent e) {
		// The base constructor fires before this class's fields are set.
		if (rowIndex == null) {
			super.fireTableChanged(e);
			return;
		}
		reindex();
		if (isSorted() && e.getFirstRow() != TableModelEvent.HEADER_ROW) {
			e = new TableModelEvent(eventSource);
		}
		super.fireTableChanged(e);
	}

	private int sourceRow(int row) {
		return row < rowIndex.length ? rowIndex[row].intValue() : row;
	}

	private void reindex() {
		final TableModel model = getModel();
		Integer[] index = new Integer[model.getRowCount()];
		for (int i = 0; i < index.length; i++) {
			index[i] = Integer.valueOf(i);
		}
		if (sortColumn >= model.getColumnCount()) {
			sortColumn = -1;
		}
		if (isSorted()) {
			Arrays.sort(index, new Comparator() {
				public int compare(Object row1, Object row2) {
					Object a = model.getValueAt(((Integer)row1).intValue(), sortColumn);
					Object b = model.getValueAt(((Integer)row2).intValue(), sortColumn);
					if (a == null || b == null) {
						return a == b ? 0 : (a == null ? 1 : -1);
					}
					int order = compareValues(a, b);
					return ascending ? order : -order;
				}
			});
		}
		rowIndex = index;
	}

	/**
	 * Orders two non-null cell values.
	 */
	protected int compareValues(Object a, Object b) {
		if (a instanceof Collatable && b instanceof Collatable) {
			int order = Integer.compare(((Collatable)a).getCollationValue(), ((Collatable)b).getCollationValue());
			if (order != 0) {
				return order;
			}
		}
		try {
			if (a instanceof vrts.reporter.util.Comparable) {
				return ((vrts.reporter.util.Comparable)a).compareTo(b);
			}
			if (a instanceof Comparable) {
				return ((Comparable)a).compareTo(b);
			}
		} catch (ClassCastException ex) {
			// values of different types compare by their text
		}
		return a.toString().compareTo(b.toString());
	}
}
