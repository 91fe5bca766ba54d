package vrts.reporter.body.chart;

/**
 * Classes implementing this interface hold ChartableDataSources.
 *
 */
public interface ChartableModel {

	/**
	 * Get the DataSource for the indexth series.
	 *
	 * @param index the index of the data source to return.
	 * @return the ChartableDataSource holding the requested data
	 */
	public ChartableDataSource getDataSource(int index);
	/**
	 * Number of series whose data sources getDataSource can return.
	 */
	public int getNumChartDataSources();
}
