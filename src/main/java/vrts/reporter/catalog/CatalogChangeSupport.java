/*
 * Keeps catalog listeners in a Swing EventListenerList and delivers each CatalogEvent to them
 * synchronously on the calling thread, unless events are switched off. The three fire methods
 * build an event from an action code, an entry and a source. forwardEvent copies an existing event
 * under a new source, so a wrapping model appears as the origin.
 */
package vrts.reporter.catalog;

import javax.swing.event.EventListenerList;

public class CatalogChangeSupport {
	EventListenerList listeners = new EventListenerList();
	private boolean eventsEnabled = true;

	/**
	 * Turns a missing class into NoClassDefFoundError, so the lazy lookups below need no
	 * checked-exception handling.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException notFound) {
			throw new NoClassDefFoundError(notFound.getMessage());
		}
	}
	public void addListener(CatalogListener l) {
		listeners.add(catalogListenerClass == null ? (catalogListenerClass = classForName(
		  "vrts.reporter.catalog.CatalogListener")) : catalogListenerClass, l);
	}

	public void removeListener(CatalogListener l) {
		listeners.remove(
		  catalogListenerClass == null ? (catalogListenerClass = 
		  classForName("vrts.reporter.catalog.CatalogListener")) : catalogListenerClass, l);
	}

	public void setEventsEnabled(boolean enabled) {
		eventsEnabled = enabled;
	}

	public boolean areEventsEnabled() {
		return eventsEnabled;
	}

	public void fireItemSelected(CatalogEntry entry, Object source) {
		CatalogEvent event = new CatalogEvent(CatalogEvent.ITEM_SELECTED, entry, source);
		fireEvent(event);
	}

	public void fireItemAdded(CatalogEntry entry, Object source) {
		CatalogEvent event = new CatalogEvent(CatalogEvent.ITEM_ADDED, entry, source);
		fireEvent(event);
	}

	public void fireItemRemoved(CatalogEntry entry, Object source) {
		CatalogEvent event = new CatalogEvent(CatalogEvent.ITEM_REMOVED, entry, source);
		fireEvent(event);
	}

	public void forwardEvent(CatalogEvent event, Object source) {
		CatalogEvent forwarded = new CatalogEvent(event.getAction(), event.getEntry(), source);
		fireEvent(forwarded);
	}

	public void fireEvent(CatalogEvent event) {
		// While disabled, events are dropped, not queued; re-enabling does not replay them.
		if (!areEventsEnabled()) {
			return;
		}
		// The array holds pairs of registration class and listener, hence the step of 2 and the
		// read at i + 1.
		Object list[] = listeners.getListenerList();
		for (int i = 0; i < list.length; i += 2) {
			Class listenerClass = (Class) list[i];
			if (listenerClass.equals(
			  catalogListenerClass == null ? (catalogListenerClass = 
			  classForName("vrts.reporter.catalog.CatalogListener")) : catalogListenerClass)) {
				CatalogListener target = (CatalogListener) list[i + 1];
				target.catalogModified(event);
			}
		}

	}

	/**
	 * Resolved lazily on first add, remove or fire, then reused by every later call.
	 */
	static Class catalogListenerClass;

}
