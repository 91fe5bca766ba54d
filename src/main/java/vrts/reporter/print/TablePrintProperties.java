/*
 * Holds table printing settings as a typed property set. setRestrictions limits "alignment" to
 * HorizontalAlignment and "pagesWide" to Integer, and the getters read those keys back with
 * matching casts. The two Class objects are looked up by name once and cached in static fields.
 */
package vrts.reporter.print;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.type.HorizontalAlignment;

public class TablePrintProperties extends LinkedPropertySet {

	public static final String ALIGNMENT = "alignment";
	public static final String PAGES_WIDE = "pagesWide";

	protected void setRestrictions() {
		setRestrictions(ALIGNMENT, horizontalAlignmentClass == null ? (horizontalAlignmentClass = classForName("vrts.reporter.type.HorizontalAlignment")) : horizontalAlignmentClass);
		setRestrictions(PAGES_WIDE, integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass);
	}
	
	protected void initialize() {
		
	}
	
	/**
	 * Supplies a new instance of this same type wherever the base set asks for one.
	 */
	protected DefaultPropertySet newInstance() {
		return new TablePrintProperties();
	}
	
	public HorizontalAlignment getAlignment() {
		return (HorizontalAlignment)getProperty(ALIGNMENT);
	}
	
	public Integer getPagesWide() {
		return (Integer)getProperty(PAGES_WIDE);
	}

	static Class horizontalAlignmentClass;
    static Class integerClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
