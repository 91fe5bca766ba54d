/*
 * Describes the style of a chart symbol: a color, a SymbolShape and an integer size, with the size
 * set to 6 on initialization. getColor converts a stored ReportColor to an AWT Color and returns
 * null when none is set.
 */
package vrts.reporter.body.chart;

import java.awt.Color;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.type.ReportColor;

public class SymbolStyleProperties extends LinkedPropertySet
{
	private final Integer DEFAULT_SIZE = new Integer(6);
	public final String COLOR = "color";
	public final String SHAPE = "shape";
	/**
	 * Only SIZE is static; COLOR and SHAPE are per-instance constants.
	 */
	public static final String SIZE = "size";

	static Class reportColorClass;
	static Class symbolShapeClass;
	static Class integerClass;

	protected void initialize() 
	{
		setProperty(SIZE, DEFAULT_SIZE);
	}
	protected void setRestrictions() 
	{
		setRestrictions(COLOR, 
			reportColorClass==null?(reportColorClass=loadClass("vrts.reporter.type.ReportColor")):reportColorClass);
		setRestrictions(SHAPE, 
			symbolShapeClass==null?(symbolShapeClass=loadClass("vrts.reporter.body.chart.SymbolShape")):symbolShapeClass);
		setRestrictions(SIZE, 
			integerClass==null?(integerClass=loadClass("java.lang.Integer")):integerClass, REQUIRED);
	}
	public SymbolShape getShape() { return (SymbolShape)getProperty(SHAPE); }
	public Color getColor() 
	{ 
		Color c=null;
		Object prop =getProperty(COLOR);
		if (prop!=null)
			c=((ReportColor)prop).toColor();
		return c;
	}
	/**
	 * Calls intValue on the stored Integer, so an unset size throws NullPointerException.
	 */
	public int getSize() { return ((Integer)getProperty(SIZE)).intValue(); }

	protected DefaultPropertySet newInstance()
	{
		return new SymbolStyleProperties();
	}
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
