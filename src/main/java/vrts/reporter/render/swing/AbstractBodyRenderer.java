package vrts.reporter.render.swing;

import java.awt.Component;

import javax.swing.event.EventListenerList;

import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;

/**
* <p>
* This class provides a default implementation of the SwingBodyRenderer
* interface. It manages a ReportHyperlinkListener for handling hyperlink-events.
* </p>
*
* 
* @see vrts.reporter.event.ReportHyperlinkListener
*/
public abstract class AbstractBodyRenderer implements SwingBodyRenderer {
	protected EventListenerList listenerList = new EventListenerList( );
	
	/**
	 * Resolved lazily by name and cached in a static that all instances share; it is the class key
	 * under which listeners are stored.
	 */
	static Class reportHyperlinkListenerClass;

	/**
	 * Gets the printable body renderer component.
	 * 
	 * @return Component
	 */
	public Component getPrintableBodyRendererComponent( ) {
		// Unless overridden, the printable component is the same component used for display.
		return getBodyRendererComponent( );
	}

	// ReportHyperlinkListener implementation
	public void addReportHyperlinkListener( ReportHyperlinkListener l) {
		listenerList.add( ( reportHyperlinkListenerClass == null) ? reportHyperlinkListenerClass = loadClass( "vrts.reporter.event.ReportHyperlinkListener") : reportHyperlinkListenerClass, l);
	}

	public void removeReportHyperlinkListener( ReportHyperlinkListener l) {
		listenerList.remove( ( reportHyperlinkListenerClass == null) ? reportHyperlinkListenerClass = loadClass( "vrts.reporter.event.ReportHyperlinkListener") : reportHyperlinkListenerClass, l);
	}
	/**
	 * The listener list holds pairs, with the class at i and the listener at i+1, so the loop
	 * steps by 2 and starts at length-2. With no listeners the loop does not run.
	 */
	protected void fireReportHyperlinkEvent( ReportHyperlinkEvent e) {
		// Guaranteed to return a non-null array
		Object []listeners = listenerList.getListenerList( );
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for ( int i = listeners.length - 2; i >= 0; i -= 2) {
			// Listeners are matched by class identity with the stored key.
			if ( listeners[ i] == ( ( reportHyperlinkListenerClass == null) ? reportHyperlinkListenerClass = loadClass( "vrts.reporter.event.ReportHyperlinkListener") : reportHyperlinkListenerClass)) {
				( ( ReportHyperlinkListener) listeners[ i + 1]).reportHyperlinkActivated( e);
			}
		}
	}

	static Class loadClass( String className) {
		try {
			return Class.forName( className);
		} catch ( ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage( ));
		}
	}
}
