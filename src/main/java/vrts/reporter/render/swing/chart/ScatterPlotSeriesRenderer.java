package vrts.reporter.render.swing.chart;

import java.awt.Color;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.PlaneMapper;
import lt.monarch.chart.Style;
import lt.monarch.chart.chart2D.ScatterSeries;

import vrts.reporter.ReporterURL;

/**
 * Serie view implementation for scatter chart models
 */
public class ScatterPlotSeriesRenderer extends ScatterSeries implements SeriesRenderer {

	/**
	 * Kept so getSegments can map marker entities back to the data cells of this series.
	 */
	private MChartChartableModel.SeriesSource m_source;

	private String m_description = null;
	private ReporterURL m_url = null;

	/**
	 * Constructs a plot series view by for the <code>source</code> model that
	 * uses the supplied XY spaces.
	 * 
	 * @param source The source number data for the series to view.
	 * @param plane Which plane / space to use as the XY mapper.
	 * @param xAxis Which axis to use as X values mapper.
	 * @param yAxis Which axis to use as Y values mapper.
	 */
	public ScatterPlotSeriesRenderer(MChartChartableModel.SeriesSource source, PlaneMapper plane, AxisMapper xAxis, AxisMapper yAxis) {
		super(source, plane, xAxis, yAxis);
		m_source = source;
	}

	/**
	 * Overwrites parent setDescription method including description to serie.
	 */
	public void setDescription(String description) {
		m_description = description;
	}

	/**
	 * Returns serie`s description
	 */
	public String getDescription() {
		return m_description;
	}

	/**
	 * Overwrites parent setHyperlinkURL method.
	 */
	public void setHyperlinkURL(ReporterURL url) {
		m_url = url;
	}

	public ReporterURL getHyperlinkURL() {
		return m_url;
	}

	public Style getStyle(){
		return super.style;
	}

	/**
	 * Scatter series ignore stacking, line color and fill color requests; these methods do
	 * nothing.
	 */
	public void setStackBaseSeries(SeriesRenderer c) {}
	
	public void setLineColor(Color c){}

	public void setFillColor(Color c) {}
	/**
	 * Each scatter point is a marker, so segment i is the marker entity of the i-th value.
	 */
	public ChartEntity getEntityAt(int segmentIndex) {
		return super.getMarkerEntity(segmentIndex);
	}

	public SeriesSegment[] getSegments() {
		return SeriesSegment.buildSeriesSegments(this, m_source);
	}

	/**
	 * Inversion is not supported for scatter series.
	 */
	public void setInverted(boolean isInverted) {}

}
