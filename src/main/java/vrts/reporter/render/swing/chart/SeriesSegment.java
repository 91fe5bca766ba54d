/*
 * Links one data point of a series renderer to the DataCell behind it, so hyperlink events and
 * tooltips can be read per point. A segment holds the data set, a series index that picks the Y
 * series and an offset that picks the point in it; the chart entity comes from the renderer's
 * getEntityAt with that offset. buildSeriesSegments makes one segment per value, with offsets 0 to
 * valueCount-1.
 */
package vrts.reporter.render.swing.chart;

import java.util.Vector;

import lt.monarch.chart.ChartEntity;

import vrts.reporter.body.DataSet;
import vrts.reporter.cell.DataCell;
import vrts.reporter.event.ReportHyperlinkEvent;

/**
 * This class provides access to segment data source dataCell value.
 */
public class SeriesSegment {

	private SeriesRenderer m_series;
	private DataSet m_dataSet;
	private int m_seriesIndex;
	private int m_seriesOffset;

	public SeriesSegment(SeriesRenderer series, MChartChartableModel.DataSource source, int seriesIndex, int seriesOffset) {
		m_series = series;
		m_dataSet = source.getDataSet();
		m_seriesIndex = seriesIndex;
		m_seriesOffset = seriesOffset;
	}

	private DataCell getValueAsDataCell() {
		DataCell dc = null;
		Vector seriesList = m_dataSet.getYSeries(m_seriesIndex);
		// An offset past the end of the list, or a point that isn't a DataCell, gives null instead
		// of an exception.
		if (m_seriesOffset < seriesList.size()) {
			Object point = seriesList.get(m_seriesOffset);
			if (point instanceof DataCell) {
				dc = (DataCell)point;
			}
		}

		return dc;
	}

	/**
	 * Returns segment chart entity.
	 */
	public ChartEntity getEntity() {
		// The offset, not the series index, chooses the entity.
		return m_series.getEntityAt(m_seriesOffset);
	}

	/**
	 * Returns segment hyperlink event.
	 */
	public ReportHyperlinkEvent getReportHyperlinkEvent() {
		ReportHyperlinkEvent event = null;

		DataCell dc = getValueAsDataCell();
		if (dc != null) {
			event = dc.getReportHyperlinkEvent();
		}
		return event;
	}

	/**
	 * Returns segments tooltip.
	 */
	public String getTooltip() {
		String tip = null;

		DataCell dc = getValueAsDataCell();
		if (dc != null) {
			tip = dc.getToolTipText();
		}
		return tip;
	}

	public static SeriesSegment[] buildSeriesSegments(SeriesRenderer series, MChartChartableModel.SeriesSource source) {
		return buildSeriesSegments(series, source.getDataSource(), source.getSeriesIndex());
	}

	public static SeriesSegment[] buildSeriesSegments(SeriesRenderer series, MChartChartableModel.DataSource source, int index) {
		// A value count of zero yields an empty array.
		int valCount = source.getValueCount();
		SeriesSegment[] segmentList = new SeriesSegment[valCount];
		for (int i = 0; i < segmentList.length; i++) {
			segmentList[i] = new SeriesSegment(series, source, index, i);
		}

		return segmentList;
	}
}
