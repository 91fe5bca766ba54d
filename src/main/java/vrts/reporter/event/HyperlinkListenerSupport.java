package vrts.reporter.event;

import javax.swing.event.EventListenerList;

/**
 * Basic support for managing listeners for ReportHyperlinkEvents.
 */
public class HyperlinkListenerSupport {

    private Object            eventSource;

    private EventListenerList hyperlinkListeners = new EventListenerList();

    /**
     * Create new HyperlinkListenerSupport.
     * @param src Event source.
     */
    public HyperlinkListenerSupport(Object src) {
	eventSource = src;
    }


    /**
     * Add a listener.
     * @param l Object to listen for events.
     */
    public void addReportHyperlinkListener(ReportHyperlinkListener l) {
	// The listener class is looked up once and cached in a static field. If it cannot be found,
	// NoClassDefFoundError is raised.
	hyperlinkListeners.add((reportHyperlinkListenerClass == null) ? (reportHyperlinkListenerClass = loadClass("vrts.reporter.event.ReportHyperlinkListener")) : reportHyperlinkListenerClass, l);

    }


    /**
     * Delete a listener.
     * @param l Object that was listening for events.
     */
    public void removeReportHyperlinkListener(ReportHyperlinkListener l) {
	hyperlinkListeners.remove((reportHyperlinkListenerClass == null) ? (reportHyperlinkListenerClass = loadClass("vrts.reporter.event.ReportHyperlinkListener")) : reportHyperlinkListenerClass, l);

    }


    /**
     * Fire the event.
     * This method is designed to take a ReportHyperlinkEvent that has been
     * delivered from some other source and forward it out.
     * @param original The original event.
     */
    public void fireHyperlinkEvent(ReportHyperlinkEvent original) {
	ReportHyperlinkListener     listener;
	Object[]                    list;
	ReportHyperlinkEvent        event;


	// copy of the event, with this support's event source
	event = new ReportHyperlinkEvent(eventSource, original);

	// Every registered listener receives the same copy, not the original event.
	list = hyperlinkListeners.getListenerList();
	// The list holds class and listener in pairs, so odd indices are listeners. All were added
	// under one class, so no class check is needed, and they are called in registration order.
	for (int i = 1; i < list.length; i += 2) {
	    listener = (ReportHyperlinkListener)list[i];
	    listener.reportHyperlinkActivated(event);
	}
    }

    /////////
    // glue
    /////////
    static Class reportHyperlinkListenerClass;
    /**
     * Turns ClassNotFoundException into an Error, so callers need no checked-exception handling.
     */
    static Class loadClass(String className)  {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
