package vrts.reporter.render.html;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;

/**
 * Property set of the HTML report's style sheet (key "css").
 */
public class HTMLCSSProperties extends LinkedPropertySet {

    /**
     * <l>logicalScale</l> - Integer. 1 to 4 writes the style sheet's font sizes in em, grown by
     * that many steps; unset or 0 writes them in points.
     */
    public static final String LOGICAL_SCALE = "logicalScale";

    protected void setRestrictions() {
        setRestrictions(LOGICAL_SCALE, Integer.class);
    }

    /**
     * Sets nothing: the report properties create this set without initializing it.
     */
    protected void initialize() {
    }

    protected DefaultPropertySet newInstance() {
        return new HTMLCSSProperties();
    }

    /**
     * @return the logical scale, or 0 when it is not set.
     */
    public int getLogicalScale() {
        Integer scale = (Integer) getProperty(LOGICAL_SCALE);
        return (scale == null) ? 0 : scale.intValue();
    }
}
