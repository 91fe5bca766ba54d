/*
 * Declares how listeners register for and unregister from a source's report selection events.
 */
package vrts.reporter.event;

/**
 * A source of ReportSelectionEvents.
 */
public interface ReportSelector {

    public void addReportSelectionListener(ReportSelectionListener l);

    public void removeReportSelectionListener(ReportSelectionListener l);
}
