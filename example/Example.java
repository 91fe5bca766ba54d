import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.AbstractAction;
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
import vrts.reporterx.render.html.jcchart.HTMLChartBodyRendererFactory;
import vrts.reporterx.render.swing.jcchart.SwingChartBodyRendererFactory;

/**
 * What a calling application does with the reporting library.
 * <pre>
 *   text          prints a report's clipboard text, then its table sorted by a column
 *   swing         shows the catalog's reports in a window, with a catalog tree and menu and a history
 *   html DIR      writes the catalog's reports as HTML pages into DIR
 *   print [INDEX] prints a report of the catalog (Sales, Detail or Charts) on the selected printer
 *   preview [INDEX] opens the print preview of that report
 * </pre>
 * A last argument "jcchart" shows the chart bodies through the optional JClass chart renderers.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        String mode = args.length > 0 ? args[0] : "text";
        if (args.length > 1 && args[args.length - 1].equals("jcchart")) {
            Reporter.registerRendererFactory(SwingDisplayManager.class, "BODY.CHART", new SwingChartBodyRendererFactory());
            Reporter.registerRendererFactory(HTMLDisplayManager.class, "BODY.CHART", new HTMLChartBodyRendererFactory());
        }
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
            ReportProperties rp = new ExampleCatalog().getReport(args.length > 1 && !args[1].equals("jcchart") ? args[1] : "Sales");
            rp.setProperty("print.printDateFormat", "yyyy-MM-dd");
            Reporter.getPrintManager().print(createReport(rp), false, false, mode.equals("preview"));
            System.exit(0);
        } else {
            System.err.println("usage: Example [text | swing | html DIR | print [INDEX] | preview [INDEX]] [jcchart]");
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
            // wider than a printed page, so the table prints in column segments
            rp.setProperty("body.table.Column" + i + ".preferredWidth", Integer.valueOf(150));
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

    /**
     * The chart report: a bar chart with a linked point, a stacked area chart over dates, a pie
     * and a candle chart.
     */
    static ReportProperties chartProperties() {
        ReportProperties rp = new ReportProperties();
        rp.setProperty("className", ChartReport.class.getName());
        rp.setProperty("title.text", "Sales Charts");
        rp.setProperty("bodyLayout", "2,2");
        String[] types = { "Bar", "StackArea", "Pie", "Candle" };
        for (int i = 0; i < types.length; i++) {
            String body = i == 0 ? "body" : "body" + i;
            rp.setProperty(body + ".displayType", "CHART");
            rp.setProperty(body + ".chart.dataView.chartType", types[i]);
        }
        rp.setProperty("body.chart.area.XAxis.annotationMethod", "PointLabels");
        rp.setProperty("body.chart.area.YAxis.caption", "Units");
        rp.setProperty("body.chart.dataView.seriesLabel", "Widgets");
        rp.setProperty("body.chart.dataView.seriesLabel1", "Gadgets");
        rp.setProperty("body1.chart.area.XAxis.timeFormat", "MMM d");
        rp.setProperty("body1.chart.dataView.seriesLabel", "Online");
        rp.setProperty("body1.chart.dataView.seriesLabel1", "Stores");
        rp.setProperty("body2.chart.dataView.seriesLabel", "Widgets");
        rp.setProperty("body2.chart.dataView.seriesLabel1", "Gadgets");
        rp.setProperty("body2.chart.dataView.seriesLabel2", "Gizmos");
        rp.setProperty("body3.chart.area.XAxis.timeFormat", "EEE d");
        rp.setProperty("body3.chart.area.YAxis.min", "95");
        rp.setProperty("body3.chart.dataView.seriesLabel", "Price");
        return rp;
    }

    /** The trend report: the same two series as a stacked bar, an area and a plot chart. */
    static ReportProperties trendProperties() {
        ReportProperties rp = new ReportProperties();
        rp.setProperty("className", TrendReport.class.getName());
        rp.setProperty("title.text", "Sales Trends");
        rp.setProperty("bodyLayout", "1,3");
        String[] types = { "StackBar", "Area", "Plot" };
        for (int i = 0; i < types.length; i++) {
            String body = i == 0 ? "body" : "body" + i;
            rp.setProperty(body + ".displayType", "CHART");
            rp.setProperty(body + ".chart.dataView.chartType", types[i]);
            rp.setProperty(body + ".chart.area.XAxis.timeFormat", "MMM d");
            rp.setProperty(body + ".chart.dataView.seriesLabel", "Online");
            rp.setProperty(body + ".chart.dataView.seriesLabel1", "Stores");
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

    /**
     * A window with the catalog tree and menu, a toolbar with the report history, and the report
     * panel, whose popup menu copies the report's text. Reports chosen in the catalog, through a
     * link or in the history are shown.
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

        display.addActionToPopup(new AbstractAction("Copy") {
            public void actionPerformed(ActionEvent e) {
                display.copyToSystemClipboard();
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
        // chart images are addressed relative to the page
        html.setURLRoot("");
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
            add(chartProperties(), "Charts", "Charts.Sales Charts", 2);
            add(trendProperties(), "Trends", "Charts.Sales Trends", 3);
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

    /** The data of the chart report's four bodies. */
    public static class ChartReport extends Report {
        public boolean loadData() {
            BodyModel bar = getBodyModel(0);
            bar.setXSeries(new Object[] { 1, 2, 3, 4 });
            bar.setPointLabels(new Vector(Arrays.asList(new String[] { "North", "South", "East", "West" })));
            ReporterURL url = new ReporterURL("report://Detail?product=Gadgets");
            bar.addYSeries(new Object[] { new NumericCell(120), new NumericCell(80), new NumericCell(150), new NumericCell(60) });
            bar.addYSeries(new Object[] { new NumericCell(90),
                new NumericCell(70, new ReportHyperlinkEvent(this, url, "Gadgets in the South", null)),
                new NumericCell(40), new NumericCell(110) });

            Object[] days = days();
            BodyModel area = getBodyModel(1);
            area.setXSeries(days);
            area.addYSeries(ONLINE);
            area.addYSeries(STORES);

            BodyModel pie = getBodyModel(2);
            pie.setXSeries(new Object[] { "2024" });
            pie.addYSeries(new Object[] { 1200 });
            pie.addYSeries(new Object[] { 800 });
            pie.addYSeries(new Object[] { 2000 });

            BodyModel candle = getBodyModel(3);
            candle.setXSeries(days);
            candle.addYSeries(new Object[] { 110, 112, 108, 115, 117 });
            candle.addYSeries(new Object[] { 98, 101, 99, 104, 106 });
            candle.addYSeries(new Object[] { 100, 109, 104, 106, 113 });
            candle.addYSeries(new Object[] { 108, 104, 106, 113, 110 });
            return true;
        }
    }

    static final Object[] ONLINE = { 30, 45, 40, 60, 55 };
    static final Object[] STORES = { 20, 25, 35, 30, 40 };

    /** Five days of March 2024. */
    static Object[] days() {
        Object[] days = new Object[5];
        for (int i = 0; i < days.length; i++) {
            days[i] = new GregorianCalendar(2024, 2, 4 + i).getTime();
        }
        return days;
    }

    /** The data of the trend report: the same series in each body. */
    public static class TrendReport extends Report {
        public boolean loadData() {
            for (int i = 0; i < getBodyModelCount(); i++) {
                getBodyModel(i).setXSeries(days());
                getBodyModel(i).addYSeries(ONLINE);
                getBodyModel(i).addYSeries(STORES);
            }
            return true;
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
