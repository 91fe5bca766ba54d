/* Stand-in for Monarch Charts' BarSeries: written for this project from its callers; one bar per value, side by side with other unstacked bar series, or stacked on a base series. */
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.PlaneMapper;
import lt.monarch.chart.servlet.ImageMap;

public class BarSeries extends Series2D {
    private int orientation;
    /** Place of this series' bars within a category, set by the chart before drawing. */
    int cluster = 0;
    int clusters = 1;

    public BarSeries(ChartDataModel2D model, PlaneMapper plane, AxisMapper x, AxisMapper y) {
        super(model, plane, x, y);
    }

    public ChartEntity getBarEntity(int index) {
        return entity(index);
    }

    public void setStackBaseSeries(BarSeries base) {
        this.base = base;
    }

    /** 0 vertical bars, 1 horizontal bars (X values run up the plot, Y values across). */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    private Point bar(double along, double value) {
        return orientation == 1 ? at(value, along) : at(along, value);
    }

    void paintSeries(Graphics2D g, Rectangle plot, ImageMap map) {
        ChartDataModel2D m = (ChartDataModel2D) model;
        int n = m.getValueCount();
        double[] xs = new double[n];
        for (int i = 0; i < n; i++) {
            xs[i] = xPos(i, m.getXValueAt(i));
        }
        double slot = slot(xs);
        double width = slot * 0.8 / clusters;
        double zero = clamp(pos(yMapper, ZERO));
        Color f = fill != null ? fill : Color.gray;
        for (int i = 0; i < n; i++) {
            Object yo = m.getYValueAt(i);
            double lo = zero;
            double hi;
            if (base == null) {
                hi = pos(yMapper, yo);
            } else {
                double v = value(i);
                double s = stackStart(i, v >= 0);
                lo = pos(yMapper, Double.valueOf(s));
                hi = pos(yMapper, Double.valueOf(s + v));
            }
            if (Double.isNaN(xs[i]) || yo == null || Double.isNaN(hi) || Double.isNaN(lo)) {
                continue;
            }
            double a = xs[i] - slot * 0.4 + cluster * width;
            Point p1 = bar(a, lo);
            Point p2 = bar(a + width, hi);
            Rectangle r = new Rectangle(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y),
                Math.abs(p2.x - p1.x), Math.abs(p2.y - p1.y));
            g.setColor(f);
            g.fill(r);
            g.setColor(f.darker());
            g.draw(r);
            spot(map, i, r);
        }
    }
}
