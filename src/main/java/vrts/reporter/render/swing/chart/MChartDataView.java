package vrts.reporter.render.swing.chart;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.util.Vector;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.chart2D.PlaneMapper2D;

import vrts.reporter.ReporterURL;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.body.chart.ChartableDataSource;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.body.chart.LinePattern;
import vrts.reporter.body.chart.SymbolShape;
import vrts.reporter.render.core.chart.Axis;
import vrts.reporter.render.core.chart.DataView;

/**
 *  A <code>DataView</code> which supports the rendering of a <code>ChartableModel</code> within the context of an given <code>Axis</code>.
 *
 * @see MChartChartableModel
 * @see MChartRenderer
 */
public class MChartDataView implements DataView {
    /**
     * The MChart data source this view renders. While it is null, buildSeries returns null and the
     * bound getters cannot be used.
     */
    private MChartChartableModel.DataSource m_dataSource;

    private MChartAxis m_axisX;

    private MChartAxis m_axisY;

    /**
     * Defaults to a bar chart. setChartType rejects null, so this field is never null.
     */
    private ChartType m_chartType = ChartType.BAR_CHART;

    /**
     * Built lazily by getViewSeries and then kept. Later changes to the chart type, data source,
     * axes or series attributes do not rebuild it; only setBackground touches renderers that are
     * already built.
     */
    private SeriesRenderer[] m_viewSeries = null;

    private MChartArea m_area;

    /**
     * The requested flag. isInverted honours it only for bar and stacked bar types.
     */
    private boolean m_isInverted = false;

    /**
     * SeriesAttributes indexed by series number, grown on demand by getSeries.
     */
    private Vector m_seriesAttributes = new Vector();

    /**
     * A negative value leaves the candle renderer's own maximum width in place.
     */
    private int m_candleMaxWidth = -1;

    /**
     *  Sets the type of chart to represent the data in this view.
     *
     * @param type
     *            The type of the chart.
     */
    public void setChartType(ChartType type) {
        if (type != null) {
            m_chartType = type;
        } else {
            throw new IllegalArgumentException("type cannot be null.");
        }

    }

    /**
     *  Returns whether this view a stacked chart type.
     *
     * @return Returns whether this view a stacked chart type.
     */
    public boolean isStackedChartType() {
        return getChartType() == ChartType.STACKAREA_CHART || getChartType() == ChartType.STACKBAR_CHART;
    }

    /**
     *  Returns whether this view can be inverted (i.e. a bar chart or stacked bar).
     *
     * @return Returns whether this view can be inverted (i.e. a bar chart or stacked bar).
     */
    public boolean isInvertableChartType() {
        return getChartType() == ChartType.BAR_CHART || getChartType() == ChartType.STACKBAR_CHART;
    }

    /**
     * Creates the renderers for the current chart type and applies the per-series attributes to
     * them. When a data source is present, both axes must already be set, because their mappers
     * are read first.
     */
    private SeriesRenderer[] buildSeries() {
        SeriesRenderer[] seriesList = null;
        if (getDataSource() != null) {
            AxisMapper xMapper = m_axisX.toAxis2DX().getMapper();
            AxisMapper yMapper = m_axisY.toAxis2DY().getMapper();
            // Candle, complex candle, HILO, HLOC and pie charts draw the whole data source with
            // one renderer. The array then has length one, and only the attributes of series 0 are
            // applied.
            if (getChartType() == ChartType.CANDLE || getChartType() == ChartType.CANDLE_COMPLEX || getChartType() == ChartType.HILO_CHART) {
                CandleSeriesRenderer series = new CandleSeriesRenderer(getDataSource(), xMapper, yMapper);
                if (m_candleMaxWidth > -1) {
                    series.setMaxWidth(m_candleMaxWidth);
                }
                seriesList = new SeriesRenderer[] {
                    series
                };
            } else if (getChartType() == ChartType.HILO_OPEN_CLOSE) {
                SeriesRenderer series = new HLOCSeriesRenderer(getDataSource(), xMapper, yMapper);
                seriesList = new SeriesRenderer[] {
                    series
                };
            } else if (getChartType() == ChartType.PIE_CHART) {
                SeriesRenderer series = new PieSeriesRenderer(getDataSource(), 0);
                seriesList = new SeriesRenderer[] {
                    series
                };
            } else {
                // Every other type gets one renderer per series, so a source with no series yields
                // an empty array.
                seriesList = new SeriesRenderer[getDataSource().getNumSeries()];
                for (int i = 0; i < seriesList.length; i++) {
                    if (getChartType() == ChartType.PLOT_CHART) {
                        PlotSeriesRenderer connectedSeries = new PlotSeriesRenderer(getDataSource().getSeriesSource(i), new PlaneMapper2D(), xMapper, yMapper);
                        seriesList[i] = connectedSeries;
                    } else if (getChartType() == ChartType.SCATTER_PLOT) {
                        seriesList[i] = new ScatterPlotSeriesRenderer(getDataSource().getSeriesSource(i), new PlaneMapper2D(), xMapper, yMapper);
                    } else if (getChartType() == ChartType.AREA_CHART) {
                        seriesList[i] = new AreaSeriesRenderer(getDataSource().getSeriesSource(i), new PlaneMapper2D(), xMapper, yMapper);
                    } else if (getChartType() == ChartType.STACKAREA_CHART) {
                        seriesList[i] = new StackAreaSeriesRenderer(getDataSource().getSeriesSource(i), new PlaneMapper2D(), xMapper, yMapper);
                        ((StackAreaSeriesRenderer) seriesList[i]).style.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                    } else if (getChartType() == ChartType.STACKBAR_CHART) {
                        seriesList[i] = new StackBarSeriesRenderer(getDataSource().getSeriesSource(i), new PlaneMapper2D(), xMapper, yMapper);
                    } else {
                        seriesList[i] = new BarSeriesRenderer(getDataSource().getSeriesSource(i), new PlaneMapper2D(), xMapper, yMapper);
                    }
                }
            }
            for (int i = 0; i < seriesList.length; i++) {
                SeriesAttributes currentSeries = getSeries(i);
                seriesList[i].setName(m_dataSource.getSeriesLabel(i));
                seriesList[i].setFillColor(currentSeries.getFillColor());
                seriesList[i].setLineColor(currentSeries.getLineColor());
                seriesList[i].getStyle().setStroke(currentSeries.getLineStroke());
                seriesList[i].showMarkers(currentSeries.getMarker());
                seriesList[i].setInverted(isInverted());
                seriesList[i].setDescription(currentSeries.getTooltip());
                seriesList[i].setHyperlinkURL(currentSeries.getHyperlink());
                // Each renderer is given its predecessor as stack base, whatever the chart type.
                // This is done in the original series order, before any reversal.
                if (i > 0) {
                    seriesList[i].setStackBaseSeries(seriesList[i - 1]);
                }
                // A negative transparency means none was set. Otherwise it becomes the SRC_OVER
                // alpha, which AlphaComposite.getInstance only accepts within 0..1.
                if (currentSeries.getTransperency() >= 0) {
                    seriesList[i].getStyle().setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, currentSeries.getTransperency()));
                }
            }

            // This runs after the stack bases are linked, so the links survive. For example, [A,
            // B, C] becomes [C, B, A], and C is still stacked on B.
            if (getChartType() == ChartType.STACKAREA_CHART) {
                // reverse the order of the stacked area series
                SeriesRenderer[] reversed = new SeriesRenderer[seriesList.length];
                for (int i = 0; i < seriesList.length; i++) {
                    reversed[seriesList.length - 1 - i] = seriesList[i];
                }
                seriesList = reversed;
            }
        }
        return seriesList;
    }

    /**
     *  [Internal] Gets the MChart implementation of the underlying <code>ChartableModel</code> rendereres.
     *
     * @return Gets the MChart implementation of the underlying <code>ChartableModel</code> rendereres.
     */
    public SeriesRenderer[] getViewSeries() {
        // If no data source is set yet, null is returned and not cached, so the next call tries to
        // build again.
        if (m_viewSeries == null) {
            m_viewSeries = buildSeries();
        }
        return m_viewSeries;
    }

    /**
     * Keeps the axes' view lists in step: the view leaves the old axis before joining the new one.
     * Either axis may be null.
     */
    private void associateAxisToView(MChartAxis oldAxis, MChartAxis newAxis) {
        if (oldAxis != null) {
            oldAxis.removeDataView(this);
        }

        if (newAxis != null) {
            newAxis.addDataView(this);
        }

    }

    /**
     *  Sets the X axis to represent this view.
     *
     * @param x
     *            The X axis to represent this view.
     */
    public void setXAxis(Axis x) {
        // A null axis is not an instance of MChartAxis, so null is rejected here too.
        if (x instanceof MChartAxis) {
            MChartAxis chartAxis = (MChartAxis) x;
            associateAxisToView(m_axisX, chartAxis);
            m_axisX = chartAxis;
            // The data source takes its annotation method from the X axis, so it is refreshed
            // whenever the X axis changes.
            setXAnnotationMethod();
        } else {
            throw new IllegalArgumentException("X Axis must be instance of MChartAxis.");
        }
    }

    /**
     *  Sets the Y axis to represent this view.
     *
     * @param y
     *            The Y axis to represent this view.
     */
    public void setYAxis(Axis y) {
        if (y instanceof MChartAxis) {
            MChartAxis chartAxis = (MChartAxis) y;
            associateAxisToView(m_axisY, chartAxis);
            m_axisY = chartAxis;
        } else {
            throw new IllegalArgumentException("Y Axis must be instance of MChartAxis.");
        }
    }

    /**
     *  Not supported; the hole value is ignored.
     *
     * @param value
     *            ignored
     */
    public void setHoleValue(double value) {
    }

    /**
     *  Sets the fill color of a series.
     *
     * @param seriesNum
     *            Series number to set the fill color of.
     * @param c
     *            Fill color of the series.
     */
    public void setSeriesFillColor(int seriesNum, Color c) {
        SeriesAttributes s = getSeries(seriesNum);
        s.setFillColor(c);
    }

    /**
     *  Sets the tranparency of the series' fill color.
     *
     * @param seriesNum
     *            The series number to set the transperancy of.
     * @param value
     *            The transperancy value.
     */
    public void setSeriesTransperancy(int seriesNum, float value) {
        SeriesAttributes s = getSeries(seriesNum);
        s.setTransperency(value);
    }

    /**
     *  Sets the line pattern of the series.
     *
     * @param seriesNum
     *            The series number to set the line pattern of.
     * @param pattern
     *            The line pattern of the series.
     */
    public void setSeriesLinePattern(int seriesNum, LinePattern pattern) {
        getSeries(seriesNum).setLinePattern(pattern);
    }

    /**
     *  Sets the line color of a series.
     *
     * @param seriesNum
     *            The series number to set the line color of.
     * @param c
     *            The line color of the series.
     */
    public void setSeriesLineColor(int seriesNum, Color c) {
        getSeries(seriesNum).setLineColor(c);
    }

    /**
     *  Sets the line width of the series.
     *
     * @param seriesNum
     *            The series number to set the line width of.
     * @param width
     *            The line width of the series.
     */
    public void setSeriesLineWidth(int seriesNum, int width) {
        getSeries(seriesNum).setLineWidth(width);
    }

    /**
     *  Sets the symbol shape of the series.
     *
     * @param seriesNum
     *            The series number to set the symbol shape of.
     * @param shape
     *            The symbol shape of the series.
     */
    public void setSeriesSymbolShape(int seriesNum, SymbolShape shape) {
        getSeries(seriesNum).setSymbolShape(shape);
    }

    /**
     *  Sets the symbol color of the series.
     *
     * @param seriesNum
     *            The series number to set the symbol color of.
     * @param c
     *            The symbol color of the series.
     */
    public void setSeriesSymbolColor(int seriesNum, Color c) {
        getSeries(seriesNum).setSymbolColor(c);
    }

    /**
     *  Sets the symbol size of the series.
     *
     * @param seriesNum
     *            The series number to set the symbol size of.
     * @param size
     *            The symbol size of the series.
     */
    public void setSeriesSymbolSize(int seriesNum, int size) {
        getSeries(seriesNum).setSymbolSize(size);
    }

    /**
     *  Sets the hyperlink URL for the series.
     *
     * @param seriesNum
     *            The series number to set the hyperlink URL for.
     * @param url
     *            The hyperlink URL for the series.
     */
    public void setSeriesHyperlink(int seriesNum, ReporterURL url) {
        getSeries(seriesNum).setHyperlink(url);
    }

    /**
     *  Sets the tooltip for the series.
     *
     * @param seriesNum
     *            The series number to set the tooltip for.
     * @param tooltip
     *            The tooltip for the series.
     */
    public void setSeriesTooltip(int seriesNum, String tooltip) {
        getSeries(seriesNum).setTooltip(tooltip);
    }

    /**
     *  Batched mode is not supported; the value is ignored.
     *
     * @param batchMode
     *            ignored
     */
    public void setBatched(boolean batchMode) {
    }

    /**
     *  Returns whether this <code>DataView</code> is currently batched or not.
     *
     * @return Always <code>false</code>.
     */
    public boolean isBatched() {
        return false;
    }

    /**
     *  Sets the data source to render into the view.
     *
     * @param index
     *            The series to retrieve from the model.
     * @param dataModel
     *            The data model to render.
     */
    public void setDataSource(int index, ChartableModel dataModel) {
        // dataModel must not be null. Only MChart data sources are accepted.
        ChartableDataSource source = dataModel.getDataSource(index);
        if (source instanceof MChartChartableModel.DataSource) {
            setDataSource((MChartChartableModel.DataSource) source);
        } else {
            throw new IllegalArgumentException("Data Model's Data source is not an instance of MChartChartableModel.DataSource");
        }

    }

    /**
     *  Sets this <code>DataView</code> to draw inverted/horizontally.
     *
     * @param isInverted
     *            This <code>DataView</code> draw inverted/horizontally.
     */
    public void setInverted(boolean isInverted) {
        // The flag is stored even for types that cannot be inverted; it takes effect if the type
        // later becomes a bar type.
        if (isInverted != m_isInverted) {
            m_isInverted = isInverted;
        }
    }

    /**
     *  Not supported; the legend visibility is ignored.
     *
     * @param isVisible
     *            ignored
     */
    public void setVisibleInLegend(boolean isVisible) {
    }

    /**
     *  Not supported; the drawing order is ignored.
     *
     * @param order
     *            ignored
     */
    public void setDrawingOrder(int order) {
    }

    /**
     *  Sets the maximum width of a candle (if such a chart type).
     *
     * @param maxWidth
     *            The maximum width of a candle (if such a chart type).
     */
    public void setCandleMaxWidth(int maxWidth) {
        // Read only when renderers are built, so it must be set before the first getViewSeries
        // call.
        m_candleMaxWidth = maxWidth;
    }

    /**
     *  [Internal] Recycles this view for later use.
     */
    public void recycle() {
        // Drops only the area and axis references. The data source, cached renderers and series
        // attributes are kept, and the view is not removed from the axes' lists.
        m_area = null;
        m_axisX = null;
        m_axisY = null;
    }

    /**
     *
     * @return False
     */
    public boolean verify() {
        return false;
    }

    /**
     *  [Internal] Expires this view.
     */
    public void expire() {
    }

    /**
     *  Gets the lower bound of the X axis based on the DataView.
     *
     * @return Gets the lower bound of the X axis based on the DataView.
     */
    public double getLowerBoundX() {
        // All four bound getters require a data source. The Y bounds also tell the source whether
        // the chart type is stacked.
        return getDataSource().getLowerBoundX();
    }

    /**
     *  Gets the upper bound of the X axis based on the DataView.
     *
     * @return Gets the upper bound of the X axis based on the DataView.
     */
    public double getUpperBoundX() {
        return getDataSource().getUpperBoundX();
    }

    /**
     *  Gets the lower bound of the Y axis based on the DataView.
     *
     * @return Gets the lower bound of the Y axis based on the DataView.
     */
    public double getLowerBoundY() {
        return getDataSource().getLowerBoundY(isStackedChartType());
    }

    /**
     *  Gets the upper bound of the Y axis based on the DataView.
     *
     * @return Gets the upper bound of the Y axis based on the DataView.
     */
    public double getUpperBoundY() {
        return getDataSource().getUpperBoundY(isStackedChartType());
    }

    /**
     *  [Internal] Gest the data source of this <code>DataView</code>.
     *
     * @return Gest the data source of this <code>DataView</code>.
     */
    public MChartChartableModel.DataSource getDataSource() {
        return m_dataSource;
    }

    /**
     *  [Internal] Set the data source of this <code>DataView</code>.
     *
     * @param dataSource
     *            Set the data source of this <code>DataView</code>.
     */
    public void setDataSource(MChartChartableModel.DataSource dataSource) {
        m_dataSource = dataSource;
        // The annotation method is copied only if an X axis is already set. Otherwise setXAxis
        // copies it, so the two setters can be called in either order.
        setXAnnotationMethod();
    }

    private void setXAnnotationMethod() {
        if (m_axisX != null && m_dataSource != null) {
            m_dataSource.setAnnotationMethod(m_axisX.getAnnotationMethod());
        }
    }

    /**
     *  [Internal] Gets the chart type of this <code>DataView</code>.
     *
     * @return Gets the chart type of this <code>DataView</code>.
     */
    public ChartType getChartType() {
        return m_chartType;
    }

    /**
     *  [Internal] Sets the chart area of this <code>DataView</code>.
     *
     * @param area
     *            Sets the chart area of this <code>DataView</code>.
     */
    public void setChartArea(MChartArea area) {
        m_area = area;
    }

    MChartArea getChartArea() {
        return m_area;
    }

    /**
     *  [Internal] Gets whetheri this <code>DataView</code> is inverted/horizontal.
     *
     * @return Gets whetheri this <code>DataView</code> is inverted/horizontal.
     */
    public boolean isInverted() {
        return m_isInverted && isInvertableChartType();
    }

    /**
     * Pads the list with default attributes up to seriesNum, so any non-negative index is valid.
     * For example, with 2 entries and seriesNum 4, entries 2, 3 and 4 are added. A negative index
     * throws from Vector.get.
     */
    private SeriesAttributes getSeries(int seriesNum) {
        SeriesAttributes s = null;
        int seriesSize = m_seriesAttributes.size();
        for (int i = seriesSize; i <= seriesNum; i++) {
            m_seriesAttributes.add(new SeriesAttributes(this));
        }
        s = (SeriesAttributes) m_seriesAttributes.get(seriesNum);
        return s;
    }

    /**
     *  [Internal] Sets the background color used by the series renderres.
     *
     * @param background
     *            Sets the background color used by the series renderres.
     */
    public void setBackground(Color background) {
        // Has no effect before the renderers are built. Only colors still on their defaults are
        // reset: passing null lets SeriesAttributes choose the default again, and the renderer
        // receives the result. Explicitly set colors are left untouched.
        if (m_viewSeries != null) {
            for (int i = 0; i < m_viewSeries.length; i++) {
                SeriesAttributes currentSeries = getSeries(i);
                // Stacked area renderers are held in reverse series order (see buildSeries).
                SeriesRenderer renderer = m_viewSeries[getChartType() == ChartType.STACKAREA_CHART ? m_viewSeries.length - 1 - i : i];

                if (currentSeries.isDefaultFillColor()) {
                    currentSeries.setFillColor(null);
                    renderer.setFillColor(currentSeries.getFillColor());
                }
                if (currentSeries.isDefaultLineColor()) {
                    currentSeries.setLineColor(null);
                    renderer.setLineColor(currentSeries.getLineColor());
                }
                if (currentSeries.isDefaultSymbolColor()) {
                    currentSeries.setSymbolColor(null);
                    renderer.showMarkers(currentSeries.getMarker());
                }

            }
        }
    }
}
