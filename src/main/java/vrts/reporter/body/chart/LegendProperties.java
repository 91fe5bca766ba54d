/*
 * Holds the chart legend settings: anchor heading, visibility, foreground and background colors,
 * opacity, preferred size and grid geometry. New legends start visible with a default grid
 * geometry, and the getters cast stored values back to Integer or GridGeometry.
 */
package vrts.reporter.body.chart;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.type.GridGeometry;

public class LegendProperties extends LinkedPropertySet
{
	/**
	 * This one shared instance serves as the initial grid geometry of every legend created.
	 */
	private static final GridGeometry DEFAULT_GRID_GEOMETRY = new GridGeometry(0,1);

	public static final String ANCHOR = "anchor";
	public static final String VISIBLE = "visible";
	public static final String BACKGROUND = "background";
	public static final String FOREGROUND = "foreground";
	public static final String OPAQUE = "opaque";
	public static final String PREFERRED_WIDTH = "preferredWidth";
	public static final String PREFERRED_HEIGHT = "preferredHeight";
	public static final String GRID_GEOMETRY = "gridGeometry";

	/**
	 * Class objects are cached after the first lookup; booleanClass, reportColorClass and
	 * integerClass are each reused for two properties.
	 */
	static Class compassHeadingClass;
	static Class booleanClass;
	static Class reportColorClass;
	static Class integerClass;
	static Class gridGeometryClass;

	/**
	 * Gives values to VISIBLE and GRID_GEOMETRY, the two properties flagged REQUIRED below.
	 */
	protected void initialize()
	{
		setProperty(VISIBLE, new Boolean(true));
		setProperty(GRID_GEOMETRY, DEFAULT_GRID_GEOMETRY);
	}
	protected DefaultPropertySet newInstance()
	{
		return new LegendProperties();
	}
	protected void setRestrictions()
{
	setRestrictions(ANCHOR, 
		compassHeadingClass==null?(compassHeadingClass=loadClass("vrts.reporter.type.CompassHeading")):compassHeadingClass);
	setRestrictions(VISIBLE, 
		booleanClass==null?(booleanClass=loadClass("java.lang.Boolean")):booleanClass, REQUIRED | AUTOCREATE);
	setRestrictions(FOREGROUND, 
		reportColorClass==null?(reportColorClass=loadClass("vrts.reporter.type.ReportColor")):reportColorClass);
	setRestrictions(BACKGROUND, 
		reportColorClass==null?(reportColorClass=loadClass("vrts.reporter.type.ReportColor")):reportColorClass);
	setRestrictions(OPAQUE, 
		booleanClass==null?(booleanClass=loadClass("java.lang.Boolean")):booleanClass);
	setRestrictions(PREFERRED_WIDTH, 
		integerClass==null?(integerClass=loadClass("java.lang.Integer")):integerClass);
	setRestrictions(PREFERRED_HEIGHT, 
		integerClass==null?(integerClass=loadClass("java.lang.Integer")):integerClass);
	setRestrictions(GRID_GEOMETRY, 
		gridGeometryClass==null?(gridGeometryClass=loadClass("vrts.reporter.type.GridGeometry")):gridGeometryClass, REQUIRED);
	}
	/**
	 * Returns null when no preferred width has been set; the same holds for the height getter.
	 */
	public Integer getPreferredWidth() { return (Integer)getProperty(PREFERRED_WIDTH); }
	public Integer getPreferredHeight() { return (Integer)getProperty(PREFERRED_HEIGHT); }
	public GridGeometry getGridGeometry() 
	{ 
		return (GridGeometry)getProperty(GRID_GEOMETRY);
	}
	/**
	 * Converts a failed Class.forName lookup into NoClassDefFoundError, which is unchecked.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException exc)
		{
			throw new java.lang.NoClassDefFoundError(exc.getMessage());
		}
	}
}
