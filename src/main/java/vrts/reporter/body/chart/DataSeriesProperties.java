/*
 * Holds the properties for one chart data series, adding a nested style set to the inherited cell
 * properties and treating "label" as another name for the cell's "text" property. The alias is
 * applied in getProperty and in the three-argument setProperty.
 */
package vrts.reporter.body.chart;

import vrts.reporter.cell.DataCellProperties;
import vrts.reporter.property.DefaultPropertySet;

/**
 * A set of properties for use by a data series for a chart
 */
public class DataSeriesProperties extends DataCellProperties
{
	public static final String STYLE = "style";
	public static final String LABEL = "label";	
	static Class chartStylePropertiesClass;
	
	public void setRestrictions()
	{
		// The inherited restrictions are registered first, and STYLE is then added.
		super.setRestrictions();
		setRestrictions(STYLE, 
			chartStylePropertiesClass==null?(chartStylePropertiesClass=loadClass("vrts.reporter.body.chart.ChartStyleProperties")):chartStylePropertiesClass, AUTOCREATE);
	}

	public Object setProperty( String name, Object newValue ) 
	{
		return super.setProperty(name, newValue);
	}
	protected void initialize() 
	{
		super.initialize();
	}
	public DefaultPropertySet newInstance()
	{
		return new DataSeriesProperties();
	}
	public String getLabel()
	{
		return getText();
	}
	public ChartStyleProperties getSeriesStyle() 
	{ 
		return (ChartStyleProperties)getProperty(STYLE);
	}
	public Object getProperty(String name)
	{
		// The match ignores case, so "Label" and "LABEL" also read the text property.
		if(name.equalsIgnoreCase(LABEL))
			name="text";
		return super.getProperty(name);
	}
	public Object setProperty(String name, Object value, boolean silent)
	{
		// Uses the same aliasing as getProperty, so values written as label are stored under text.
		if(name.equalsIgnoreCase(LABEL))
			name="text";
		return super.setProperty(name, value, silent);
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
