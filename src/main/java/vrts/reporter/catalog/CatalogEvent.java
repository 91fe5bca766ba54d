/*
 * Event describing one catalog change: an action code, the affected entry and the model reported
 * as source.
 */
package vrts.reporter.catalog;

import java.util.EventObject;

public class CatalogEvent extends EventObject {
	private CatalogEntry entry;
	private int action;
	/**
	 * The constructor does not check that an action is one of these codes.
	 */
	public static final int ITEM_SELECTED = 0;
	public static final int ITEM_ADDED = 1;
	public static final int ITEM_REMOVED = 2;
public CatalogEvent(int action, CatalogEntry entry, Object source) {
	super(source);
	this.action = action;
	this.entry = entry;
}
public int getAction() {
	return action;
}
public CatalogEntry getEntry() {
	return entry;
}
}
