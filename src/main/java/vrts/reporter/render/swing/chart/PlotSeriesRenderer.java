package vrts.reporter.render.swing.chart;

import java.awt.Color;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.Marker;
import lt.monarch.chart.PlaneMapper;
import lt.monarch.chart.Style;
import lt.monarch.chart.chart2D.ConnectedSeries;

import vrts.reporter.ReporterURL;

/**
 * Serie view implementation for plot chart models
 */
public class PlotSeriesRenderer extends ConnectedSeries implements SeriesRenderer {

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
	public PlotSeriesRenderer(MChartChartableModel.SeriesSource source, PlaneMapper plane, AxisMapper xAxis, AxisMapper yAxis) {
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

	public Style getStyle(){
		return super.style;
	}

	/**
	 * Fill color requests are ignored for plot series.
	 */
	public void setFillColor(Color c){}

	/**
	 * Overwrites parent <code>showMarkers()</code> method.
	 */
	public void showMarkers(Marker s){
		super.showMarkers(s);
	}

	/**
	 * Overwrites parent <code>setLineColor()</code> method.
	 */
	public void setLineColor(Color c){
		super.setLineColor(c);
	}

	/**
	 * Segment indices map to point marker entities, so an index refers to the point at that
	 * position in the series.
	 */
	public ChartEntity getEntityAt(int segmentIndex) {
		return super.getMarkerEntity(segmentIndex);
	}

	/**
	 * Built from the source's data source and series index; the segment count follows the source's
	 * value count, not the number of drawn markers.
	 */
	public SeriesSegment[] getSegments() {
		return SeriesSegment.buildSeriesSegments(this, m_source);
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

	/**
	 * Stacking and inversion are not supported for plot series; these calls do nothing.
	 */
	public void setStackBaseSeries(SeriesRenderer c) {}

	public void setInverted(boolean isInverted) {}

}
