/*
 * Draws a series as bars through the library BarSeries, keeping the description and hyperlink in
 * its own fields. Segments are built one per value of the source, and each segment's entity is the
 * bar at its index. A stacking base must itself be a BarSeries. setInverted passes orientation 1
 * for true and 0 for false. Line color and markers are accepted but have no effect.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.Marker;
import lt.monarch.chart.PlaneMapper;
import lt.monarch.chart.Style;
import lt.monarch.chart.chart2D.BarSeries;

import vrts.reporter.ReporterURL;

/**
 * <code>StackBarSeriesRenderer</code> class is used for encapsulation of BarSeries instance.
 */
public class StackBarSeriesRenderer extends BarSeries implements SeriesRenderer {

	/**
	 * Kept so getSegments can build segments from the same source the bars draw.
	 */
	private MChartChartableModel.SeriesSource m_source;

	private String m_description = null;

	private ReporterURL m_url = null;

	public StackBarSeriesRenderer(MChartChartableModel.SeriesSource source, PlaneMapper plane, AxisMapper xAxis, AxisMapper yAxis) {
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
	 * Bars take no line color, so this call has no effect.
	 */
	public void setLineColor(Color c) {}

	public ChartEntity getEntityAt(int segmentIndex) {
		return super.getBarEntity(segmentIndex);
	}

	public SeriesSegment[] getSegments() {
		return SeriesSegment.buildSeriesSegments(this, m_source);
	}

	public void setStackBaseSeries(SeriesRenderer c) {
		// A null argument also fails this test and so throws.
		if (c instanceof BarSeries) {
			super.setStackBaseSeries((BarSeries)c);
		} else {
			throw new IllegalArgumentException("baseSeries must be instance of BarSeries.");
		}
	}

	public void setInverted(boolean isInverted) {
		if (isInverted) {
			super.setOrientation(1);
		} else {
			super.setOrientation(0);
		}
	}

	public void setHyperlinkURL(ReporterURL url) {
		m_url = url;
	}

	public void showMarkers(Marker s) {}
	public Style getStyle(){
		return super.style;
	}

	public ReporterURL getHyperlinkURL() {
		return m_url;
	}

}
