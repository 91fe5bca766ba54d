package vrts.reporter.render.swing.chart;

import java.awt.Color;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.ChartSeries;
import lt.monarch.chart.Marker;
import lt.monarch.chart.Style;

import vrts.reporter.ReporterURL;

/**
 * This interface adds additional methods for access to segment chart entities
 * and JFC chart settings.
 */
public interface SeriesRenderer extends ChartSeries {

	/**
	 * Segment i must correspond to getEntityAt(i), since SeriesSegment.getEntity relies on that.
	 */
	abstract public SeriesSegment[] getSegments();
	/**
	 * Implementations may ignore setters that do not apply to their chart type.
	 */
	abstract public void setFillColor(Color c);
	/**
	 * Stacking implementations may throw IllegalArgumentException when the base series is of an
	 * incompatible type.
	 */
	abstract public void setStackBaseSeries(SeriesRenderer c);
	abstract public void setInverted (boolean isInverted);

	/**
	 * Overwrites parent series render method.
	 */
	abstract public void setLineColor(Color c);

	/**
	 * Overwrites parent series render method.
	 */
	abstract public void showMarkers(Marker s);

	abstract public ChartEntity getEntityAt( int segmentIndex);

	/**
	 * Sets serie`s description.
	 */
	abstract public void setDescription(String description);

	/**
	 * Sets serie`s hyperlink url.
	 */
	abstract public void setHyperlinkURL(ReporterURL url);

	/**
	 * Returns serie`s url.
	 */
	abstract public ReporterURL getHyperlinkURL();

	abstract public Style getStyle();
}
