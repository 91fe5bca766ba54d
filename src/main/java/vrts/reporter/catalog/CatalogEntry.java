/*
 * Value object pairing a catalog item with its lookup index, its dotted categorization path, an
 * ordering number and a selectable flag. It has no setters, so fields are fixed after
 * construction.
 */
package vrts.reporter.catalog;

public class CatalogEntry {
	private Object item;
	private String categorization;
	private String index;
	private int ordinal;
	/**
	 * Stays true when the four-argument constructor is used.
	 */
	private boolean selectable = true;
public CatalogEntry(Object item, String index, String categorization, int ordinal, boolean selectable) {
	this(item, index, categorization, ordinal);
	this.selectable = selectable;
}
/**
 * Rejects a null item, index or categorization with IllegalArgumentException; the ordinal may be
 * any int.
 */
public CatalogEntry(Object item, String index, String categorization, int ordinal) {
	if (item == null || index == null || categorization == null)
		throw new IllegalArgumentException("no nulls allowed");
	
	this.item = item;
	this.index = index;
	this.categorization = categorization;
	this.ordinal = ordinal;
}
public Object getItem() {
	return item;
}
public String getIndex() {
	return index;
}
public String getCategorization() {
	return categorization;
}
public int getOrdinal() {
	return ordinal;
}
public boolean isSelectable() {
	return selectable;
}
}
