package vrts.reporterx.render.html.jcchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.klg.jclass.chart.AreaChartDraw;
import com.klg.jclass.chart.AreaPolygon;
import com.klg.jclass.chart.BarPoint;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCFillStyle;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.ReporterURL;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DefaultDataSet;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.render.core.RendererFactory;
import vrts.reporter.render.core.RenderingManagerEnum;
import vrts.reporter.render.html.HTMLDisplayManager;
import vrts.reporterx.render.swing.jcchart.SwingJCChartTest;

/**
 * Chart bodies written to HTML through the JClass chart renderers: the chart image and the image
 * map over its linked bars, areas and slices.
 */
public class HTMLJCChartTest {

    /** Two pies: 1:1 with a link on series 0, and 3:1 with a link on series 1. */
    public static class Pies extends Report {
        public boolean loadData() {
            BodyModel body = getBodyModel(0);
            body.addRow(new Object[] { Double.valueOf(1), Double.valueOf(2) });
            body.addRow(new Object[] { new NumericCell(1, link("a")), new NumericCell(3) });
            body.addRow(new Object[] { new NumericCell(1), new NumericCell(1, link("b")) });
            body.getDataSet(0).setBatchUpdate(false);
            return true;
        }

        private ReportHyperlinkEvent link(String name) {
            return new ReportHyperlinkEvent(this, new ReporterURL("http://h/" + name), null, null);
        }
    }

    /** One pie, 9:1, with a link on the 9. */
    public static class BigSlice extends Report {
        public boolean loadData() {
            BodyModel body = getBodyModel(0);
            body.addRow(new Object[] { Double.valueOf(1) });
            body.addRow(new Object[] { new NumericCell(9, new ReportHyperlinkEvent(this, new ReporterURL("http://h/big"), null, null)) });
            body.addRow(new Object[] { new NumericCell(1) });
            body.getDataSet(0).setBatchUpdate(false);
            return true;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private RendererFactory previous;
    private HTMLDisplayManager dm;

    @Before
    public void register() throws Exception {
        previous = Reporter.getRendererFactory(HTMLDisplayManager.class, "BODY.CHART");
        Reporter.registerRendererFactory(HTMLDisplayManager.class, "BODY.CHART", new HTMLChartBodyRendererFactory());
    }

    @After
    public void restore() throws Exception {
        Reporter.registerRendererFactory(HTMLDisplayManager.class, "BODY.CHART", previous);
    }

    private String render(Report report) {
        return render(report, "http://h/img");
    }

    private String render(Report report, String root) {
        dm = (HTMLDisplayManager)Reporter.createDisplayManager(RenderingManagerEnum.HTML_MANAGER);
        dm.setCacheDirectory(tmp.getRoot().getPath());
        dm.setURLRoot(root);
        dm.setReport(report);
        return dm.toHTML();
    }

    /** The image the page's IMG tag shows; its map has the image's name. */
    private BufferedImage image(String page) throws Exception {
        Matcher img = Pattern.compile("<IMG SRC=\"http://h/img/(tmp\\d+)\\.(png|jpg)\" USEMAP=\"#(\\w+)\"").matcher(page);
        assertTrue(page, img.find());
        assertEquals(img.group(1), img.group(3));
        assertTrue(page.contains("<map name=\"" + img.group(1) + "\">"));
        return ImageIO.read(new File(tmp.getRoot(), img.group(1) + "." + img.group(2)));
    }

    /** The coordinates of the page's AREA tags by HREF. */
    private static Map areas(String page) {
        Map areas = new LinkedHashMap();
        Matcher m = Pattern.compile("COORDS=\"([^\"]*)\" HREF=\"([^\"]*)\"").matcher(page);
        while (m.find()) {
            String[] parts = m.group(1).split("[ ,]+");
            int[] c = new int[parts.length];
            for (int i = 0; i < c.length; i++) {
                c[i] = Integer.parseInt(parts[i]);
            }
            areas.put(m.group(2), c);
        }
        return areas;
    }

    private static int colour(int series) {
        return JCFillStyle.getDefaultColors()[series].getRGB();
    }

    /**
     * A bar's rectangle has its colour in the middle and none just above; an area's polygon has
     * it just under its top vertex, the data point, and none just above.
     */
    private static void assertOverDrawn(BufferedImage image, int[] c, int series) {
        Point top = new Point((c[0] + c[2]) / 2, c[1]), in = new Point(top.x, (c[1] + c[3]) / 2);
        if (c.length > 4) {
            for (int i = 0; i < c.length; i += 2) {
                if (c[i + 1] < top.y) {
                    top = new Point(c[i], c[i + 1]);
                }
            }
            in = new Point(top.x, top.y + 3);
        }
        assertEquals(colour(series), image.getRGB(in.x, in.y));
        assertNotEquals(colour(series), image.getRGB(top.x, top.y - 3));
    }

    @Test
    public void barChartWritesItsImageAndMapsEachLinkedBar() throws Exception {
        String page = render(SwingJCChartTest.loadedReport("Bar"));
        BufferedImage image = image(page);
        assertEquals(400, image.getWidth());
        assertEquals(300, image.getHeight());
        Map areas = areas(page);
        assertEquals(2, areas.size());
        assertOverDrawn(image, (int[])areas.get("report://Series0?point=2"), 0);
        assertOverDrawn(image, (int[])areas.get("report://Series1?point=2"), 1);
    }

    @Test
    public void areaMapsFollowTheDrawnAreas() throws Exception {
        String[] types = { "Area", "StackArea" };
        for (int t = 0; t < types.length; t++) {
            String page = render(SwingJCChartTest.loadedReport(types[t]));
            BufferedImage image = image(page);
            Map areas = areas(page);
            assertEquals(2, areas.size());
            assertOverDrawn(image, (int[])areas.get("report://Series0?point=2"), 0);
            assertOverDrawn(image, (int[])areas.get("report://Series1?point=2"), 1);
        }
    }

    @Test
    public void pieMapHasAPolygonOverEachLinkedSlice() throws Exception {
        String page = render(SwingJCChartTest.loadedReport(SwingJCChartTest.chartProperties(Pies.class, "Pie")));
        BufferedImage image = image(page);
        Map areas = areas(page);
        assertEquals(2, areas.size());
        String[] links = { "http://h/a", "http://h/b" };
        for (int s = 0; s < 2; s++) {
            // The polygon starts at the pie's centre; halfway to its other points lies in the slice.
            int[] c = (int[])areas.get(links[s]);
            int n = c.length / 2 - 1, x = 0, y = 0;
            for (int i = 2; i < c.length; i += 2) {
                x += c[i];
                y += c[i + 1];
            }
            Point in = new Point((c[0] + x / n) / 2, (c[1] + y / n) / 2);
            assertEquals(colour(s), image.getRGB(in.x, in.y));
            assertNotEquals(colour(s), image.getRGB(2 * c[0] - in.x, 2 * c[1] - in.y));
        }
    }

    /** The last slice's polygon ends with its end point, where the first slice starts. */
    @Test
    public void lastSliceAreaEndsWhereTheFirstSliceStarts() {
        Map areas = areas(render(SwingJCChartTest.loadedReport(SwingJCChartTest.chartProperties(Pies.class, "Pie"))));
        // a is the first slice of the first pie, b the last slice of the second; both pies start at 12 o'clock.
        int[] a = (int[])areas.get("http://h/a"), b = (int[])areas.get("http://h/b");
        assertEquals(new Point(b[0] + a[2] - a[0], b[1] + a[3] - a[1]), new Point(b[b.length - 2], b[b.length - 1]));
    }

    /** A slice of three quarters or more with both edges on one face of its box is mapped all around the pie. */
    @Test
    public void aSliceOfNineTenthsIsMappedAllAroundThePie() throws Exception {
        String page = render(SwingJCChartTest.loadedReport(SwingJCChartTest.chartProperties(BigSlice.class, "Pie")));
        int[] c = (int[])areas(page).get("http://h/big");
        Polygon area = new Polygon();
        for (int i = 0; i < c.length; i += 2) {
            area.addPoint(c[i], c[i + 1]);
        }
        // The polygon starts at the pie's centre; below it lies only the big slice.
        assertTrue(area.contains(c[0], c[1] + 10));
        assertEquals(colour(0), image(page).getRGB(c[0], c[1] + 10));
    }

    @Test
    public void legendItemsOfSeriesWithAURLAreMappedToo() throws Exception {
        ReportProperties rp = SwingJCChartTest.chartProperties(SwingJCChartTest.Sales.class, "Bar");
        rp.setProperty("body.chart.dataView.series1.url", "http://h/s1");
        String page = render(SwingJCChartTest.loadedReport(rp));
        int[] c = (int[])areas(page).get("http://h/s1");
        // The item's symbol sits at its left end.
        assertEquals(colour(1), image(page).getRGB(c[0] + 3, (c[1] + c[3]) / 2));
    }

    @Test
    public void anEmptyURLRootAddressesTheImageRelatively() {
        String page = render(SwingJCChartTest.loadedReport("Bar"), "");
        assertTrue(page, page.matches("(?s).*<IMG SRC=\"tmp\\d+\\.png\".*"));
    }

    @Test
    public void jpegEncodingWritesAJpegImage() throws Exception {
        ReportProperties rp = SwingJCChartTest.chartProperties(SwingJCChartTest.Sales.class, "Bar");
        rp.setProperty("HTML.body.chart.encoding", "JPEG");
        String page = render(SwingJCChartTest.loadedReport(rp));
        assertTrue(page, page.contains(".jpg\""));
        assertEquals(400, image(page).getWidth());
    }

    @Test
    public void bodyRendererKeepsItsModel() {
        Report report = SwingJCChartTest.loadedReport("Bar");
        render(report);
        assertSame(report.getBodyModel(0), dm.getBodyRenderers()[0].getModel());
    }

    /** A slice edge straight up, down, left or right crosses its box in the middle of the face it points to. */
    @Test
    public void straightSliceEdgesLeaveByTheFaceTheyPoint() {
        VxPieChartDraw pie = new VxPieChartDraw();
        Rectangle box = new Rectangle(0, 0, 100, 100);
        Point at = new Point();
        assertEquals(VxPieChartDraw.SOUTH, pie.getFace(box, 50, 90, 50, 50, at));
        assertEquals(new Point(50, 100), at);
        assertEquals(VxPieChartDraw.NORTH, pie.getFace(box, 50, 10, 50, 50, at));
        assertEquals(new Point(50, 0), at);
        assertEquals(VxPieChartDraw.EAST, pie.getFace(box, 90, 50, 50, 50, at));
        assertEquals(new Point(100, 50), at);
        assertEquals(VxPieChartDraw.WEST, pie.getFace(box, 10, 50, 50, 50, at));
        assertEquals(new Point(0, 50), at);
    }

    /** A series without an area polygon gets no tags; the other series keep theirs. */
    @Test
    public void areaSeriesWithoutValuesLeavesTheMapOfTheOthers() throws Exception {
        Report report = SwingJCChartTest.loadedReport("Area");
        Vector holes = new Vector();
        holes.setSize(4);
        report.getBodyModel(0).getDataSet(0).setYSeries(1, holes);
        String page = render(report);
        assertOverDrawn(image(page), (int[])areas(page).get("report://Series0?point=2"), 0);
    }

    /**
     * One series from the baseline (y = 100, or x = 100 across) through three points 200 pixels
     * apart and 50 from the baseline.
     */
    private static Vector[] series(boolean across) throws Exception {
        return series(new int[] { 0, 0, 200, 400, 400 }, new int[] { 100, 50, 50, 50, 100 }, across);
    }

    private static Vector[] series(int[] a, int[] b, boolean across) throws Exception {
        Constructor make = AreaPolygon.class.getDeclaredConstructor(new Class[] { Polygon.class });
        make.setAccessible(true);
        Vector series = new Vector();
        series.add(make.newInstance(new Object[] { across ? new Polygon(b, a, a.length) : new Polygon(a, b, a.length) }));
        return new Vector[] { series };
    }

    /** Every point gets its piece, with the baseline across or upright, in both area draws. */
    @Test
    public void everyPointOfAnAreaGetsItsPiece() throws Exception {
        for (int k = 0; k < 4; k++) {
            VxImageMapTagGenerator draw = drawn(k >= 2, series(k % 2 == 1));
            List tags = draw.getImageMapTags(0, new String[][] { { "a", "b", "c" } }, null, null);
            assertEquals(3, tags.size());
            assertTrue(tags.get(2).toString(), tags.get(2).toString().contains(k % 2 == 0 ? "400,50" : "50,400"));
        }
    }

    /** An area draw, stacked or not, over the given polygons, drawn once. */
    private static VxImageMapTagGenerator drawn(boolean stacked, final Vector[] series) {
        VxImageMapTagGenerator draw = !stacked ? (VxImageMapTagGenerator)new VxAreaChartDraw() {
            {
                chartArea = new JCChartArea();
                dataView = new ChartDataView();
                polyList = series;
            }
        } : new VxSAreaChartDraw() {
            {
                chartArea = new JCChartArea();
                dataView = new ChartDataView();
                polyList = series;
            }
        };
        ((AreaChartDraw)draw).draw(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics(), -1, -1, true);
        return draw;
    }

    /** A piece whose midpoint lies on the baseline keeps its area, so later links stay on their pieces. */
    @Test
    public void aPieceEndingOnTheBaselineKeepsItsPlace() throws Exception {
        for (int k = 0; k < 2; k++) {
            // Points 50, 0, 0 and 50 above the baseline y = 100, 200 pixels apart.
            VxImageMapTagGenerator draw = drawn(k == 1, series(new int[] { 0, 0, 200, 400, 600, 600 }, new int[] { 100, 50, 100, 100, 50, 100 }, false));
            List tags = draw.getImageMapTags(0, new String[][] { { "a", "b", "c", "d" } }, null, null);
            assertEquals(4, tags.size());
            assertTrue(tags.get(3).toString(), tags.get(3).toString().contains("600,50"));
        }
    }

    /** Alt texts are read like the links, by series then point, for bars, stacked bars and plot points. */
    @Test
    public void altTextsAreReadBySeriesThenPoint() {
        final BarPoint[][] bars = new BarPoint[3][2];
        final VxFastPlotChartDraw.MyPlotPoint[][] points = new VxFastPlotChartDraw.MyPlotPoint[2][3];
        for (int j = 0; j < 3; j++) {
            for (int s = 0; s < 2; s++) {
                bars[j][s] = new BarPoint();
                bars[j][s].front = new Rectangle(j, s, 1, 1);
                points[s][j] = new VxFastPlotChartDraw.MyPlotPoint(null);
            }
        }
        VxImageMapTagGenerator[] draws = {
            new VxBarChartDraw() {{ chartArea = new JCChartArea(); plottedPts = bars; }},
            new VxSBarChartDraw() {{ chartArea = new JCChartArea(); plottedPts = bars; }},
            new VxFastPlotChartDraw() {{ chartArea = new JCChartArea(); dataPoints = points; }} };
        String[][] links = { { "a", "b", "c" }, { "d", "e", "f" } };
        for (int k = 0; k < draws.length; k++) {
            List tags = draws[k].getImageMapTags(1, links, links, null);
            assertTrue(tags.get(2).toString(), tags.get(2).toString().contains("ALT=\"f\""));
        }
    }

    @Test
    public void midpointOfAnUprightSegmentKeepsItsX() {
        assertEquals(new Point(10, 10), new VxSAreaChartDraw().midpoint(10, 0, 10, 20));
    }

    /** A plot point whose segment lies wholly beyond the axis limits gets no area. */
    @Test
    public void plotPointsBeyondTheAxisGetNoArea() {
        ReportProperties rp = SwingJCChartTest.chartProperties(SwingJCChartTest.Sales.class, "Plot");
        rp.setProperty("body.chart.area.YAxis.max", "4");
        Map areas = areas(render(SwingJCChartTest.loadedReport(rp)));
        // Series 0 runs 9, 5, 7: its linked 7 is not drawn. Series 1 runs 3, 5 and is cut at the axis.
        assertTrue(areas.toString(), !areas.containsKey("report://Series0?point=2"));
        assertTrue(areas.containsKey("report://Series1?point=2"));
    }

    /** With an X origin, links are placed by chart point, not by vector index. */
    @Test
    public void linksAreMappedToTheirPointsPastTheXOrigin() throws Exception {
        Report report = SwingJCChartTest.loadedReport("Bar");
        ((DefaultDataSet)report.getBodyModel(0).getDataSet(0)).setXOriginIndex(1);
        int[] c = (int[])areas(render(report)).get("report://Series0?point=2");
        // The link is on the 7, the tallest bar, not the 2 that follows it.
        assertTrue(c[3] - c[1] > c[3] / 2);
    }
}
