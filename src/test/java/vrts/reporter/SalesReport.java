/*
 * Builds the small sales report that the table tests load. properties() names this class, a
 * two-line title and three column headings; loaded() creates the report from those properties
 * through Reporter and then calls loadData(), which adds three product rows of name, units and
 * ship date to body 0.
 */
package vrts.reporter;

import java.util.GregorianCalendar;

import vrts.reporter.body.BodyModel;
import vrts.reporter.cell.DateCell;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.cell.TextCell;

/**
 * The report of the core tests: product, units and shipping date of three products.
 */
public class SalesReport extends Report {

    public boolean loadData() {
        BodyModel body = getBodyModel(0);
        body.addRow(row("Widgets", 12, 4));
        body.addRow(row("Gadgets", 8, 10));
        body.addRow(row("Gizmos", 20, 20));
        return true;
    }

    private static Object[] row(String product, int units, int day) {
        // Calendar months count from zero, so month 2 is March: day 4 gives the date that the
        // tests read back as 2024/03/04.
        return new Object[] { new TextCell(product), new NumericCell(units),
            new DateCell(new GregorianCalendar(2024, 2, day).getTime()) };
    }

    /** A title whose second line shows the region, and a table with three headings. */
    public static ReportProperties properties() {
        ReportProperties rp = new ReportProperties();
        rp.setProperty("className", SalesReport.class.getName());
        rp.setProperty("title.text", "Sales");
        // The second title line refers to the region through a token, and the next line sets the
        // region value.
        rp.setProperty("title.text1", "Region %core.region%");
        rp.setProperty("region", "North");
        rp.setProperty("body.table.Column0.Heading", "Product");
        rp.setProperty("body.table.Column1.Heading", "Units");
        rp.setProperty("body.table.Column2.Heading", "Shipped");
        return rp;
    }

    public static Report loaded(ReportProperties rp) {
        Report report = Reporter.createReport(rp);
        // loadData must run after creation, because it fills the body model of the report that was
        // just created; its boolean result is not checked here.
        report.loadData();
        return report;
    }
}
