/*
 * Declares the legend settings a chart renders with: visibility, anchor heading, colors, opacity,
 * preferred size, orientation, and row and column grid, plus the data view properties array it is
 * given. getSize reports the current size, which LegendDirector falls back on when sizing.
 */
package vrts.reporter.render.core.chart;

import java.awt.Dimension;

import vrts.reporter.body.chart.DataViewProperties;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.type.Orientation;
import vrts.reporter.type.ReportColor;
import vrts.reporter.util.Reusable;

public interface Legend extends Reusable {
    public void setVisible(boolean b);
    public void setAnchor(CompassHeading h);
    public void setBackground(ReportColor c);
    public void setForeground(ReportColor c);
    public void setOpaque(boolean b);
    public void setPreferredSize(Dimension size);
    public void setOrientation(Orientation o);
    public void setNumRows(int rows);
    public void setNumColumns(int cols);
    public Dimension getSize();
    public void setDataViewProperties(DataViewProperties[] props);
}
