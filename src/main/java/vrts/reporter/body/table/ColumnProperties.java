package vrts.reporter.body.table;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;

/**
 * The properties of one table column.
 *   Heading - String - the column heading; unset, the model's own column name is used.
 *   visible - Boolean - unset reads as true.
 *   allowSorting - Boolean - unset reads as true.
 *   preferredWidth, minWidth, maxWidth - Integer - unset reads as -1, the renderer's default.
 *   Hovertip - String - the tool tip of the column heading.
 */
public class ColumnProperties extends LinkedPropertySet {
    public static final String HEADING = "Heading";
    public static final String VISIBLE = "visible";
    public static final String ALLOW_SORTING = "allowSorting";
    public static final String PREFERRED_WIDTH = "preferredWidth";
    public static final String MIN_WIDTH = "minWidth";
    public static final String MAX_WIDTH = "maxWidth";
    public static final String HOVERTIP = "Hovertip";

    static Class stringClass;
    static Class booleanClass;
    static Class integerClass;

    protected void initialize() {
    }

    protected void setRestrictions() {
        if (stringClass == null) {
            stringClass = TableProperties.loadClass("java.lang.String");
            booleanClass = TableProperties.loadClass("java.lang.Boolean");
            integerClass = TableProperties.loadClass("java.lang.Integer");
        }
        setRestrictions(HEADING, stringClass);
        setRestrictions(HOVERTIP, stringClass);
        setRestrictions(VISIBLE, booleanClass);
        setRestrictions(ALLOW_SORTING, booleanClass);
        setRestrictions(PREFERRED_WIDTH, integerClass);
        setRestrictions(MIN_WIDTH, integerClass);
        setRestrictions(MAX_WIDTH, integerClass);
    }

    public DefaultPropertySet newInstance() {
        return new ColumnProperties();
    }

    public String getHeading() {
        return (String)getProperty(HEADING);
    }

    public boolean getIsVisible() {
        return getFlag(VISIBLE);
    }

    public boolean getAllowSorting() {
        return getFlag(ALLOW_SORTING);
    }

    public int getPreferredWidth() {
        return getWidth(PREFERRED_WIDTH);
    }

    public int getMinWidth() {
        return getWidth(MIN_WIDTH);
    }

    public int getMaxWidth() {
        return getWidth(MAX_WIDTH);
    }

    private boolean getFlag(String key) {
        Boolean flag = (Boolean)getProperty(key);
        return flag == null || flag.booleanValue();
    }

    private int getWidth(String key) {
        Integer width = (Integer)getProperty(key);
        return width == null ? -1 : width.intValue();
    }
}
