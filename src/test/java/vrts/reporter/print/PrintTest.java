package vrts.reporter.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.CellRendererPane;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCFlow;
import com.klg.jclass.page.JCPageTable;
import com.klg.jclass.page.JCUnit;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.cell.TextCell;
import vrts.reporter.render.swing.SwingDisplayManager;

/**
 * Prints through the printer stand-in (printer.PngPrinterJob), which writes each page as
 * page-N.png, 1 pixel = 1 point, on a letter page with half-inch margins: the header is at
 * y 36..54, the title and body below it, the footer at y 738..756, frames from x 36 to 576.
 */
public class PrintTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Body 0 is a table of 10 columns of 120 points (3 pages wide), body 1 a grid, both 5 rows. */
    public static class Wide extends Report {
        public boolean loadData() {
            for (int b = 0; b < getBodyModelCount(); b++) {
                for (int r = 0; r < 5; r++) {
                    Object[] row = new Object[10];
                    for (int c = 0; c < row.length; c++) {
                        row[c] = new TextCell("R" + r + "C" + c);
                    }
                    getBodyModel(b).addRow(row);
                }
            }
            return true;
        }
    }

    /**
     * A font that notes the texts a frame lays out in it: the frame measures each word, once when
     * it follows a tab (as the centre and right texts of headers and footers do).
     */
    static class Noting extends Font {
        List texts = new ArrayList();

        Noting() {
            super("SansSerif", Font.PLAIN, 9);
        }

        public Rectangle2D getStringBounds(String s, FontRenderContext frc) {
            texts.add(s);
            return super.getStringBounds(s, frc);
        }
    }

    /** Notes the cells it prints: headings as "value=width" (a "|" before each later segment), data. */
    static class Cells extends DefaultTableCellRenderer implements CellPrinter {
        List cells = new ArrayList(), values = new ArrayList();

        public void print(JCPageTable.Cell cell, CellRendererPane pane, JTable table, Object value, int row, int column, boolean wysiwyg) {
            cells.add(row < 0 ? cell : null);
            values.add(value);
        }

        /** Read once the segments are made: the widths are final then. */
        public String toString() {
            StringBuffer b = new StringBuffer();
            for (int i = 0; i < cells.size(); i++) {
                JCPageTable.Cell cell = (JCPageTable.Cell)cells.get(i);
                b.append(i > 0 && cell != null && cells.get(i - 1) == null ? "| " : "").append(values.get(i));
                if (cell != null) {
                    b.append("=").append(Math.round(cell.getFrame().getSize().getWidth().getAs(JCUnit.POINTS)));
                }
                b.append(" ");
            }
            return b.toString();
        }
    }

    @Before
    public void selectPrinter() {
        System.setProperty("java.awt.printerjob", "printer.PngPrinterJob");
        System.setProperty("printer.dir", folder.getRoot().getPath());
    }

    static ReportProperties wide(String title) {
        ReportProperties rp = new ReportProperties();
        rp.setProperty("className", Wide.class.getName());
        rp.setProperty("title.text", title);
        rp.setProperty("body.displayType", "TABLE");
        rp.setProperty("body1.displayType", "GRID");
        for (int c = 0; c < 10; c++) {
            rp.setProperty("body.table.Column" + c + ".Heading", "H" + c);
            rp.setProperty("body.table.Column" + c + ".preferredWidth", "120");
        }
        return rp;
    }

    static Report load(ReportProperties rp) {
        Report report = Reporter.createReport(rp);
        report.loadData();
        return report;
    }

    List print(ReportProperties rp) throws Exception {
        Reporter.getPrintManager().print(load(rp));
        return pages();
    }

    List pages() throws Exception {
        List pages = new ArrayList();
        for (File f; (f = new File(folder.getRoot(), "page-" + (pages.size() + 1) + ".png")).exists(); ) {
            pages.add(ImageIO.read(f));
        }
        return pages;
    }

    /** Whether anything but white is in the rectangle x0..x1, y0..y1 of page i (from 1). */
    static boolean ink(List pages, int i, int x0, int y0, int x1, int y1) {
        BufferedImage img = (BufferedImage)pages.get(i - 1);
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                if ((img.getRGB(x, y) & 0xffffff) != 0xffffff) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lays the table into the 540 point wide frame of a blank letter page. */
    static Vector segments(JTable table, int pagesWide) {
        return segments(table, pagesWide, 0);
    }

    /** The same, beside a sidebar of that many points (none if 0) placed inline before it. */
    static Vector segments(JTable table, int pagesWide, int sidebarWidth) {
        JCDocument doc = new JCDocument(null, JCDocument.BLANK_8p5X11);
        JCFlow flow = new JCFlow(doc);
        if (sidebarWidth > 0) {
            JLabel sidebar = new JLabel();
            sidebar.setSize(sidebarWidth, 20);
            flow.embedComponent(sidebar, 6);
        }
        return JCPageTableFromJTable.createTableSegments(doc, table, pagesWide, 4, PrintMode.NORMAL);
    }

    static JTable table(int[] widths, Cells cells) {
        String[] names = new String[widths.length];
        Object[] row = new Object[widths.length];
        for (int c = 0; c < widths.length; c++) {
            names[c] = "H" + c;
            row[c] = "c" + c;
        }
        JTable table = new JTable(new DefaultTableModel(new Object[][] {row}, names));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        for (int c = 0; c < widths.length; c++) {
            TableColumn tc = table.getColumnModel().getColumn(c);
            tc.setWidth(widths[c]);
            tc.setHeaderRenderer(cells);
            tc.setCellRenderer(cells);
        }
        return table;
    }

    @Test
    public void printsTitleHeaderFooterTableSegmentsAndGrid() throws Exception {
        List pages = print(wide("Wide report"));
        // page 1: title and columns 0-3; page 2: the grid; pages 3 and 4: columns 4-7 and 8-9
        assertEquals(4, pages.size());
        for (int i = 1; i <= 4; i++) {
            assertTrue("header " + i, ink(pages, i, 36, 36, 576, 54));
            assertTrue("footer " + i, ink(pages, i, 36, 738, 576, 756));
        }
        assertTrue(ink(pages, 1, 36, 54, 576, 70));
        assertTrue(ink(pages, 2, 36, 56, 100, 150));
        // four columns of 120 points centred in the frame, two on the last page
        assertTrue(ink(pages, 3, 66, 100, 70, 200) && !ink(pages, 3, 36, 100, 64, 200));
        assertTrue(ink(pages, 4, 186, 100, 190, 200) && !ink(pages, 4, 36, 100, 184, 200));
        assertFalse(ink(pages, 1, 36, 300, 576, 700));
    }

    /** The default header: the short title, and under it the long second title line. */
    @Test
    public void bothDefaultHeaderLinesPrintOnEveryPage() throws Exception {
        ReportProperties rp = wide("T");
        rp.setProperty("title.text1", "A second title line that is wider than the half of the page frame");
        List pages = print(rp);
        for (int i = 1; i <= 4; i++) {
            assertTrue("header " + i, ink(pages, i, 36, 36, 200, 54));
        }
    }

    /** The table's segments are cut and fitted for the room beside a left sidebar, not the whole frame. */
    @Test
    public void tableBesideALeftSidebarPrintsEveryColumnInsideTheFrame() throws Exception {
        ReportProperties rp = wide("Sidebar");
        rp.setProperty("body.sidebarLeft.text", "Units shipped");
        List pages = print(rp);
        // three columns beside the sidebar, then the grid, then columns 3-5, 6-8 and 9
        assertEquals(5, pages.size());
        for (int i = 1; i <= 5; i++) {
            assertFalse("page " + i, ink(pages, i, 577, 54, 612, 738));
        }

        // 2 pages of the 440 points beside a 100 point sidebar: 11 columns of 80; the last
        // segment takes the 11th column and is shrunk to that room
        int[] widths = new int[11];
        Arrays.fill(widths, 100);
        Cells cells = new Cells();
        segments(table(widths, cells), 2, 100);
        assertEquals("H0=76 H1=76 H2=76 H3=76 H4=76 c0 c1 c2 c3 c4 | H5=69 H6=69 H7=69 H8=69 H9=69 H10=69 c5 c6 c7 c8 c9 c10 ",
            cells.toString());
    }

    @Test
    public void pagesWideSpreadsTheTableOverThatManyPages() throws Exception {
        ReportProperties rp = wide("Two wide");
        rp.setProperty("print.table.pagesWide", "2");
        List pages = print(rp);
        assertEquals(3, pages.size());
        // columns 5-9, rescaled to fill the frame
        assertTrue(ink(pages, 3, 36, 100, 40, 200) && ink(pages, 3, 572, 100, 576, 200));
    }

    @Test
    public void marginsFromThePrintPropertiesPlaceTheFrames() throws Exception {
        ReportProperties rp = wide("Margins");
        rp.setProperty("print.margins.left", "1.5");
        rp.setProperty("print.margins.top", "2");
        List pages = print(rp);
        assertFalse(ink(pages, 1, 0, 0, 108, 792) || ink(pages, 1, 0, 0, 612, 144));
        assertTrue(ink(pages, 1, 108, 144, 612, 162));
    }

    @Test
    public void columnsSplitAtTheFrameWidthUnlessLessThanHalfOverflows() {
        Cells cells = new Cells();
        segments(table(new int[] {120, 120, 120, 120, 120, 120}, cells), -1);
        assertEquals("H0=116 H1=116 H2=116 H3=116 c0 c1 c2 c3 | H4=116 H5=116 c4 c5 ", cells.toString());

        // 2 pages of 540 points: 11 columns of 98; the 6th overflows by 48, less than half of
        // it, so it stays and the first segment is shrunk to the frame
        int[] widths = new int[11];
        Arrays.fill(widths, 100);
        cells = new Cells();
        segments(table(widths, cells), 2);
        assertEquals("H0=86 H1=86 H2=86 H3=86 H4=86 H5=86 c0 c1 c2 c3 c4 c5 | H6=94 H7=94 H8=94 H9=94 H10=94 c6 c7 c8 c9 c10 ",
            cells.toString());
    }

    @Test
    public void headersAndFootersResolveTheirTokensOnEachPage() throws Exception {
        ReportProperties rp = wide("Tokens");
        rp.setProperty("body1.displayType", "CHART");
        rp.setProperty("print.table.pagesWide", "1");
        Noting header = new Noting(), first = new Noting(), footer = new Noting();
        rp.setProperty("print.header.center", "%title.text%");
        rp.setProperty("print.header.centerFont", header);
        rp.setProperty("print.footer.center", "%core.print.pageNo%/%core.print.totalPages%");
        rp.setProperty("print.footer.centerFont", footer);
        rp.setProperty("print.firstFooter.center", "first");
        rp.setProperty("print.firstFooter.centerFont", first);
        List pages = print(rp);
        assertEquals(2, pages.size());
        assertTrue(ink(pages, 2, 36, 100, 576, 700));
        assertEquals("[Tokens, Tokens]", header.texts.toString());
        assertEquals("[first]", first.texts.toString());
        assertEquals("[2/2]", footer.texts.toString());
    }

    @Test
    public void footerShowsThePrintDateInTheConfiguredFormat() throws Exception {
        ReportProperties rp = wide("Dated");
        rp.setProperty("print.printDateFormat", "yyyy-MM-dd");
        Noting date = new Noting();
        rp.setProperty("print.footer.right", "%core.print.printDate%");
        rp.setProperty("print.footer.rightFont", date);
        print(rp);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("[" + today + ", " + today + ", " + today + ", " + today + "]", date.texts.toString());
    }

    @Test
    public void reorderedColumnsPrintTheirOwnHeadingsWidthsAndData() {
        Cells cells = new Cells();
        JTable table = table(new int[] {50, 100, 150}, cells);
        table.moveColumn(0, 2);
        segments(table, -1);
        assertEquals("H1=96 H2=146 H0=46 c1 c2 c0 ", cells.toString());
    }

    @Test
    public void sortArrowMarksTheSortedHeadingInALaterSegment() {
        Report report = load(wide("Sorted"));
        report.getBodyModel(0).getTablularModel(0).sortByColumn(5, true);
        SwingDisplayManager dm = Reporter.createDisplayManager();
        dm.setReport(report);
        JTable table = (JTable)dm.getBodyManagers()[0].getBodyRenderer().getPrintableBodyRendererComponent();
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setSize(table.getPreferredSize());
        table.doLayout();
        // segment 1 holds columns 4-7: the arrow before "H5" pushes its insertion point right
        JCPageTable segment = (JCPageTable)segments(table, -1).get(1);
        double[] x = new double[4];
        for (int c = 0; c < 4; c++) {
            x[c] = segment.getHeaders().getCell(0, c).getFrame().getInsertionPoint().x;
        }
        assertTrue(x[1] > x[0] + 5 && x[1] > x[2] + 5 && x[1] > x[3] + 5);
    }

    @Test
    public void previewPagesForwardAndBackAndPrints() throws Exception {
        final Report report = load(wide("Preview"));
        final Exception[] failure = new Exception[1];
        Thread printing = new Thread() {
            public void run() {
                try {
                    Reporter.getPrintManager().print(report, false, false, true);
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        };
        printing.start();
        VxAWTPreviewer preview = null;
        for (int i = 0; preview == null && i < 200; i++) {
            Thread.sleep(50);
            Window[] windows = Window.getWindows();
            for (int w = 0; w < windows.length; w++) {
                if (windows[w] instanceof VxAWTPreviewer && windows[w].isShowing()) {
                    preview = (VxAWTPreviewer)windows[w];
                }
            }
        }
        assertEquals("1 of 4.", click(preview, null));
        int[] first = shown;
        assertEquals("2 of 4.", click(preview, preview.nextButton));
        assertFalse(Arrays.equals(first, shown));
        assertEquals("4 of 4.", click(preview, preview.lastButton));
        assertEquals("4 of 4.", click(preview, preview.nextButton));
        assertEquals("3 of 4.", click(preview, preview.prevButton));
        assertEquals("1 of 4.", click(preview, preview.firstButton));
        assertTrue(Arrays.equals(first, shown));
        assertEquals(0, pages().size());
        click(preview, preview.printButton);
        assertEquals(4, pages().size());
        click(preview, preview.closeButton);
        printing.join(10000);
        assertFalse(printing.isAlive() || preview.isShowing());
        assertEquals(null, failure[0]);
    }

    /** The pixels of the page view, as the last click left it. */
    static int[] shown;

    /** Clicks the button (if any) on the event thread and returns the preview's status line. */
    static String click(final VxAWTPreviewer preview, final JButton button) throws Exception {
        final String[] status = new String[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                if (button != null) {
                    button.doClick();
                }
                status[0] = preview.status.getText();
                if (preview.printPage != null) {
                    BufferedImage view = new BufferedImage(preview.printPage.getWidth(), preview.printPage.getHeight(), BufferedImage.TYPE_INT_RGB);
                    Graphics g = view.getGraphics();
                    preview.printPage.paint(g);
                    g.dispose();
                    shown = view.getRGB(0, 0, view.getWidth(), view.getHeight(), null, 0, view.getWidth());
                }
            }
        });
        return status[0];
    }
}
