package vrts.reporter;

import javax.swing.JMenu;
import javax.swing.JTree;

import vrts.reporter.catalog.CatalogEntry;
import vrts.reporter.catalog.CatalogEvent;
import vrts.reporter.catalog.CatalogListener;
import vrts.reporter.catalog.CatalogModel;
import vrts.reporter.catalog.DefaultMutableCatalog;
import vrts.reporter.catalog.MutableCatalogModel;
import vrts.reporter.event.ReportSelectionListener;
import vrts.reporter.event.ReportSelectionSupport;
import vrts.reporter.event.ReportSelector;
import vrts.reporter.render.swing.CatalogMenu;
import vrts.reporter.render.swing.CatalogTree;

/** This class provides basic functionality for a ReportCatalog.  Internally,
 * a Catalog (not a ReportCatalog!) is maintained representing the heirarcy of
 * reports available.  The selected report is fired out to listeners
 * using the ReportSelectionListener and ReportSelectionEvent classes.
 *
 * <p>The Catalog may be a complex heirarchy... and its model is maintained in a
 * class inherited from the CatalogModel interface.  Mutator operations require
 * the model to be a MutableCatalogModel.
 */
public abstract class AbstractReportCatalog
    implements ReportCatalog, CatalogListener, ReportSelector {

  protected CatalogModel model;
  protected ReportSelectionSupport selectionSupport = new ReportSelectionSupport();

  public AbstractReportCatalog() {
    this(new DefaultMutableCatalog());
  }

  private AbstractReportCatalog(CatalogModel model) {
    setModel(model);
  }

  protected abstract void loadCatalog();

  /** Gets the CatalogModel associated with the ReportCatalog. */
  public CatalogModel getModel() {
    return model;
  }

  /**
   * On first use from the constructor the old model is null, so nothing is detached. A null
   * newModel throws at addListener.
   */
  private void setModel(CatalogModel newModel) {
    CatalogModel oldModel = getModel();
    if(oldModel != null)
      oldModel.removeListener(this);
    model = newModel;
    // This registration is what routes the model's CatalogEvents into catalogModified.
    model.addListener(this);
  }

  /** Performs a search on the named report, and if found, selects it
   * as the active report.  This is equivilent to doing a first lookup
   * (getReport(String)) and then selectReport(ReportProperties).  Will
   * not fire a report selection event if the report could not be found.
   *
   * @param index the key of the report entry in the catalog.
   *
   * @see #getReport(String)
   * @see #selectReport(ReportProperties)
   */
  public ReportProperties selectReport(String index) {
    // Both getReport and selectReport clone, so the value returned here and the one sent to
    // listeners are separate copies. An unknown index returns null and fires no event.
    ReportProperties report = getReport(index);
    selectReport(report);
    return report;
  }

  /** Fires a report selection event with a clone of the given
   * ReportProperties.  Does nothing if the argument is null.
   *
   * @see #selectReport(String)
   * @see #getReport(String)
   */
  protected void selectReport(ReportProperties rp) {
    // Null is ignored so that a failed lookup in selectReport(String) fires nothing.
    if(rp != null) {
      ReportProperties clone = cloneSelectedReportProperties(rp);
      selectionSupport.fireReportSelectionEvent(clone);
    }
  }

  /** Attempts to locate the named report given the classification key. */
  public ReportProperties getReport(String index) {
    ReportProperties rv = null;
    CatalogModel model = getModel();
    CatalogEntry entry = model.getEntry(index);
    // An index with no entry gives null, not an exception.
    if (entry == null) return null;
    Object item = entry.getItem();
    // Entries whose item is not a ReportProperties also give null. A found report is returned as a
    // clone, never the stored item.
    if (item instanceof ReportProperties) {
      rv = (ReportProperties)item;
      return (ReportProperties)rv.clone();
    }
    return null;
  }

  /** Adds a ReportSelectionListener to this ReportCatalog.
   *
   * @see vrts.reporter.event.ReportSelectionListener
   */
  public void addReportSelectionListener(ReportSelectionListener l) {
    selectionSupport.addReportSelectionListener(l);
  }

  /** Removes the specified listener from the ReportCatalog. */
  public void removeReportSelectionListener(ReportSelectionListener l) {
    selectionSupport.removeReportSelectionListener(l);
  }

  /**
   * The categorization string serves as both the lookup index and the categorization.
   */
  public void add(String categorization, ReportProperties report, int ordinal) {
    add(report, categorization, categorization, ordinal);
  }

  public void add(ReportProperties report, String reportIndex, String categorization, int ordinal) {
    // A categorization starting with "$.", such as "$.x.y", creates the entry with its last flag
    // false; any other prefix gives true.
    boolean hidden = categorization.startsWith("$.");
    CatalogEntry entry = new CatalogEntry(report, reportIndex, categorization, ordinal, !hidden);
    add(entry);
  }

  public void add(String categorization, int ordinal) {
    add(new CatalogEntry(categorization, categorization, categorization, ordinal));
  }

  public void add(CatalogEntry entry) {
    // All add methods end here. A model that is not a MutableCatalogModel rejects every addition
    // with an unchecked ImmutableModelException.
    if(!(getModel() instanceof MutableCatalogModel))
      throw new ImmutableModelException("report model is immutable!");
    MutableCatalogModel mutable = (MutableCatalogModel)getModel();
    mutable.addEntry(entry);
  }

  /** Returns a JTree displaying the catalog.  By default, this just delegates
   * to CatalogTree.
   */
  public JTree getCatalogTree(String treeName) {
    return new CatalogTree(treeName, getModel());
  }

  /** Returns a JMenu displaying the catalog.  By default, this just delegates
   * to CatalogMenu with automatic mnemonics.
   */
  public JMenu getCatalogMenu(String menuName) {
    return getCatalogMenu(menuName, true);
  }

  /** Returns a JMenu displaying the catalog.  By default, this just delegates
   * to CatalogMenu.
   *
   * @param menuName the name to display for the top level menu.
   * @param autoMnemonic true if mnemonics are to be automatically generated.
   */
  public JMenu getCatalogMenu(String menuName, boolean autoMnemonic) {
    return new CatalogMenu(menuName, getModel(), autoMnemonic);
  }

  /** Fires a ReportSelectionListener with the currently marked report. */
  protected void fireReportSelected(ReportProperties report) {
    // Unlike selectReport, this fires the given object itself without cloning it.
    selectionSupport.fireReportSelectionEvent(report);
  }

  /* CatalogListener implementation */

  public void catalogModified(CatalogEvent event) {
    // Actions other than ITEM_SELECTED are ignored.
    switch (event.getAction()) {
      case CatalogEvent.ITEM_SELECTED:
      catalogItemSelected(event);
      break;
    }
  }

  /** If the item of the CatalogEvent's entry is an instance of
   * ReportProperties, it is selected as the report.  A
   * ReportSelectionEvent will be fired out to all ReportSelectionListeners
   * registered with this ReportCatalog.
   *
   * @param event CatalogEvent sent out by the catalog model.
   */
  public void catalogItemSelected(CatalogEvent event) {
    Object item = event.getEntry().getItem();
    // Null items and items that are not ReportProperties fire nothing. Matches are passed through
    // selectReport, so listeners receive a clone.
    if (item == null) return;
    if (!(item instanceof ReportProperties)) return;
    selectReport((ReportProperties)item);
  }

  private ReportProperties cloneSelectedReportProperties(ReportProperties original) {
    return (ReportProperties)original.clone();
  }
}
