package vrts.reporter.body.chart;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;

/**
 * The properties of a candle chart.
 *   maxWidth - Integer - the widest a candle body is drawn, in pixels; unset reads as -1, the
 *   renderer's default.
 */
public class CandleChartProperties extends LinkedPropertySet
{
	public static final String MAX_WIDTH = "maxWidth";

	static Class integerClass;

	protected void setRestrictions()
	{
		setRestrictions(MAX_WIDTH,
			integerClass==null?(integerClass=DataViewProperties.loadClass("java.lang.Integer")):integerClass);
	}

	protected void initialize()
	{
	}

	public DefaultPropertySet newInstance()
	{
		return new CandleChartProperties();
	}

	public int getMaxWidth()
	{
		Integer width = (Integer)getProperty(MAX_WIDTH);
		return width == null ? -1 : width.intValue();
	}
}
