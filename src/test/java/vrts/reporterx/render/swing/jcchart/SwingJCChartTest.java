package vrts.reporterx.render.swing.jcchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.klg.jclass.chart.JCAxis;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.ReporterURL;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataPick;
import vrts.reporter.body.DefaultDataSet;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.render.core.RendererFactory;
import vrts.reporter.render.swing.SwingDisplayManager;

/**
 * Chart bodies shown in Swing through the JClass chart renderers, registered as an application does.
 */
public class SwingJCChartTest {

    /** X values 0..3; series 0 is 9, 5, 7, 2 and series 1 is 9, 3, 5, 4, each with a link at point 2. */
    public static class Sales extends Report {
        public boolean loadData() {
            BodyModel body = getBodyModel(0);
            body.addRow(new Object[] { Double.valueOf(0), Double.valueOf(1), Double.valueOf(2), Double.valueOf(3) });
            body.addRow(new Object[] { new NumericCell(9), new NumericCell(5), new NumericCell(7, link(0)), new NumericCell(2) });
            body.addRow(new Object[] { new NumericCell(9), new NumericCell(3), new NumericCell(5, link(1)), new NumericCell(4) });
            body.getDataSet(0).setBatchUpdate(false);
            return true;
        }

        private ReportHyperlinkEvent link(int series) {
            return new ReportHyperlinkEvent(this, new ReporterURL("report://Series" + series + "?point=2"),
                "Series " + series + " at point 2", null);
        }
    }

    private RendererFactory previous;
    private JFrame frame;
    private Report report;
    private SwingDisplayManager dm;

    @Before
    public void register() throws Exception {
        previous = Reporter.getRendererFactory(SwingDisplayManager.class, "BODY.CHART");
        Reporter.registerRendererFactory(SwingDisplayManager.class, "BODY.CHART", new SwingChartBodyRendererFactory());
    }

    @After
    public void restore() throws Exception {
        Reporter.registerRendererFactory(SwingDisplayManager.class, "BODY.CHART", previous);
        Reporter.setHyperlinkListener("report", null);
        if (frame != null) {
            frame.dispose();
        }
    }

    /** A report of the given class with a chart body of the given type. */
    public static ReportProperties chartProperties(Class reportClass, String chartType) {
        ReportProperties rp = new ReportProperties();
        rp.setProperty("className", reportClass.getName());
        rp.setProperty("body.displayType", "CHART");
        rp.setProperty("body.chart.dataView.chartType", chartType);
        return rp;
    }

    public static Report loadedReport(ReportProperties rp) {
        Report report = Reporter.createReport(rp);
        report.loadData();
        return report;
    }

    public static Report loadedReport(String chartType) {
        return loadedReport(chartProperties(Sales.class, chartType));
    }

    /**
     * Lays out a chart body of the given type in a 500x400 frame; origin is the data set's X origin.
     * The frame gets no native window (no pack()): the display server reports a window's sizes back
     * late, and each report lays the chart out again, at that size, on the event thread.
     */
    private SwingChartRenderer show(String chartType, int origin) {
        report = loadedReport(chartType);
        ((DefaultDataSet)report.getBodyModel(0).getDataSet(0)).setXOriginIndex(origin);
        dm = Reporter.createDisplayManager();
        dm.setReport(report);
        if (frame != null) {
            frame.dispose();
        }
        frame = new JFrame();
        frame.getContentPane().add(dm);
        frame.setSize(500, 400);
        layOut(frame);
        return (SwingChartRenderer)dm.getBodyManagers()[0].getBodyRenderer().getBodyRendererComponent();
    }

    /** Lays c and everything in it out at their sizes, as validate() does for a shown window. */
    private static void layOut(Container c) {
        c.doLayout();
        for (int i = 0; i < c.getComponentCount(); i++) {
            if (c.getComponent(i) instanceof Container) {
                layOut((Container)c.getComponent(i));
            }
        }
    }

    /** Where data value (x, y) of view 0 lies in chart coordinates. */
    private static Point at(SwingChartRenderer chart, double x, double y) {
        SwingArea area = (SwingArea)chart.getChartArea();
        return new Point(area.getX() + ((JCAxis)area.getXAxisAt(0)).toPixel(x, true),
            area.getY() + ((JCAxis)area.getYAxisAt(0)).toPixel(y, true));
    }

    private static MouseEvent mouse(SwingChartRenderer chart, Point p, int dx) {
        return new MouseEvent(chart, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_MASK, p.x + dx, p.y, 1, false,
            MouseEvent.BUTTON1);
    }

    @Test
    public void chartBodyShowsBarsAndLegendThroughTheRegisteredFactory() {
        SwingChartRenderer chart = show("Bar", 0);
        assertTrue(dm.getBodyManagers()[0].getBodyRenderer() instanceof SwingChartBodyRenderer);
        assertTrue(chart.getWidth() > 400);
        BufferedImage img = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
        chart.paint(img.getGraphics());
        // At x = 2 series 0 (7) stands left of the tick and series 1 (5) right of it.
        Point left = at(chart, 1.8, 4), right = at(chart, 2.2, 1), above = at(chart, 2.2, 6);
        int background = img.getRGB(above.x, above.y);
        assertNotEquals(background, img.getRGB(left.x, left.y));
        assertNotEquals(background, img.getRGB(right.x, right.y));
        assertNotEquals(img.getRGB(left.x, left.y), img.getRGB(right.x, right.y));

        SwingLegend legend = (SwingLegend)chart.getLegend();
        LegendItemInfo[] items = legend.getItemInfo();
        assertEquals(2, items.length);
        assertEquals("Series #1", items[1].getItem().contents);
        // Laid out at the size its two items need, inside the chart.
        Rectangle shown = legend.getBounds();
        assertTrue(shown.height > 20 && new Rectangle(chart.getSize()).contains(shown));
    }

    @Test
    public void clickOnALinkedPointFollowsItsLinkAndPicksItsCell() {
        final List urls = new ArrayList();
        Reporter.setHyperlinkListener("report", new ReportHyperlinkListener() {
            public void reportHyperlinkActivated(ReportHyperlinkEvent e) {
                urls.add(e.getURL().toString());
            }
        });
        SwingChartRenderer chart = show("Plot", 0);
        Point p = at(chart, 2, 7);
        DataPick[] picks = dm.getDataPicks(mouse(chart, p, 3));
        assertEquals(1, picks.length);
        assertSame(report.getBodyModel(0).getDataSet(0), picks[0].getCoordinates().getDataSet());
        assertEquals(1, picks[0].getCoordinates().getRow());
        assertEquals(2, picks[0].getCoordinates().getColumn());
        assertEquals(3, picks[0].getDistance());
        // Plot points are picked up to 5 pixels away, bars only from inside.
        assertEquals(0, dm.getDataPicks(mouse(chart, p, 8)).length);

        chart.dispatchEvent(mouse(chart, p, 0));
        assertEquals(1, urls.size());
        assertEquals("report://Series0?point=2", urls.get(0));

        chart = show("Bar", 0);
        assertEquals(0, dm.getDataPicks(mouse(chart, at(chart, 1.8, 8), 0)).length);
        assertEquals(1, dm.getDataPicks(mouse(chart, at(chart, 1.8, 6.5), 0)).length);
    }

    @Test
    public void tooltipIsTheLinkDescriptionOverALinkElseThePointSummary() {
        SwingChartRenderer chart = show("Plot", 0);
        assertEquals("Series 0 at point 2", chart.getToolTipText(mouse(chart, at(chart, 2, 7), 0)));
        assertEquals(Cursor.HAND_CURSOR, chart.getCursor().getType());
        assertEquals("<html>3.0<p>Series #0 2<p>Series #1 4</html>", chart.getToolTipText(mouse(chart, at(chart, 3, 4), 0)));
        assertEquals(Cursor.DEFAULT_CURSOR, chart.getCursor().getType());
    }

    /** The X origin is added where a chart point is mapped to its data cell. */
    @Test
    public void pointsAreMappedToTheirCellsPastTheXOrigin() {
        SwingChartRenderer chart = show("Plot", 1);
        Point p = at(chart, 2, 7);
        DataPick[] picks = dm.getDataPicks(mouse(chart, p, 0));
        assertEquals(2, picks[0].getCoordinates().getColumn());
        assertEquals("Series 0 at point 2", chart.getToolTipText(mouse(chart, p, 0)));
    }

    /** A Y series is converted to the X series' length: values missing at the end are holes, values past it are left out. */
    @Test
    public void yValuesAreConvertedToTheLengthOfTheXSeries() {
        BodyModel body = loadedReport("Plot").getBodyModel(0);
        Vector longRow = new Vector(body.getDataSet(0).getYSeries(0));
        longRow.add(new NumericCell(8));
        Vector shortRow = new Vector();
        shortRow.add(new NumericCell(1));
        double[] y = convertedY(body, shortRow);
        assertEquals(4, y.length);
        assertEquals(body.getDataSet(0).getHoleValue(), y[3], 0);
        y = convertedY(body, longRow);
        assertEquals(4, y.length);
        assertEquals(2, y[3], 0);
    }

    private static double[] convertedY(BodyModel body, Vector row) {
        body.getDataSet(0).setYSeries(0, row);
        Vector dataSets = new Vector();
        dataSets.add(body.getDataSet(0));
        return new SwingChartableModel(dataSets, body.getProperties().getChartProperties()).getChartDataSource(0).getYSeries(0);
    }
}
