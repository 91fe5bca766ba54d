import java.util.GregorianCalendar;

import vrts.reporter.DefaultClipboardFormatter;
import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.ReporterURL;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.table.TabularModel;
import vrts.reporter.cell.DateCell;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.cell.PercentageCell;
import vrts.reporter.cell.TextCell;
import vrts.reporter.event.ReportHyperlinkEvent;

/**
 * What a calling application does with the reporting library.
 * <pre>
 *   text               prints a report's title and its table, sorted, as tab-separated text
 * </pre>
 */
public class Example {

    public static void main(String[] args) throws Exception {
        String mode = args.length > 0 ? args[0] : "text";
        if (mode.equals("text")) {
            printText(createReport(salesProperties()));
        } else {
            System.err.println("usage: Example [text]");
            System.exit(2);
        }
    }

    /** The properties of the sales report: a title, a header, a footer and a table body. */
    static ReportProperties salesProperties() {
        ReportProperties rp = new ReportProperties();
        rp.setProperty("className", SalesReport.class.getName());
        rp.setProperty("title.text", "Quarterly Sales");
        rp.setProperty("title.text1", "Region %region%, %core.timeFrame%");
        rp.setProperty("region", "North");
        rp.setProperty("header.left", "%title.text%");
        rp.setProperty("footer.right", "Example Co.");
        rp.setProperty("body.displayType", "TABLE");
        String[] headings = { "Product", "Units", "Shipped", "Share", "Details" };
        for (int i = 0; i < headings.length; i++) {
            rp.setProperty("body.table.Column" + i + ".Heading", headings[i]);
        }
        return rp;
    }

    static Report createReport(ReportProperties rp) {
        Report report = Reporter.createReport(rp);
        report.loadData();
        return report;
    }

    /** Prints the report's clipboard text (its title lines and table), then the table sorted by units. */
    static void printText(Report report) {
        DefaultClipboardFormatter formatter = new DefaultClipboardFormatter();
        formatter.setTitleModel(report.getTitleModel());
        formatter.setBodyModel(0, report.getBodyModel(0));
        System.out.println(formatter);

        TabularModel table = report.getBodyModel(0).getTablularModel(0);
        table.sortByColumn(1, false);
        for (int col = 0; col < table.getColumnCount(); col++) {
            System.out.print((col > 0 ? "\t" : "") + table.getColumnName(col));
        }
        System.out.println();
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int col = 0; col < table.getColumnCount(); col++) {
                System.out.print((col > 0 ? "\t" : "") + table.getValueAt(row, col));
            }
            System.out.println();
        }
    }

    /** A report whose data comes from the application. */
    public static class SalesReport extends Report {
        public boolean loadData() {
            BodyModel body = getBodyModel(0);
            body.addRow(row("Widgets", 1200, 2024, 3, 4, 120, 400));
            body.addRow(row("Gadgets", 800, 2024, 4, 10, 80, 400));
            body.addRow(row("Gizmos", 2000, 2024, 2, 20, 200, 400));
            return true;
        }

        private Object[] row(String product, int units, int year, int month, int day, double part, double whole) {
            ReporterURL url = new ReporterURL("report://Detail?product=" + product);
            return new Object[] {
                new TextCell(product),
                new NumericCell(units),
                new DateCell(new GregorianCalendar(year, month - 1, day).getTime()),
                new PercentageCell(part, whole),
                new TextCell("Details", new ReportHyperlinkEvent(this, url, "Details of " + product, null))
            };
        }
    }
}
