package vrts.reporter.event;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;

/**
 *  Adapt ReportSelectionEvents to usable objects.  This current implementation
 *  assumes that an adapted result will consist of a new ReportSelectionEvent
 *  containing a Report.
 */
public class DefaultReportSelectionAdapter
extends AbstractReportSelector
implements ReportSelectionAdapter, ActualizedReportSelector {
    
    public DefaultReportSelectionAdapter() {
    super();
    }

    public DefaultReportSelectionAdapter(Object source) {
    super(source);
    }

    /**
     * Registers this adapter with selector at once. A null selector throws NullPointerException
     * after the superclass is built.
     */
    public DefaultReportSelectionAdapter(ReportSelector selector) {
    this();
    selector.addReportSelectionListener(this);
    }

    public DefaultReportSelectionAdapter(Object source, ReportSelector selector) {
    this(source);
    selector.addReportSelectionListener(this);
    }

    /**
     * Listen to the given selector, unless it is this adapter itself.
     * @see #DefaultReportSelectionAdapter(ReportSelector)
     */
    public void addReportSelector(ReportSelector sel) {
    // Listening to itself would feed its own fired events back into reportSelected.
    if (sel == this) {
        return;
    }

    sel.addReportSelectionListener(this);
    }

    public void removeReportSelector(ReportSelector sel) {
    sel.removeReportSelectionListener(this);
    }


    /**
     * This method looks at the object that we're adapting for, and tries to
     * massage that into an embedded ReportSelectionEvent, which is fired back
     * to ReportSelectionListeners.  Currently, only a Report or a
     * ReportProperties object are translated usefully, so anything else is
     * ignored.  It's OK if the listener receiving the new ReportSelectionEvent
     * wasn't the one that gets the raw ReportSelectionEvent that we're
     * adapting for.
     */
    public void reportSelected(ReportSelectionEvent rse) {
    Object  obj;
    Report  report;


    // Events this adapter fired itself are ignored, so its own output never loops back through it.
    if (rse.getSource() == this) {
        return;
    }

    obj = rse.getObject();
    if (obj instanceof Report) {
        // A Report is passed on in the same event, keeping its source and target.
        forwardEvent(rse);
    } else if (obj instanceof ReportProperties) {
        // ReportProperties become a new event sourced from this adapter, and the original target
        // is not carried over. Any other object, including null, is dropped silently.
        report = Reporter.createReport((ReportProperties) obj);
        if (report != null) {
        fireReportSelectionEvent(report);
        }
        else {
        System.err.println("failed to create report based " +
               "on ReportProperties " +
               (ReportProperties) obj);
        }
    }
    }

}
