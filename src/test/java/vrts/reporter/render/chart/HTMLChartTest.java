/*
 * Renders chart reports from ChartTestReport through the HTML display manager into a temporary
 * folder. Each test checks the image map parsed from the page and, in some tests, pixels of the
 * PNG that was written. render keeps the page in a field that image() reads afterwards, so image()
 * only works after a page was rendered in the same test. Map areas are looked up by tooltip:
 * either a cell's own tip or "series label: value". The tests cover value scaling, stacking,
 * inverted bars, Y axis choice, pie links, legend grid layout, image addresses, and changes made
 * after rendering.
 */
package vrts.reporter.render.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.body.chart.AreaProperties;
import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.body.chart.LegendProperties;

/**
 * Renders chart bodies to HTML as an application does: an image file in the cache directory and an
 * image map whose areas (read back by tooltip) carry the points' links and tooltips.
 */
public class HTMLChartTest {

    /**
     * A fresh folder for each test serves as the chart cache directory, so image files from other
     * tests never get in the way.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The last rendered page; image() parses it, and several tests search it for markup.
     */
    private String page;

    private Map render(ReportProperties rp) {
        page = ChartTestReport.html(ChartTestReport.load(rp), "http://h/img", tmp.getRoot());
        return ChartTestReport.areas(page);
    }

    private Rectangle area(Map areas, String tip) {
        // If the tip is missing, the failure message lists every key found, which shows a changed
        // tooltip format at once.
        assertTrue(tip + " in " + areas, areas.containsKey(tip));
        return (Rectangle) areas.get(tip);
    }

    /** The image file of the last page. */
    private BufferedImage image() throws Exception {
        // The image file name and the map name must be the same token, and the MAP element must
        // begin with an AREA right away.
        Matcher m = Pattern.compile("<IMG SRC=\"http://h/img/(\\w+)\\.png\" USEMAP=\"#(\\w+)\"").matcher(page);
        assertTrue(page, m.find());
        assertEquals(m.group(1), m.group(2));
        assertTrue(page.contains("<MAP name=\"" + m.group(1) + "\">\n<AREA "));
        // The PNG is read from the cache directory under the name found in the page, not fetched
        // through the URL.
        return ImageIO.read(new File(tmp.getRoot(), m.group(1) + ".png"));
    }

    private static int rgb(BufferedImage img, Rectangle r, int dy) {
        // Samples the centre of the area, shifted dy rows down; the mask drops alpha so the result
        // compares with 0xRRGGBB literals.
        return img.getRGB((int) r.getCenterX(), (int) r.getCenterY() + dy) & 0xffffff;
    }

    private static int bottom(Rectangle r) {
        return r.y + r.height;
    }

    @Test
    public void writesTheChartImageAndAMapOfItsPointsLinksAndTooltips() throws Exception {
        ReportProperties rp = ChartTestReport.chart("Bar", ChartTestReport.sales());
        rp.setProperty("HTML.body.chart.width", "500");
        Map areas = render(rp);
        BufferedImage img = image();
        // The width comes from HTML.body.chart.width; a height of 300 is expected with no height
        // property set.
        assertEquals(500, img.getWidth());
        assertEquals(300, img.getHeight());
        // Two series of four values give the eight AREA tags expected here.
        assertEquals(8, page.split("<AREA ").length - 1);
        assertTrue(page.contains("href=\"http://h/south\" onMouseover=\"showTip('South sales')\""));
        // South belongs to Widgets, which has the fill colour #2060c0; Gadgets has no colour set.
        assertEquals(0x2060c0, rgb(img, area(areas, "South sales"), 0));
        assertEquals(0xff0000, rgb(img, area(areas, "Gadgets: 4"), 0)); // the first default colour
    }

    @Test
    public void valuesMapToPositionsOnTheirAxes() {
        Map areas = render(ChartTestReport.chart("Bar", ChartTestReport.sales()));
        Rectangle north = area(areas, "Widgets: 3"), south = area(areas, "South sales"), west = area(areas, "Widgets: 6");
        // North, South and West carry Widgets 3, 5 and 6, so they must go left to right on a
        // shared baseline.
        assertTrue(north.x < south.x && south.x < west.x);
        assertEquals(bottom(north), bottom(west));
        assertEquals(2 * north.height, west.height, 1);
        // Heights are proportional to 6 and 5, so 5 times West equals 6 times South; the tolerance
        // of 6 covers one pixel of rounding in South's height.
        assertEquals(5 * west.height, 6 * south.height, 6);

        // dates on a time axis: the 4th is twice as far from the 2nd as the 2nd from the 1st
        areas = render(ChartTestReport.chart("Plot", new Object[][] { ChartTestReport.days(new int[] { 1, 2, 4 }),
            { 1, 2, 3 } }));
        // The tips show the values 1, 2, 3, not the days; gaps of 1 and 2 days must give x gaps in
        // the ratio 1:2.
        int x1 = area(areas, "Widgets: 1").x, x2 = area(areas, "Widgets: 2").x, x4 = area(areas, "Widgets: 3").x;
        assertEquals(2 * (x2 - x1), x4 - x2, 1);
    }

    @Test
    public void stackedSeriesStartWhereTheSeriesBelowEnds() {
        Map areas = render(ChartTestReport.chart("StackBar", ChartTestReport.sales()));
        Rectangle east = area(areas, "Widgets: 2"), eastOnTop = area(areas, "Gadgets: 4");
        // East has Widgets 2 with Gadgets 4 stacked on it, so the Gadgets bar ends where the
        // Widgets bar begins and is twice as tall.
        assertEquals(east.y, bottom(eastOnTop));
        assertEquals(2 * east.height, eastOnTop.height, 1);
        assertEquals(area(areas, "Widgets: 6").y, bottom(area(areas, "Gadgets: 1")));

        // a stacked area's point sits at the sum of the values below it
        areas = render(ChartTestReport.chart("StackArea", ChartTestReport.sales()));
        int w2 = area(areas, "Widgets: 2").y, g4 = area(areas, "Gadgets: 4").y, w5 = area(areas, "South sales").y;
        // At East, Widgets 2 sits at 2 and Gadgets at 2 + 4 = 6, and South is at 5; the gaps of 4
        // and 3 units give 3 × 4 = 4 × 3.
        assertEquals(3 * (w2 - g4), 4 * (w2 - w5), 3);
    }

    @Test
    public void invertedBarsRunAcrossFromTheValueAxis() {
        ReportProperties rp = ChartTestReport.chart("Bar", ChartTestReport.sales());
        rp.setProperty("body.chart.dataView.invert", "true");
        Map areas = render(rp);
        Rectangle north = area(areas, "Widgets: 3"), west = area(areas, "Widgets: 6");
        // Inverted bars share their left edge and height, and their widths follow 3 and 6, so West
        // is twice as wide as North; each category gets its own row.
        assertEquals(north.x, west.x);
        assertEquals(north.height, west.height);
        assertEquals(2 * north.width, west.width, 1);
        assertTrue(north.y != west.y);
    }

    /** Bar heights of Widgets 6 in data view 0 and of Dozens 12 in data view 1, on the Y axis named. */
    private int[] heightsWithAxis(String name) {
        // The null row splits the data into two data sets: North 6 for data view 0 and North 12
        // for data view 1.
        ReportProperties rp = ChartTestReport.chart("Bar", new Object[][] { { "North" }, { 6 }, null,
            { "North" }, { 12 } });
        rp.setProperty("body.chart.dataView1.chartType", "Bar");
        rp.setProperty("body.chart.dataView1.seriesLabel", "Dozens");
        rp.setProperty("body.chart.area.YAxis1.name", "dozens");
        rp.setProperty("body.chart.area.YAxis1.placement", "Max");
        // The name is either "dozens", the name given to YAxis1, or "none", which matches no axis.
        rp.setProperty("body.chart.dataView1.YAxis", name);
        Map areas = render(rp);
        return new int[] { area(areas, "Widgets: 6").height, area(areas, "Dozens: 12").height };
    }

    @Test
    public void dataViewTakesTheYAxisItNamesOrElseTheFirst() {
        int[] own = heightsWithAxis("dozens"), shared = heightsWithAxis("none");
        // On its own axis, Dozens 12 is as tall as Widgets 6 on the first axis; on a shared axis
        // it is twice as tall; its own height is the same either way.
        assertEquals(own[0], own[1]);
        assertEquals(shared[0] * 2, shared[1], 1);
        assertEquals(own[1], shared[1]);
    }

    @Test
    public void pieSlicesTakeLinkAndTooltipFromTheirOwnSeriesCell() {
        render(ChartTestReport.chart("Pie", new Object[][] { { "2024", "2025" },
            { 3, ChartTestReport.linked(9, "http://h/later", "Later") },
            { ChartTestReport.linked(1, "http://h/gadgets", "Gadgets sales"), 2 } }));
        // Gadgets' first cell carries its own link and tip, Widgets' plain first cell gets the
        // default tip, and the page must not contain the link on Widgets' second point.
        assertTrue(page.contains("href=\"http://h/gadgets\" onMouseover=\"showTip('Gadgets sales')\""));
        assertTrue(page.contains("onMouseover=\"showTip('Widgets: 3')\""));
        assertFalse(page.contains("http://h/later"));
    }

    @Test
    public void stackedAreaSeriesKeepTheirOwnFillColours() throws Exception {
        Map areas = render(ChartTestReport.chart("StackArea", ChartTestReport.sales()));
        BufferedImage img = image();
        // Ten rows below the point is inside the filled area, away from any line or marker drawn
        // at the point.
        assertEquals(0x2060c0, rgb(img, area(areas, "South sales"), 10));
        assertEquals(0xff0000, rgb(img, area(areas, "Gadgets: 4"), 10)); // the first default colour
    }

    @Test
    public void yValuesPastTheXOriginStillSetTheValueAxis() {
        Report report = ChartTestReport.load(ChartTestReport.chart("Bar", new Object[][] { { "a", "b", "c" },
            { 1, 2, 8 } }));
        // The X origin moves to index 1 after loading but before rendering, while the largest
        // value 8 sits at index 2.
        report.getBodyModel(0).getDataSet(0).setXOriginIndex(1);
        // The report was changed by hand, so it is rendered directly rather than through render();
        // the URL root is empty.
        page = ChartTestReport.html(report, "", tmp.getRoot());
        // the axis reaches 8, so the bar's top is in the image
        assertTrue(area(ChartTestReport.areas(page), "Widgets: 8").y >= 0);
    }

    @Test
    public void legendRowsAreFilledBeforeAColumnIsAdded() {
        // 6 entries in 3 rows: 2 columns, so entry 2 starts the second row
        assertLegendEntryStartsTheSecondRow("3", 2);
    }

    @Test
    public void legendColumnsOfTheGridGeometryAreApplied() {
        // 6 entries in 3 columns, so entry 3 starts the second row
        assertLegendEntryStartsTheSecondRow("0,3", 3);
    }

    private void assertLegendEntryStartsTheSecondRow(String gridGeometry, int entry) {
        // The X row "x" plus six one-value series give six legend entries.
        Object[][] rows = new Object[7][];
        rows[0] = new Object[] { "x" };
        for (int i = 1; i < rows.length; i++) {
            rows[i] = new Object[] { i };
        }
        ReportProperties rp = ChartTestReport.chart("Bar", rows);
        rp.setProperty("body.chart.legend.gridGeometry", gridGeometry);
        // Series 0 uses the unsuffixed key and other series a numeric suffix, matching seriesLabel
        // and seriesLabel1.
        rp.setProperty("body.chart.dataView.series.url", "http://h/0");
        rp.setProperty("body.chart.dataView.series" + entry + ".url", "http://h/" + entry);
        Map areas = render(rp);
        // A legend area has no showTip, so areas() keys it by the rest of its tag; that text must
        // be exactly the href followed by one space.
        Rectangle first = area(areas, "href=\"http://h/0\" "), start = area(areas, "href=\"http://h/" + entry + "\" ");
        assertEquals(first.x, start.x);
        // The entry starts directly below the first one, in the same column.
        assertEquals(first.y + first.height, start.y);
    }

    @Test
    public void imageAddressIsTheFileNameUnderTheURLRoot() {
        Report report = ChartTestReport.load(ChartTestReport.chart("Bar", ChartTestReport.sales()));
        // The file name is "tmp" plus digits; an empty root gives the bare name, and "/" gives a
        // single leading slash.
        assertTrue(ChartTestReport.html(report, "", tmp.getRoot()).matches("(?s).*<IMG SRC=\"tmp\\d+\\.png\".*"));
        assertTrue(ChartTestReport.html(report, "/", tmp.getRoot()).matches("(?s).*<IMG SRC=\"/tmp\\d+\\.png\".*"));
    }

    @Test
    public void modelChangeAfterRenderingIsIgnored() {
        Report report = ChartTestReport.load(ChartTestReport.chart("Bar", ChartTestReport.sales()));
        // The test has no assertion and passes if clearing the model after toHTML throws nothing.
        ChartTestReport.html(report, "", tmp.getRoot());
        // the renderer disposed its chart director: the model's listener went with it
        report.getBodyModel(0).clear();
    }

    @Test
    public void propertyChangesAfterRenderingAreIgnored() {
        Report report = ChartTestReport.load(ChartTestReport.chart("Bar", ChartTestReport.sales()));
        ChartTestReport.html(report, "", tmp.getRoot());
        // the disposed directors took their property listeners with them
        ChartProperties chart = report.getBodyModel(0).getProperties().getChartProperties();
        // The changes reach the chart, the area, an X axis, the legend and a data view, and each
        // must pass without an exception.
        chart.setProperty("background", Color.white);
        AreaProperties area = (AreaProperties) chart.getProperty("area");
        area.setProperty("Depth", 5);
        area.getXAxisProperties(0).setProperty("gridVisible", Boolean.TRUE);
        ((LegendProperties) chart.getProperty("legend")).setProperty("visible", Boolean.FALSE);
        chart.getDataViewProperties(0).setProperty("chartType", ChartType.PLOT_CHART);
    }
}
