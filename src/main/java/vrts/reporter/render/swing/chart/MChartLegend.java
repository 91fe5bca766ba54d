package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import lt.monarch.chart.Chart;
import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.view.DecoratedView;

import vrts.reporter.body.chart.DataViewProperties;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.type.Orientation;
import vrts.reporter.type.ReportColor;

/**
 *  MChart implemtation of the Legend which provides a legend for a chart.
 */
public class MChartLegend extends Legend implements vrts.reporter.render.core.chart.Legend {

    /**
     * Defaults: anchored south and visible. Rows and columns use -1 to mean unset.
     */
    private CompassHeading m_heading = CompassHeading.SOUTH;

    private boolean m_isVisible = true;

    private int m_rows = -1;

    private int m_columns = -1;

    /**
     * Stays true until a non-null background is set. While it is true, MChartRenderer gives the
     * legend the chart background.
     */
    private boolean m_isUsingDefaultColor = true;

    /**
     *  Constructor.
     */
    public MChartLegend() {
        super();
        // Layout type 0 and a 12-point plain Dialog legend font are applied to every new legend.
        super.setLayoutType(0);
        super.style.setFont("legend", new Font("Dialog", Font.PLAIN, 12));
    }

    /**
     *  Sets the visibility of the legend.
     *
     * @param isVisible
     *            Whether the legend is visible or not.
     */
    public void setVisible(boolean isVisible) {
        m_isVisible = isVisible;
    }

    /**
     *  Sets the anchoring position of the legend.
     *
     * @param heading
     *            The position where the legend is anchored (e.g. north, south, east or west).
     */
    public void setAnchor(CompassHeading heading) {
        m_heading = heading;
    }

    CompassHeading getHeading() {
        return m_heading;
    }

    /**
     *  Sets the background color of this legend.
     *
     * @param color
     *            The background color of this legend.
     */
    public void setBackground(ReportColor color) {
        if (color == null) {
            // Null reverts to following the chart background. The old style background stays until
            // the renderer sets a new one.
            m_isUsingDefaultColor = true;

        } else {
            super.style.setBackground(ReportColor.toColor(color));
            m_isUsingDefaultColor = false;
        }

    }

    /**
     *  Sets the foreground color of this legend.
     *
     * @param color
     *            The foreground color of this legend.
     */
    public void setForeground(ReportColor color) {
        Color c = ReportColor.toColor(color);
        super.style.setForeground(c);
    }

    /**
     *  Not supported; the opacity is ignored.
     *
     * @param isOpaque
     *            ignored
     */
    public void setOpaque(boolean isOpaque) {
    }

    /**
     *  Not supported; the preferred size is ignored.
     *
     * @param size
     *            ignored
     */
    public void setPreferredSize(Dimension size) {
    }

    /**
     *  Not supported; the orientation is ignored.
     *
     * @param orient
     *            ignored
     */
    public void setOrientation(Orientation orient) {
    }

    /**
     *  Sets the number of rows to be used when displaying the legend.
     *
     * @param rows
     *            The number of rows to be used when displaying the legend.
     */
    public void setNumRows(int rows) {
        m_rows = rows;
    }

    /**
     *  Sets the number of columns to be used when displaying the legend.
     *
     * @param columns
     *            The number of columns to be used when displaying the legend.
     */
    public void setNumColumns(int columns) {
        m_columns = columns;
    }

    /**
     *  Gets the size of this legend. (This method is NOT implemented yet)
     *
     * @return An empty size.
     */
    public Dimension getSize() {
        return new Dimension(0, 0);
    }

    /**
     *  Not supported; the data view properties are ignored.
     *
     * @param dataViewProps
     *            The data view properties.
     */
    public void setDataViewProperties(DataViewProperties[] dataViewProps) {
    }

    /**
     *  Does nothing.
     */
    public void recycle() {
    }

    /**
     *
     * @return False
     */
    public boolean verify() {
        return false;
    }

    /**
     *  [Inapplicable] Not applicable for object reuse.
     */
    public void expire() {
    }

    /**
     *  [Internal] Returns whether the legend is visible or not.
     *
     * @return Returns whether the legend is visible or not.
     */
    public boolean isVisible() {
        return m_isVisible;
    }

    /**
     *  Adds the legend to the chart.
     *
     * @param chart
     *            The chart to add the legend to.
     */
    public DecoratedView addToChart(Chart chart) {
        // A decorated view wrapping the chart is always returned, so callers need no special case.
        // A hidden legend adds no entries and no side view.
        DecoratedView view = new DecoratedView(chart);
        if (isVisible()) {
            // Entries are read from the chart at this moment, so the series must already be on the
            // chart.
            Entry[] legendEntries = chart.createLegendEntries();
            addEntries(legendEntries);
            CompassHeading position = getHeading();
            // East goes right and west goes left. Any north heading goes on top; every other
            // heading, and null, goes to the bottom.
            if (position != null) {
                if (position == CompassHeading.EAST) {
                    view.setRightView(this);
                } else if (position == CompassHeading.WEST) {
                    view.setLeftView(this);
                } else if (position == CompassHeading.NORTH || position == CompassHeading.NORTHEAST || position == CompassHeading.NORTHWEST) {
                    view.setTopView(this);
                } else {
                    view.setBottomView(this);
                }
            } else {
                view.setBottomView(this);
            }

            // A column count takes precedence over a row count. With neither set, the column limit
            // is left as it was.
            if (m_columns > 0) {
                super.setMaxColumns(m_columns);
            } else if (m_rows > 0) {
                // Rounded up: 7 entries in 3 rows give 3 columns, 6 entries give 2.
                int cols = (legendEntries.length + m_rows - 1) / m_rows;
                super.setMaxColumns(cols);
            }

        }
        return view;
    }

    public boolean isUsingDefaultColor() {
        return m_isUsingDefaultColor;
    }

}
