/*
 * Defines the property schema of a report body and typed access to it. setRestrictions registers,
 * for each key, the value class and flags for the display type, the background, and the nested
 * table, chart, grid and sidebar property sets. setRRERendererRestrictions adds a key for each
 * renderer registered in a renderer manager. The getters read these keys back with casts, using
 * getIndexedProperty for indexed keys and getProperty for single ones. Restricted classes are
 * loaded by name on first use and cached in static fields.
 */
package vrts.reporter.body;

import java.awt.Color;
import java.util.Enumeration;

import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.grid.GridProperties;
import vrts.reporter.body.table.TableProperties;
import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.render.core.GlobalRendererManager;
import vrts.reporter.render.core.RendererFactory;
import vrts.reporter.render.core.RendererFactoryManager;

/**
 * BodyProperties
 *
 * Manage the display properties of the BODY section of the report
 *
 */
public class BodyProperties extends LinkedPropertySet
{
	// properties
	public final static String DISPLAY_TYPE	= "displayType";
	/**
	 * Keys of nested property sets: TABLE, GRID and SIDEBAR are registered as INDEXED and read by
	 * index, while CHART, SIDEBAR_LEFT and SIDEBAR_RIGHT each hold a single set.
	 */
	public final static String TABLE 		= "table";
	public final static String CHART 		= "chart";
	public final static String GRID 		= "grid";
	public final static String BACKGROUND 	= "background";
	public final static String SIDEBAR_LEFT 	= "sidebarLeft";
	public final static String SIDEBAR_RIGHT 	= "sidebarRight";
	public final static String SIDEBAR 		= "sidebar";

	// possible values of the DISPLAY_TYPE
	public final static String TYPE_TABLE 	= "TABLE";
	/**
	 * These uppercase mode values are distinct from the lowercase keys above: "TABLE" is the value
	 * stored under DISPLAY_TYPE, whereas "table" is the key of the table property sets.
	 */
	public final static String TYPE_CHART 	= "CHART";
	public final static String TYPE_GRID 	= "GRID";

	public BodyProperties()
	{
		super();
	}

	public void setRestrictions()
	{
		// Each Class is loaded on first use and kept in a static field for later calls. Flags are
		// bit values combined with |, so DISPLAY_TYPE gets only REQUIRED and BACKGROUND gets no
		// flags.
		setRestrictions(DISPLAY_TYPE, stringClass == null ?
				(stringClass = loadClass("java.lang.String")) : stringClass,
				REQUIRED);
		setRestrictions(BACKGROUND, reportColorClass == null ?
				(reportColorClass = loadClass("vrts.reporter.type.ReportColor")) : reportColorClass);
		setRestrictions(TABLE, tablePropertiesClass == null ?
				(tablePropertiesClass = loadClass("vrts.reporter.body.table.TableProperties")) : tablePropertiesClass,
				REQUIRED | INDEXED | AUTOCREATE);
		setRestrictions(CHART, chartPropertiesClass == null ?
				(chartPropertiesClass = loadClass("vrts.reporter.body.chart.ChartProperties")) : chartPropertiesClass, REQUIRED | AUTOCREATE);
		setRestrictions(GRID, gridPropertiesClass == null ?
				(gridPropertiesClass = loadClass("vrts.reporter.body.grid.GridProperties")) : gridPropertiesClass, REQUIRED | INDEXED | AUTOCREATE);
		// The three sidebar keys share sidebarPropertiesClass, which is loaded at most once and
		// then reused. SIDEBAR is indexed, while the left and right keys are not.
		setRestrictions(SIDEBAR, sidebarPropertiesClass == null ?
				(sidebarPropertiesClass = loadClass("vrts.reporter.body.SidebarProperties")) : sidebarPropertiesClass,
				REQUIRED | INDEXED | AUTOCREATE);
		setRestrictions(SIDEBAR_LEFT, sidebarPropertiesClass == null ?
				(sidebarPropertiesClass = loadClass("vrts.reporter.body.SidebarProperties")) : sidebarPropertiesClass,
				REQUIRED | AUTOCREATE);
		setRestrictions(SIDEBAR_RIGHT, sidebarPropertiesClass == null ?
				(sidebarPropertiesClass = loadClass("vrts.reporter.body.SidebarProperties")) : sidebarPropertiesClass,
				REQUIRED | AUTOCREATE);
	}

	/**
	 * Adds one restriction per renderer ID registered under "BODY" for managerClass, keyed by that
	 * ID. AUTOCREATE and REQUIRED are always ORed into the factory's attributes.
	 */
	protected void setRRERendererRestrictions(Class managerClass) {
		RendererFactoryManager rreManager =
			GlobalRendererManager.getSharedInstance().getRendererManager(managerClass);
		RendererFactoryManager bodyManager = rreManager.getRendererManager("BODY");
		// If there is no "BODY" sub-manager, nothing is added. Null factories and factories with
		// no property set class are skipped, so every added key has a concrete class.
		if (bodyManager != null) {
			Enumeration ids = bodyManager.getRendererIDs();
			while (ids.hasMoreElements()) {
				String rendererID = (String)ids.nextElement();
				RendererFactory f = bodyManager.getRendererFactory(rendererID);
				if (f != null) {
					Class rendererProps = f.getPropertySetClass();
					if (rendererProps != null) {
						// For example, a factory reporting INDEXED yields INDEXED | AUTOCREATE |
						// REQUIRED for its renderer ID.
						setRestrictions(rendererID, rendererProps,
							f.getPropertySetAttributes()	| AUTOCREATE | REQUIRED);
					}
				}
			}
		}
	}

	public void initialize()
	{
		// the BODY section defaults to TABLE display
		setProperty(DISPLAY_TYPE, TYPE_TABLE);
	}

	/**
	 * @return The type of the display for this BODY section
	 */
	public String getDisplayType()
	{
		return (String)getProperty(DISPLAY_TYPE);
	}

	public TableProperties getTableProperties(int index)
	{
		return (TableProperties)getIndexedProperty(TABLE, index);
	}

	public ChartProperties getChartProperties()
	{
		return (ChartProperties)getProperty(CHART);
	}

	public GridProperties getGridProperties(int index)
	{
		return (GridProperties)getIndexedProperty(GRID, index);
	}

	public SidebarProperties getSidebarProperties(int index)
	{
		return (SidebarProperties)getIndexedProperty(SIDEBAR, index);
	}

	public SidebarProperties[] getSidebarProperties() {
		return (SidebarProperties[])getIndexedPropertyArray(SIDEBAR);
	}

	public SidebarProperties getSidebarLeftProperties()
	{
		return (SidebarProperties)getProperty(SIDEBAR_LEFT);
	}

	public SidebarProperties getSidebarRightProperties()
	{
		return (SidebarProperties)getProperty(SIDEBAR_RIGHT);
	}

	public Color getBackground() {
		return PropertyUtils.getBackground(this);
	}

	/**
	 * Returns a new, empty BodyProperties, so sets the superclass creates through this hook keep
	 * this type.
	 */
	protected DefaultPropertySet newInstance()
	{
		return new BodyProperties();
	}

    // Cached Class objects for the restricted property types
    static Class stringClass;
    /**
     * Each field stays null until setRestrictions first loads it, and as statics they are shared
     * by all BodyProperties instances.
     */
    static Class reportColorClass;
    static Class tablePropertiesClass;
    static Class chartPropertiesClass;
    static Class gridPropertiesClass;
    static Class sidebarPropertiesClass;

    /**
     * Converts ClassNotFoundException into the unchecked NoClassDefFoundError, so the lazy lookups
     * in setRestrictions need no checked-exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

} // BodyProperties
