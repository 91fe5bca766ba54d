/*
 * Builds one report with a three-column table body and a two-cell grid body and renders it to an
 * HTML page with the HTML display manager, matching exact markup fragments in the result. setUp
 * rebuilds the properties and a new display manager before each test. render creates and loads a
 * new report from those properties on each call, so a property set in a test takes effect at the
 * next render. Other tests drive the CSS generator, a cell renderer and a data cell renderer
 * directly, without a full page.
 */
package vrts.reporter.render.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.ReporterURL;
import vrts.reporter.body.BodyModel;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.cell.TextCell;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.render.core.RenderingManagerEnum;
import vrts.reporter.render.html.cell.HTMLDefaultCellRenderer;
import vrts.reporter.render.html.core.HTMLDiv;
import vrts.reporter.render.html.scripts.JSShowTooltip;

/**
 * Renders a report with a table body and a grid body to one HTML page, as an application does.
 */
public class HTMLDisplayManagerTest {

    /** Table rows with a hyperlinked cell and an empty cell, and one grid row. */
    public static class SampleReport extends Report {
        public boolean loadData() {
            // The link's tooltip "Disk full" is what the page must pass to showTip.
            ReportHyperlinkEvent link = new ReportHyperlinkEvent(this, new ReporterURL("http://h/alpha"), "Disk full", null);
            getBodyModel(0).addRow(new Object[] { new TextCell("alpha"), new NumericCell(12), new TextCell("Details", link) });
            // A null third cell, which the last test expects as an empty cell.
            getBodyModel(0).addRow(new Object[] { new TextCell("beta"), new NumericCell(8), null });
            // Grid cells are plain strings, not cell objects.
            getBodyModel(1).addRow(new Object[] { "g1", "g2" });
            return true;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ReportProperties rp;
    private HTMLDisplayManager dm;
    private Report report;

    @Before
    public void setUp() {
        rp = new ReportProperties();
        rp.setProperty("className", SampleReport.class.getName());
        rp.setProperty("title.text", "Disk Usage");
        rp.setProperty("header.left", "Operations");
        rp.setProperty("footer.right", "Example Co.");
        // Layout "1,2" puts the two bodies in one row, which the last check of the first test
        // confirms.
        rp.setProperty("bodyLayout", "1,2");
        rp.setProperty("body.displayType", "TABLE");
        rp.setProperty("body.table.Column0.Heading", "Host");
        rp.setProperty("body.table.Column1.Heading", "Used");
        rp.setProperty("body.table.Column2.Heading", "Link");
        rp.setProperty("body1.displayType", "GRID");
        rp.setProperty("body1.grid.caption.Text", "Summary");
        dm = (HTMLDisplayManager) Reporter.createDisplayManager(RenderingManagerEnum.HTML_MANAGER);
    }

    private String render() {
        // The report is kept in a field so tests can compare its body models with the renderers.
        report = Reporter.createReport(rp);
        report.loadData();
        dm.setReport(report);
        return dm.toHTML();
    }

    private static int count(String text, String part) {
        // Splits on the quoted literal with limit -1 so trailing empty parts are kept; "a,b,"
        // split on "," gives 3 parts, so 2 matches.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** Without a URL root set, the page still renders. */
    @Test
    public void rendersTitleHeaderFooterTableAndGridToOnePage() {
        String page = render();
        // Without a URL root set, the page must not contain the text "threw an Exception".
        assertFalse(page, page.contains("threw an Exception"));
        assertTrue(page.startsWith("<html>\n<head>\n"));
        assertTrue(page.contains("<TABLE CLASS=\"header\"") && page.contains(">Operations</TD>"));
        assertTrue(page.contains("<TD CLASS=\"title0\" ALIGN=\"CENTER\"") && page.contains("Disk Usage"));
        assertTrue(page.contains("<TABLE CLASS=\"footer\"") && page.contains(">Example Co.</TD>"));
        assertTrue(page.contains("<TABLE CLASS=\"body0\" WIDTH=\"100%\">\n<TR><TH ID=\"C0\" ALIGN=\"LEFT\" VALIGN=\"MIDDLE\">Host</TH>"));
        assertTrue(page.contains(">alpha</TD>"));
        assertTrue(page.contains("<TD CLASS=\"body1caption\"") && page.contains("Summary"));
        assertTrue(page.contains(">g1</TD><TD ALIGN=\"LEFT\" VALIGN=\"MIDDLE\">g2</TD>"));
        // A 1x2 layout puts the grid's body manager table in the same row, next to the table's.
        assertEquals(1, count(page, "</TABLE></TD><TD ALIGN=\"LEFT\" VALIGN=\"TOP\"><TABLE WIDTH=\"100%\" HEIGHT=\"100%\""));
    }

    @Test
    public void styleSheetHasTitleBodyAndCaptionRulesInPointsOrScaledEm() {
        rp.setProperty("body.background", "#102030");
        // The style sheet is built from the active properties for dm, without rendering the page.
        String css = CSSGenerator.generateCSS(Reporter.createReport(rp).getActivePropertiesFor(dm)).toHTML();
        assertTrue(css.startsWith("<style type=\"text/css\">\n.title0 {"));
        assertTrue(css.contains(".body0 {\nbackground-color: #102030;  }"));
        assertTrue(css.contains(".body1caption {"));
        assertTrue(css.matches("(?s).*\\.title0 \\{[^}]*font-size: \\d+pt;.*"));

        // A logical scale of 2 switches font sizes from points to em units.
        rp.setProperty("HTML.css.logicalScale", Integer.valueOf(2));
        css = CSSGenerator.generateCSS(Reporter.createReport(rp).getActivePropertiesFor(dm)).toHTML();
        assertTrue(css.matches("(?s).*\\.title0 \\{[^}]*font-size: [\\d.]+em;.*"));
    }

    @Test
    public void hyperlinkedCellShowsItsTooltipThroughThePageScript() {
        String page = render();
        String link = "<A HREF=\"http://h/alpha\" onMouseover=\"showTip('Disk full')\"  onMouseout=\"hideTip()\" >Details</A>";
        assertTrue(page.contains(link));
        // The script's top-level code reads the DIV, so the DIV comes first.
        int div = page.indexOf("<DIV ID=\"tip\" >");
        int script = page.indexOf("function showTip(msg)");
        assertTrue(div > 0 && div < script && script < page.indexOf(link));
    }

    @Test
    public void tooltipWithQuotesStaysInsideItsHandler() {
        ReportHyperlinkEvent link = new ReportHyperlinkEvent(this, new ReporterURL("http://h/c"), "Drive \"C\" isn't full", null);
        HTMLDiv div = new HTMLDiv();
        div.setID("tip");
        HTMLDefaultCellRenderer renderer = new HTMLDefaultCellRenderer();
        renderer.setTooltipScript(new JSShowTooltip(div));
        renderer.setCellValue(new TextCell("C", link));
        // Double quotes become &quot; for the HTML attribute, and the single quote gets a
        // backslash for the JavaScript string, so neither ends early.
        assertTrue(renderer.toHTML().contains("onMouseover=\"showTip('Drive &quot;C&quot; isn\\'t full')\""));
    }

    @Test
    public void accessibleMarkupLinksDataCellsToHeadersUnlessSwitchedOff() {
        String page = render();
        assertTrue(page.contains("<TH ID=\"C2\""));
        // The data cell names its column header's ID C0 in HEADERS.
        assertTrue(page.contains(" HEADERS=\"C0\">alpha</TD>"));

        // Turning the option off must remove the header IDs and HEADERS attributes at the next
        // render.
        rp.setProperty("HTML.isAccessible", Boolean.FALSE);
        page = render();
        assertFalse(page.contains(" ID=\"C0\""));
        assertFalse(page.contains("HEADERS="));
        assertTrue(page.contains("<TH ALIGN=\"LEFT\" VALIGN=\"MIDDLE\">Host</TH>"));
    }

    @Test
    public void pageLinksAndEmbedsStyleSheetsAndSetsBackground() {
        rp.setProperty("background", "#fefefe");
        dm.addLinkedStyleSheetURL("site.css");
        render();
        // The same manager renders twice, and the page must still link site.css once and embed one
        // style sheet.
        String page = render();
        assertEquals(1, count(page, "<LINK REL=\"stylesheet\" TYPE=\"text/css\" HREF=\"site.css\" SRC=\"site.css\" >\n</head>"));
        assertEquals(1, count(page, "<style type=\"text/css\">\n.title0 {"));
        assertTrue(page.contains("<body bgcolor=\"#fefefe\">"));
    }

    @Test
    public void urlRootAndCacheDirectorySetAfterRenderingReachTheBodyManagers() {
        // Layout "2,2" yields four body managers although the report sets up two bodies; the loop
        // checks the first two.
        rp.setProperty("bodyLayout", "2,2");
        dm.setURLRoot("http://h/old");
        render();
        String dir = tmp.getRoot().getPath();
        // The root and the directory are set after rendering, yet they must reach the body
        // managers that already exist.
        dm.setURLRoot("http://h/new");
        dm.setCacheDirectory(dir);
        HTMLBodyManager[] managers = dm.getBodyManagers();
        assertEquals(4, managers.length);
        for (int i = 0; i < 2; i++) {
            assertEquals("http://h/new", managers[i].getURLRoot());
            assertEquals(dir, managers[i].getBodyRenderer().getBodyRendererComponent().getCacheDirectory());
        }
    }

    @Test
    public void dataCellIconIsWrittenToTheImageThatTheCellShows() throws Exception {
        DefaultHTMLDataCellRenderer cell = new DefaultHTMLDataCellRenderer();
        cell.setCacheDirectory(tmp.getRoot().getPath());
        cell.setIcon(new ImageIcon(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB)));
        // No URL root is set, so the SRC is read as a file path below.
        Matcher image = Pattern.compile("<IMG SRC=\"([^\"]+)\"").matcher(cell.getHTMLObject().toHTML());
        assertTrue(image.find());
        assertEquals(4, ImageIO.read(new File(image.group(1))).getWidth());
    }

    @Test
    public void titleBackgroundWithoutAColourNameIsWrittenAsRGB() {
        rp.setProperty("title.background", "#010203");
        assertTrue(render().contains("<TABLE WIDTH=\"100%\" BGCOLOR=\"#010203\">\n<TR><TD CLASS=\"title0\""));
    }

    @Test
    public void styleSheetHoldsOnlyNamedRules() {
        rp.setProperty("body.background", "#102030");
        rp.setProperty("body1.grid.foreground", "#405060");
        String css = CSSGenerator.generateCSS(Reporter.createReport(rp).getActivePropertiesFor(dm)).toHTML();
        // Stripping every ".name { ... }" rule and all whitespace must leave an empty style
        // element, so the CSS holds no rule without a class name.
        assertEquals("<styletype=\"text/css\"></style>", css.replaceAll("(?s)\\.\\w+ \\{.*?\\}", "").replaceAll("\\s", ""));
    }

    @Test
    public void tableBodyBackgroundIsWrittenAsRGB() {
        rp.setProperty("body.background", "#102030");
        assertTrue(render().contains("<TABLE CLASS=\"body0\" WIDTH=\"100%\" BGCOLOR=\"#102030\">"));
    }

    @Test
    public void gridBodyRendererKeepsItsModel() {
        render();
        // The grid renderer must hold the very model object of body 1, not a copy.
        assertSame(report.getBodyModel(1), dm.getBodyRenderers()[1].getModel());
    }

    @Test
    public void secondToHTMLRepeatsNeitherRowsNorStyles() {
        render();
        // render already called toHTML once, so this second call must still produce the body
        // manager table only once.
        assertEquals(1, count(dm.getBodyManagers()[0].toHTML(), "Body Manager Table"));

        TextCell cell = new TextCell("x");
        cell.setFont(new Font("Dialog", Font.BOLD, 12));
        HTMLDefaultCellRenderer renderer = new HTMLDefaultCellRenderer();
        renderer.setCellValue(cell);
        // With a bold font on the cell, two calls must give identical markup, so styles are not
        // added again.
        assertEquals(renderer.toHTML(), renderer.toHTML());
    }

    @Test
    public void nullTableCellRendersAsAnEmptyCell() {
        // The null cell is the last in its row and is written as &nbsp; with the header C2.
        assertTrue(render().contains(" HEADERS=\"C2\">&nbsp;</TD></TR>"));
    }
}
