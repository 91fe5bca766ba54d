package vrts.reporter.event;

import java.util.EventListener;

/**
 * Hears the activation of a hyperlink in a report.
 */
public interface ReportHyperlinkListener extends EventListener {

    public void reportHyperlinkActivated(ReportHyperlinkEvent e);
}
