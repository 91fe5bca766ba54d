/*
 * Tests the report model end to end. ReportProperties parses dotted, case-insensitive keys into a
 * core set and into per-environment sets. Reporter.createReport builds a report with one body
 * model per body, and those body models hold data sets, chart series and grid models. Further
 * tests cover the tab-separated clipboard text, the catalog store's copies, look-ups and change
 * events, and Resources with a bundle laid over its defaults. Most tests start from
 * SalesReport.properties or SalesReport.loaded.
 */
package vrts.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.Vector;

import org.junit.Test;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataSet;
import vrts.reporter.body.DefaultDataSet;
import vrts.reporter.catalog.CatalogEvent;
import vrts.reporter.catalog.CatalogListener;
import vrts.reporter.catalog.CatalogTreeModel;
import vrts.reporter.render.swing.SwingDisplayManager;

public class ReportTest {

    @Test
    public void propertiesTakeDottedCaseInsensitiveKeysIntoTypedAndIndexedSets() {
        ReportProperties rp = new ReportProperties();
        rp.setProperty("Title.TEXT", "Sales");
        rp.setProperty("title.text1", "Second");
        // Naming body 1 creates two body sets; body 0, given no display type, reports TABLE.
        rp.setProperty("BODY1.displayType", "GRID");
        rp.setProperty("body.table.Column2.Heading", "Shipped");
        rp.setProperty("header.left", "Left");
        // header1 fills index 1 of the headers array; with no footer key at all, getFooters
        // returns null.
        rp.setProperty("header1.right", "Page");
        // The string value is read back as the int 7.
        rp.setProperty("timeSpan", "7");
        CoreReportProperties core = rp.getCoreProperties();
        assertEquals("Sales", rp.getProperty("title.text"));
        assertEquals("Second", core.getTitleProperties().getText(1));
        assertEquals(2, core.getBodyProperties().length);
        assertEquals("TABLE", core.getBodyProperties(0).getDisplayType());
        assertEquals("GRID", core.getBodyProperties(1).getDisplayType());
        assertEquals("Shipped", core.getBodyProperties(0).getTableProperties(0).getColumnProperties(2).getHeading());
        assertEquals("Page", core.getHeaders()[1].getRight());
        assertNull(core.getFooters());
        assertEquals(7, core.getTimeSpan());
        // An environment's set reads through to core until it sets a key of its own.
        CoreReportProperties swing = rp.getActivePropertiesFor(SwingDisplayManager.class);
        assertEquals("Sales", swing.getTitleProperties().getText(0));
        // The "SWING." prefix writes into the Swing set only, which now answers with its own value
        // while core keeps "Sales".
        rp.setProperty("SWING.title.text", "Swing sales");
        assertEquals("Swing sales", swing.getTitleProperties().getText(0));
        assertEquals("Sales", core.getTitleProperties().getText(0));
    }

    @Test
    public void createdReportHasAModelPerBodyAndLoadsItsData() {
        ReportProperties rp = SalesReport.properties();
        // Setting body 1 to CHART adds a second body, so the report has two body models.
        rp.setProperty("body1.displayType", "CHART");
        Report report = Reporter.createReport(rp);
        assertTrue(report instanceof SalesReport);
        assertSame(rp, report.getProperties());
        assertEquals(2, report.getBodyModelCount());
        // Data are read only by loadData; the loaded table holds three products in three columns,
        // with Gadgets in row 1.
        report.loadData();
        DataSet table = report.getBodyModel(0).getDataSet(0);
        assertEquals(3, table.getRowCount());
        assertEquals(3, table.getColumnCount());
        assertEquals("Gadgets", table.getValueAt(1, 0).toString());
        // Row 0 holds the X series, row n the Y series n-1.
        BodyModel chart = report.getBodyModel(1);
        chart.setXSeries(new Object[] { "Q1", "Q2" });
        chart.addYSeries(new Object[] { 5, 7 });
        // This second Y series sits in row 2 and is Y series 1, so it reads back as 6 and 9.
        chart.addYSeries(new Object[] { 6, 9 });
        assertEquals(Arrays.asList("Q1", "Q2"), chart.getDataSet(0).getXSeries());
        assertEquals(Arrays.asList(6, 9), chart.getDataSet(0).getYSeries(1));
    }

    /** A column longer than the data set fills the rows it adds, and rows left empty between series. */
    @Test
    public void addedColumnKeepsItsValuesInNewAndEmptyRows() {
        BodyModel body = SalesReport.loaded(SalesReport.properties()).getBodyModel(0);
        // There are four values against three loaded rows, so a fourth row is added. The asserts
        // expect "c" in row 2, column 3 and "d" in row 3, column 0.
        body.addColumn(new Object[] { "a", "b", "c", "d" });
        assertEquals("c", body.getDataSet(0).getValueAt(2, 3));
        assertEquals("d", body.getDataSet(0).getValueAt(3, 0));
        DataSet chart = new DefaultDataSet();
        // Y series 1 belongs in row 2, which leaves row 1 empty. The three-value column then fills
        // rows 0 to 2, so row 1 holds "Q2".
        chart.setYSeries(1, new Vector(Arrays.asList(5)));
        chart.addColumn(new Vector(Arrays.asList("Q1", "Q2", "Q3")));
        assertEquals("Q2", chart.getValueAt(1, 0));
    }

    /** After a clear the grid shows the new data set, as the table does. */
    @Test
    public void clearedBodyModelGivesAGridOverTheNewData() {
        BodyModel body = SalesReport.loaded(SalesReport.properties()).getBodyModel(0);
        // The grid model is made before the clear. After one row is added, the grid reports one
        // row rather than the three old ones.
        body.getGridModel(0);
        body.clear();
        body.addRow(new Object[] { "Sprockets", 5 });
        assertEquals(1, body.getGridModel(0).getRowCount());
    }

    @Test
    public void gridBodyHasAGridModelWithItsOwnPropertiesForEachDataSet() {
        ReportProperties rp = SalesReport.properties();
        rp.setProperty("body.displayType", "GRID");
        // "grid" means index 0 and "grid1" means index 1; the data set added after creation still
        // takes grid1's caption.
        rp.setProperty("body.grid.Caption.Text", "First");
        rp.setProperty("body.grid1.Caption.Text", "Second");
        BodyModel grid = Reporter.createReport(rp).getBodyModel(0);
        grid.addDataSet();
        assertEquals("First", grid.getGridModel(0).getCaption().getText());
        assertEquals("Second", grid.getGridModel(1).getCaption().getText());
    }

    /** The text Report.copyToSystemClipboard puts on the clipboard. */
    @Test
    public void clipboardTextHasTheTitleLinesThenHeadingsAndCellsSeparatedByTabs() {
        Report report = SalesReport.loaded(SalesReport.properties());
        DefaultClipboardFormatter formatter = new DefaultClipboardFormatter();
        formatter.setMaximumBodyModels(report.getBodyModelCount());
        formatter.setTitleModel(report.getTitleModel());
        formatter.setBodyModel(0, report.getBodyModel(0));
        // Each title line ends in a newline and a blank line follows. Then come the headings and
        // each row, with tab-separated cells, and dates appear in year/month/day form.
        assertEquals("Sales\nRegion North\n\n"
            + "Product\tUnits\tShipped\n"
            + "Widgets\t12\t2024/03/04\n"
            + "Gadgets\t8\t2024/03/10\n"
            + "Gizmos\t20\t2024/03/20\n", formatter.toString());
    }

    @Test
    public void catalogStoreAddsLooksUpAndCreatesReportsAndTellsOfChanges() {
        ReportCatalogStore store = new ReportCatalogStore("Reports");
        final List actions = new ArrayList();
        store.addCatalogListener(new CatalogListener() {
            public void catalogModified(CatalogEvent event) {
                actions.add(event.getAction() + " " + event.getEntry().getIndex());
            }
        });
        ReportProperties sales = SalesReport.properties();
        // Adds an entry under this name with no report properties, so looking it up below gives
        // null.
        store.add("Sales", 1);
        store.add(sales, "Sales.Quarterly");
        // The key "monthly" finds a report stored under a longer path, while the "$" prefix alone
        // finds nothing in the tree.
        store.add(SalesReport.properties(), "monthly", "$.Sales.Monthly", 2);

        // Each look-up returns a fresh copy, so changing it leaves the stored title as "Sales".
        ReportProperties copy = store.getReportProperties("Sales.Quarterly");
        assertTrue(copy != sales);
        copy.setProperty("title.text", "Changed");
        assertEquals("Sales", store.getReportProperties("Sales.Quarterly").getProperty("title.text"));
        assertNull(store.getReportProperties("Sales"));
        assertTrue(store.createReport("monthly") instanceof SalesReport);
        // An unknown name gives null rather than an exception.
        assertNull(store.createReport("missing"));

        CatalogTreeModel tree = store.getModel();
        assertNotNull(tree.find("Sales.Quarterly"));
        assertNull(tree.find("$"));
        tree.setSelection(tree.getEntry("Sales.Quarterly"));
        // Each add is logged as action 1 with its entry's index, and the selection is logged last
        // as action 0.
        assertEquals(Arrays.asList("1 Sales", "1 Sales.Quarterly", "1 monthly", "0 Sales.Quarterly"), actions);
    }

    @Test
    public void resourcesGiveStringsFontsColorsIconsAndFormattedMessages() {
        assertEquals("Report", Resources.getString("Default_Title"));
        // The two arguments fill the places in the stored message.
        assertEquals("May - June", Resources.getString("Default_Subtitle", new Object[] { "May", "June" }));
        Font font = Resources.getFont("default.title.font");
        assertEquals(Font.BOLD, font.getStyle());
        assertEquals(18, font.getSize());
        assertEquals(Color.BLACK, Resources.getColor("default.title.color"));
        assertTrue(Resources.getIcon("table.button.ascending.icon").getIconWidth() > 0);
        try {
            // A missing string key throws rather than returning null.
            Resources.getString("no.such.key");
            throw new AssertionError("missing key was found");
        } catch (MissingResourceException expected) {
        }
        // A bundle laid over the defaults answers its own keys and leaves the rest to them.
        Resources.setBundle(new ListResourceBundle() {
            protected Object[][] getContents() {
                return new Object[][] { { "Yes", "Oui" } };
            }
        });
        try {
            assertEquals("Oui", Resources.getString("Yes"));
            assertEquals("No", Resources.getString("No"));
        } finally {
            // An empty bundle is laid over the defaults again, so later tests see only the default
            // resources.
            Resources.setBundle(new ListResourceBundle() {
                protected Object[][] getContents() {
                    return new Object[0][];
                }
            });
        }
    }
}
