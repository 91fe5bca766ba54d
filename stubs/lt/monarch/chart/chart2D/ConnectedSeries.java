/* Stand-in for Monarch Charts' ConnectedSeries: written for this project from its callers; a line through the points, filled below when it has a fill colour, optionally stacked. */
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.PlaneMapper;
import lt.monarch.chart.servlet.ImageMap;

public class ConnectedSeries extends Series2D {
    public ConnectedSeries(ChartDataModel2D model, PlaneMapper plane, AxisMapper x, AxisMapper y) {
        super(model, plane, x, y);
    }

    public ChartEntity getMarkerEntity(int index) {
        return entity(index);
    }

    public void setStackBaseSeries(ConnectedSeries base) {
        this.base = base;
    }

    void paintSeries(Graphics2D g, Rectangle plot, ImageMap map) {
        ChartDataModel2D m = (ChartDataModel2D) model;
        int n = m.getValueCount();
        Point[] top = new Point[n];
        Point[] bottom = new Point[n];
        double zero = clamp(pos(yMapper, ZERO));
        for (int i = 0; i < n; i++) {
            double x = xPos(i, m.getXValueAt(i));
            Object yo = m.getYValueAt(i);
            double y;
            double lo = zero;
            if (base == null) {
                y = pos(yMapper, yo);
            } else {
                double v = value(i);
                double s = stackStart(i, v >= 0);
                y = pos(yMapper, Double.valueOf(s + v));
                lo = pos(yMapper, Double.valueOf(s));
            }
            if (!Double.isNaN(x) && !Double.isNaN(y) && !Double.isNaN(lo)) {
                top[i] = at(x, y);
                bottom[i] = at(x, lo);
            }
        }
        Color lc = line != null ? line : (fill != null ? fill.darker() : Color.black);
        for (int i = 0; i < n; i++) {
            if (top[i] == null) {
                continue;
            }
            int j = i;
            while (j < n && top[j] != null) {
                j++;
            }
            Polygon run = new Polygon();
            for (int k = i; k < j; k++) {
                run.addPoint(top[k].x, top[k].y);
            }
            if (fill != null && j - i > 1) {
                Polygon area = new Polygon(run.xpoints, run.ypoints, run.npoints);
                for (int k = j - 1; k >= i; k--) {
                    area.addPoint(bottom[k].x, bottom[k].y);
                }
                g.setColor(fill);
                g.fill(area);
            }
            if (style.getStroke() != null) {
                Graphics2D line = (Graphics2D) g.create();
                line.setStroke(style.getStroke());
                line.setColor(lc);
                line.drawPolyline(run.xpoints, run.ypoints, run.npoints);
                line.dispose();
            }
            i = j - 1;
        }
        for (int i = 0; i < n; i++) {
            if (top[i] != null && marker != null) {
                marker.paint(g, top[i].x, top[i].y, lc);
                int s = marker.hitSize();
                if (s > 0) {
                    spot(map, i, new Rectangle(top[i].x - s / 2, top[i].y - s / 2, s, s));
                }
            }
        }
    }
}
