package vrts.reporter;

import vrts.reporter.catalog.CatalogEntry;
import vrts.reporter.catalog.CatalogListener;
import vrts.reporter.catalog.CatalogModel;
import vrts.reporter.catalog.CatalogTreeModel;
import vrts.reporter.catalog.DefaultMutableCatalog;
import vrts.reporter.catalog.MutableCatalogModel;

/**
 *
 * Data model of reports and catalogs for {@link ReportCatalog}
 */
public class ReportCatalogStore {
    /**
     * Every constructor goes through setModel, which rejects null, so this field is non-null once
     * construction finishes.
     */
    private CatalogTreeModel myModel = null;
    /**
     * The default factory dates report timeframes from the day before this store was created,
     * until setReportFactory replaces it.
     */
    private ReportFactory myFactory = new ReportFactory();

    /**
     * Construct a report catalog store based on a model with the
     * given root name and an empty backing catalog
     * @param rootName the name of the root catalog in the backing catalog model
     */
    public ReportCatalogStore(String rootName) {
        // Delegating here means the null check in setModel covers both construction paths.
        this(new CatalogTreeModel(rootName, new DefaultMutableCatalog()));
    }

    /**
     * Construct a report catalog store with a preset catalog model
     * @param model the catalog model to use
     */
    public ReportCatalogStore(CatalogTreeModel model) {
        setModel(model);
    }

    /**
     * Set the name of the root catalog for this catalog store
     * @param rootName the name to associate with the root catalog
     */
    public void setRootName(String rootName) {
        if (myModel != null ) {
            myModel.setName(rootName);
        }
    }

    /**
     * Set the {@link ReportFactory} to be used to create
     * reports in this catalog store
     * @param factory the factory to use
     * @throws IllegalArgumentException if factory is null
     */
    public void setReportFactory(ReportFactory factory) {
        if (factory != null) {
            myFactory = factory;
        } else {
            throw new IllegalArgumentException("ReportFactory cannot be null.");
        }
    }

    /**
     * Get the catalog store's backing model
     *
     * @return catalog backing this report catalog store
     */
    public CatalogTreeModel getModel() {
        return myModel;
    }

    /**
     * Set the catalog store's backing model
     *
     * @param newModel
     *            the backing catalog for this ReportCatalogStore
     */
    public void setModel(CatalogTreeModel newModel) {
        if (newModel != null) {
            myModel = newModel;
        } else {
            throw new IllegalArgumentException("catalogModel cannot be null.");
        }
    }

    /**
     * Create a report based on the local {@link ReportFactory}
     * @param index the key to the catalog entry associated with this report
     * @return the new report or null if it could not be created
     */
    public Report createReport(String index) {
        // Two null outcomes: an index with no ReportProperties entry returns null silently, and a
        // factory failure returns null with a message on standard error.
        Report report = null;
        ReportProperties props = getReportProperties(index);
        if (props != null) {
            // The factory receives the clone from getReportProperties, not the item held by the
            // catalog entry.
            report = myFactory.createReport(props);

            if (report == null) {
                System.err.println(
                                   "Failed to create report based on ReportProperties: " + props);
            }
        }

        return report;
    }

    /**
     * Get a clone of ReportProperties at key
     *
     * @param index
     *            key of the report maintained by this catalog store
     * @return clone of report properties associated with the key or null if the
     *         key was not found or the value associated with the key is not a
     *         ReportProperties object
     */
    public ReportProperties getReportProperties(String index) {
        ReportProperties rv = null;

        CatalogModel model = getModel();
        // An unknown index yields no entry and therefore null.
        CatalogEntry entry = model.getEntry(index);
        if (entry == null) {
            return null;
        }

        Object item = entry.getItem();
        // An entry whose item is not a ReportProperties is treated like a missing key.
        if (item instanceof ReportProperties) {
            rv = (ReportProperties) item;
            // Returned as a clone, so changes made per use, such as hyperlink parameters, are made
            // on the returned object and not on the entry's item.
            return (ReportProperties) rv.clone();
        }

        return null;
    }

    /**
     * Add ReportProperties object into the local catalog and use it also as the
     * display index.
     *
     * @param report
     *            a ReportProperties describing the report and how it should be
     *            retrieved
     * @param categorization
     *            the path to the report starting from the local catalog's root.
     * @see #add(ReportProperties,String,String,int)
     */
    public void add(ReportProperties report, String categorization) {
        // The categorization serves as both the lookup key and the path, with ordinal 0.
        add(report, categorization, categorization, 0);
    }

    /**
     * Register a Report with this catalog.
     *
     * @param report
     *            the ReportProperties to be registered
     * @param reportIndex
     *            key to use for this Report
     *
     * @param categorization
     *            the path to the report in the catalog. A path starting
     *            with "$." makes the entry hidden.
     * @param ordinal
     *            Display ordering of this report. The smaller the order the
     *            earlier this report will appear in a catalog tree.
     *
     * @see #add(ReportProperties report,String categorization)
     */
    public void add(ReportProperties report, String reportIndex,
                    String categorization,
                    int ordinal) {
        // The prefix test is exact and case-sensitive: "$.Admin.Stats" is hidden, while
        // "Admin.Stats" and " $.Admin" are visible. A null categorization throws
        // NullPointerException.
        boolean hidden = categorization.startsWith("$.");
        CatalogEntry entry = new CatalogEntry(report, reportIndex,
                                              categorization,
                                              ordinal,
                                              !hidden);

        add(entry);
    }

    /**
     * Add an empty report category to the catalog store
     *
     * @param categorization
     *            path to the category
     * @param ordinal
     *            display order of this category
     */
    public void add(String categorization, int ordinal) {
        // A category uses its path for all three string arguments, so it is looked up by its own
        // path.
        add(new CatalogEntry(categorization,
                             categorization,
                             categorization,
                             ordinal));
    }

    /**
     * Add report catalog entry to catalog store
     *
     * @param entry
     *            catalog entry
     */
    public void add(CatalogEntry entry) {
        // Only models that implement MutableCatalogModel accept entries. Otherwise this throws and
        // nothing is added.
        if (!(getModel() instanceof MutableCatalogModel)) {
            throw new ImmutableModelException("report model is immutable!");
        }
        MutableCatalogModel mutable = (MutableCatalogModel) getModel();
        mutable.addEntry(entry);
    }

    /**
     * Add a catalog status listener to this store.
     *
     * @param l
     *            The catalog listener
     * @see CatalogTreeModel#addListener
     */
    public void addCatalogListener(CatalogListener l) {
        // Listeners attach to the model current at this call. A later setModel does not move them
        // to the new model.
        myModel.addListener(l);
    }

    /**
     * Remove a catalog listener from this store.
     *
     * @param l
     *            The catalog listener
     * @see CatalogTreeModel#removeListener
     */
    public void removeCatalogListener(CatalogListener l) {
        myModel.removeListener(l);
    }



}
