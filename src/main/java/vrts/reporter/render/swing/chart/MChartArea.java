/*
 * Assembles a 2D chart's contents: an optional grid, the X axis, the Y axes, then the series of
 * every data view, in that order. Call setDataViewList first. Its first view becomes the default
 * and decides two things: whether axes are used at all (not for pie charts) and whether the X and
 * Y axis lists trade places because the view is inverted. Series get colors from a palette that
 * skips colors too close to the background, and markers from a marker set. recycle clears the axis
 * lists and data views so the area can be reused.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.Grid;
import lt.monarch.chart.chart2D.Axis2DX;
import lt.monarch.chart.chart2D.Axis2DY;
import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.chart2D.PlaneMapper2D;

import vrts.reporter.body.chart.AxisPlacement;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.render.core.chart.Area;
import vrts.reporter.render.core.chart.Axis;

/**
 * Defines Chart Area which represented as an instance of
 * lt.monarch.chart.chart2D.Chart2D class with underlying axes mapped and
 * accordingly set.
 *
 */
public class MChartArea implements Area {
    /**
     * A color passes if any one RGB channel differs from the background by more than this amount.
     */
    private static final int RGB_CONTRAST_THRESHOLD = 20;
    /**
     * Shared across all series of this area; setBackground restarts it from the beginning.
     */
    private final SeriesColors DEFAULT_SERIES_COLORS = new SeriesColors();
    private final SeriesMarkers DEFAULT_SERIES_MARKERS = new SeriesMarkers();
    /**
     * Both lists start empty and are replaced by the lists given to the setters, so recycle clears
     * the caller's lists in place.
     */
    private List m_Xaxes = new Vector(0);
    private List m_Yaxes = new Vector(0);
    /**
     * First entry of the data view list. isInverted and addAxesToChart read it without a null
     * check, so the list must be set before they run.
     */
    private MChartDataView m_defaultDataView = null;
    private Vector m_dataViewList;
    /**
     * While null, every palette color is accepted.
     */
    private Color m_background = null;

    /**
     * Uses only the first X and Y axes. An axis whose grid is hidden passes a null mapper for its
     * direction. The result is null when axes are not required or either first axis is absent.
     */
    public Grid getGrid() {
        Grid grid = null;

        if (isAxesRequired()) {
            MChartAxis ax = (MChartAxis) getXAxisAt(0);
            MChartAxis ay = (MChartAxis) getYAxisAt(0);

            if ((ax != null) && (ay != null)) {
                AxisMapper xMapper = ax.isGridVisible() ? ax.toAxis2DX().getMapper() : null;
                AxisMapper yMapper = ay.isGridVisible() ? ay.toAxis2DY().getMapper() : null;
                grid = new Grid(new PlaneMapper2D(), xMapper, yMapper);
            }
        }

        return grid;
    }

    /**
     * False until a data view list has been set, and false for pie charts.
     */
    public boolean isAxesRequired() {
        return ((m_defaultDataView != null) && (m_defaultDataView.getChartType() != ChartType.PIE_CHART));
    }

    /**
     * Draws palette colors until one contrasts with the background; rejected colors are consumed
     * and not offered again on this pass.
     */
    Color getNextSeriesColor() {
        Color seriesColor = null;

        do {
            seriesColor = DEFAULT_SERIES_COLORS.getNextColor();
        } while (!isSufficientContrast(seriesColor));

        return seriesColor;
    }

    /**
     * Example: on a white background (255,255,255), the color (240,250,250) differs by 15, 5 and
     * 5, all at or below 20, so it is rejected; the color (230,250,250) differs by 25 in red, so
     * it is accepted.
     */
    private boolean isSufficientContrast(Color seriesColor) {
        boolean contrastOK = true;

        if ((m_background != null) && (seriesColor != null)) {
            contrastOK = ((Math.abs(m_background.getRed() - seriesColor.getRed()) > RGB_CONTRAST_THRESHOLD) ||
                (Math.abs(m_background.getBlue() - seriesColor.getBlue()) > RGB_CONTRAST_THRESHOLD) ||
                (Math.abs(m_background.getGreen() - seriesColor.getGreen()) > RGB_CONTRAST_THRESHOLD));
        }

        return contrastOK;
    }


    CommonMarker getNextSeriesMarker() {
        return DEFAULT_SERIES_MARKERS.getNextMarker();
    }

    protected Axis2DX getAxis2DXAt(int position) {
        Axis2DX ax = null;
        MChartAxis chartAxis = (MChartAxis) getXAxisAt(position);

        if (chartAxis != null) {
            ax = chartAxis.toAxis2DX();
        }

        return ax;
    }

    protected Axis2DY getAxis2DYAt(int position) {
        Axis2DY ay = null;
        MChartAxis chartAxis = (MChartAxis) getYAxisAt(position);

        if (chartAxis != null) {
            ay = chartAxis.toAxis2DY();
        }

        return ay;
    }

    /**
     * Drives the swap in getXAxes and getYAxes.
     */
    private boolean isInverted() {
        return m_defaultDataView.isInverted();
    }

    /**
     * Positions the X axis along the first Y axis according to its placement: MIN uses the Y
     * axis's first position, MAX its last, ORIGIN the value 0. Other placements, or an inverted
     * view, leave the position unset. Each Y axis is then attached to the right side if placed at
     * MAX, otherwise to the left.
     */
    public void addAxesToChart(Chart2D chart) {
        MChartAxis xMAxis = ((MChartAxis) getXAxisAt(0));
        Axis2DX xAxis = xMAxis.toAxis2DX();

        if (!isInverted()) {
            MChartAxis yMAxis = ((MChartAxis) getYAxisAt(0));
            Axis2DY yAxis = yMAxis.toAxis2DY();

            if (xMAxis.getPlacement() == AxisPlacement.MIN) {
                chart.setXAxisPosition(yAxis, yMAxis.getFirstPosition());
            } else if (xMAxis.getPlacement() == AxisPlacement.MAX) {
                chart.setXAxisPosition(yAxis, yMAxis.getLastPosition());
            } else if (xMAxis.getPlacement() == AxisPlacement.ORIGIN) {
                chart.setXAxisPosition(yAxis, new Double(0.0));
            }
        }

        chart.setXAxis(xAxis);

        for (Iterator it = getYAxes().iterator(); it.hasNext();) {
            MChartAxis axis = (MChartAxis) it.next();

            if (axis.getDataViewCount() == 0) { //not set yet, set to default

                axis.addDataView(m_defaultDataView);
            }

            Axis2DY axis2DY = axis.toAxis2DY();

            if (axis.getPlacement() == AxisPlacement.MAX) {
                chart.addRightYAxis(axis2DY);
            } else {
                chart.addLeftYAxis(axis2DY);
            }
        }
    }

    public void setXAxes(List axes) {
        if (axes != null) {
            m_Xaxes = axes;
        } else {
            throw new IllegalArgumentException("Axes cannot be null.");
        }
    }

    /**
     * When inverted, the list set through setYAxes is returned here, and getYAxes returns the
     * setXAxes list.
     */
    public List getXAxes() {
        if (isInverted()) {
            return m_Yaxes;
        } else {
            return m_Xaxes;
        }
    }

    /**
     * Intentionally empty; axes are supplied only as whole lists.
     */
    public void setXAxis(int pos, Axis xAxis) {
    }

    public Axis getXAxisAt(int index) {
        return getAxisAt(getXAxes(), index);
    }

    public Axis findXAxisByName(String name) {
        return null;
    }

    public void setYAxes(List axes) {
        if (axes != null) {
            m_Yaxes = axes;
        } else {
            throw new IllegalArgumentException("Axes cannot be null.");
        }
    }

    public List getYAxes() {
        if (isInverted()) {
            return m_Xaxes;
        } else {
            return m_Yaxes;
        }
    }

    protected Axis2DY[] getAxes2DY() {
        Axis2DY[] axes = new Axis2DY[getYAxes().size()];

        for (int i = 0; i < getYAxes().size(); i++) {
            axes[i] = getAxis2DYAt(i);
        }

        return axes;
    }

    protected Axis2DX[] getAxes2DX() {
        Axis2DX[] axes = new Axis2DX[getXAxes().size()];

        for (int i = 0; i < getXAxes().size(); i++) {
            axes[i] = getAxis2DXAt(i);
        }

        return axes;
    }

    public void setYAxis(int pos, Axis yAxis) {
    }

    public Axis getYAxisAt(int index) {
        return getAxisAt(getYAxes(), index);
    }

    /**
     * Returns null for a null list or an index at or past the end.
     */
    public Axis getAxisAt(List axes, int index) {
        Axis ax = null;

        if ((axes != null) && (index < axes.size())) {
            ax = (Axis) axes.get(index);
        }

        return ax;
    }

    public Axis findYAxisByName(String name) {
        return null;
    }

    /**
     * The first element becomes the default view that controls axes and inversion; the list itself
     * is kept by reference.
     */
    public void setDataViewList(Vector dataViewList) {
        if ((dataViewList != null) && (dataViewList.size() > 0)) {
            m_defaultDataView = (MChartDataView) dataViewList.get(0);
            m_dataViewList = dataViewList;
        } else {
            throw new IllegalArgumentException("dataViewList cannot be null or empty.");
        }
    }

    /**
     * The grid and axes are added only when axes are required, so a pie chart holds only series.
     * Each view is given this area before its series are collected.
     */
    public void setChartObjects(Chart2D chart) {
        if (chart != null) {
            ChartObject[] chartObjects = new ChartObject[0];

            if (isAxesRequired()) {
                Grid grid = getGrid();
                Axis2DX xAxis = getAxis2DXAt(0);

                // The grid slot holds null when getGrid returns null.
                chartObjects = appendObjects(null, new ChartObject[] { grid, xAxis });
                chartObjects = appendObjects(chartObjects, getAxes2DY());
            }

            for (int i = 0; i < m_dataViewList.size(); i++) {
                MChartDataView dataView = (MChartDataView) m_dataViewList.elementAt(i);
                dataView.setChartArea(this);
                chartObjects = appendObjects(chartObjects, dataView.getViewSeries());
            }

            chart.setObjects(chartObjects);
        } else {
            throw new IllegalArgumentException("chart cannot be null.");
        }
    }

    private ChartObject[] appendObjects(ChartObject[] objects, ChartObject obj) {
        return appendObjects(objects, new ChartObject[] { obj });
    }

    /**
     * Concatenates two arrays, treating null or empty ones as contributing nothing; the result is
     * never null. Example: lengths 2 and 3 give a 5-element array with the second array starting
     * at offset 2. Two nulls give an empty array.
     */
    private ChartObject[] appendObjects(ChartObject[] first, ChartObject[] second) {
        boolean copyFirst = true;
        boolean copySecond = true;
        int size = 0;

        if ((first != null) && (first.length > 0)) {
            size += first.length;
        } else {
            copyFirst = false;
        }

        if ((second != null) && (second.length > 0)) {
            size += second.length;
        } else {
            copySecond = false;
        }

        ChartObject[] objAry = new ChartObject[size];
        int offset = 0;

        if (copyFirst) {
            System.arraycopy(first, 0, objAry, offset, first.length);
            offset = first.length;
        }

        if (copySecond) {
            System.arraycopy(second, 0, objAry, offset, second.length);
        }

        return objAry;
    }

    public void setDepth(int depth) {
    }

    public void setElevation(int elevation) {
    }

    public void setRotation(int rotation) {
    }

    /**
     * The default view is also element 0 of the list, so it is recycled again inside the loop.
     */
    public void recycle() {
        m_Xaxes.clear();
        m_Yaxes.clear();
        m_defaultDataView.recycle();

        for (int i = 0; i < m_dataViewList.size(); i++) {
            MChartDataView mChartDataView = (MChartDataView) m_dataViewList.elementAt(i);
            mChartDataView.recycle();
        }
    }

    /**
     * Always reports false.
     */
    public boolean verify() {
        return false;
    }

    public void expire() {
    }

    /**
     * Ignores null or unchanged backgrounds. On a real change, it restarts the color palette so
     * later series are rechecked against the new background, and passes the background to every
     * data view.
     */
    public void setBackground(Color background) {
        if ((background != null) && !background.equals(m_background)) {
            m_background = background;
            DEFAULT_SERIES_COLORS.reset();

            for (int i = 0; i < m_dataViewList.size(); i++) {
                MChartDataView dataView = (MChartDataView) m_dataViewList.elementAt(i);
                dataView.setBackground(m_background);
            }
        }
    }
}
