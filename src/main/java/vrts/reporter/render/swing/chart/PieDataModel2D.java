/*
 * Presents one column of a data source as a pie: each series becomes one slice, named by its
 * series label, with its value and description read from that series at the fixed column. Listener
 * registration passes straight through to the data source.
 */
package vrts.reporter.render.swing.chart;

import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartDataModelAnnotations;
import lt.monarch.chart.ChartDataModelListener;

public class PieDataModel2D implements ChartDataModel2D, ChartDataModelAnnotations {

	private MChartChartableModel.DataSource m_delegate;
	/**
	 * Point index read from every series; all slices share it.
	 */
	private int m_column;

	public PieDataModel2D(MChartChartableModel.DataSource model, int column)
	{
		m_delegate = model;
		m_column = column;
	}

	/**
	 * Returns the number of values.
	 */
	public int getValueCount() {
		// Counts series, not points, since each series yields exactly one slice.
		return m_delegate.getNumSeries();
	}

	/**
	 * Returns the x-value of the specfied value.
	 */
	public Object getXValueAt(int i) {
		return m_delegate.getSeriesLabel(i);
	}

	/**
	 * Returns the y-value of the specified value.
	 */
	public Object getYValueAt(int i) {
		return m_delegate.getSeriesSource(i).getYValueAt(m_column);
	}

	/**
	 * Adds a listener.
	 */
	public void addListener(ChartDataModelListener chartDataModelListener) {
		m_delegate.addListener(chartDataModelListener);
	}

	/**
	 * Removes a listener.
	 */
	public void removeListener(ChartDataModelListener chartDataModelListener) {
		m_delegate.removeListener(chartDataModelListener);
	}

	public String getDescriptionAt(int i) {
		return m_delegate.getSeriesSource(i).getDescriptionAt(m_column);
	}

	public String getLabelAt(int i) {
		return getXValueAt(i).toString();
	}
}
