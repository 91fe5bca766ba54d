/* Stand-in for Monarch Charts' Chart2D: written for this project from its callers; lays out axes around the plot and draws its objects in list order. */
package lt.monarch.chart.chart2D;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;

import lt.monarch.chart.AbstractChart;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.servlet.ImageMap;

public class Chart2D extends AbstractChart {
    private ChartObject[] objects = new ChartObject[0];
    private Axis2DX xAxis;
    private final ArrayList left = new ArrayList();
    private final ArrayList right = new ArrayList();
    private Axis2DY crossAxis;
    private Object crossValue;

    public void setXAxis(Axis2DX axis) {
        xAxis = axis;
    }

    public void addLeftYAxis(Axis2DY axis) {
        left.add(axis);
    }

    public void addRightYAxis(Axis2DY axis) {
        right.add(axis);
    }

    /** The X axis line crosses yAxis at yValue; a null value keeps it at the bottom. */
    public void setXAxisPosition(Axis2DY yAxis, Object yValue) {
        crossAxis = yAxis;
        crossValue = yValue;
    }

    public void setObjects(ChartObject[] objects) {
        this.objects = objects != null ? (ChartObject[]) objects.clone() : new ChartObject[0];
    }

    public ChartObject[] getObjects() {
        return objects;
    }

    public void removeObject(ChartObject o) {
        ArrayList rest = new ArrayList(Arrays.asList(objects));
        rest.remove(o);
        objects = (ChartObject[]) rest.toArray(new ChartObject[rest.size()]);
    }

    public void deactivate() {
        objects = new ChartObject[0];
        xAxis = null;
        left.clear();
        right.clear();
        crossAxis = null;
        plugins.clear();
    }

    public Legend.Entry[] createLegendEntries() {
        ArrayList out = new ArrayList();
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] instanceof Series2D) {
                ((Series2D) objects[i]).addLegendEntries(out);
            }
        }
        return (Legend.Entry[]) out.toArray(new Legend.Entry[out.size()]);
    }

    private boolean listed(Object o) {
        return o != null && Arrays.asList(objects).contains(o);
    }

    /** Places the listed Y axes outwards from the plot; returns the space they take. */
    private int placeY(Graphics2D g, ArrayList axes, int dir, int length) {
        int total = 0;
        for (int i = 0; i < axes.size(); i++) {
            Axis2DY a = (Axis2DY) axes.get(i);
            if (listed(a)) {
                int e = a.extent(g, length);
                a.dir = dir;
                a.line = total;
                total += e;
                a.outer = total;
            }
        }
        return total;
    }

    public void paint(Graphics2D g, Rectangle r, ImageMap map) {
        Rectangle plot = new Rectangle(r.x + 10, r.y + 10, r.width - 20, r.height - 20);
        int lw = placeY(g, left, -1, plot.height - 30);
        int rw = placeY(g, right, 1, plot.height - 30);
        plot.x += lw;
        plot.width -= lw + rw;
        boolean hasX = listed(xAxis);
        if (hasX) {
            plot.height -= xAxis.extent(g, plot.width);
        }
        if (plot.width < 1 || plot.height < 1) {
            return;
        }
        for (int k = 0; k < 2; k++) {
            ArrayList axes = k == 0 ? left : right;
            for (int i = 0; i < axes.size(); i++) {
                Axis2DY a = (Axis2DY) axes.get(i);
                if (!listed(a)) {
                    continue;
                }
                int edge = k == 0 ? plot.x : plot.x + plot.width;
                a.line = edge + a.dir * a.line;
                a.outer = edge + a.dir * a.outer;
            }
        }
        if (hasX) {
            int bottom = plot.y + plot.height;
            xAxis.line = bottom;
            if (crossAxis != null && crossValue != null) {
                xAxis.line = bottom - (int) Math.round(Series2D.clamp(Series2D.pos(crossAxis.getMapper(), crossValue)) * plot.height);
            }
            xAxis.outer = bottom + xAxis.extent(g, plot.width);
            xAxis.end = r.x + r.width - 2;
        }
        ArrayList roots = new ArrayList();
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] instanceof BarSeries && !roots.contains(((BarSeries) objects[i]).root())) {
                roots.add(((BarSeries) objects[i]).root());
            }
        }
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] instanceof BarSeries) {
                ((BarSeries) objects[i]).cluster = roots.indexOf(((BarSeries) objects[i]).root());
                ((BarSeries) objects[i]).clusters = roots.size();
            }
        }
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] != null) {
                objects[i].draw(g, plot, map);
            }
        }
    }
}
