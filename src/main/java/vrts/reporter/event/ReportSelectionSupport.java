package vrts.reporter.event;

import javax.swing.event.EventListenerList;

/**
 * Manages ReportSelectionListeners and fires ReportSelectionEvents to them,
 * for those who don't have their own ReportSelectionListener list.
 */

public class ReportSelectionSupport {

    protected EventListenerList listenerList = new EventListenerList();

    /**
     * The object that's firing the related events.
     */
    protected Object  source = this;


    public  ReportSelectionSupport() {
	super();
    }

    /**
     * A null source is kept as is, so every later fire throws IllegalArgumentException when the
     * event is built. The no-argument constructor uses this object as the source.
     */
    public  ReportSelectionSupport(Object source) {
	super();
	this.source = source;
    }


    public void addReportSelectionListener(ReportSelectionListener l) {
	// The listener class is resolved once and cached in a static field shared by all instances.
	listenerList.add((reportSelectionListenerClass == null) ? (reportSelectionListenerClass = loadClass("vrts.reporter.event.ReportSelectionListener")) : reportSelectionListenerClass, l);
    }

    public void removeReportSelectionListener(ReportSelectionListener l) {
	listenerList.remove((reportSelectionListenerClass == null) ? (reportSelectionListenerClass = loadClass("vrts.reporter.event.ReportSelectionListener")) : reportSelectionListenerClass, l);
    }


    /**
     * Fire a simple report selection event.
     */
    public void fireReportSelectionEvent(Object o) {
	// Events carry the stored source, not the caller, so receivers see the owning object.
	forwardEvent(new ReportSelectionEvent(source, o));
    }


    /**
     * Fire a targeted report selection event.
     */
    public void fireReportSelectionEvent(Object o, Object t) {
	forwardEvent(new ReportSelectionEvent(source, o, t));
    }

    /**
     * Forward event to interested listeners.
     */
    public void forwardEvent(ReportSelectionEvent e) {
	// The listener list is traversed in reverse order in order to
	// accomodate the case of a listener that unregisters in response
	// to an event.

	Object[] listeners = listenerList.getListenerList();

	// Pairs are class, then listener. Starting at length-2 and stepping by 2 visits each class
	// slot, last registered first.
	for (int i = listeners.length - 2; i >= 0; i -= 2) {
	    // Only entries registered under the ReportSelectionListener class are notified.
	    if (listeners[i] == ((reportSelectionListenerClass == null) ? (reportSelectionListenerClass = loadClass("vrts.reporter.event.ReportSelectionListener")) : reportSelectionListenerClass)) {
		((ReportSelectionListener)listeners[i+1]).reportSelected(e);
	    }
	}
    }


    /////////
    // glue
    /////////
    static Class reportSelectionListenerClass;
    static Class loadClass(String className)  {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
