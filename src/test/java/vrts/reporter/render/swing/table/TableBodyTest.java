/*
 * Checks the table body renderer: sorting by header clicks, keeping a row height set in lines,
 * reuse of a table for another report, Enter activating a cell's link, the header popup opening
 * the column dialog, and following table properties only while its report is shown. Helpers show a
 * report and click the Units heading; cleanUp clears the scheme listener, any open popup path, the
 * frame and every column dialog, so no state leaks between tests.
 */
package vrts.reporter.render.swing.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Test;

import vrts.reporter.Report;
import vrts.reporter.Reporter;
import vrts.reporter.body.table.TableProperties;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.render.swing.JCheckListBox;
import vrts.reporter.render.swing.SwingDisplayManager;
import vrts.reporter.render.swing.SwingTestReports;
import vrts.reporter.type.RowHeight;

public class TableBodyTest {

    private JFrame frame;

    @After
    public void cleanUp() {
        Reporter.setHyperlinkListener("report", null);
        // The header popup test leaves a menu path selected; clearing it keeps later tests from
        // seeing that popup.
        MenuSelectionManager.defaultManager().clearSelectedPath();
        if (frame != null) {
            frame.dispose();
        }
        // Column dialogs are top-level windows, so they are found and disposed separately; later
        // lookups then see only a dialog opened by their own test.
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (windows[i] instanceof ColumnConfigureDialog) {
                windows[i].dispose();
            }
        }
    }

    static DefaultTableRenderer table(SwingDisplayManager dm) {
        return (DefaultTableRenderer)dm.getBodyManagers()[0].getBodyRenderer().getPrintableBodyRendererComponent();
    }

    static DefaultTableRenderer show(Report report) {
        SwingDisplayManager dm = Reporter.createDisplayManager();
        dm.setReport(report);
        return table(dm);
    }

    /** Clicks the heading of model column 1 (Units) and returns the units of the first row. */
    static String sortByUnits(JTable table) {
        JTableHeader header = table.getTableHeader();
        // With no columns moved, view column 1 is model column 1, Units; y = 2 lands inside the
        // header.
        SwingTestReports.click(header, header.getHeaderRect(1).x + 2, 2, MouseEvent.BUTTON1);
        return table.getValueAt(0, 1).toString();
    }

    @Test
    public void clickingAHeadingSortsAndClickingAgainReverses() {
        JTable table = show(SwingTestReports.loadedReport("Sales"));
        // The first click sorts ascending, putting Gadgets (800) first; the second reverses,
        // putting Gizmos (2,000) first.
        assertEquals("800", sortByUnits(table));
        assertEquals("Gadgets", table.getValueAt(0, 0).toString());
        assertEquals("2,000", sortByUnits(table));
    }

    @Test
    public void firstClickOnAnAscendingSortedColumnReverses() {
        Report report = SwingTestReports.loadedReport("Sales");
        // The model is already ascending by units, so the first click reverses it and 2,000 comes
        // first.
        report.getBodyModel(0).getTablularModel(0).sortByColumn(1, true);
        assertEquals("2,000", sortByUnits(show(report)));
    }

    @Test
    public void aPlainModelSetAfterASortedOneIgnoresHeadingClicks() {
        JTable table = show(SwingTestReports.loadedReport("Sales"));
        // A plain DefaultTableModel has no sort, so the click leaves row 0 as it is, with "2".
        table.setModel(new DefaultTableModel(new Object[][] {{"b", "2"}, {"a", "1"}}, new Object[] {"Name", "Count"}));
        assertEquals("2", sortByUnits(table));
    }

    @Test
    public void aRowHeightInLinesStaysWhenTheModelIsSetAgain() {
        Report report = SwingTestReports.loadedReport("Sales");
        DefaultTableRenderer table = show(report);
        // Two lines of text, turned into a pixel height by the table, which must survive setting
        // the model again.
        report.getBodyModel(0).getTablularModel(0).getProperties().setProperty("rowHeight", new RowHeight(2, RowHeight.UNITS_LINES));
        int height = table.getRowHeight();
        table.setModel(table.getModel());
        assertEquals(height, table.getRowHeight());
    }

    @Test
    public void headingsSortAfterTheTableIsRecycledForAnotherReport() {
        SwingDisplayManager dm = Reporter.createDisplayManager();
        dm.setReport(SwingTestReports.loadedReport("First"));
        // the first report's table body goes back to the pool, and the second report gets it
        dm.setReport(SwingTestReports.loadedReport("Second"));
        // The recycled table must still sort on a heading click for the new report.
        assertEquals("800", sortByUnits(table(dm)));
    }

    @Test
    public void enterActivatesTheLinkOfTheFocusedCell() {
        final List events = new ArrayList();
        Reporter.setHyperlinkListener("report", new ReportHyperlinkListener() {
            public void reportHyperlinkActivated(ReportHyperlinkEvent e) {
                events.add(e);
            }
        });
        JTable table = show(SwingTestReports.loadedReport("Sales"));
        table.changeSelection(1, 2, false, false);
        // Looks up the action bound to Enter, then runs it directly, so the table needs no focus.
        Object key = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        table.getActionMap().get(key).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
        assertEquals(1, events.size());
        // Row 1 is Gadgets and column 2 its link.
        assertEquals("Gadgets", ((ReportHyperlinkEvent)events.get(0)).getURL().getParameters().getProperty("product"));

        table.changeSelection(1, 0, false, false);
        table.getActionMap().get(key).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
        // Column 0 holds a plain text cell with no link, so Enter fires nothing and the count
        // stays 1.
        assertEquals(1, events.size());
    }

    @Test
    public void headerPopupOpensTheColumnDialogWithTheHeadings() {
        SwingDisplayManager dm = Reporter.createDisplayManager();
        dm.setReport(SwingTestReports.loadedReport("Sales"));
        frame = new JFrame();
        frame.getContentPane().add(dm);
        frame.pack();
        frame.setVisible(true);
        JTableHeader header = table(dm).getTableHeader();
        // A right click on the header; the frame above is shown so that the popup can open.
        SwingTestReports.click(header, 5, 5, MouseEvent.BUTTON3);
        JPopupMenu popup = (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
        // The third item in the popup is the one that opens the column dialog.
        JMenuItem columns = (JMenuItem)popup.getComponent(2);
        assertEquals("Columns...", columns.getText());
        columns.doClick();

        ColumnConfigureDialog dialog = null;
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            // Only a showing dialog counts, so a hidden one left from elsewhere is skipped.
            if (windows[i] instanceof ColumnConfigureDialog && windows[i].isShowing()) {
                dialog = (ColumnConfigureDialog)windows[i];
            }
        }
        assertNotNull(dialog);
        JCheckListBox box = (JCheckListBox)SwingTestReports.find(dialog, JCheckListBox.class);
        JList list = (JList)box.getViewport().getView();
        assertEquals(3, list.getModel().getSize());
        assertEquals("Product", list.getModel().getElementAt(0));
        assertEquals("Details", list.getModel().getElementAt(2));
        // Clicks inside row 1's bounds; afterwards row 1 must be checked and row 0 not.
        SwingTestReports.click(list, 5, list.getCellBounds(1, 1).y + 2, MouseEvent.BUTTON1);
        assertTrue(box.isChecked(1) && !box.isChecked(0));
    }

    @Test
    public void tableFollowsItsPropertiesOnlyWhileShown() {
        Report report = SwingTestReports.loadedReport("Sales");
        SwingDisplayManager dm = Reporter.createDisplayManager();
        dm.setReport(report);
        DefaultTableRenderer table = table(dm);
        TableProperties props = report.getBodyModel(0).getTablularModel(0).getProperties();
        boolean grid = table.getShowHorizontalLines();
        // Flips showGrid; while the report is shown, the table follows the change at once.
        props.setProperty("showGrid", Boolean.valueOf(!grid));
        assertEquals(!grid, table.getShowHorizontalLines());
        // the columns are rebuilt on the change, and keep the report's headings and sorting
        assertTrue(table.getColumnModel().getColumn(0).getHeaderRenderer() != null);
        // Sorting still works on the rebuilt columns.
        assertEquals("800", sortByUnits(table));

        dm.setReport(null);
        props.setProperty("showGrid", Boolean.valueOf(grid));
        // Once the report is detached, the table keeps the flipped value and ignores the change
        // back.
        assertEquals(!grid, table.getShowHorizontalLines());
    }
}
