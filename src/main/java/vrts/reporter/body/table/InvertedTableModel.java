package vrts.reporter.body.table;

import javax.swing.table.TableModel;

import vrts.reporter.util.AbstractTableModelDecorator;

/**
 * This class is used to invert a table so the columns are rows and the rows are columns.
 *
 */
public class InvertedTableModel extends AbstractTableModelDecorator {

    /**
     * Constructor.
     * @param model The TableModel to invert
     */
    public InvertedTableModel(TableModel model) {
        super(model);
    }

    /**
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Swaps the indices before delegating: cell (r, c) here is cell (c, r) of the wrapped
        // model.
        super.setValueAt(aValue, columnIndex, rowIndex);
    }
    
    /**
     * @return The number of rows in the model.
     */
    public int getColumnCount() {
    		// Counts swap too. A source with 3 rows and 5 columns appears as 5 columns and 3 rows.
    		return super.getRowCount();
    }
    /**
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return super.isCellEditable(columnIndex, rowIndex);
    }
    
    /**
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        return getModel().getValueAt(columnIndex, rowIndex);
    }
    
    /**
     * @return The number of columns in the model.
     */
    public int getRowCount() {
    		return getModel().getColumnCount();
    }
    
    
    
    /**
     * @see vrts.reporter.util.AbstractTableModelDecorator#getSourceRow(int, int)
     */
    public int getSourceRow(int rowIndex, int columnIndex) {
        // The axes are swapped, so a row here maps back through the decorator's column mapping,
        // and a column maps through its row mapping.
        return super.getSourceColumn(rowIndex, columnIndex);
    }
    /**
     * @see vrts.reporter.util.AbstractTableModelDecorator#getSourceColumn(int, int)
     */
    public int getSourceColumn(int rowIndex, int columnIndex) {
    		return super.getSourceRow(rowIndex, columnIndex);
    }

}
