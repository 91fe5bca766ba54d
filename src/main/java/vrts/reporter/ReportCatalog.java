package vrts.reporter;

import javax.swing.JMenu;
import javax.swing.JTree;

import vrts.reporter.catalog.CatalogModel;
import vrts.reporter.event.ReportSelector;

/**
 * A catalog of reports under their indices. Selecting a report fires a ReportSelectionEvent
 * with a copy of its ReportProperties.
 */
public interface ReportCatalog extends ReportSelector {

  /**
   * @return a copy of the properties of the report under the index, or null.
   */
  public ReportProperties getReport(String index);

  public ReportProperties selectReport(String index);

  public CatalogModel getModel();

  public JTree getCatalogTree(String treeName);

  public JMenu getCatalogMenu(String menuName);

  public JMenu getCatalogMenu(String menuName, boolean autoMnemonic);
}
