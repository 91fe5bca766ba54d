/*
 * Draws stock data as candles on a 2D chart and adapts the library stock series to the
 * SeriesRenderer contract. It keeps the data source for building segments, plus a description and
 * hyperlink. Fill color, stacking, inversion and markers are accepted but have no effect. Each
 * candle's data width is reduced whenever its projected pixel width exceeds the configured
 * maximum.
 */
package vrts.reporter.render.swing.chart;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.Marker;
import lt.monarch.chart.Style;
import lt.monarch.chart.chart2D.Point2D;
import lt.monarch.chart.chart2D.StockSeries;

import vrts.reporter.ReporterURL;

public class CandleSeriesRenderer extends StockSeries implements SeriesRenderer {
    private MChartChartableModel.DataSource m_source;
    private String m_description = null;
    private ReporterURL m_url = null;
    /**
     * Pixel limit on candle width; the default MAX_VALUE means no clamping until setMaxWidth is
     * called.
     */
    private double m_maxWidth = Double.MAX_VALUE;

    public CandleSeriesRenderer(MChartChartableModel.DataSource source, AxisMapper xAxisMapper,
        AxisMapper yAxisMapper) {
        super(source, xAxisMapper, yAxisMapper);
        // candle draw mode
        setDrawMode(1);
        m_source = source;
    }

    /**
     * Measures the pixel width of the data width w by projecting (0,1) and (w,1). If it exceeds
     * the maximum, w is scaled down by that ratio; for example, 40px against a 20px limit halves
     * w.
     */
    protected void drawStock_CANDLE(java.awt.Graphics g, double x, double w, double open, double min, double max,
        double close, boolean selected) {
        java.awt.Point p1 = new java.awt.Point();
        java.awt.Point p2 = new java.awt.Point();
        getProjector().project(new Point2D(0.0, 1.0), p1);
        getProjector().project(new Point2D(w, 1.0), p2);
        int width = (p2.x - p1.x);

        if (width > getMaxWidth()) {
            w *= (getMaxWidth() / width);
        }

        super.drawStock_CANDLE(g, x, w, open, min, max, close, selected);
    }

    public void setDescription(String text) {
        m_description = text;
    }

    public String getDescription() {
        return m_description;
    }

    /**
     * Segments are built from the source starting at index 0.
     */
    public SeriesSegment[] getSegments() {
        return SeriesSegment.buildSeriesSegments(this, m_source, 0);
    }

    public ChartEntity getEntityAt(int index) {
        return super.getSegmentEntity(index);
    }

    public void setFillColor(java.awt.Color c) {
    }

    public void setStackBaseSeries(SeriesRenderer baseSeries) {
    }

    public void setInverted(boolean isInverted) {
    }

    public void setHyperlinkURL(ReporterURL hyperlink) {
        m_url = hyperlink;
    }

    public ReporterURL getHyperlinkURL() {
        return m_url;
    }

    public Style getStyle() {
        return super.style;
    }

    public void showMarkers(Marker marker) {
        // do nothing - no markers on stock types
    }

    public double getMaxWidth() {
        return m_maxWidth;
    }

    /**
     * The int limit is stored as a double and compared against the projected pixel width.
     */
    public void setMaxWidth(int maxWidth) {
        m_maxWidth = maxWidth;
    }
}
