/*
 * Defines named line patterns, each pairing a display name with an int code and registering itself
 * under its lowercase name for decode.
 */
package vrts.reporter.body.chart;

import java.util.Hashtable;

public class LinePattern {
	/**** Patterns *************************************************************************/
	public static final int VAL_NONE = 0;
	public static final int VAL_SOLID = 1;
	public static final int VAL_LONG_DASH = 2;
	public static final int VAL_SHORT_DASH = 3;
	public static final int VAL_LSL_DASH = 4;
	public static final int VAL_DASH_DOT = 5;
    	/**
    	 * Declared before the pattern constants because their constructors write into it while the
    	 * class initializes.
    	 */
    	private static Hashtable table= new Hashtable(11);

	int pattern;
	String string;

	public static LinePattern DASH_DOT = new LinePattern("DashDot",VAL_DASH_DOT);
	public static LinePattern LONG_DASH = new LinePattern("LongDash",VAL_LONG_DASH);
	public static LinePattern LSL_DASH = new LinePattern("LSLDash",VAL_LSL_DASH);
	public static LinePattern NONE = new LinePattern("None",VAL_NONE);
	public static LinePattern SHORT_DASH = new LinePattern("ShortDash",VAL_SHORT_DASH);
	public static LinePattern SOLID = new LinePattern("Solid",VAL_SOLID);

	protected LinePattern(String name, int value) {
		pattern = value;
		string = name;
		table.put(name.toLowerCase(), this);
	}
	/**
	 * Lookup ignores case; unlike ChartType.decode, an unknown name returns null instead of
	 * throwing, e.g. decode("dotted") gives null.
	 */
	public static LinePattern decode(String name) {
                LinePattern pattern = (LinePattern)table.get(name.toLowerCase());
                return pattern;
	}
	public int getPatternValue() {
		return pattern;
	}
	/**
	 * Returns the receiver itself; no table lookup is made.
	 */
	public LinePattern getCanonical() {
		return this;
	}
	public String toString() {
		return string;
	}
}
