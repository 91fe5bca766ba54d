/* Stand-in for Monarch Charts' PlaneMapper2D: written for this project from its callers; maps the plane to the plot rectangle, y upwards. */
package lt.monarch.chart.chart2D;

import java.awt.Point;
import java.awt.Rectangle;

import lt.monarch.chart.PlaneMapper;

public class PlaneMapper2D implements PlaneMapper {
    private Rectangle area = new Rectangle(0, 0, 1, 1);

    public void setPlotArea(Rectangle plot) {
        area = new Rectangle(plot);
    }

    public void project(Point2D in, Point out) {
        out.x = area.x + (int) Math.round(in.x * area.width);
        out.y = area.y + area.height - (int) Math.round(in.y * area.height);
    }
}
