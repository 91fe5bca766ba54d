/*
 * Mutable catalog stored in a Hashtable keyed by entry index. Each add or remove fires the
 * matching event through the inherited change support.
 */
package vrts.reporter.catalog;

import java.util.Enumeration;
import java.util.Hashtable;

public class DefaultMutableCatalog extends AbstractCatalogModel implements MutableCatalogModel {
	protected Hashtable entries;
	protected boolean batchUpdate = false;
	protected int batchCount = 0;

public DefaultMutableCatalog() {
	this(20);
}
public DefaultMutableCatalog(int initialCapacity) {
	entries = new Hashtable(initialCapacity);
}
public void addEntry(Object item, String index, String categorization, int ordinal) {
	CatalogEntry entry = new CatalogEntry(item, index, categorization, ordinal);
	addEntry(entry);
}
public void addEntry(CatalogEntry entry) {
	// Re-adding an existing index replaces the old entry and fires ITEM_REMOVED for it before
	// ITEM_ADDED for the new one.
	CatalogEntry old = (CatalogEntry) entries.put(entry.getIndex(), entry);
	if (old != null) {
		fireItemRemoved(old);
	}
	fireItemAdded(entry);
}
public CatalogEntry getEntry(String index) {
	return (CatalogEntry) entries.get(index);
}
/**
 * Hashtable gives no ordering guarantee for its keys.
 */
public Enumeration indicies() {
	return entries.keys();
}
/**
 * An unknown index changes nothing and fires no event.
 */
public void removeEntry(String index) {
	CatalogEntry old = (CatalogEntry) entries.remove(index);
	if (old != null) {
		fireItemRemoved(old);
	}
}
}
