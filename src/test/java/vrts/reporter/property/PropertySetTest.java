/*
 * Tests the property sets that the report settings rest on. It checks that keys are matched in any
 * letter case, both for listeners and for removal. It checks that auto-hierarchy creates parent
 * sets for dotted keys, and that CoreReportProperties refuses a link that would close a circle.
 * Restricted keys decode strings to their declared types, reject values that cannot be decoded,
 * and refuse removal of a required key.
 */
package vrts.reporter.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.ReportProperties;
import vrts.reporter.body.table.ColumnProperties;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.type.TimeUnit;

public class PropertySetTest {

    @Test
    public void listenerForANamedPropertyHearsItWhateverTheCaseOfTheKey() {
        final List heard = new ArrayList();
        PropertyChangeListener listener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                heard.add(e.getPropertyName() + "=" + e.getNewValue());
            }
        };
        ColumnProperties column = new ColumnProperties();
        column.addPropertyChangeListener("visible", listener);
        // Setting "Visible" reaches the listener registered as "visible", and the event reports
        // the key as VISIBLE.
        column.setProperty("Visible", Boolean.FALSE);
        column.setProperty("Heading", "Units");
        // Removal also ignores case, so the set on the next line reaches no one.
        column.removePropertyChangeListener("Visible", listener);
        column.setProperty("visible", Boolean.TRUE);
        assertEquals(Arrays.asList("VISIBLE=false"), heard);
    }

    @Test
    public void plainSetRemovesAKeyInAnyCaseAndTracksTheSetsItMakesForDottedKeys() {
        DefaultPropertySet set = new DefaultPropertySet();
        set.setProperty("Heading", "Units");
        // Removal matches "heading" to the stored "Heading" and returns the old value.
        assertEquals("Units", set.removeProperty("heading"));
        assertNull(set.getProperty("Heading"));
        set.setAutoHierarchy(true);
        set.setProperty("font.size", "12");
        // With auto-hierarchy on, the dotted key makes a "font" entry exist as well, and it is
        // found as "FONT".
        assertTrue(set.containsKey("FONT"));
        // A plain value set on "font" replaces the entry that the dotted key made.
        set.setProperty("font", "Dialog");
        assertEquals("Dialog", set.getProperty("font"));
    }

    @Test
    public void aLinkThatWouldCloseACircleIsRefused() {
        CoreReportProperties first = new CoreReportProperties();
        CoreReportProperties second = new CoreReportProperties();
        first.setLink(second);
        second.setLink(first);
        // Linking second back to first would close a circle, so the link stays null.
        assertNull(second.getLink());
        // first links to second, which holds no region, so the lookup finds nothing.
        assertNull(first.getProperty("region"));
    }

    /** Strings go through the restricted type's static decode(String), else its String constructor. */
    @Test
    public void restrictedKeysDecodeStringsToTheirTypesAndRejectWhatCannotBe() {
        ReportProperties rp = new ReportProperties();
        CoreReportProperties core = rp.getCoreProperties();
        // The surrounding spaces are dropped and the hex prefix is read, so 0x10 becomes 16.
        rp.setProperty("timeSpan", " 0x10 ");
        rp.setProperty("timeSpanUnit", "hours");
        rp.setProperty("bodyLayout", "1,2");
        rp.setProperty("body.table.invert", "true");
        assertEquals(16, core.getTimeSpan());
        assertSame(TimeUnit.HOURS, core.getProperty("timeSpanUnit"));
        assertEquals(2, ((GridGeometry)core.getProperty("bodyLayout")).getColumns());
        assertTrue(core.getBodyProperties(0).getTableProperties(0).getInvert());
        try {
            // "a week" cannot be decoded to a number, so the set is refused with an exception.
            rp.setProperty("timeSpan", "a week");
            throw new AssertionError("an undecodable value was taken");
        } catch (RestrictedPropertyException expected) {
        }
        try {
            core.removeProperty("timeSpan");
            throw new AssertionError("a required property was removed");
        } catch (RestrictedPropertyException expected) {
        }
        // Neither the failed set nor the refused removal changed the stored 16.
        assertEquals(16, core.getTimeSpan());
    }
}
