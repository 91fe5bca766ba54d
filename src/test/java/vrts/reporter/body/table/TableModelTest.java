/*
 * Checks the table side of a report. One test sorts and inverts the TabularModel of the loaded
 * SalesReport. Another stacks HideShowTableColumnModel over ReorderTableColumnModel over a plain
 * Swing column model, and each test reads the result back through its column or headings helper.
 * SortedTable is tested over a plain DefaultTableModel, including a re-sort after the source
 * changes. The last test covers the defaults of unset ColumnProperties.
 */
package vrts.reporter.body.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.junit.Test;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.SalesReport;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.cell.TextCell;

public class TableModelTest {

    /**
     * Reads one column from top to bottom as String.valueOf text, so a null cell reads "null" and
     * cells are compared by their shown text.
     */
    private static List column(TableModel model, int col) {
        List values = new ArrayList();
        for (int row = 0; row < model.getRowCount(); row++) {
            values.add(String.valueOf(model.getValueAt(row, col)));
        }
        return values;
    }

    /**
     * Reads the headings in the order the column model enumerates them, that is, the visible order
     * after any wrapping models have acted.
     */
    private static List headings(TableColumnModel columns) {
        List values = new ArrayList();
        for (Enumeration e = columns.getColumns(); e.hasMoreElements();) {
            values.add(((TableColumn)e.nextElement()).getHeaderValue());
        }
        return values;
    }

    @Test
    public void tabularModelSortsByAColumnWithTheHeadingsOfItsProperties() {
        Report report = SalesReport.loaded(SalesReport.properties());
        TabularModel table = report.getBodyModel(0).getTablularModel(0);
        assertEquals("Units", table.getColumnName(1));
        assertFalse(table.isSorted());
        // Units are 12, 8 and 20, so a descending sort gives 20, 12, 8, which is Gizmos, Widgets,
        // Gadgets.
        table.sortByColumn(1, false);
        assertEquals(Arrays.asList("Gizmos", "Widgets", "Gadgets"), column(table, 0));
        table.sortByColumn(0, true);
        assertEquals(Arrays.asList("Gadgets", "Gizmos", "Widgets"), column(table, 0));
        // Gadgets sits in view row 0 but was added second, so it maps back to source row 1.
        assertEquals(1, table.getSourceRow(0, 0));
        assertEquals(0, table.getSortColumn());
    }

    @Test
    public void invertedTableTurnsTheColumnsIntoRows() {
        ReportProperties rp = SalesReport.properties();
        rp.setProperty("body.table.invert", "true");
        TabularModel table = SalesReport.loaded(rp).getBodyModel(0).getTablularModel(0);
        // Inverted, the first source row becomes column 0: product, units and date read down the
        // column.
        assertEquals(Arrays.asList("Widgets", "12", "2024/03/04"), column(table, 0));
        assertEquals(Arrays.asList("Gizmos", "20", "2024/03/20"), column(table, 2));
    }

    /** As the table renderers join them: hide/show over reorder over the JTable's own model. */
    @Test
    public void columnModelsFollowTheVisibleAndColumnOrderProperties() {
        ReportProperties rp = SalesReport.properties();
        // Columns 2 and 0 come first in that order, and the unnamed column 1 follows them, giving
        // Shipped, Product, Units.
        rp.setProperty("body.table.columnOrder", "2,0");
        TableProperties tp = rp.getCoreProperties().getBodyProperties(0).getTableProperties(0);
        DefaultTableColumnModel base = new DefaultTableColumnModel();
        for (int i = 0; i < 3; i++) {
            TableColumn column = new TableColumn(i);
            column.setHeaderValue(tp.getColumnProperties(i).getHeading());
            base.addColumn(column);
        }
        TableColumnModel columns = new HideShowTableColumnModel(new ReorderTableColumnModel(base, tp), tp);
        assertEquals(Arrays.asList("Shipped", "Product", "Units"), headings(columns));
        // The property is changed after the models were built, and the headings still follow it,
        // so the models read the properties on each call.
        rp.setProperty("body.table.Column0.visible", "false");
        assertEquals(Arrays.asList("Shipped", "Units"), headings(columns));
        // getColumn indexes the visible columns: with Product hidden, index 1 is Units.
        assertEquals("Units", columns.getColumn(1).getHeaderValue());
        rp.setProperty("body.table.columnOrder", "1");
        assertEquals(Arrays.asList("Units", "Shipped"), headings(columns));
        rp.setProperty("body.table.Column0.visible", "true");
        assertEquals(3, columns.getColumnCount());
        // A column named twice in the order is placed once.
        rp.setProperty("body.table.columnOrder", "1,1");
        assertEquals(Arrays.asList("Units", "Product", "Shipped"), headings(columns));
    }

    /** Collation value first, then the cells' own order; empty cells last either way. */
    @Test
    public void sortedTableOrdersByCollationThenValueWithNullsLastAndMapsBackToSourceRows() {
        TextCell pinned = new TextCell("zeta");
        // A collation value of 0 puts "zeta" ahead of every number in an ascending sort, even
        // though its text would sort last.
        pinned.setCollationValue(0);
        DefaultTableModel source = new DefaultTableModel(new Object[][] {
            { new NumericCell(10) }, { null }, { new NumericCell(9) }, { pinned }, { new NumericCell(100) } },
            new Object[] { "value" });
        SortedTable sorted = new SortedTable(source);
        sorted.sortByColumn(0, true);
        // The numbers sort by value, 9, 10, 100, and not as text, where "100" would come before
        // "9"; the null cell comes last.
        assertEquals(Arrays.asList("zeta", "9", "10", "100", "null"), column(sorted, 0));
        // View row 1 holds the 9, which was source row 2.
        assertEquals(2, sorted.getSourceRow(1, 0));
        sorted.sortByColumn(0, false);
        // Descending reverses the ordered cells, but the null cell stays last.
        assertEquals(Arrays.asList("100", "10", "9", "zeta", "null"), column(sorted, 0));
        // A change of the source re-sorts.
        source.setValueAt(new NumericCell(50), 1, 0);
        assertEquals(Arrays.asList("100", "50", "10", "9", "zeta"), column(sorted, 0));
        // The new 50 came from source row 1, and it now sits in view row 1.
        assertEquals(1, sorted.getSourceRow(1, 0));
    }

    @Test
    public void unsetColumnPropertiesReadVisibleSortableAndWidthsMinusOne() {
        // Every unset width reads -1, and visibility and sorting read true until a property says
        // otherwise.
        ColumnProperties column = new ColumnProperties();
        assertTrue(column.getIsVisible());
        assertTrue(column.getAllowSorting());
        assertEquals(-1, column.getPreferredWidth());
        assertEquals(-1, column.getMinWidth());
        assertEquals(-1, column.getMaxWidth());
        column.setProperty("allowSorting", "false");
        column.setProperty("maxWidth", "80");
        assertFalse(column.getAllowSorting());
        assertEquals(80, column.getMaxWidth());
    }
}
