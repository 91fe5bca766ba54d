/*
 * Describes the style of a drawn line: a color, a LinePattern and an integer width, with the width
 * set to 1 on initialization. getColor converts the stored ReportColor to an AWT Color.
 */
package vrts.reporter.body.chart;

import java.awt.Color;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.type.ReportColor;

public class LineStyleProperties extends LinkedPropertySet
{
	/**
	 * This default is applied by initialize; COLOR, PATTERN and WIDTH are instance fields here, so
	 * they are read through an instance.
	 */
	private final Integer DEFAULT_WIDTH = new Integer(1);
	public final String COLOR = "color";
	public final String PATTERN = "pattern";
	public final String WIDTH = "width";

	static Class reportColorClass;
	static Class linePatternClass;
	static Class integerClass;
	
	protected void initialize() 
	{
		setProperty(WIDTH, DEFAULT_WIDTH);
	}
	protected void setRestrictions() 
	{
		setRestrictions(COLOR, 
			reportColorClass==null?(reportColorClass=loadClass("vrts.reporter.type.ReportColor")):reportColorClass);
		setRestrictions(PATTERN, 
			linePatternClass==null?(linePatternClass=loadClass("vrts.reporter.body.chart.LinePattern")):linePatternClass);
		setRestrictions(WIDTH, 
			integerClass==null?(integerClass=loadClass("java.lang.Integer")):integerClass, REQUIRED);
	}
	public LinePattern getPattern() { return (LinePattern)getProperty(PATTERN); }
	/**
	 * Returns null when no color is stored.
	 */
	public Color getColor() 
	{ 
		Color c=null;
		Object prop =getProperty(COLOR);
		if (prop!=null)
			c=((ReportColor)prop).toColor();
		return c;
	}
	/**
	 * Unboxes the stored Integer, so a width left unset throws NullPointerException.
	 */
	public int getWidth() { return (Integer)getProperty(WIDTH); }
	
	protected DefaultPropertySet newInstance()
	{
		return new LineStyleProperties();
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
