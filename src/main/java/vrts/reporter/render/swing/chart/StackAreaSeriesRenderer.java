package vrts.reporter.render.swing.chart;

import java.awt.Color;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.Marker;
import lt.monarch.chart.PlaneMapper;
import lt.monarch.chart.Style;
import lt.monarch.chart.chart2D.ConnectedSeries;
import lt.monarch.chart.marker.EmptyMarker;

import vrts.reporter.ReporterURL;

/**
 * <code>StackAreaSeriesRenderer</code> class is used for encapsulation of ConnectedSeries instance.
 */
public class StackAreaSeriesRenderer extends ConnectedSeries implements SeriesRenderer {

	private MChartChartableModel.SeriesSource m_source;

	private String m_description = null;
	private ReporterURL m_url = null;

	/**
	 * Constructs a stacked area view for the <code>source</code> model
	 * that uses the supplied XY spaces.
	 * 
	 * @param source The source number data for the series to view.
	 * @param plane Which plane / space to use as the XY mapper.
	 * @param xAxis Which axis to use as X values mapper.
	 * @param yAxis Which axis to use as Y values mapper.
	 */
	public StackAreaSeriesRenderer(StackedAreaDataModel2D source, PlaneMapper plane, AxisMapper xAxis, AxisMapper yAxis) {
		// Delegates using the series source held by the stacked model.
		this(source.getSeriesSource(), plane, xAxis, yAxis);
	}

	public StackAreaSeriesRenderer(MChartChartableModel.SeriesSource source, PlaneMapper plane, AxisMapper xAxis, AxisMapper yAxis) {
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
	 * Overwrites parent setFillColor method.
	 */
	public void setFillColor(Color c) {
		super.setFillColor(c);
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
	 * Overwrites parent <code>showMarkers()</code> method.
	 */
	public void showMarkers(Marker s) {
		// The argument is ignored; the series always gets the same empty marker, whatever is
		// passed, including null.
		super.showMarkers(new EmptyMarker(5));
	}

	public void setLineColor(Color c){
		super.setLineColor(c);
	}

	/**
	 * Segment indices map to marker entities at the stacked points.
	 */
	public ChartEntity getEntityAt(int segmentIndex) {
		return super.getMarkerEntity(segmentIndex);
	}

	public SeriesSegment[] getSegments() {
		return SeriesSegment.buildSeriesSegments(this, m_source);
	}

	/**
	 * Null or non-ConnectedSeries bases throw IllegalArgumentException, because instanceof is
	 * false for null.
	 */
	public void setStackBaseSeries(SeriesRenderer c) {
		if (c instanceof ConnectedSeries) {
			super.setStackBaseSeries((ConnectedSeries)c);
		} else {
			throw new IllegalArgumentException("baseSeries must be instance of ConnectedSeries.");
		}
	}

	/**
	 * Inversion is not supported for stacked areas.
	 */
	public void setInverted(boolean isInverted) {}

}
