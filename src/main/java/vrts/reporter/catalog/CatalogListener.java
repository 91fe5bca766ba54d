package vrts.reporter.catalog;

import java.util.EventListener;

/**
 * Hears entries added to, removed from and selected in a catalog model.
 */
public interface CatalogListener extends EventListener {

	public void catalogModified(CatalogEvent event);
}
