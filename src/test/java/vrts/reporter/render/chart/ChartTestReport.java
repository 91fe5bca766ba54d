package vrts.reporter.render.chart;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.ReporterURL;
import vrts.reporter.body.BodyModel;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.render.core.RenderingManagerEnum;
import vrts.reporter.render.html.HTMLDisplayManager;

/**
 * The report of the chart tests: body 0 charts ROWS, the X series first, then one row per Y series;
 * a null row starts the next data set.
 */
public class ChartTestReport extends Report {
    static Object[][] rows;

    public boolean loadData() {
        BodyModel body = getBodyModel(0);
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] == null) {
                body.addDataSet();
            } else if (i == 0 || rows[i - 1] == null) {
                body.setXSeries(rows[i]);
            } else {
                body.addYSeries(rows[i]);
            }
        }
        return true;
    }

    static NumericCell linked(int value, String url, String tip) {
        return new NumericCell(value, new ReportHyperlinkEvent("", new ReporterURL(url), tip, null));
    }

    /** Sales by region; South of series 0 links to http://h/south. */
    static Object[][] sales() {
        return new Object[][] { { "North", "South", "East", "West" },
            { 3, linked(5, "http://h/south", "South sales"), 2, 6 },
            { 1, 2, 4, 1 } };
    }

    /** The given days of January 2024. */
    static Date[] days(int[] days) {
        Date[] d = new Date[days.length];
        for (int i = 0; i < days.length; i++) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(2024, Calendar.JANUARY, days[i]);
            d[i] = c.getTime();
        }
        return d;
    }

    /** A chart body of that type over data: series 0 "Widgets" in #2060c0, series 1 "Gadgets". */
    static ReportProperties chart(String type, Object[][] data) {
        rows = data;
        ReportProperties rp = new ReportProperties();
        rp.setProperty("className", ChartTestReport.class.getName());
        rp.setProperty("body.displayType", "CHART");
        rp.setProperty("body.chart.dataView.chartType", type);
        rp.setProperty("body.chart.dataView.seriesLabel", "Widgets");
        rp.setProperty("body.chart.dataView.seriesLabel1", "Gadgets");
        rp.setProperty("body.chart.dataView.series.style.fillColor", "#2060c0");
        if (!(data[0][0] instanceof Date)) {
            rp.setProperty("body.chart.area.XAxis.annotationMethod", "ValueLabels");
        }
        return rp;
    }

    static Report load(ReportProperties rp) {
        Report report = Reporter.createReport(rp);
        report.loadData();
        return report;
    }

    /** The page of the report, its chart images cached in dir under the URL root. */
    static String html(Report report, String root, File dir) {
        HTMLDisplayManager dm = (HTMLDisplayManager) Reporter.createDisplayManager(RenderingManagerEnum.HTML_MANAGER);
        dm.setURLRoot(root);
        dm.setCacheDirectory(dir.getPath());
        dm.setReport(report);
        return dm.toHTML();
    }

    /** The bounds of the page's image map areas by their tooltips (the first area of each). */
    static Map areas(String page) {
        Map areas = new LinkedHashMap();
        Matcher m = Pattern.compile("<AREA SHAPE=\"\\w+\" COORDS=\"([\\d,-]+)\" (.*?)>").matcher(page);
        while (m.find()) {
            String[] c = m.group(1).split(",");
            Polygon p = new Polygon();
            for (int i = 0; i < c.length; i += 2) {
                p.addPoint(Integer.parseInt(c[i]), Integer.parseInt(c[i + 1]));
            }
            Rectangle r = c.length == 4 ? new Rectangle(p.xpoints[0], p.ypoints[0], p.xpoints[1] - p.xpoints[0], p.ypoints[1] - p.ypoints[0]) : p.getBounds();
            Matcher tip = Pattern.compile("showTip\\('(.*?)'\\)").matcher(m.group(2));
            String key = tip.find() ? tip.group(1) : m.group(2);
            if (!areas.containsKey(key)) {
                areas.put(key, r);
            }
        }
        return areas;
    }
}
