/*
 * Defines named marker shapes for chart symbols, each pairing a display name with an int code from
 * the VAL_ constants and registering itself under its lowercase name for decode.
 */
package vrts.reporter.body.chart;

import java.util.Hashtable;

public class SymbolShape {
	/**** Shapes *****************************************************************************/
	public final static int VAL_NONE = 0;
	public final static int VAL_DOT = 1;
	public final static int VAL_BOX = 2;
	public final static int VAL_TRIANGLE = 3;
	public final static int VAL_DIAMOND = 4;
	public final static int VAL_STAR = 5;
	public final static int VAL_VLINE = 6;
	public final static int VAL_HLINE = 7;
	public final static int VAL_CROSS = 8;
	public final static int VAL_CIRCLE = 9;
	public final static int VAL_SQUARE = 10;
	/**
	 * Must precede the shape constants, since each constructor stores into it during class
	 * initialization.
	 */
	private static Hashtable table= new Hashtable(11);

	/**
	 * The constants are listed alphabetically, independent of their codes; BOX is 2 while SQUARE
	 * is 10.
	 */
	public static SymbolShape BOX = new SymbolShape("Box",VAL_BOX);
	public static SymbolShape CIRCLE = new SymbolShape("Circle",VAL_CIRCLE);
	public static SymbolShape CROSS = new SymbolShape("Cross",VAL_CROSS);
	public static SymbolShape DIAMOND = new SymbolShape("Diamond",VAL_DIAMOND);
	public static SymbolShape DOT = new SymbolShape("Dot",VAL_DOT);
	public static SymbolShape HLINE = new SymbolShape("HLine",VAL_HLINE);
	public static SymbolShape NONE = new SymbolShape("None",VAL_NONE);
	public static SymbolShape SQUARE = new SymbolShape("Square",VAL_SQUARE);
	public static SymbolShape STAR = new SymbolShape("Star",VAL_STAR);
	public static SymbolShape TRIANGLE = new SymbolShape("Triangle",VAL_TRIANGLE);
	public static SymbolShape VLINE = new SymbolShape("VLine",VAL_VLINE);

	int shape;
	String string;

	protected SymbolShape(String name, int value) {
		shape = value;
		string = name;
		table.put(name.toLowerCase(),this);
	}
	/**
	 * Lookup ignores case, so decode("hline") returns HLINE; an unrecognized name returns null,
	 * and a null name throws NullPointerException.
	 */
	public static SymbolShape decode(String name) {
		SymbolShape shape = (SymbolShape)table.get(name.toLowerCase());
		return shape;
	}
	/**
	 * Returns the VAL_ code given at construction, e.g. 9 for CIRCLE.
	 */
	public int getShapeValue() {
		return shape;
	}
	/**
	 * Returns the receiver itself, with no lookup.
	 */
	public SymbolShape getCanonical() {
		return this;
	}
	public String toString() {
		return string;
	}
}
