/*
 * Drives SwingDisplayManager through the Sales fixture: layout and bodies, reloading data, mapping
 * mouse points to source cells, grid tooltips, hyperlink clicks, catalog tree and menu, toolbar
 * history, clipboard copy, title grid labels, body layouts and detaching a report. Helpers here
 * build a display, reach its table and wire selections the way an application would. The hyperlink
 * listener for the "report" scheme is set on Reporter itself, so cleanUp clears it after each test
 * along with any frame shown.
 */
package vrts.reporter.render.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Test;

import vrts.reporter.AbstractReportCatalog;
import vrts.reporter.Report;
import vrts.reporter.ReportHyperlinkSelector;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataPick;
import vrts.reporter.cell.TextCell;
import vrts.reporter.event.DefaultReportSelectionAdapter;
import vrts.reporter.event.ReportSelectionEvent;
import vrts.reporter.event.ReportSelectionListener;
import vrts.reporter.render.swing.grid.GridBodyRenderer;
import vrts.reporter.render.swing.table.TableBodyRenderer;
import vrts.reporter.title.DefaultTitleModel;
import vrts.reporter.type.GridGeometry;

public class SwingDisplayTest {

    /**
     * Set only by tests that must show the display on screen, so that cleanUp can dispose it.
     */
    private JFrame frame;

    @After
    public void cleanUp() {
        // Clearing the scheme's listener keeps one registered by a test from receiving link
        // activations in a later one.
        Reporter.setHyperlinkListener("report", null);
        if (frame != null) {
            frame.dispose();
        }
    }

    static SwingDisplayManager display(Report report) {
        SwingDisplayManager dm = Reporter.createDisplayManager();
        dm.setReport(report);
        return dm;
    }

    static JTable table(SwingDisplayManager dm) {
        // Body 0 is the TABLE body in the fixture's properties, and its printable component is the
        // JTable itself.
        return (JTable)dm.getBodyManagers()[0].getBodyRenderer().getPrintableBodyRendererComponent();
    }

    /** Hears report selections. */
    static class Selections implements ReportSelectionListener {
        /**
         * Selected objects in the order they arrive.
         */
        List objects = new ArrayList();

        public void reportSelected(ReportSelectionEvent e) {
            objects.add(e.getObject());
        }
    }

    static class Catalog extends AbstractReportCatalog {
        /**
         * Loads nothing; each test fills the catalog through add.
         */
        protected void loadCatalog() {
        }
    }

    @Test
    public void showsHeaderTitleFooterAndTableAndGridBodies() {
        SwingDisplayManager dm = display(SwingTestReports.loadedReport("Sales"));
        frame = new JFrame();
        frame.getContentPane().add(dm);
        frame.pack();
        frame.setVisible(true);
        BorderLayout layout = (BorderLayout)dm.getLayout();
        assertNotNull(layout.getLayoutComponent(BorderLayout.NORTH));
        assertNotNull(layout.getLayoutComponent(BorderLayout.SOUTH));
        assertNotNull(dm.getTitleComponent());
        BodyManager[] bodies = dm.getBodyManagers();
        // Two bodies, because the fixture's bodyLayout is "1,2"; body 0 is shown as a table and
        // body 1 as a grid.
        assertEquals(2, bodies.length);
        assertTrue(bodies[0].getBodyRenderer() instanceof TableBodyRenderer);
        assertTrue(bodies[1].getBodyRenderer() instanceof GridBodyRenderer);
        JTable table = table(dm);
        assertEquals("Product", table.getColumnName(0));
        assertEquals(3, table.getRowCount());
        // True only because the frame was packed and made visible above.
        assertTrue(table.isShowing());
    }

    @Test
    public void tableFollowsItsBodyModelWhenTheDataIsReloaded() {
        Report report = SwingTestReports.loadedReport("Sales");
        SwingDisplayManager dm = display(report);
        BodyModel body = report.getBodyModel(0);
        // The table is expected to drop the three loaded rows and show the two added ones once
        // batch updating is turned off on data set 0.
        body.clear();
        body.addRow(new Object[] { new TextCell("Sprockets"), new TextCell("5"), new TextCell("-") });
        body.addRow(new Object[] { new TextCell("Cogs"), new TextCell("6"), new TextCell("-") });
        body.getDataSet(0).setBatchUpdate(false);
        assertEquals(2, table(dm).getRowCount());
        assertEquals("Cogs", table(dm).getValueAt(1, 0).toString());
    }

    @Test
    public void dataPickIsTheSourceCellUnderTheMouse() {
        Report report = SwingTestReports.loadedReport("Sales");
        // Ascending by units orders Gadgets (800), Widgets (1,200), Gizmos (2,000).
        report.getBodyModel(0).getTablularModel(0).sortByColumn(1, true);
        SwingDisplayManager dm = display(report);
        JTable table = table(dm);
        Rectangle cell = table.getCellRect(0, 1, false);
        DataPick[] picks = dm.getDataPicks(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0,
            cell.x + 2, cell.y + 2, 1, true));
        assertEquals(1, picks.length);
        // row 0 shows Gadgets (800 units), source row 1
        assertEquals(1, picks[0].getCoordinates().getRow());
        assertEquals(1, picks[0].getCoordinates().getColumn());
        // The pick names the body model's own data set, not the table's view of it.
        assertSame(report.getBodyModel(0).getDataSet(0), picks[0].getCoordinates().getDataSet());
        // A point on the display manager rather than on a body yields null, not an empty array.
        assertNull(dm.getDataPicks(new MouseEvent(dm, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, true)));
    }

    @Test
    public void gridTooltipComesFromTheCellShownAfterAColumnIsMoved() {
        SwingDisplayManager dm = display(SwingTestReports.loadedReport("Sales"));
        // The grid's body component is a container, so its JTable is found by searching the
        // component tree.
        JTable grid = (JTable)SwingTestReports.find(dm.getBodyManagers()[1].getBodyRenderer().getBodyRendererComponent(), JTable.class);
        // Moves the Details column to view position 0; the tooltip at view cell (0, 0) must still
        // come from the Widgets link cell.
        grid.moveColumn(2, 0);
        Rectangle cell = grid.getCellRect(0, 0, false);
        assertEquals("Details of Widgets", grid.getToolTipText(new MouseEvent(grid, MouseEvent.MOUSE_MOVED, 0, 0,
            cell.x + 2, cell.y + 2, 0, false)));
    }

    /**
     * An application's wiring: a report picked anywhere is loaded and shown, one re-shown from
     * the history is only shown, and the history records every report shown.
     */
    static DefaultReportSelectionAdapter wire(final SwingDisplayManager dm, final ReportHistory history) {
        // The history is both a selector, re-firing reports it holds, and a listener that records
        // each report shown.
        DefaultReportSelectionAdapter adapter = new DefaultReportSelectionAdapter();
        adapter.addReportSelector(history);
        adapter.addReportSelectionListener(history);
        adapter.addReportSelectionListener(new ReportSelectionListener() {
            public void reportSelected(ReportSelectionEvent e) {
                Report report = (Report)e.getObject();
                // Reports re-fired by the history are already loaded; loading them again would
                // append a second copy of the rows, since Sales.loadData only adds.
                if (e.getSource() != history) {
                    report.loadData();
                }
                dm.setReport(report);
            }
        });
        return adapter;
    }

    @Test
    public void linkClickReachesTheSchemesListenerWhichShowsTheLinkedReport() {
        Catalog catalog = new Catalog();
        catalog.add("Detail", SwingTestReports.salesProperties("Detail"), 0);
        ReportHyperlinkSelector linkSelector = new ReportHyperlinkSelector(catalog);
        // Makes the link selector the handler for every link with the report scheme.
        Reporter.setHyperlinkListener("report", linkSelector);
        SwingDisplayManager dm = display(SwingTestReports.loadedReport("Sales"));
        // Adding the link selector to the wired adapter lets its selections reach the listener
        // that loads and shows a report.
        wire(dm, new ReportHistory()).addReportSelector(linkSelector);

        JTable table = table(dm);
        // Row 2 of the unsorted table is Gizmos; column 2 holds its link.
        Rectangle link = table.getCellRect(2, 2, false);
        SwingTestReports.click(table, link.x + 2, link.y + 2, MouseEvent.BUTTON1);
        assertEquals("Detail", dm.getReport().getProperties().getProperty("title.text"));
        // The link's query parameter product=Gizmos ends up as a property of the report shown.
        assertEquals("Gizmos", dm.getReport().getProperties().getProperty("product"));
        // Three rows means the linked report was loaded once.
        assertEquals(3, table(dm).getRowCount());
    }

    @Test
    public void catalogTreeAndMenuSelectTheirReport() {
        Catalog catalog = new Catalog();
        // The test expands every tree row and descends through submenus, so the dotted name is
        // expected to appear nested rather than as one top-level entry.
        catalog.add("Sales.Quarterly", SwingTestReports.salesProperties("Quarterly"), 0);
        Selections selections = new Selections();
        catalog.addReportSelectionListener(selections);

        JTree tree = catalog.getCatalogTree("Reports");
        // Each expansion adds rows, and the loop re-reads getRowCount, so newly shown rows are
        // expanded too.
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        // After full expansion the last row is the leaf for the report.
        Rectangle leaf = tree.getRowBounds(tree.getRowCount() - 1);
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, leaf.x + 2, leaf.y + 2, 1, false));

        JMenu menu = catalog.getCatalogMenu("Reports");
        JMenuItem item = (JMenuItem)SwingTestReports.find(menu.getPopupMenu(), JMenuItem.class);
        // Descends one submenu at a time until a plain item is reached.
        while (item instanceof JMenu) {
            item = (JMenuItem)SwingTestReports.find(((JMenu)item).getPopupMenu(), JMenuItem.class);
        }
        item.doClick();

        // One selection from the tree press and one from the menu click; both carry the report's
        // properties rather than a Report.
        assertEquals(2, selections.objects.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("Quarterly", ((ReportProperties)selections.objects.get(i)).getProperty("title.text"));
        }
    }

    @Test
    public void toolbarHistoryShowsEarlierReportsAgain() {
        Catalog catalog = new Catalog();
        catalog.add("First", SwingTestReports.salesProperties("First"), 0);
        catalog.add("Second", SwingTestReports.salesProperties("Second"), 1);
        SwingDisplayManager dm = Reporter.createDisplayManager();
        Toolbar toolbar = new Toolbar();
        ReportHistory history = toolbar.getHistoryWidget();
        // The history widget's buttons live on the toolbar itself.
        assertSame(toolbar, history.getPreviousButton().getParent());
        wire(dm, history).addReportSelector(catalog);

        // Goes through the wired adapter: the report is loaded, shown and recorded in the history.
        catalog.selectReport("First");
        Report first = dm.getReport();
        catalog.selectReport("Second");
        Report second = dm.getReport();
        assertEquals(2, history.getItemCount());
        // At the newest entry there is nothing to go forward to.
        assertFalse(history.getNextButton().isEnabled());

        // The event comes from the history, so the report is shown without a reload and keeps 3
        // rows rather than 6.
        history.getPreviousButton().doClick();
        assertSame(first, dm.getReport());
        assertEquals(3, table(dm).getRowCount());
        assertFalse(history.getPreviousButton().isEnabled());
        history.getNextButton().doClick();
        assertSame(second, dm.getReport());
        // Picking an item directly also shows it, and re-showing from the history adds no entry,
        // so the count stays 2.
        history.setSelectedItem(first);
        assertSame(first, dm.getReport());
        assertEquals(2, history.getItemCount());
    }

    @Test
    public void copyPutsTheShownReportsTextOnTheSystemClipboard() throws Exception {
        SwingDisplayManager dm = display(SwingTestReports.loadedReport("Sales"));
        // Reads the text back through the platform clipboard, which needs a display that is not
        // headless.
        dm.copyToSystemClipboard();
        String text = (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertTrue(text, text.startsWith("Sales\n"));
        // Columns are tab-separated, rows end with a newline, and numbers carry grouping, as in
        // 1,200.
        assertTrue(text, text.contains("Product\tUnits\tDetails\nWidgets\t1,200\tDetails\n"));
    }

    @Test
    public void titleShowsOneLabelPerGridCellWhenTheGridGrowsAndShrinks() {
        DefaultTitleModel title = (DefaultTitleModel)SwingTestReports.loadedReport("Sales").getTitleModel();
        DefaultTitleRenderer renderer = new DefaultTitleRenderer();
        renderer.setModel(title);
        // A 3 by 2 grid gives six labels; shrinking to 1 by 1 must remove the other five, leaving
        // one.
        title.getProperties().setProperty("gridGeometry", new GridGeometry(3, 2));
        assertEquals(6, renderer.getComponentCount());
        title.getProperties().setProperty("gridGeometry", new GridGeometry(1, 1));
        assertEquals(1, renderer.getComponentCount());
    }

    @Test
    public void reportInOneColumnFollowsOneInOneRow() {
        ReportProperties row = SwingTestReports.salesProperties("Row");
        // The two reports differ only in bodyLayout, and switching from one to the other must
        // still leave the display with two body managers.
        row.setProperty("bodyLayout", "0,2");
        ReportProperties column = SwingTestReports.salesProperties("Column");
        column.setProperty("bodyLayout", "2,0");
        SwingDisplayManager dm = display(Reporter.createReport(row));
        Report second = Reporter.createReport(column);
        dm.setReport(second);
        assertSame(second, dm.getReport());
        assertEquals(2, dm.getBodyManagers().length);
    }

    @Test
    public void minBodySizeOfAReportNoLongerShownIsIgnored() {
        Report report = SwingTestReports.loadedReport("Sales");
        SwingDisplayManager dm = display(report);
        // After detaching, a property change on the old report must not bring it back into the
        // display.
        dm.setReport(null);
        report.getActivePropertiesFor(SwingDisplayManager.class).setProperty("minBodySize", new GridGeometry(200, 100));
        assertNull(dm.getReport());
    }
}
