/* Stand-in for Monarch Charts' StockSeries: written for this project from its callers; candles (draw mode 1) or high-low-open-close bars (0). */
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.PlaneMapper;
import lt.monarch.chart.servlet.ImageMap;

public class StockSeries extends Series2D {
    private int drawMode = 1;
    /** Pixel bounds of the item last drawn, for its hot spot. */
    private Rectangle drawn;

    public StockSeries(StockDataModel model, AxisMapper x, AxisMapper y) {
        super(model, null, x, y);
    }

    public void setDrawMode(int mode) {
        drawMode = mode;
    }

    public ChartEntity getSegmentEntity(int index) {
        return entity(index);
    }

    /** Maps plane points (x 0..1 across, y 0..1 up the plot) to pixels. */
    public PlaneMapper getProjector() {
        return plane;
    }

    private Color color() {
        return line != null ? line : Color.black;
    }

    /** One candle; x (centre), w and the values are plane coordinates. */
    protected void drawStock_CANDLE(Graphics g, double x, double w, double open, double min, double max,
        double close, boolean selected) {
        Point lo = at(x, min);
        Point hi = at(x, max);
        Point a = at(x - w / 2, Math.max(open, close));
        Point b = at(x + w / 2, Math.min(open, close));
        Rectangle body = new Rectangle(a.x, a.y, Math.max(1, b.x - a.x), Math.max(1, b.y - a.y));
        g.setColor(color());
        g.drawLine(lo.x, lo.y, hi.x, hi.y);
        g.setColor(close >= open ? Color.white : color());
        g.fillRect(body.x, body.y, body.width, body.height);
        g.setColor(color());
        g.drawRect(body.x, body.y, body.width, body.height);
        drawn = new Rectangle(body.x, hi.y, body.width, lo.y - hi.y).union(body);
    }

    private void drawHLOC(Graphics g, double x, double w, double open, double min, double max, double close) {
        Point lo = at(x, min);
        Point hi = at(x, max);
        Point o = at(x - w / 2, open);
        Point c = at(x + w / 2, close);
        g.setColor(color());
        g.drawLine(lo.x, lo.y, hi.x, hi.y);
        g.drawLine(o.x, o.y, lo.x, o.y);
        g.drawLine(lo.x, c.y, c.x, c.y);
        drawn = new Rectangle(o.x, hi.y, c.x - o.x, lo.y - hi.y);
    }

    private static boolean gap(double v) {
        return Double.isNaN(v) || Math.abs(v) >= Double.MAX_VALUE;
    }

    void paintSeries(Graphics2D g, Rectangle plot, ImageMap map) {
        StockDataModel m = (StockDataModel) model;
        int n = m.getValueCount();
        double[] xs = new double[n];
        for (int i = 0; i < n; i++) {
            xs[i] = pos(xMapper, m.getValueTime(i));
            if (Double.isNaN(xs[i])) {
                xs[i] = xPos(i, m.getXValueAt(i));
            }
        }
        double w = slot(xs) * 0.6;
        for (int i = 0; i < n; i++) {
            double open = m.getOpenValue(i);
            double min = m.getMinimumValue(i);
            double max = m.getMaximumValue(i);
            double close = m.getCloseValue(i);
            if (Double.isNaN(xs[i]) || gap(open) || gap(min) || gap(max) || gap(close)) {
                continue;
            }
            double po = pos(yMapper, Double.valueOf(open));
            double pl = pos(yMapper, Double.valueOf(min));
            double ph = pos(yMapper, Double.valueOf(max));
            double pc = pos(yMapper, Double.valueOf(close));
            drawn = null;
            if (drawMode == 1) {
                drawStock_CANDLE(g, xs[i], w, po, pl, ph, pc, false);
            } else {
                drawHLOC(g, xs[i], w, po, pl, ph, pc);
            }
            if (drawn != null) {
                spot(map, i, drawn);
            }
        }
    }
}
