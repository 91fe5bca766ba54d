package vrts.reporter.render.swing.chart;

import java.awt.Color;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.Marker;
import lt.monarch.chart.Style;
import lt.monarch.chart.chart2D.PieSeries;

import vrts.reporter.ReporterURL;

/**
 * Serie view implementation for pie chart models
 */
public class PieSeriesRenderer extends PieSeries implements SeriesRenderer {

	/**
	 * Kept so getSegments can build segments over the same data source and series index that the
	 * pie model was built from.
	 */
	private MChartChartableModel.DataSource m_source;
	private int m_index;

	private String m_description = null;
	private ReporterURL m_url = null;

	/**
	 * Constructs serie view for pie chart.
	 */
	public PieSeriesRenderer(MChartChartableModel.DataSource source, int seriesIndex) {
		super(new PieDataModel2D(source, seriesIndex));
		m_source = source;
		m_index = seriesIndex;
		// The label position is set once here; nothing else in this class changes it.
		super.setLabelPosition(2);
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
	 * One segment per slice: slice i shows series i at column m_index, so its cell is that one.
	 */
	public SeriesSegment[] getSegments() {
		SeriesSegment[] segments = new SeriesSegment[m_source.getNumSeries()];
		for (int i = 0; i < segments.length; i++) {
			final int slice = i;
			segments[i] = new SeriesSegment(this, m_source, i, m_index) {
				public ChartEntity getEntity() {
					return getSegmentEntity(slice);
				}
			};
		}
		return segments;
	}

	public ChartEntity getEntityAt(int segmentIndex) {
		return super.getSegmentEntity(segmentIndex);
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
	 * Pie slices ignore fill, stacking, inversion, line color and marker requests; these interface
	 * methods do nothing here.
	 */
	public void setFillColor(Color c) {}
	public void setStackBaseSeries(SeriesRenderer c) {}

	public void setInverted(boolean isInverted) {}
	public void setLineColor(Color c) {}

	public void showMarkers(Marker s) {}

}
