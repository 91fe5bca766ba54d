/*
 * Fixtures for the Swing tests: a Sales report class that fills its bodies with three linked rows,
 * a builder for its properties, a factory for a created and loaded report, and helpers to click a
 * component and to find one in a component tree.
 */
package vrts.reporter.render.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.ReporterURL;
import vrts.reporter.body.BodyModel;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.cell.TextCell;
import vrts.reporter.event.ReportHyperlinkEvent;

/**
 * Reports for the Swing tests: body 0 is a table and body 1 a grid, over the same rows.
 */
public class SwingTestReports {

    /** The rows of both bodies; the last column links to report://Detail?product=... */
    public static class Sales extends Report {
        public boolean loadData() {
            // Each call appends three rows to every body, so calling it twice doubles them;
            // callers load once.
            for (int i = 0; i < getBodyModelCount(); i++) {
                BodyModel body = getBodyModel(i);
                body.addRow(row("Widgets", 1200));
                body.addRow(row("Gadgets", 800));
                body.addRow(row("Gizmos", 2000));
            }
            return true;
        }

        private Object[] row(String product, int units) {
            // The "report" scheme reaches whatever listener is set with
            // Reporter.setHyperlinkListener for it; the host names a catalog entry and the query
            // carries the product.
            ReporterURL url = new ReporterURL("report://Detail?product=" + product);
            // Only the third cell is a link, and its event description doubles as the cell's
            // tooltip.
            return new Object[] { new TextCell(product), new NumericCell(units),
                new TextCell("Details", new ReportHyperlinkEvent(this, url, "Details of " + product, null)) };
        }
    }

    public static ReportProperties salesProperties(String title) {
        ReportProperties rp = new ReportProperties();
        rp.setProperty("className", Sales.class.getName());
        rp.setProperty("title.text", title);
        rp.setProperty("header.left", "Header");
        rp.setProperty("footer.right", "Footer");
        // Two bodies, with the TABLE type on the body key and GRID on body1.
        rp.setProperty("bodyLayout", "1,2");
        rp.setProperty("body.displayType", "TABLE");
        rp.setProperty("body1.displayType", "GRID");
        // Headings under the body.table prefix appear as column names in both the table and the
        // column dialog.
        rp.setProperty("body.table.Column0.Heading", "Product");
        rp.setProperty("body.table.Column1.Heading", "Units");
        rp.setProperty("body.table.Column2.Heading", "Details");
        return rp;
    }

    public static Report loadedReport(String title) {
        // Creates the report from the properties, then loads it once.
        Report report = Reporter.createReport(salesProperties(title));
        report.loadData();
        return report;
    }

    /** A left-button click, or with button 3 a popup click, at (x, y) of c. */
    public static void click(Component c, int x, int y, int button) {
        // Any button other than BUTTON1 is treated as button 3, with the button 3 mask, and the
        // event is marked as a popup trigger.
        int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_MASK : InputEvent.BUTTON3_MASK;
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), mask, x, y, 1,
            button != MouseEvent.BUTTON1, button));
    }

    /** The first component of the given class in the tree under c, or null. */
    public static Component find(Component c, Class type) {
        // Depth-first and pre-order: c itself is tested before its children, which are visited in
        // getComponents order.
        if (type.isInstance(c)) {
            return c;
        }
        if (c instanceof Container) {
            Component[] children = ((Container)c).getComponents();
            for (int i = 0; i < children.length; i++) {
                Component found = find(children[i], type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
