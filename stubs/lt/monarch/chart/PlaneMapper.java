/* Stand-in for Monarch Charts' PlaneMapper: written for this project from its callers; maps plane points (0..1, 0..1) to pixels. */
package lt.monarch.chart;

import java.awt.Point;
import java.awt.Rectangle;

import lt.monarch.chart.chart2D.Point2D;

public interface PlaneMapper {
    /** Set by the chart before each drawing. */
    void setPlotArea(Rectangle plot);

    void project(Point2D in, Point out);
}
