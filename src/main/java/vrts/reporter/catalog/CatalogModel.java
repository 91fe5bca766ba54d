package vrts.reporter.catalog;

import java.util.Enumeration;

/**
 * Catalog entries under their indices, with listeners told of changes and selections.
 */
public interface CatalogModel {

	public CatalogEntry getEntry(String index);

	/**
	 * @return the indices of all entries.
	 */
	public Enumeration indicies();

	public void setSelection(CatalogEntry entry);

	public void addListener(CatalogListener l);

	public void removeListener(CatalogListener l);

	public void setEventsEnabled(boolean enabled);

	public boolean areEventsEnabled();
}
