package vrts.reporter;

import vrts.reporter.event.AbstractReportSelector;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.property.PropertySet;

/**
 * ReportHyperlinkSelector is a utility that can be used to get notification when a user clicks on a
 * report hyperlink. It takes ReportHyperlinkEvents and fires ReportSelection events.
 */
public class ReportHyperlinkSelector extends AbstractReportSelector implements ReportHyperlinkListener {
    ReportCatalog catalog;

    /**
     * Create a new ReportHyperlink instance and associate it with the given ReportCatalog.
     */
    public ReportHyperlinkSelector( ReportCatalog catalog ) {
        this.catalog = catalog;
    }

    /**
     * Gets the report component associated with a hyperlink event. Looks up the report based on an
     * id associated with the hyperlink. Evaluates the report parameters from the URL and sets them
     * on the report returned.
     *
     * @param hEvent
     *            the ReportHyperlinkEvent
     * @return a ReportProperties object
     */
    protected ReportProperties getReport( ReportHyperlinkEvent hEvent ) {
        PropertySet parameters;

        ReporterURL url = hEvent.getURL();
        // Only the URL host identifies the report. The path is not consulted.
        String reportId = url.getHost(); // for the reporter types we
        // should only need the host
        ReportProperties report = catalog.getReport( reportId );

        if ( report == null ) {
            // An Error is thrown rather than an Exception, so handlers that catch Exception do not
            // stop it.
            throw new Error( "can not locate report identified by : " + reportId );
        }

        parameters = url.getParameters();

        // URL parameters are applied first and event parameters second, so for a key present in
        // both, the event's value is applied last.
        if (parameters != null)
            report.putAll( url.getParameters() );


        // instanceof is also false for null, so an event without parameters skips this step.
        if ( hEvent.getParameters() instanceof PropertySet ) {
            parameters = (PropertySet)hEvent.getParameters();
            report.putAll( parameters );

        }

        return report;

    }

    /**
     * When a ReportHyperlinkEvent is recieved, gets the report associated with the event and
     * generates a ReportSelection
     *
     * @param he
     *            the ReportHyperlinkEvent
     */
    public void reportHyperlinkActivated( ReportHyperlinkEvent he ) {
        fireReportSelectionEvent( getReport( he ) );

    }



}
