/*
 * Type-safe enumeration of axis placements. Each constructor stores its constant in the table
 * under a lowercased name, and decode looks names up there, so "MAX" and "max" both give MAX. An
 * unknown name throws IllegalArgumentException.
 */
package vrts.reporter.body.chart;

import java.util.Hashtable;

public class AxisPlacement {
	/**
	 * Declared before the constants, which write to it while they initialize.
	 */
	private static Hashtable table = new Hashtable();

	public static final AxisPlacement ORIGIN = new AxisPlacement("Origin");
	public static final AxisPlacement MIN = new AxisPlacement("Min");
	public static final AxisPlacement MAX = new AxisPlacement("Max");
	public static final AxisPlacement AUTOMATIC = new AxisPlacement("Automatic");

	private String name;
	
	protected AxisPlacement(String typeString) {
		table.put(typeString.toLowerCase(), this);
		name = typeString;
	}

	public static AxisPlacement decode(String typeString) {
		AxisPlacement rv =  (AxisPlacement) table.get(typeString.toLowerCase());
		
		if(rv == null) {
			throw new IllegalArgumentException(typeString+" is not not a recognized axis placement type");
		}

		return rv;
	}
		
	public String toString() {
		return name;
	}
}
