package vrts.reporter.event;

/**
 * Listens to the raw selections of its selectors and fires them again in adapted form.
 */
public interface ReportSelectionAdapter extends ReportSelectionListener, ReportSelector {

    public void addReportSelector(ReportSelector sel);

    public void removeReportSelector(ReportSelector sel);
}
