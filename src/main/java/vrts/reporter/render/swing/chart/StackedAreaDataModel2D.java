/*
 * Presents one series of a shared data source as a chart model whose Y values are cumulative, for
 * drawing stacked areas. The value count and X values come straight from the delegate, and
 * listeners are registered on the delegate too. Each Y value is recomputed on every call by
 * summing this series and all earlier series at the same index.
 */
package vrts.reporter.render.swing.chart;

import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartDataModelListener;

public class StackedAreaDataModel2D implements ChartDataModel2D
{
	private MChartChartableModel.DataSource m_delegate;
	private int 							m_seriesIndex;

	public StackedAreaDataModel2D(MChartChartableModel.DataSource model, int series)
	{
		m_delegate 		= model;
		m_seriesIndex	= series;
	}

	public MChartChartableModel.SeriesSource getSeriesSource()
	{
		return m_delegate.getSeriesSource(m_seriesIndex);
	}

	public int getValueCount()
	{
		return m_delegate.getValueCount();
	}

	public Object getXValueAt(int valueIndex)
	{
		return m_delegate.getSeriesSource(m_seriesIndex).getXValueAt(valueIndex);
	}

	/**
	 * Sums the values of this and all preceding series that share the sign
	 * of this series' value at the given index.
	 */
	public Object getYValueAt(int valueIndex)
	{
		// A zero value counts as positive, so positive and negative values stack separately. With
		// values 3, -2, 5 for series 0 to 2, series 2 gives 3 + 5 = 8; if series 2 held -4
		// instead, it would give -2 + -4 = -6.
		boolean positivePlot	= (getYValueAsDouble(m_seriesIndex, valueIndex) >= 0D);
		double yValue 			= 0D;
		double tmp				= 0D;

		for (int index = 0;index <= m_seriesIndex;index++)
		{
			tmp = getYValueAsDouble(index, valueIndex);

			// Zero values never add to the sum, whichever sign is being stacked.
			if ((positivePlot == true && tmp > 0) || (positivePlot == false && tmp < 0))
				yValue += tmp;
		}

		return new Double(yValue);
	}

	private double getYValueAsDouble(int seriesIndex, int yIndex)
	{
		Object value = m_delegate.getSeriesSource(seriesIndex).getYValueAt(yIndex);
		return m_delegate.convertToDouble(value, false);
	}

	public void addListener(ChartDataModelListener chartDataModelListener)
	{
		m_delegate.addListener(chartDataModelListener);
	}

	public void removeListener(ChartDataModelListener chartDataModelListener)
	{
		m_delegate.removeListener(chartDataModelListener);
	}

}
