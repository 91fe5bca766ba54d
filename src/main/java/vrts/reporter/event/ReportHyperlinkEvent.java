package vrts.reporter.event;

import java.util.EventObject;

import vrts.reporter.ReporterURL;

/**
 * Encapsulate a query operation associated with an object.
 */
public class ReportHyperlinkEvent extends EventObject {
    private Object        parameter;
    private String        description;

    /**
     * HyperlinkEvent encapsulates a ReporterURL that answers a Hyperlink
     * type query.
     */
    private ReporterURL        url;


    /**
     * Construct a ReportHyperlinkEvent.
     * @param src The object generating this event.
     * @param url The URL to be processed as a hyperlink query.
     * @param desc Description of a hyperlink query.  Usually meant for user
     *             displays.
     * @param param Additional data objects that may provide context for the
     *              query.
     */
    public ReportHyperlinkEvent(Object src, ReporterURL url, String desc, Object param) {
	// EventObject rejects a null src with IllegalArgumentException. url, desc and param may all be
	// null.
	super(src);
	this.parameter = param;
	this.url = url;
	description = desc;
    }

    /**
     * Construct a ReportHyperlinkEvent with provided source object.
     * @param src The object generating this event.
     * @param original The event data to be reused.
     */
    public ReportHyperlinkEvent(Object src, ReportHyperlinkEvent original) {
	// Reuses the URL, description and parameters of original, with src as the source. A null
	// original throws NullPointerException.
	this(src, original.getURL(), original.getDescription(), original.getParameters());
    }

    /**
     * Obtain the ReporterURL that requests a query to be performed.
     */
    public ReporterURL getURL() {
	return url;
    }


    /**
     * Additional objects that may provide context for the query.
     * @see #ReportHyperlinkEvent
     */
    public Object getParameters() {
	return parameter;
    }

    /**
     * Obtain this ReportHyperlinkEvent's description.
     */
    public String getDescription() {
	return description;
    }

}
