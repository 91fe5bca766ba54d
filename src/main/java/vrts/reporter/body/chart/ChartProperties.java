/*
 * Groups a chart's settings: indexed data views, one area, one legend, a zoom flag, colours and
 * opacity. setRestrictions binds each key to its value class and flags, caching Class objects in
 * static fields on first load. The getters cast stored values; getOpaque falls back to false when
 * opacity is unset, and the colour getters pass this set to PropertyUtils.
 */
package vrts.reporter.body.chart;

import java.awt.Color;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;

public class ChartProperties extends LinkedPropertySet {
	static public final String DATAVIEW = "dataView";
	static public final String AREA = "area";
	static public final String LEGEND = "legend";
	public static final String ZOOM_IS_ENABLED = "zoomIsEnabled";
	public static final String BACKGROUND = "background";
	public static final String FOREGROUND = "foreground";
	public static final String OPAQUE = "opaque";


	protected void initialize() {
	}

	static Class dataViewPropertiesClass;
	static Class areaPropertiesClass;
	static Class booleanClass;
	static Class legendPropertiesClass;
	static Class reportColorClass;

	// Properties for this chart
	protected void setRestrictions() {
		// DataView properties
		setRestrictions( 	DATAVIEW, 
							(dataViewPropertiesClass == null) ? (dataViewPropertiesClass = loadClass("vrts.reporter.body.chart.DataViewProperties")) : dataViewPropertiesClass, 
							REQUIRED | INDEXED | AUTOCREATE);

		// AreaProperties properties
		setRestrictions( 	AREA,
							(areaPropertiesClass == null) ? (areaPropertiesClass = loadClass("vrts.reporter.body.chart.AreaProperties")) : areaPropertiesClass,
		 
							REQUIRED | AUTOCREATE);

		// Boolean
		setRestrictions( 	ZOOM_IS_ENABLED, 
							(booleanClass == null) ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass, 
							REQUIRED | AUTOCREATE);

		// LegendProperties
		setRestrictions(	LEGEND, 
							(legendPropertiesClass == null) ? (legendPropertiesClass = loadClass("vrts.reporter.body.chart.LegendProperties")) : legendPropertiesClass, 
							REQUIRED | AUTOCREATE);

		// color
		setRestrictions( FOREGROUND, (reportColorClass == null) ? (reportColorClass = loadClass("vrts.reporter.type.ReportColor")) : reportColorClass);
		setRestrictions( BACKGROUND, (reportColorClass == null) ? (reportColorClass = loadClass("vrts.reporter.type.ReportColor")) : reportColorClass);
		// OPAQUE reuses the Boolean class cached for ZOOM_IS_ENABLED.
		setRestrictions( 	OPAQUE, 
							(booleanClass == null) ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass);
	}


	/**
	 * Builds the indexed key from DATAVIEW and the index, then reads it as an ordinary property.
	 */
	public DataViewProperties getDataViewProperties(int index) {
		return (DataViewProperties)getProperty(getIndexedKey(DATAVIEW, index));
	}

	/**
	 * The array cast succeeds only when the returned array's runtime type is DataViewProperties[];
	 * otherwise it throws ClassCastException.
	 */
	public DataViewProperties[] getDataViewProperties()  {
		return (DataViewProperties[]) getIndexedPropertyArray(DATAVIEW);
	}

	protected DefaultPropertySet newInstance() {
		return new ChartProperties();
	}
	
	public java.awt.Color getBackground() {
		return PropertyUtils.getBackground(this);
	}

	public java.awt.Color getForeground() {
		return PropertyUtils.getForeground(this);
	}

	/**
	 * An unset opacity reads as false instead of failing to unbox, unlike isVisible in
	 * SidebarProperties.
	 */
	public boolean getOpaque() {
		boolean opaque = false;
		Boolean value = (Boolean) getProperty( OPAQUE);
		if (value != null)
			opaque = value.booleanValue();

		return opaque;
	}

	
	/**
	 * Load a given class and translate the ClassNotFoundException to a
	 * NoClassDefFoundError
	 */
	static Class loadClass(String className) {
		// Turns the checked ClassNotFoundException into an unchecked Error so the restriction
		// setup needs no exception handling.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
