/*
 * Tests how report links are parsed and dispatched. ReporterURL splits a link into scheme, host,
 * port, file, URN and parameters. A display manager hands each link event to the listener Reporter
 * holds for its scheme, or to the "_default" one. A ReportHyperlinkSelector turns a report link
 * into a selected copy of a catalog report. Listeners and the error flag live in Reporter's static
 * settings, so every test relies on cleanUp to undo them.
 */
package vrts.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import vrts.reporter.event.DefaultReportSelectionAdapter;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.event.ReportSelectionEvent;
import vrts.reporter.event.ReportSelectionListener;
import vrts.reporter.property.LightWeightPropertySet;
import vrts.reporter.render.core.BaseRenderingManager;
import vrts.reporter.render.core.RenderingManagerEnum;
import vrts.reporter.render.swing.SwingDisplayManager;

public class HyperlinkTest {

    /** Keeps the URLs of the events it hears. */
    static class Heard implements ReportHyperlinkListener {
        /**
         * Raw list of URL strings in the order heard; the tests only count them.
         */
        List urls = new ArrayList();
        public void reportHyperlinkActivated(ReportHyperlinkEvent e) {
            urls.add(e.getURL().toString());
        }
    }

    @After
    public void cleanUp() {
        // Reporter's listeners and error flag are static, so without this reset a listener from
        // one test would still receive links in the next.
        Reporter.setHyperlinkListener("report", null);
        Reporter.setHyperlinkListener("_default", null);
        Reporter.setIgnoreHyperlinkErrors(false);
    }

    private static ReportHyperlinkEvent link(String url, Object parameters) {
        return new ReportHyperlinkEvent("cell", new ReporterURL(url), "a link", parameters);
    }

    @Test
    public void urlIsParsedIntoSchemeHostPortFileAndParameters() {
        // The region value keeps everything after its first "=", giving "a=b"; "flag" has no "="
        // and sets no parameter.
        ReporterURL url = new ReporterURL("report://Detail:8080/sales?product=Gizmos&region=a=b&flag");
        assertEquals("report", url.getScheme());
        assertEquals("Detail", url.getHost());
        assertEquals("8080", url.getPort());
        assertEquals("/sales", url.getFile());
        assertEquals("Gizmos", url.getParameters().getProperty("product"));
        assertEquals("a=b", url.getParameters().getProperty("region"));
        assertNull(url.getParameters().getProperty("flag"));
        // A link with no "//" has a scheme but no host, and the rest becomes the URN.
        ReporterURL mail = new ReporterURL("mailto:ops@example.com");
        assertEquals("mailto", mail.getScheme());
        assertNull(mail.getHost());
        assertEquals("ops@example.com", mail.getURN());
        // A link with no scheme gives a null scheme, and one with no "?" gives null parameters
        // rather than an empty set.
        assertNull(new ReporterURL("Detail?x=1").getScheme());
        assertNull(new ReporterURL("report://Detail").getParameters());
    }

    @Test
    public void displayManagerDispatchesLinksByTheirSchemeOrToTheDefault() {
        Heard reports = new Heard();
        Heard others = new Heard();
        Reporter.setHyperlinkListener("REPORT", reports);
        Reporter.setHyperlinkListener("_default", others);
        SwingDisplayManager dm = Reporter.createDisplayManager();
        dm.reportHyperlinkActivated(link("Report://Detail", null));
        // A link with no scheme goes to the "_default" listener.
        dm.reportHyperlinkActivated(link("Detail", null));
        assertEquals(1, reports.urls.size());
        assertEquals(1, others.urls.size());
        // A scheme with no listener raises an Error, and its message holds the scheme in brackets
        // after some leading text.
        try {
            dm.reportHyperlinkActivated(link("ftp://host/file", null));
            throw new AssertionError("a scheme with no listener passed");
        } catch (Error expected) {
            assertTrue(expected.getMessage().indexOf("[ftp]") > 0);
        }
        Reporter.setIgnoreHyperlinkErrors(true);
        // Once errors are ignored, the same unhandled link passes without an Error.
        dm.reportHyperlinkActivated(link("ftp://host/file", null));
        Reporter.freeDisplayManager(dm);
        // A freed manager no longer reaches the listeners, so the report count stays at 1.
        dm.reportHyperlinkActivated(link("report://Detail", null));
        assertEquals(1, reports.urls.size());
    }

    /** URL parameters, then the event's parameters, are set on a copy of the catalog's report. */
    @Test
    public void linkSelectsTheCatalogsReportWithItsParametersAndTheAdapterCreatesIt() {
        // loadCatalog does nothing here, so the catalog holds only the entry added below.
        AbstractReportCatalog catalog = new AbstractReportCatalog() {
            protected void loadCatalog() {
            }
        };
        catalog.add("Detail", SalesReport.properties(), 0);
        ReportHyperlinkSelector selector = new ReportHyperlinkSelector(catalog);
        DefaultReportSelectionAdapter adapter = new DefaultReportSelectionAdapter(selector);
        final List selected = new ArrayList();
        adapter.addReportSelectionListener(new ReportSelectionListener() {
            public void reportSelected(ReportSelectionEvent e) {
                selected.add(e.getObject());
            }
        });
        Reporter.setHyperlinkListener("report", selector);
        // This event parameter is applied after the URL's title.text, so "Gizmos" wins over
        // "Widgets".
        LightWeightPropertySet eventParameters = new LightWeightPropertySet();
        eventParameters.setProperty("title.text", "Gizmos");
        Reporter.createDisplayManager().reportHyperlinkActivated(
            link("report://Detail?region=South&title.text=Widgets", eventParameters));

        assertEquals(1, selected.size());
        Report report = (Report)selected.get(0);
        assertTrue(report instanceof SalesReport);
        assertEquals("Gizmos", report.getTitleModel().getText(0).toString());
        assertEquals("Region South", report.getTitleModel().getText(1).toString());
        // The catalog's own entry keeps region North, which shows that the selected report was
        // built from a copy.
        assertEquals("North", catalog.getReport("Detail").getProperty("region"));
    }

    /** SWING_MANAGER names a class that exists and loads. */
    @Test
    public void swingManagerOfTheEnumIsASwingDisplayManagerOnTheSharedDispatcher() {
        Heard reports = new Heard();
        Reporter.setHyperlinkListener("report", reports);
        // The manager is created through the enum rather than directly, yet it still dispatches
        // through the same static listener registry.
        BaseRenderingManager dm = Reporter.createDisplayManager(RenderingManagerEnum.SWING_MANAGER);
        ((SwingDisplayManager)dm).reportHyperlinkActivated(link("report://Detail", null));
        assertEquals(1, reports.urls.size());
    }
}
