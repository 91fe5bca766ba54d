/*
 * Holds a chart area's settings: indexed X and Y axis entries typed as AxisProperties, plus
 * integer depth, elevation and rotation. setRestrictions registers each key with its class and
 * flags, caching the Class objects in static fields on first use. The getters read either a single
 * axis entry by index or the whole indexed list as an AxisProperties array.
 */
package vrts.reporter.body.chart;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;

public class AreaProperties extends LinkedPropertySet {
	public static final String XAXIS = "XAxis";

	public static final String YAXIS = "YAxis";

	public static final String DEPTH = "Depth";

	public static final String ELEVATION = "Elevation";

	public static final String ROTATION = "Rotation";

	/**
	 * Seeds no default values.
	 */
	protected void initialize() {
	}

	static Class axisPropertiesClass;
	static Class integerClass;

	/**
	 * Declared public here, while SidebarProperties keeps it protected; Java allows widening
	 * inherited access. Both axis keys carry INDEXED with REQUIRED and AUTOCREATE, matching the
	 * indexed getters below.
	 */
	public void setRestrictions() {
		// x and y axes
		setRestrictions(	XAXIS, 
							(axisPropertiesClass == null) ? (axisPropertiesClass = loadClass("vrts.reporter.body.chart.AxisProperties")) : axisPropertiesClass, 
							REQUIRED | INDEXED | AUTOCREATE);
		setRestrictions(	YAXIS, 
							(axisPropertiesClass == null) ? (axisPropertiesClass = loadClass("vrts.reporter.body.chart.AxisProperties")) : axisPropertiesClass, 
							REQUIRED | INDEXED | AUTOCREATE);
	
		// depth, elevation, rotation
		setRestrictions(	DEPTH, 
							(integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass);
		// integerClass, cached by the DEPTH line, is reused for elevation and rotation.
		setRestrictions(	ELEVATION, 
							(integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass);
		setRestrictions( 	ROTATION, 
							(integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass);
	}

	protected DefaultPropertySet newInstance() {
		return new AreaProperties();
	}

	/**
	 * The lookup by index is left to getIndexedProperty, and the result is cast to AxisProperties.
	 */
	public AxisProperties getXAxisProperties(int index) {
		return (AxisProperties)getIndexedProperty(XAXIS, index);
	}
	
	/**
	 * Get all XAxes properties for this chart
	 */
	public AxisProperties[] getXAxesProperties()  {
		// The array cast works only if the returned object's runtime type is an AxisProperties
		// array; any other array type throws ClassCastException.
		Object rv = super.getIndexedPropertyArray(XAXIS);
		return (AxisProperties[]) rv;
	}
	
	public AxisProperties getYAxisProperties(int index) {
		return (AxisProperties)getIndexedProperty(YAXIS, index);
	}
	
	public AxisProperties[] getYAxesProperties()  {
		return (AxisProperties[])super.getIndexedPropertyArray(YAXIS);
	}

	/**
	 * Load a given class and translate the ClassNotFoundException to a
	 * NoClassDefFoundError
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
