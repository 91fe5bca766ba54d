import java.awt.BorderLayout;
import java.io.File;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import vrts.reporter.AbstractReportCatalog;
import vrts.reporter.DefaultClipboardFormatter;
import vrts.reporter.Report;
import vrts.reporter.ReportHyperlinkSelector;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.ReporterURL;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.table.TabularModel;
import vrts.reporter.cell.DateCell;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.cell.PercentageCell;
import vrts.reporter.cell.TextCell;
import vrts.reporter.event.DefaultReportSelectionAdapter;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportSelectionEvent;
import vrts.reporter.event.ReportSelectionListener;
import vrts.reporter.render.core.RenderingManagerEnum;
import vrts.reporter.render.html.HTMLDisplayManager;
import vrts.reporter.render.swing.ReportHistory;
import vrts.reporter.render.swing.SwingDisplayManager;
import vrts.reporter.render.swing.Toolbar;

/**
 * What a calling application does with the reporting library.
 * <pre>
 *   text          prints a report's clipboard text, then its table sorted by a column
 *   swing         shows the catalog's reports in a window, with a catalog tree and menu and a history
 *   html DIR      writes the catalog's reports as HTML pages into DIR
 *   print         prints the sales report, its table split over pages, on the selected printer
 *   preview       opens the print preview of the sales report
 * </pre>
 */
public class Example {

    public static void main(String[] args) throws Exception {
        String mode = args.length > 0 ? args[0] : "text";
        if (mode.equals("text")) {
            printText(createReport(salesProperties()));
        } else if (mode.equals("swing")) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    showWindow(new ExampleCatalog());
                }
            });
        } else if (mode.equals("html") && args.length > 1) {
            writePages(new ExampleCatalog(), new File(args[1]));
        } else if (mode.equals("print") || mode.equals("preview")) {
            ReportProperties rp = salesProperties();
            // wider than a page, so the table prints in column segments
            for (int i = 0; i < 5; i++) {
                rp.setProperty("body.table.Column" + i + ".preferredWidth", Integer.valueOf(150));
            }
            rp.setProperty("print.printDateFormat", "yyyy-MM-dd");
            rp.setProperty("body.sidebarLeft.visible", Boolean.FALSE);
            Reporter.getPrintManager().print(createReport(rp), false, false, mode.equals("preview"));
            System.exit(0);
        } else {
            System.err.println("usage: Example [text | swing | html DIR | print | preview]");
            System.exit(2);
        }
    }

    /** The sales report: a title, a header, a footer, a sidebar, a table body and a grid body. */
    static ReportProperties salesProperties() {
        ReportProperties rp = new ReportProperties();
        rp.setProperty("className", SalesReport.class.getName());
        rp.setProperty("title.text", "Quarterly Sales");
        rp.setProperty("title.text1", "Region %region%, %core.timeFrame%");
        rp.setProperty("region", "North");
        rp.setProperty("header.left", "Sales department");
        rp.setProperty("footer.right", "Example Co.");
        rp.setProperty("bodyLayout", "1,2");
        rp.setProperty("body.displayType", "TABLE");
        rp.setProperty("body.sidebarLeft.text", "Units shipped this quarter");
        String[] headings = { "Product", "Units", "Shipped", "Share", "Details" };
        for (int i = 0; i < headings.length; i++) {
            rp.setProperty("body.table.Column" + i + ".Heading", headings[i]);
        }
        rp.setProperty("body1.displayType", "GRID");
        rp.setProperty("body1.grid.Caption.Text", "Totals");
        return rp;
    }

    /** The detail report that the sales report's links open, for the product the link names. */
    static ReportProperties detailProperties() {
        ReportProperties rp = new ReportProperties();
        rp.setProperty("className", DetailReport.class.getName());
        rp.setProperty("title.text", "Product %product%");
        rp.setProperty("product", "Widgets");
        rp.setProperty("body.displayType", "TABLE");
        rp.setProperty("body.table.Column0.Heading", "Month");
        rp.setProperty("body.table.Column1.Heading", "Units");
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

    /**
     * A window with the catalog tree and menu, a toolbar with the report history, and the report
     * panel. Reports chosen in the catalog, through a link or in the history are shown.
     */
    static void showWindow(ExampleCatalog catalog) {
        final SwingDisplayManager display = Reporter.createDisplayManager();
        Toolbar toolbar = new Toolbar();
        final ReportHistory history = toolbar.getHistoryWidget();
        ReportHyperlinkSelector links = new ReportHyperlinkSelector(catalog);
        Reporter.setHyperlinkListener("report", links);

        DefaultReportSelectionAdapter reports = new DefaultReportSelectionAdapter();
        reports.addReportSelector(catalog);
        reports.addReportSelector(links);
        reports.addReportSelector(history);
        reports.addReportSelectionListener(history);
        reports.addReportSelectionListener(new ReportSelectionListener() {
            public void reportSelected(ReportSelectionEvent e) {
                Report report = (Report)e.getObject();
                // reports from the history are already loaded
                if (e.getSource() != history) {
                    report.loadData();
                }
                display.setReport(report);
            }
        });

        JFrame frame = new JFrame("Reports");
        JMenuBar menus = new JMenuBar();
        menus.add(catalog.getCatalogMenu("Reports"));
        frame.setJMenuBar(menus);
        frame.getContentPane().add(toolbar, BorderLayout.NORTH);
        frame.getContentPane().add(new JScrollPane(catalog.getCatalogTree("Reports")), BorderLayout.WEST);
        frame.getContentPane().add(display, BorderLayout.CENTER);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(1000, 600);
        frame.setVisible(true);
        catalog.selectReport("Sales");
    }

    /** Writes each report of the catalog as an HTML page, with its chart images, into dir. */
    static void writePages(ExampleCatalog catalog, File dir) throws Exception {
        dir.mkdirs();
        HTMLDisplayManager html = (HTMLDisplayManager)Reporter.createDisplayManager(RenderingManagerEnum.HTML_MANAGER);
        html.setCacheDirectory(dir.getPath());
        for (Enumeration e = catalog.getModel().indicies(); e.hasMoreElements();) {
            String index = (String)e.nextElement();
            ReportProperties rp = catalog.getReport(index);
            if (rp != null) {
                html.setReport(createReport(rp));
                FileWriter out = new FileWriter(new File(dir, index + ".html"));
                out.write(html.toHTML());
                out.close();
                System.out.println(new File(dir, index + ".html"));
            }
        }
    }

    /** The application's catalog of reports. */
    static class ExampleCatalog extends AbstractReportCatalog {
        ExampleCatalog() {
            loadCatalog();
        }

        protected void loadCatalog() {
            add(salesProperties(), "Sales", "Sales.Quarterly Sales", 0);
            add(detailProperties(), "Detail", "Sales.Product Detail", 1);
        }
    }

    /** A report whose data comes from the application: a table and a grid of totals. */
    public static class SalesReport extends Report {
        public boolean loadData() {
            BodyModel table = getBodyModel(0);
            table.addRow(row("Widgets", 1200, 2024, 3, 4, 120, 400));
            table.addRow(row("Gadgets", 800, 2024, 4, 10, 80, 400));
            table.addRow(row("Gizmos", 2000, 2024, 2, 20, 200, 400));
            BodyModel grid = getBodyModel(1);
            grid.addRow(new Object[] { new TextCell("Units"), new NumericCell(4000) });
            grid.addRow(new Object[] { new TextCell("Products"), new NumericCell(3) });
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

    /** Monthly units of the product named by the report's "product" property. */
    public static class DetailReport extends Report {
        public boolean loadData() {
            String product = (String)getProperty("product");
            String[] months = { "January", "February", "March" };
            for (int i = 0; i < months.length; i++) {
                getBodyModel(0).addRow(new Object[] {
                    new TextCell(months[i]), new NumericCell((product.length() * 100) + i * 10) });
            }
            return true;
        }
    }
}
