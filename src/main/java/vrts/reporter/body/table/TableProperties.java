package vrts.reporter.body.table;

import java.awt.Color;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.type.AutoResizeMode;
import vrts.reporter.type.IntegerArray;
import vrts.reporter.type.RowHeight;

/**
 * The properties for a table.
 *   Column - A indexed property containing the Column properties.
 *   allowReordering - Boolean   If true, the columns in the table can be reordered.
 *   allowSorting - Boolean - If true, the columns of the table can be sorted.
 *   invert - Boolean - If true, the table is inverted on printing.  Column headers become rows and rows become columns.
 *   showGrid - Boolean - If true, when printing a grid is drawn around cells.
 */
public class TableProperties extends LinkedPropertySet {
    /**
     * The property name for getting and setting the column properties.
     */
    public static final String COLUMN = "Column";
    /**
     * The property name for getting and setting allowing the columns to be reordered.
     */
    public static final String ALLOW_REORDERING = "allowReordering";
    /**
     * The property name for getting and setting allowing the columns to be sorted
     */
    public static final String ALLOW_SORTING = "allowSorting";
    /**
     * The property name for getting and setting inverting the table.
     */
    public static final String INVERT = "invert";
    /**
     * The property name for getting and setting wether to show a grid or not.
     */
    public static final String SHOW_GRID = "showGrid";
    /**
     * The property name for getting and setting the order of the columns.
     */
    public static final String COLUMN_ORDER = "columnOrder";    
    /**
     * The property name for getting and setting the auto resize mode for the table.
     */
    public static final String AUTO_RESIZE = "autoResizeMode";
    /**
     * The property name for getting and setting the row height.
     */
    public static final String ROW_HEIGHT = "rowHeight";
    /**
     * The property name for getting and setting the background.
     */
    public static final String BACKGROUND = "background";

    /**
     * Initialize the properties to defaults.
     * @see vrts.reporter.property.DefaultPropertySet#initialize()
     */
    protected void initialize() {
        // Only these three properties get defaults here. INVERT, SHOW_GRID, COLUMN_ORDER,
        // ROW_HEIGHT and BACKGROUND start unset.
        setProperty(ALLOW_REORDERING, Boolean.FALSE);
        setProperty(ALLOW_SORTING, Boolean.TRUE);
        setProperty(AUTO_RESIZE, AutoResizeMode.OFF);
    }
    /**
     * Sets the restrictions for the table properties.
     * @see vrts.reporter.property.DefaultPropertySet#setRestrictions()
     */
    protected void setRestrictions() {
        // Each property is restricted to one value class. The Class objects are looked up by name
        // once and then reused from the static fields below.
        setRestrictions(COLUMN, columnPropertiesClass ==  null ? (columnPropertiesClass = loadClass("vrts.reporter.body.table.ColumnProperties")) :  columnPropertiesClass, REQUIRED | INDEXED | AUTOCREATE);
        setRestrictions(ALLOW_REORDERING, booleanClass ==  null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass, REQUIRED | AUTOCREATE);
        setRestrictions(ALLOW_SORTING, booleanClass ==  null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass, REQUIRED | AUTOCREATE);
        setRestrictions(INVERT, booleanClass ==  null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass, REQUIRED | AUTOCREATE);
        setRestrictions(SHOW_GRID, booleanClass ==  null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass, REQUIRED | AUTOCREATE);
        setRestrictions(COLUMN_ORDER, integerArrayClass == null ? (integerArrayClass = loadClass("vrts.reporter.type.IntegerArray")) : integerArrayClass, AUTOCREATE);
        setRestrictions(AUTO_RESIZE, autoResizeModeClass ==  null ? (autoResizeModeClass = loadClass("vrts.reporter.type.AutoResizeMode")) : autoResizeModeClass, REQUIRED);
        setRestrictions(ROW_HEIGHT, rowHeightClass == null ? (rowHeightClass = loadClass("vrts.reporter.type.RowHeight")) : rowHeightClass);
        setRestrictions(BACKGROUND, reportColorClass == null ? (reportColorClass = loadClass("vrts.reporter.type.ReportColor")) : reportColorClass);
    }
    
    /**
     * Get the column properties for the specified index.
     * @param columnIndex The index of the column properties to get.
     * @return The properties for the specified column.
     */
    public ColumnProperties getColumnProperties(int columnIndex) {
        // Returns the ColumnProperties at the given index of the COLUMN indexed property. Callers
        // pass model column indices.
        return (ColumnProperties)getIndexedProperty(COLUMN, columnIndex);
    }
    /**
     * @return An array of ColumnProperties representing all of the properties that should be in the table.
     */
    public ColumnProperties[] getColumnProperties() {
        return (ColumnProperties[])getIndexedPropertyArray(COLUMN);
    }
    /**
     * @return The allow reordering property for the table.
     */
    public boolean getAllowReordering() {
        return ((Boolean)getProperty(ALLOW_REORDERING)).booleanValue();
    }
    /**
     * @return The row height property
     */
    public RowHeight getRowHeight() {
        return (RowHeight)getProperty(ROW_HEIGHT);
    }
    /**
     * @return The allow sorting property.
     */
    public boolean getAllowSorting() {
        return ((Boolean)getProperty(ALLOW_SORTING)).booleanValue();
    }
    /**
     * @return The invert table property for the table.
     */
    public boolean getInvert() {
        return ((Boolean)getProperty(INVERT)).booleanValue();
    }
    /**
     * @return The column order property.
     */
    public int[] getColumnOrder() {
        // Requires COLUMN_ORDER to be set. ReorderTableColumnModel checks test(COLUMN_ORDER)
        // before it calls this method.
        return ((IntegerArray)getProperty(COLUMN_ORDER)).getArray();
    }
    /**
     * @return The show grid property.
     */
    public boolean getShowGrid() {
        return ((Boolean)getProperty(SHOW_GRID)).booleanValue();
    }
    /**
     * @return The auto resize mode property.
     */
    public int getAutoResizeMode() {
        // Unwraps the stored AutoResizeMode to its int mode value.
        return ((AutoResizeMode)getProperty(AUTO_RESIZE)).getResizeMode();
    }
    /**
     * Convenience method. Returns the background as a
     * Color. Returns the color without any regard to
     * whether it is usePrinterDefaults or not.
     * @return Color.
     */
    public Color getBackground() {
        // Resolution of the color is left entirely to PropertyUtils.
        return PropertyUtils.getBackground(this);
    }
    /**
     * Return a new instance of the TableProperties.
     */
    public DefaultPropertySet newInstance() {
        // Returns this subclass, not a plain DefaultPropertySet.
        return new TableProperties();
    }
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error. The
     * conditional expressions in setRestrictions therefore need no try/catch.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Each field is null until the first setRestrictions call fills it. The fields are shared by
     * every TableProperties instance.
     */
    static Class columnPropertiesClass = null;
	static Class booleanClass = null; 
	static Class integerArrayClass = null;
	static Class autoResizeModeClass = null;
	static Class rowHeightClass = null;
	static Class reportColorClass = null;     
}
