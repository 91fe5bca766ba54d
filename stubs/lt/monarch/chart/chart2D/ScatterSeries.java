/* Stand-in for Monarch Charts' ScatterSeries: written for this project from its callers; a marker at every point. */
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.Marker;
import lt.monarch.chart.PlaneMapper;
import lt.monarch.chart.marker.DotMarker;
import lt.monarch.chart.servlet.ImageMap;

public class ScatterSeries extends Series2D {
    public ScatterSeries(ChartDataModel2D model, PlaneMapper plane, AxisMapper x, AxisMapper y) {
        super(model, plane, x, y);
    }

    public ChartEntity getMarkerEntity(int index) {
        return entity(index);
    }

    void paintSeries(Graphics2D g, Rectangle plot, ImageMap map) {
        ChartDataModel2D m = (ChartDataModel2D) model;
        Marker mk = marker != null ? marker : new DotMarker();
        Color c = line != null ? line : (fill != null ? fill : Color.black);
        for (int i = 0; i < m.getValueCount(); i++) {
            double x = xPos(i, m.getXValueAt(i));
            double y = pos(yMapper, m.getYValueAt(i));
            if (Double.isNaN(x) || Double.isNaN(y)) {
                continue;
            }
            Point p = at(x, y);
            mk.paint(g, p.x, p.y, c);
            int s = mk.hitSize();
            if (s > 0) {
                spot(map, i, new Rectangle(p.x - s / 2, p.y - s / 2, s, s));
            }
        }
    }
}
