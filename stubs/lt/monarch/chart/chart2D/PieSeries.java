/* Stand-in for Monarch Charts' PieSeries: written for this project from its callers; one labelled slice per value, coloured from a palette. */
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.util.List;

import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartDataModelAnnotations;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.servlet.ImageMap;

public class PieSeries extends Series2D {
    private static final Color[] PALETTE = { new Color(70, 110, 190), new Color(220, 90, 60),
        new Color(90, 170, 80), new Color(240, 190, 50), new Color(140, 90, 170), new Color(60, 170, 190),
        new Color(230, 130, 170), new Color(150, 120, 80), new Color(120, 120, 120), new Color(180, 200, 60) };

    public PieSeries(ChartDataModel2D model) {
        super(model, null, null, null);
    }

    /** Accepted; labels are always drawn outside the slices. */
    public void setLabelPosition(int position) {
    }

    public ChartEntity getSegmentEntity(int index) {
        return entity(index);
    }

    private String label(int i) {
        ChartDataModel2D m = (ChartDataModel2D) model;
        String s = m instanceof ChartDataModelAnnotations ? ((ChartDataModelAnnotations) m).getLabelAt(i) : null;
        return s != null ? s : String.valueOf(m.getXValueAt(i));
    }

    private static Color color(int i) {
        return PALETTE[i % PALETTE.length];
    }

    void addLegendEntries(List out) {
        for (int i = 0; i < ((ChartDataModel2D) model).getValueCount(); i++) {
            final int k = i;
            out.add(new Legend.Entry(entity(i)) {
                protected String label() {
                    return PieSeries.this.label(k);
                }

                protected Color fill() {
                    return color(k);
                }
            });
        }
    }

    void paintSeries(Graphics2D g, Rectangle plot, ImageMap map) {
        int n = ((ChartDataModel2D) model).getValueCount();
        double total = 0;
        for (int i = 0; i < n; i++) {
            double v = value(i);
            total += v > 0 ? v : 0;
        }
        if (total <= 0) {
            return;
        }
        g.setFont(new Font("Dialog", Font.PLAIN, 11));
        FontMetrics fm = g.getFontMetrics();
        int labelW = 0;
        for (int i = 0; i < n; i++) {
            labelW = Math.max(labelW, fm.stringWidth(label(i)));
        }
        int d = Math.min(plot.width - 2 * (labelW + 12), plot.height - 2 * (fm.getHeight() + 12));
        double r = Math.max(d, Math.min(plot.width, plot.height) / 3) / 2.0;
        double cx = plot.x + plot.width / 2.0;
        double cy = plot.y + plot.height / 2.0;
        double start = 90;
        for (int i = 0; i < n; i++) {
            double v = value(i);
            if (!(v > 0)) {
                continue;
            }
            double ext = -360 * v / total;
            g.setColor(color(i));
            g.fill(new Arc2D.Double(cx - r, cy - r, 2 * r, 2 * r, start, ext, Arc2D.PIE));
            Polygon p = new Polygon();
            p.addPoint((int) Math.round(cx), (int) Math.round(cy));
            int steps = (int) Math.max(2, Math.ceil(-ext / 5));
            for (int k = 0; k <= steps; k++) {
                double a = Math.toRadians(start + ext * k / steps);
                p.addPoint((int) Math.round(cx + r * Math.cos(a)), (int) Math.round(cy - r * Math.sin(a)));
            }
            g.setColor(Color.white);
            g.draw(p);
            spot(map, i, p);
            double mid = Math.toRadians(start + ext / 2);
            String s = label(i);
            double lx = cx + (r + 8) * Math.cos(mid);
            double ly = cy - (r + 8) * Math.sin(mid) + (fm.getAscent() - fm.getDescent()) / 2.0;
            g.setColor(Color.black);
            g.drawString(s, (float) (Math.cos(mid) >= 0 ? lx : lx - fm.stringWidth(s)), (float) ly);
            start += ext;
        }
    }
}
