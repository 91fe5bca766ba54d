/*
 * Checks the Swing cell renderers: a link cell in a displayed Sales report, the renderers that a
 * factory installs per cell class on a plain JTable, and a renderer whose preferred size follows
 * its text.
 */
package vrts.reporter.render.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;

import javax.swing.JTable;

import org.junit.Test;

import vrts.reporter.Reporter;
import vrts.reporter.cell.TextAreaCell;
import vrts.reporter.cell.TextCell;

public class CellRendererTest {

    @Test
    public void shownLinkCellIsDrawnAsALink() {
        JTable table = SwingDisplayTest.table(SwingDisplayTest.display(SwingTestReports.loadedReport("Sales")));
        // Row 0 is Widgets in the unsorted Sales data, and column 2 is its Details link cell.
        Component c = table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2);
        assertTrue(c instanceof DefaultDataCellRenderer);
        assertEquals("Details", ((DefaultDataCellRenderer)c).getText());
        assertEquals(Reporter.getDefaultLinkColor(), c.getForeground());
        // The tooltip is the description given to the cell's hyperlink event, "Details of " plus
        // the product.
        assertEquals("Details of Widgets", ((DefaultDataCellRenderer)c).getToolTipText(null));
    }

    @Test
    public void anyTableGetsTheCellRenderersByCellClass() {
        JTable table = new JTable();
        CellRendererFactory.installDefaultCellRenderers(table);
        assertTrue(table.getDefaultRenderer(TextAreaCell.class) instanceof TextAreaCellRenderer);
        // Plain text cells have no renderer of their own; the table returns the factory's shared
        // Object renderer, the very same instance.
        assertSame(CellRendererFactory.getSharedInstance(Object.class), table.getDefaultRenderer(TextCell.class));
        TextAreaCellRenderer area = (TextAreaCellRenderer)table.getDefaultRenderer(TextAreaCell.class)
            .getTableCellRendererComponent(table, new TextAreaCell("long text"), false, false, 0, 0);
        assertEquals("long text", area.getText());
        assertTrue(area.getLineWrap());
    }

    @Test
    public void setTextResizesTheRenderer() {
        DefaultDataCellRenderer renderer = new DefaultDataCellRenderer();
        // Width with no text, as a baseline for the growth checked below.
        int empty = renderer.getPreferredSize().width;
        renderer.setText("A line of text");
        assertTrue(renderer.getPreferredSize().width > empty);
    }
}
