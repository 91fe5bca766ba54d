/*
 * Defines a closed set of chart types; the private constructor means only the eleven constants
 * below exist, each registered under its lowercase name for decode.
 */
package vrts.reporter.body.chart;

import java.util.Hashtable;

/**
 * An enumerated type for chart types.  You can decode a string using the decode method:
 * <pre>
 *      ChartType type=ChartType.decode("Pie");
 * </pre>
 */
public class ChartType
{
	/**
	 * Declared ahead of the constants because each constructor writes to it during static
	 * initialization.
	 */
	private static Hashtable table= new Hashtable();
	public static final ChartType BAR_CHART = new ChartType("Bar");
	public static final ChartType STACKBAR_CHART = new ChartType("StackBar");
	public static final ChartType STACKAREA_CHART = new ChartType("StackArea");
	public static final ChartType AREA_CHART = new ChartType("Area");
	public static final ChartType PLOT_CHART = new ChartType("Plot");
	public static final ChartType SCATTER_PLOT = new ChartType("ScatterPlot");
	public static final ChartType HILO_CHART = new ChartType("HiLo");
	public static final ChartType HILO_OPEN_CLOSE = new ChartType("HiLoOpenClose");
	public static final ChartType CANDLE = new ChartType("Candle");
	public static final ChartType CANDLE_COMPLEX = new ChartType("CandleComplex");
	public static final ChartType PIE_CHART = new ChartType("Pie");


	private String name;

	private ChartType(String typeString)
	{
		table.put(typeString.toLowerCase(), this);
		name=typeString;
	}
	/**
	 * Lookup ignores case, so "PIE", "pie" and "Pie" all return PIE_CHART; an unknown name throws
	 * IllegalArgumentException rather than returning null.
	 */
	public static ChartType decode(String typeString)
	{
		ChartType rv=(ChartType)table.get(typeString.toLowerCase());
		if(rv==null)
			throw new IllegalArgumentException(typeString+" is not not a recognized chart type");
		else
			return rv;
	}
	/**
	 * Returns the name with its original casing, e.g. "StackBar".
	 */
	public String toString()
	{
    		return name;
 	}
}
