/* Stand-in for Monarch Charts' Axis2D: written for this project from its callers; axis line, ticks, tick labels and title beside the plot. */
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.Style;
import lt.monarch.chart.servlet.ImageMap;

public abstract class Axis2D implements ChartObject {
    private static final Font TITLE_FONT = new Font("Dialog", Font.PLAIN, 12);

    public Style style = new Style();
    private final AxisMapper mapper;
    private final boolean vertical;
    private String title;
    private Font labelFont = new Font("Dialog", Font.PLAIN, 10);
    private int minTickSpacing;
    double rotation;
    int hAlign = 3;
    /** Set by the chart's layout: position of the axis line (X labels stay below the plot), outer edge of the axis' space, side (-1 left/up, 1 right/down). */
    int line;
    int outer;
    int dir = 1;
    /** Right edge labels must not pass. */
    int end = Integer.MAX_VALUE;

    Axis2D(AxisMapper mapper, boolean vertical) {
        this.mapper = mapper;
        this.vertical = vertical;
    }

    public AxisMapper getMapper() {
        return mapper;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Accepted; the title always sits on the outer side of the labels. */
    public void setTitlePosition(int position) {
    }

    public void setLabelFont(Font f) {
        labelFont = f;
    }

    public void setMinimumTickSpacing(int spacing) {
        minTickSpacing = spacing;
    }

    /** Accepted; labels that would overlap are left out instead. */
    public void setLabelLayout(LinearLabelLayouter layouter) {
    }

    private boolean hasTitle() {
        return title != null && title.length() > 0;
    }

    private Object[] ticks(int length) {
        return mapper.getTicks(minTickSpacing > 0 ? Math.min(length, length * 50 / minTickSpacing) : length);
    }

    /** Pixels needed across the axis for the given length along it. */
    int extent(Graphics2D g, int length) {
        FontMetrics fm = g.getFontMetrics(labelFont);
        Object[] t = ticks(length);
        int size = 0;
        for (int i = 0; i < t.length; i++) {
            String s = mapper.formatTick(t[i]);
            int w = s == null ? 0 : fm.stringWidth(s);
            size = Math.max(size, vertical ? w : (int) Math.ceil(Math.abs(w * Math.sin(rotation)) + Math.abs(fm.getHeight() * Math.cos(rotation))));
        }
        int titleSize = hasTitle() ? g.getFontMetrics(style.getFont("title", TITLE_FONT)).getHeight() + 4 : 0;
        return 8 + size + titleSize + 2;
    }

    public void draw(Graphics2D g, Rectangle plot, ImageMap map) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(style.getForeground("axis", Color.black));
        g2.setFont(labelFont);
        FontMetrics fm = g2.getFontMetrics();
        int len = vertical ? plot.height : plot.width;
        if (vertical) {
            g2.drawLine(line, plot.y, line, plot.y + plot.height);
        } else {
            g2.drawLine(plot.x, line, plot.x + plot.width, line);
        }
        int mid = (fm.getAscent() - fm.getDescent()) / 2;
        double last = -Double.MAX_VALUE;
        Object[] t = ticks(len);
        for (int i = 0; i < t.length; i++) {
            double p = mapper.map(t[i]);
            if (!(p >= -1e-9 && p <= 1 + 1e-9)) {
                continue;
            }
            int at = (int) Math.round(p * len);
            String s = mapper.formatTick(t[i]);
            int w = s == null ? 0 : fm.stringWidth(s);
            double half = vertical ? fm.getHeight() / 2.0
                : (Math.abs(w * Math.cos(rotation)) + Math.abs(fm.getHeight() * Math.sin(rotation))) / 2;
            boolean label = s != null && at - half >= last + 2;
            if (label) {
                last = at + half;
            }
            if (vertical) {
                int y = plot.y + plot.height - at;
                g2.drawLine(line, y, line + dir * 4, y);
                if (label) {
                    g2.drawString(s, dir < 0 ? line - 6 - w : line + 6, y + mid);
                }
            } else {
                int x = plot.x + at;
                int base = plot.y + plot.height;
                g2.drawLine(x, line, x, line + 4);
                if (label && rotation == 0) {
                    g2.drawString(s, Math.min(x - w / 2, end - w), base + 6 + fm.getAscent());
                } else if (label) {
                    AffineTransform keep = g2.getTransform();
                    g2.translate(x, base + 6);
                    g2.rotate(rotation);
                    g2.drawString(s, rotation > 0 ? 0 : -w, mid);
                    g2.setTransform(keep);
                }
            }
        }
        if (hasTitle()) {
            g2.setFont(style.getFont("title", TITLE_FONT));
            fm = g2.getFontMetrics();
            int w = fm.stringWidth(title);
            if (vertical) {
                g2.translate(dir < 0 ? outer + fm.getAscent() + 2 : outer - fm.getDescent() - 2, plot.y + (plot.height + w) / 2);
                g2.rotate(-Math.PI / 2);
                g2.drawString(title, 0, 0);
            } else {
                int x = hAlign == 2 ? plot.x : hAlign == 4 ? plot.x + plot.width - w : plot.x + (plot.width - w) / 2;
                g2.drawString(title, x, outer - fm.getDescent() - 2);
            }
        }
        g2.dispose();
    }
}
