/*
 * Checks title models: the title lines of a loaded sales report fill in tokens from the report's
 * properties and notify observers when a token's value changes, and doubled delimiters keep a
 * token as written. A DefaultTitleModel holds back its observer notification while a batch update
 * is open, and holds back its rebuild while a batch rebuild is open. Each is released when its
 * batch closes.
 */
package vrts.reporter.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Observable;
import java.util.Observer;

import org.junit.Test;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.SalesReport;

public class TitleModelTest {

    /** Counts the notifications of a title model. */
    static class Counter implements Observer {
        /**
         * Raised once per update call, so a test can compare it with the number of notifications
         * it expects.
         */
        int count;
        public void update(Observable o, Object arg) {
            count++;
        }
    }

    @Test
    public void titleSubstitutesTokensAndTellsObserversWhenATokensValueChanges() {
        Report report = SalesReport.loaded(SalesReport.properties());
        TitleModel title = report.getTitleModel();
        assertEquals("Sales", title.getText(0).toString());
        assertEquals("Region North", title.getText(1).toString());
        Counter counter = new Counter();
        title.addObserver(counter);
        report.setProperty("region", "South");
        assertEquals("Region South", title.getText(1).toString());
        assertEquals(1, counter.count);
    }

    @Test
    public void doubledDelimitersShowATokenLiterallyBesideASubstitutedOne() {
        ReportProperties rp = SalesReport.properties();
        // Each doubled percent sign prints as one literal sign, so the first token stays as
        // written while the second becomes North.
        rp.setProperty("title.text1", "%%core.region%% is %core.region%");
        TitleModel title = SalesReport.loaded(rp).getTitleModel();
        assertEquals("%core.region% is North", title.getText(1).toString());
    }

    /** A rebuild inside an open batch leaves the batch count as it was, so one close ends the batch. */
    @Test
    public void rebuildInsideABatchUpdateLetsTheBatchCloseAndNotify() {
        DefaultTitleModel title = new DefaultTitleModel();
        Counter counter = new Counter();
        title.addObserver(counter);
        // While the batch is open, the property change below rebuilds the title without notifying,
        // which leaves the count at 0.
        title.setBatchUpdate(true);
        title.getProperties().setProperty("text", "Inside");
        assertEquals(0, counter.count);
        // Closing the batch sends the one held-back notification, and the batch no longer reads as
        // open.
        title.setBatchUpdate(false);
        assertFalse(title.getBatchUpdate());
        assertEquals(1, counter.count);
    }

    @Test
    public void rebuildAskedForDuringABatchRebuildRunsWhenItEnds() {
        DefaultTitleModel title = new DefaultTitleModel();
        title.setBatchRebuild(true);
        title.getProperties().setProperty("text", "Later");
        // The rebuild that the property change asked for runs only here, which gives text 0 the
        // value "Later".
        title.setBatchRebuild(false);
        assertEquals("Later", title.getText(0).toString());
    }
}
