package vrts.reporter;

/**
 * ResourceKeys
 *
 * Keys of the resources in the Reporter resource bundle.
 */
public interface ResourceKeys {
	//------------------------------------------------------------
	// Common
	//------------------------------------------------------------
	public static final String KEY_NULL = "null";

	//------------------------------------------------------------
	// DefaultDataChartView
	//------------------------------------------------------------
	public static final String KEY_CHART_TIP = "default.chart.tooltip.format";
	/**
	 * Looked up through Resources.getString, which throws MissingResourceException when the key is
	 * absent from the bundle.
	 */
	public static final String KEY_CANDLE_TIP = "default.chart.candle.tooltip.format";
}
