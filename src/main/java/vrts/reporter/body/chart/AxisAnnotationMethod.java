/*
 * Type-safe enumeration of axis label methods. Each constant registers itself in a static table
 * keyed by its lowercased name, and decode searches that table, so lookups ignore case.
 */
package vrts.reporter.body.chart;

import java.util.Hashtable;

public class AxisAnnotationMethod {
	/**
	 * Must stay above the constants, because static initializers run in text order and every
	 * constructor writes here.
	 */
	private static Hashtable table = new Hashtable();

	public static final AxisAnnotationMethod VALUE = new AxisAnnotationMethod("Value"); 
	public static final AxisAnnotationMethod TIME_LABELS = new AxisAnnotationMethod("TimeLabels");
	public static final AxisAnnotationMethod POINT_LABELS = new AxisAnnotationMethod("PointLabels");
	public static final AxisAnnotationMethod VALUE_LABELS = new AxisAnnotationMethod("ValueLabels");
	public static final AxisAnnotationMethod DATE_LABELS = new AxisAnnotationMethod("DateLabels");

	private String name;
	
	protected AxisAnnotationMethod(String typeString) {
		table.put(typeString.toLowerCase(), this);
		name = typeString;
	}

	/**
	 * decode("pointlabels") returns POINT_LABELS; an unknown name throws IllegalArgumentException,
	 * and null fails in toLowerCase.
	 */
	public static AxisAnnotationMethod decode(String typeString) {
		AxisAnnotationMethod rv =  (AxisAnnotationMethod) table.get(typeString.toLowerCase());
		
		if(rv == null) {
			throw new IllegalArgumentException(typeString+" is not not a recognized axis label type");
		}
		
		return rv;
	}
		
	public String toString() {
		return name;
	}
}
