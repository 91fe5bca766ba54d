package vrts.reporter.render.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.render.swing.SwingDisplayManager;

/**
 * Shows chart bodies in Swing as an application does, reads what is drawn from the painted
 * pixels and the tooltips over them, and prints a chart body.
 */
public class SwingChartTest {

    private static final String[] SALES_TIPS = { "Widgets: 3", "South sales", "Widgets: 2", "Widgets: 6",
        "Gadgets: 1", "Gadgets: 2", "Gadgets: 4" };

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private JFrame frame;
    private JComponent chart;
    private BufferedImage img;

    @After
    public void cleanUp() {
        if (frame != null) {
            frame.dispose();
        }
    }

    /** Puts the report in a 500 x 400 frame and paints its chart body into img. */
    private void show(ReportProperties rp) {
        cleanUp();
        SwingDisplayManager dm = Reporter.createDisplayManager();
        dm.setReport(ChartTestReport.load(rp));
        frame = new JFrame();
        frame.getContentPane().add(dm);
        // laid out with no native window (no pack()): the display server reports a window's sizes
        // back late, and each report lays the chart out again, at that size, on the event thread
        frame.setSize(500, 400);
        layOut(frame);
        chart = (JComponent) dm.getBodyManagers()[0].getBodyRenderer().getBodyRendererComponent();
        img = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
        chart.paint(img.createGraphics());
    }

    /** Lays c and everything in it out at their sizes, as validate() does for a shown window. */
    private static void layOut(Container c) {
        c.doLayout();
        for (int i = 0; i < c.getComponentCount(); i++) {
            if (c.getComponent(i) instanceof Container) {
                layOut((Container) c.getComponent(i));
            }
        }
    }

    /** The bounds of the pixels under each tooltip. */
    private Map spots() {
        Map spots = new LinkedHashMap();
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                String tip = chart.getToolTipText(new MouseEvent(chart, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
                if (tip != null) {
                    Rectangle r = (Rectangle) spots.get(tip);
                    spots.put(tip, r == null ? new Rectangle(x, y, 1, 1) : r.union(new Rectangle(x, y, 1, 1)));
                }
            }
        }
        return spots;
    }

    private int rgb(int x, int y) {
        return img.getRGB(x, y) & 0xffffff;
    }

    /** The number of nearly black pixels in the rectangle. */
    private int ink(int x0, int y0, int x1, int y1) {
        int n = 0;
        for (int y = Math.max(0, y0); y < Math.min(y1, img.getHeight()); y++) {
            for (int x = Math.max(0, x0); x < Math.min(x1, img.getWidth()); x++) {
                n += (rgb(x, y) & 0xff) + (rgb(x, y) >> 8 & 0xff) + (rgb(x, y) >> 16) < 150 ? 1 : 0;
            }
        }
        return n;
    }

    /** Whether the colour is in the rectangle. */
    private boolean has(int colour, int x0, int y0, int x1, int y1) {
        for (int y = Math.max(0, y0); y < Math.min(y1, img.getHeight()); y++) {
            for (int x = Math.max(0, x0); x < Math.min(x1, img.getWidth()); x++) {
                if (rgb(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks that the tooltips are those given, that the Y axis (the darkest column) has tick labels
     * on its left, the X axis (the darkest row) tick labels below it, and that the legend with the
     * first series' colour is below those. Returns the bounds of the pixels under each tooltip.
     */
    private Map plotWithAxesAndLegend(String[] tips) {
        Map spots = spots();
        assertEquals(new HashSet(Arrays.asList(tips)), spots.keySet());
        int yAxis = 0, xAxis = 0;
        for (int x = 0; x < img.getWidth(); x++) {
            yAxis = ink(x, 0, x + 1, img.getHeight()) > ink(yAxis, 0, yAxis + 1, img.getHeight()) ? x : yAxis;
        }
        for (int y = 0; y < img.getHeight(); y++) {
            xAxis = ink(0, y, img.getWidth(), y + 1) > ink(0, xAxis, img.getWidth(), xAxis + 1) ? y : xAxis;
        }
        assertTrue("Y tick labels", ink(0, 0, yAxis - 5, xAxis) > 20);
        assertTrue("X tick labels", ink(yAxis, xAxis + 5, img.getWidth(), xAxis + 20) > 20);
        assertTrue("legend", has(0x2060c0, 0, xAxis + 20, img.getWidth(), img.getHeight()));
        return spots;
    }

    @Test
    public void barAndStackedBarChartsShowTheirSeriesOverAxesWithALegend() {
        for (String type : new String[] { "Bar", "StackBar" }) {
            show(ChartTestReport.chart(type, ChartTestReport.sales()));
            Rectangle west = (Rectangle) plotWithAxesAndLegend(SALES_TIPS).get("Widgets: 6");
            assertEquals(type, 0x2060c0, rgb((int) west.getCenterX(), (int) west.getCenterY()));
        }
    }

    @Test
    public void areaAndStackedAreaChartsFillBelowTheirPoints() {
        for (String type : new String[] { "Area", "StackArea" }) {
            show(ChartTestReport.chart(type, ChartTestReport.sales()));
            Rectangle south = (Rectangle) plotWithAxesAndLegend(SALES_TIPS).get("South sales");
            assertEquals(type, 0x2060c0, rgb((int) south.getCenterX(), (int) south.getCenterY() + 6));
        }
    }

    @Test
    public void lineAndScatterChartsMarkTheirPoints() {
        for (String type : new String[] { "Plot", "ScatterPlot" }) {
            show(ChartTestReport.chart(type, ChartTestReport.sales()));
            Rectangle west = (Rectangle) plotWithAxesAndLegend(SALES_TIPS).get("Widgets: 6");
            assertEquals(type, 0x2060c0, rgb((int) west.getCenterX(), (int) west.getCenterY()));
        }
    }

    /** The pixels of series 0's colour in a plot chart with those line settings. */
    private int linePixels(String width, String pattern) {
        ReportProperties rp = ChartTestReport.chart("Plot", ChartTestReport.sales());
        rp.setProperty("body.chart.dataView.series.style.line.width", width);
        rp.setProperty("body.chart.dataView.series.style.line.pattern", pattern);
        show(rp);
        int n = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                n += rgb(x, y) == 0x2060c0 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void lineWidthAndPatternOfASeriesReachItsLine() {
        int solid = linePixels("4", "Solid");
        assertTrue(solid > 2 * linePixels("1", "Solid"));
        int dashed = linePixels("4", "ShortDash");
        assertTrue(dashed < solid && dashed > 2 * linePixels("4", "None"));
    }

    @Test
    public void pieChartShowsASlicePerSeriesWithItsLegend() {
        show(ChartTestReport.chart("Pie", ChartTestReport.sales()));
        Map spots = spots();
        assertEquals(new HashSet(Arrays.asList(new String[] { "Widgets: 3", "Gadgets: 1" })), spots.keySet());
        // slice and legend entry: the larger slice spans the pie's width, the legend is below both
        Rectangle widgets = (Rectangle) spots.get("Widgets: 3"), gadgets = (Rectangle) spots.get("Gadgets: 1");
        assertTrue(widgets.width > gadgets.width);
        assertTrue(ink(0, img.getHeight() - 30, img.getWidth(), img.getHeight()) > 50);
    }

    @Test
    public void candleChartShowsHighLowOpenAndClose() {
        show(ChartTestReport.chart("Candle", new Object[][] { ChartTestReport.days(new int[] { 2, 3, 4 }),
            { 10, 12, 11 }, { 6, 7, 8 }, { 7, 11, 9 }, { 9, 8, 10 } }));
        Map spots = plotWithAxesAndLegend(new String[] { "High 10 Low 6 Open 7 Close 9", "High 12 Low 7 Open 11 Close 8",
            "High 11 Low 8 Open 9 Close 10" });
        // a falling day's candle is filled with the series' colour, a rising day's is left white
        Rectangle rising = (Rectangle) spots.get("High 10 Low 6 Open 7 Close 9"), falling = (Rectangle) spots.get("High 12 Low 7 Open 11 Close 8");
        assertEquals(0xffffff, rgb((int) rising.getCenterX(), (int) rising.getCenterY()));
        assertEquals(0x2060c0, rgb((int) falling.getCenterX(), (int) falling.getCenterY()));
    }

    @Test
    public void chartBodyIsPrinted() throws Exception {
        System.setProperty("java.awt.printerjob", "printer.PngPrinterJob");
        System.setProperty("printer.dir", tmp.getRoot().getPath());
        Reporter.getPrintManager().print(ChartTestReport.load(ChartTestReport.chart("Bar", ChartTestReport.sales())));
        img = ImageIO.read(new File(tmp.getRoot(), "page-1.png"));
        // the bars of both series inside the page's frame
        assertTrue(has(0x2060c0, 36, 54, 576, 738) && has(0xff0000, 36, 54, 576, 738));
    }
}
