package vrts.reporter.event;

import java.util.EventListener;

/**
 * Hears the selection of a report.
 */
public interface ReportSelectionListener extends EventListener {

    public void reportSelected(ReportSelectionEvent e);
}
