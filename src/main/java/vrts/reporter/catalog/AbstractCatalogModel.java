/*
 * Base class for catalog models that hands listener registration, the events-enabled switch and
 * event firing to one CatalogChangeSupport, passing the model itself as each event's source.
 * Selection is not stored; it exists only as an ITEM_SELECTED event.
 */
package vrts.reporter.catalog;

public abstract class AbstractCatalogModel implements CatalogModel {
	CatalogChangeSupport changeSupport = new CatalogChangeSupport();

/**
 * Entries that are not selectable are ignored silently: no event fires and no error is raised.
 */
public void setSelection(CatalogEntry entry) {
	if (entry.isSelectable()) {
		changeSupport.fireItemSelected(entry, this);
	}
}

public void addListener(CatalogListener l) {
	changeSupport.addListener(l);
}

public void removeListener(CatalogListener l) {
	changeSupport.removeListener(l);
}

public void setEventsEnabled(boolean enabled) {
	changeSupport.setEventsEnabled(enabled);
}

public boolean areEventsEnabled() {
	return changeSupport.areEventsEnabled();
}

public void fireItemSelected(CatalogEntry entry) {
	changeSupport.fireItemSelected(entry, this);
}

public void fireItemAdded(CatalogEntry entry) {
	changeSupport.fireItemAdded(entry, this);
}

public void fireItemRemoved(CatalogEntry entry) {
	changeSupport.fireItemRemoved(entry, this);
}

}
