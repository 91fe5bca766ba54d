/*
 * Holds four page margins as a property set: setRestrictions makes each margin required and of
 * class Double, initialize gives each the default, and each getter casts the stored value to
 * Double and unwraps it.
 */
package vrts.reporter.print;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;

/**
 * The page margins, in the page units of the owning PrintProperties: half an inch each by
 * default.
 */
public class MarginProperties extends LinkedPropertySet {

	public static final String TOP = "top";
	public static final String BOTTOM = "bottom";
	public static final String LEFT = "left";
	public static final String RIGHT = "right";
	private static final String DEFAULT_MARGIN = "0.5";

	/**
	 * Static and shared by every instance, so the class lookup runs only on the first
	 * setRestrictions call.
	 */
	static Class doubleClass;

	protected void setRestrictions() {
		if (doubleClass == null) {
			doubleClass = TablePrintProperties.classForName("java.lang.Double");
		}
		setRestrictions(TOP, doubleClass, REQUIRED);
		setRestrictions(BOTTOM, doubleClass, REQUIRED);
		setRestrictions(LEFT, doubleClass, REQUIRED);
		setRestrictions(RIGHT, doubleClass, REQUIRED);
	}

	protected void initialize() {
		setProperty(TOP, DEFAULT_MARGIN);
		setProperty(BOTTOM, DEFAULT_MARGIN);
		setProperty(LEFT, DEFAULT_MARGIN);
		setProperty(RIGHT, DEFAULT_MARGIN);
	}

	protected DefaultPropertySet newInstance() {
		return new MarginProperties();
	}

	/**
	 * Each getter assumes a Double is stored; another type throws ClassCastException and a missing
	 * value throws NullPointerException.
	 */
	public double getTop() {
		return ((Double)getProperty(TOP)).doubleValue();
	}

	public double getBottom() {
		return ((Double)getProperty(BOTTOM)).doubleValue();
	}

	public double getLeft() {
		return ((Double)getProperty(LEFT)).doubleValue();
	}

	public double getRight() {
		return ((Double)getProperty(RIGHT)).doubleValue();
	}
}
