package vrts.reporter.event;

/**
 * A selector whose events carry actual Report objects.
 */
public interface ActualizedReportSelector extends ReportSelector {
}
