/*
 * Describes one data view of a chart: its name, chart type, axis names, inversion flag, legend
 * visibility, candle settings and three indexed lists holding per-series labels, styles and series
 * properties. setRestrictions binds each name to a class and flags, initialize supplies the chart
 * type and legend defaults, and the getters cast the stored values back to their types.
 */
package vrts.reporter.body.chart;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;

public class DataViewProperties extends LinkedPropertySet
{

	public static final String XAXIS = "XAxis";
	public static final String YAXIS = "YAxis";
	public static final String NAME = "Name";
	public static final String SERIES_STYLE = "seriesStyle";
	public static final String SERIES_LABEL = "seriesLabel";
	public static final String SERIES = "series";
	public static final String CHART_TYPE = "chartType";
	public static final String INVERT = "invert";
	public static final String VISIBLE_IN_LEGEND = "visibleInLegend";
	public static final String CANDLE_CHART="candleChart";

	/**
	 * Shared by NAME, SERIES_LABEL, XAXIS and YAXIS; it is loaded on first use and reused for the
	 * rest.
	 */
	static Class stringClass;
	static Class chartTypeClass;
	static Class chartStylePropertiesClass;
	static Class dataSeriesPropertiesClass;
	static Class booleanClass;
	static Class candleChartPropertiesClass;

	public void setRestrictions()
	{
		setRestrictions(NAME, 
			stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass, REQUIRED | AUTOCREATE);
		setRestrictions(CHART_TYPE, 
			chartTypeClass==null?(chartTypeClass=loadClass("vrts.reporter.body.chart.ChartType")):chartTypeClass, REQUIRED);

		// The three series lists are marked INDEXED and are read by position through
		// getIndexedProperty.
		setRestrictions(SERIES_LABEL, 
			stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass, INDEXED);
		setRestrictions(SERIES_STYLE, 
			chartStylePropertiesClass==null?(chartStylePropertiesClass=loadClass("vrts.reporter.body.chart.ChartStyleProperties")):chartStylePropertiesClass, INDEXED | AUTOCREATE);
		setRestrictions(SERIES, 
			dataSeriesPropertiesClass==null?(dataSeriesPropertiesClass=loadClass("vrts.reporter.body.chart.DataSeriesProperties")):dataSeriesPropertiesClass, INDEXED | AUTOCREATE);
		
		setRestrictions(XAXIS, 
			stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass, REQUIRED | AUTOCREATE);
		setRestrictions(YAXIS, 
			stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass, REQUIRED | AUTOCREATE);

		setRestrictions(INVERT, 
			booleanClass==null?(booleanClass=loadClass("java.lang.Boolean")):booleanClass, REQUIRED | AUTOCREATE);
		setRestrictions(VISIBLE_IN_LEGEND,
			booleanClass==null?(booleanClass=loadClass("java.lang.Boolean")):booleanClass, REQUIRED);
		setRestrictions(CANDLE_CHART, candleChartPropertiesClass==null?(candleChartPropertiesClass=loadClass("vrts.reporter.body.chart.CandleChartProperties")):candleChartPropertiesClass, REQUIRED | AUTOCREATE);

	}

	/**
	 * A new view is a stacked bar chart shown in the legend unless these values are overwritten.
	 */
	protected void initialize() 
	{
		setProperty(CHART_TYPE, ChartType.STACKBAR_CHART);
		setProperty(VISIBLE_IN_LEGEND, new Boolean(true));
	}
	public DefaultPropertySet newInstance()
	{
		return new DataViewProperties();
	}
	/**
	 * Reads the label at one position of the SERIES_LABEL list.
	 */
	public String getSeriesLabel(int index)
	{
		return (String)getIndexedProperty(SERIES_LABEL,index);
	}
	/**
	 * Casts the whole label list to String[].
	 */
	public String[] getSeriesLabels()
	{
		return (String[])getIndexedPropertyArray(SERIES_LABEL);
	}
	public ChartStyleProperties getSeriesStyle(int index)
	{
		return (ChartStyleProperties)getIndexedProperty(SERIES_STYLE,index);
	}
	public DataSeriesProperties getSeriesProperties(int index)
	{
		return (DataSeriesProperties)getIndexedProperty(SERIES, index);
	}
	public CandleChartProperties getCandleChartProperties()
	{
		return (CandleChartProperties)getProperty(CANDLE_CHART);
	}
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, so callers of setRestrictions need not
	 * handle a checked exception.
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
