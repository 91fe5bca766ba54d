package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import lt.monarch.chart.ChartObject;
import lt.monarch.chart.View;
import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.swing.JChartPanel;
import lt.monarch.chart.view.DecoratedView;

import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.render.core.chart.Area;
import vrts.reporter.render.core.chart.Chart;
import vrts.reporter.render.core.chart.DataView;
import vrts.reporter.render.core.chart.Legend;
import vrts.reporter.util.Util;

/**
 *  MChart implemtation of the Chart component.
 */
public class MChartRenderer implements Chart {
    private Component m_chartRenderer;

    private MChartArea m_area;

    private MChartLegend m_legend;

    private Vector m_dataViewList = new Vector();

    private ChartProperties m_properties = null;

    private DecoratedView m_topChart;

    private Chart2D m_chart;

    /**
     * Null means the parent's background is used at paint time.
     */
    Color m_background;

    /**
     * Returns the Swing component that displays the chart view.
     *
     * @return The chart component.
     */
    public Component getChartComponent() {
        // The panel is created once. Creating it builds the chart view, so the area and legend
        // must be set before this call.
        if (m_chartRenderer == null) {
            JChartPanel chartPanel = new JChartPanel(getChartView()) {

                /**
                 * Custom painting method to ensure the background is 
                 * properly colored as desired.
                 */
                public void paint(Graphics g) {
                    // With no explicit background, the parent's color is applied on each paint,
                    // before super.paint, so the first frame already uses it. m_background stays
                    // null, so later parent changes are followed.
                    if (m_background == null) {
                        if (getParent() != null) {
                            Color background = getParent().getBackground();
                            setChartBackground(background);
                        }
                    }

                    super.paint(g);
                }
            };

            chartPanel.enableToolTips();
            m_chartRenderer = chartPanel;
            // The background may still be null here, which the paint override handles.
            m_chartRenderer.setBackground(m_background);

            //if the jdk level >= 1.4, don't request the component keep the focus.
            if (Util.isJavaVersionAtLeast(1, 4, 0))
                m_chartRenderer.setFocusable(false);
        }
        return m_chartRenderer;
    }

    /**
     * Returns the chart view of the renderer.
     *
     * @return The chart view decorated with the legend.
     */
    public View getChartView() {
        // The view is assembled only on the first call. Axes are added before the chart objects,
        // and the legend comes last because it reads its entries from the chart.
        if (m_topChart == null) {
            Chart2D chart = getChart();
            m_area.setDataViewList(m_dataViewList);

            m_area.addAxesToChart(chart);
            m_area.setChartObjects(chart);

            m_topChart = m_legend.addToChart(chart);
            setChartBackground(m_background);
        }

        return m_topChart;
    }

    /**
     * Requires m_topChart, so this may only run after getChartView; both callers satisfy that. The
     * legend is recolored only while it has no background of its own.
     */
    final void setChartBackground(Color background) {
        m_topChart.style.setBackground(background);

        if (m_chartRenderer != null) {
            m_chartRenderer.setBackground(background);
        }

        if (m_legend != null) {
            if (m_legend.isUsingDefaultColor()) {
                m_legend.style.setBackground(background);
            }
        }

        if (m_area != null) {
            m_area.setBackground(background);
        }
    }

    /**
     * Returns the underlying MChart chart that represents the rendered chart.  This is primarily and internal method that is needed to handle the underlying model of the chart and legend.
     *
     * @return The underlying MChart chart that represents the rendered chart.
     */
    public Chart2D getChart() {
        if (m_chart == null)
            m_chart = new Chart2D();
        return m_chart;
    }

    /**
     * [NI] This class just draws the model collected by the data views and chart objects.  The information and basic data structures are usable by the MChart graphics back end.
     */
    public void setModel(ChartableModel model) {
    }

    /**
     * Sets the general properties of the chart.  This will ignore properties such as data set which must be set on a view.
     *
     * @param props
     *            The new set of properties to apply to the chart.
     */
    public void setProperties(ChartProperties props) {
        m_properties = props;
    }

    /**
     * Sets the chart area for the chart.  The <code>Area</code> dictates the fonts and colors used to render the axes.  The actual values are dictated by each axis (set via <code>addAxis</code>).
     *
     * @param chartArea
     */
    public void setChartArea(Area chartArea) {
        if (chartArea instanceof MChartArea) {
            m_area = (MChartArea) chartArea;
        } else {
            throw new IllegalArgumentException("chartArea must be instance of MChartArea.");
        }
    }

    /**
     * Sets the chart legend for the chart.  The <code>Legend</code> dictates the fonts, colors and location of the legend used to render the axes.
     *
     * @param chartLegend
     */
    public void setLegend(Legend chartLegend) {
        if (chartLegend instanceof MChartLegend) {
            m_legend = (MChartLegend) chartLegend;
        } else {
            throw new IllegalArgumentException("chartLegend must be instance of MChartLegend.");
        }
    }

    /**
     * [Internal] Gets the underlying MChart implementation of the chart Legend
     */
    public MChartLegend getLegend() {
        return m_legend;
    }

    /**
     * Clears all of the data views of the chart.
     */
    public void clearDataViews() {
        m_dataViewList.clear();
    }

    /**
     * Gets a list of data views.
     *
     * @return The list of data views.
     */
    public Vector getDataViews() {
        return m_dataViewList;
    }

    /**
     * Sets the data view for the specified position (If exists, replace the current index(zero based) or, if the index is greater than the maximum index, add at the end otherwise.
     *
     * @param index
     */
    public void setDataView(int index, DataView data) {

        if (data instanceof MChartDataView) {
            MChartDataView dataView = (MChartDataView) data;

            // An index past the end appends instead. For example, with size 2 and index 5, the
            // view lands at index 2.
            if (index >= 0) {
                if (index >= m_dataViewList.size()) {
                    m_dataViewList.add(dataView);
                } else {
                    m_dataViewList.set(index, dataView);
                }
            } else {
                throw new IllegalArgumentException("index must be >= 0");
            }
        } else {
            throw new IllegalArgumentException("data must be instance of MChartDataView.");
        }
    }

    /**
     * [Inapplicable] Chart will have the same size as its drawing component.
     */
    public void setSize(Dimension size) {
    }

    /**
     * Sets the background color of the chart.
     *
     * @param bgColor
     */
    public void setBackground(Color bgColor) {
        // Read when the component and view are created. A value set afterwards is not pushed to
        // them.
        m_background = bgColor;
    }

    /**
     * Not supported; the opacity is ignored.
     *
     * @param isOpaque
     */
    public void setOpaque(boolean isOpaque) {
    }

    /**
     * Not supported; the foreground color is ignored.
     *
     * @param bgColor
     */
    public void setForeground(Color bgColor) {
    }

    /**
     * Not supported; the batched mode is ignored.
     *
     * @param batchMode
     */
    public void setBatched(boolean batchMode) {
    }

    /**
     * Gets whether the chart is batched or not.
     *
     * @return Always <code>false</code>.
     */
    public boolean isBatched() {
        return false;
    }

    /**
     * [Inapplicable] Currently, the legend is part of the chart.
     */
    public void assemble() {
    }

    /**
     * [Internal] Recyle the chart for later use.
     */
    public void recycle() {

        // Requires that getChart and setChartArea have run. The cached panel and top view are
        // kept; only the chart contents, the area and each view's axis references are reset.
        ChartObject[] objects = m_chart.getObjects();
        for (int i = 0; i < objects.length; i++) {
            m_chart.removeObject(objects[i]);
        }
        m_chart.deactivate();
        m_area.recycle();
        for (int i = 0; i < m_dataViewList.size(); i++) {
            MChartDataView mChartDataView = (MChartDataView) m_dataViewList.elementAt(i);
            mChartDataView.recycle();
        }

    }

    /**
     *
     * @return False
     */
    public boolean verify() {
        return false;
    }

    /**
     * [Inapplicable] No need for expiring since is recycled.
     */
    public void expire() {
    }

}
