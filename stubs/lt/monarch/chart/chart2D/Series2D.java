/* Stand-in for Monarch Charts' series base: written for this project from its callers; model, mappers, colours, per-index entities, stacking. */
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartDataModelAnnotations;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.ChartSeries;
import lt.monarch.chart.Marker;
import lt.monarch.chart.PlaneMapper;
import lt.monarch.chart.Style;
import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.mapper.LabelAxisMapper;
import lt.monarch.chart.servlet.ImageMap;

public abstract class Series2D implements ChartSeries {
    static final Double ZERO = Double.valueOf(0);

    public Style style = new Style();
    final Object model;
    final PlaneMapper plane;
    final AxisMapper xMapper;
    final AxisMapper yMapper;
    String name;
    Color fill;
    Color line;
    Marker marker;
    Series2D base;
    /** Plot rectangle of the current drawing, grown by the clip margin. */
    private Rectangle area = new Rectangle();
    private final ArrayList entities = new ArrayList();

    Series2D(Object model, PlaneMapper plane, AxisMapper x, AxisMapper y) {
        this.model = model;
        this.plane = plane != null ? plane : new PlaneMapper2D();
        this.xMapper = x;
        this.yMapper = y;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return name;
    }

    public void setFillColor(Color c) {
        fill = c;
    }

    public void setLineColor(Color c) {
        line = c;
    }

    public void showMarkers(Marker m) {
        marker = m;
    }

    /** The same entity object for an index every time; its text comes from the model. */
    ChartEntity entity(int i) {
        while (entities.size() <= i) {
            entities.add(new Item(model, entities.size()));
        }
        return (ChartEntity) entities.get(i);
    }

    public void draw(Graphics2D g, Rectangle plot, ImageMap map) {
        plane.setPlotArea(plot);
        area = new Rectangle(plot.x - 6, plot.y - 6, plot.width + 12, plot.height + 12);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.clip(area);
        Composite c = style.getComposite();
        if (c != null) {
            g2.setComposite(c);
        }
        paintSeries(g2, plot, map);
        g2.dispose();
    }

    abstract void paintSeries(Graphics2D g, Rectangle plot, ImageMap map);

    void addLegendEntries(List out) {
        out.add(new Legend.Entry(this) {
            protected String label() {
                return name;
            }

            protected Color fill() {
                return fill;
            }

            protected Color line() {
                return line;
            }

            protected Marker marker() {
                return marker;
            }
        });
    }

    Series2D root() {
        Series2D s = this;
        while (s.base != null) {
            s = s.base;
        }
        return s;
    }

    Point at(double x, double y) {
        Point p = new Point();
        plane.project(new Point2D(x, y), p);
        return p;
    }

    /** Hot spot of item i, when it shows inside the plot. */
    void spot(ImageMap map, int i, Shape s) {
        if (map != null && s.getBounds().intersects(area)) {
            if (s instanceof Rectangle) {
                map.mapEntity(entity(i), (Rectangle) s);
            } else {
                map.mapEntity(entity(i), (java.awt.Polygon) s);
            }
        }
    }

    /** Y value i as a number; NaN for a gap. */
    double value(int i) {
        Object o = ((ChartDataModel2D) model).getYValueAt(i);
        return o instanceof Number ? ((Number) o).doubleValue() : Double.NaN;
    }

    /** Sum of the base series' values at i that have the given sign (positives stack on positives). */
    double stackStart(int i, boolean positive) {
        if (base == null) {
            return 0;
        }
        double v = base.value(i);
        double s = base.stackStart(i, positive);
        return !Double.isNaN(v) && (v >= 0) == positive ? s + v : s;
    }

    /** Mapped position, NaN when the value cannot be mapped. */
    static double pos(AxisMapper m, Object v) {
        if (v == null || m == null) {
            return Double.NaN;
        }
        double p = m.map(v);
        return m instanceof LabelAxisMapper && p < 0 ? Double.NaN : p;
    }

    /** X position of value i; on a label axis a value that is no label (e.g. a text X value the model gave as null) takes the i-th slot. */
    double xPos(int i, Object x) {
        double p = pos(xMapper, x);
        return Double.isNaN(p) && xMapper instanceof LabelAxisMapper ? pos(xMapper, Integer.valueOf(i)) : p;
    }

    static double clamp(double p) {
        return Double.isNaN(p) ? 0 : Math.max(0, Math.min(1, p));
    }

    /** Width of one category: the smallest gap between positions. */
    static double slot(double[] xs) {
        double[] s = (double[]) xs.clone();
        Arrays.sort(s);
        double min = Double.MAX_VALUE;
        for (int i = 1; i < s.length; i++) {
            double d = s[i] - s[i - 1];
            if (d > 1e-9 && d < min) {
                min = d;
            }
        }
        return min > 1 ? 0.5 : min;
    }

    static class Item implements ChartEntity {
        private final Object model;
        private final int index;

        Item(Object model, int index) {
            this.model = model;
            this.index = index;
        }

        public String getDescription() {
            return model instanceof ChartDataModelAnnotations ? ((ChartDataModelAnnotations) model).getDescriptionAt(index) : null;
        }
    }
}
