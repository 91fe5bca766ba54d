package vrts.reporter.catalog;

/**
 * A catalog model whose entries may be added and removed.
 */
public interface MutableCatalogModel extends CatalogModel {

	public void addEntry(CatalogEntry entry);

	public void removeEntry(String index);
}
