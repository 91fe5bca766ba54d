/*
 * Declares the style properties for one chart element: a fill color, a transparency value and
 * nested symbol and line style sets, each bound to a class when restrictions are set up. The
 * getters read these values back, and the fill color getter converts the stored ReportColor to an
 * AWT Color. Class objects are looked up by name once and kept in static fields.
 */
package vrts.reporter.body.chart;

import java.awt.Color;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.type.ReportColor;

public class ChartStyleProperties extends LinkedPropertySet
{
	public static final String FILL_COLOR = "fillColor";
	public static final String SYMBOL = "symbol";
	public static final String LINE = "line";
	public static final String TRANSPARENCY = "transparency";

	/**
	 * Cached Class objects stay null until the first setRestrictions call loads them through
	 * loadClass; later calls reuse the cached value.
	 */
	static Class reportColorClass;
	static Class floatClass;
	static Class symbolStylePropertiesClass;
	static Class lineStylePropertiesClass;
	/**
	 * No defaults are set, so fill color and transparency stay unset until assigned.
	 */
	protected void initialize()
	{
		/* don't know what to set as default. */
	}
	protected void setRestrictions()
	{
		setRestrictions(FILL_COLOR, 
			reportColorClass==null?(reportColorClass=loadClass("vrts.reporter.type.ReportColor")):reportColorClass);
		setRestrictions(TRANSPARENCY, 
			floatClass==null?(floatClass=loadClass("java.lang.Float")):floatClass);
		setRestrictions(SYMBOL, 
			symbolStylePropertiesClass==null?(symbolStylePropertiesClass=loadClass("vrts.reporter.body.chart.SymbolStyleProperties")):symbolStylePropertiesClass, AUTOCREATE);
		setRestrictions(LINE, 
			lineStylePropertiesClass==null?(lineStylePropertiesClass=loadClass("vrts.reporter.body.chart.LineStyleProperties")):lineStylePropertiesClass, AUTOCREATE);
	}
	/**
	 * Returns null when no fill color has been set; otherwise converts the stored ReportColor.
	 */
	public Color getFillColor() 
	{ 
		Color c=null;
		ReportColor rc=(ReportColor)getProperty(FILL_COLOR);
		if (rc!=null)
			c=rc.toColor();
		return c;
	}
	public Float getTransperency() 
	{ 
		return (Float)getProperty(TRANSPARENCY);
	}
	public SymbolStyleProperties getSymbolStyle() 
	{ 
		return (SymbolStyleProperties)getProperty(SYMBOL);
	}
	public LineStyleProperties getLineStyle() 
	{ 
		return (LineStyleProperties)getProperty(LINE);
	}
	protected DefaultPropertySet newInstance()
	{
		return new ChartStyleProperties();
	}
	/**
	 * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
	 * setRestrictions need not declare it.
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
