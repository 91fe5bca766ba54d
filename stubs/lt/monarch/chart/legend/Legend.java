/* Stand-in for Monarch Charts' Legend: written for this project from its callers; a swatch and a name per entry, in a grid of columns. */
package lt.monarch.chart.legend;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.Marker;
import lt.monarch.chart.View;
import lt.monarch.chart.servlet.ImageMap;

public class Legend extends View {
    private static final Font FONT = new Font("Dialog", Font.PLAIN, 12);

    private final ArrayList entries = new ArrayList();
    private int maxColumns;

    /** One legend item: the entity it stands for; its name, fill swatch, line and marker are read when drawn. */
    public static class Entry {
        final ChartEntity entity;

        public Entry(ChartEntity entity) {
            this.entity = entity;
        }

        protected String label() {
            return "";
        }

        protected Color fill() {
            return null;
        }

        protected Color line() {
            return null;
        }

        protected Marker marker() {
            return null;
        }

        String text() {
            return label() != null ? label() : "";
        }
    }

    /** Accepted; entries are always laid out in rows of columns. */
    public void setLayoutType(int type) {
    }

    public void addEntries(Entry[] e) {
        for (int i = 0; e != null && i < e.length; i++) {
            entries.add(e[i]);
        }
    }

    public void setMaxColumns(int columns) {
        maxColumns = columns;
    }

    private int cellWidth(FontMetrics fm) {
        int w = 0;
        for (int i = 0; i < entries.size(); i++) {
            w = Math.max(w, fm.stringWidth(((Entry) entries.get(i)).text()));
        }
        return w + 32;
    }

    private int columns(int cellW, int width, boolean side) {
        int fit = maxColumns > 0 ? maxColumns : side ? 1 : (width - 8) / cellW;
        return Math.max(1, Math.min(entries.size(), fit));
    }

    public Dimension measure(Graphics2D g, int width, boolean side) {
        if (entries.isEmpty()) {
            return new Dimension(0, 0);
        }
        FontMetrics fm = g.getFontMetrics(style.getFont("legend", FONT));
        int cellW = cellWidth(fm);
        int cols = columns(cellW, width, side);
        int rows = (entries.size() + cols - 1) / cols;
        return new Dimension(cols * cellW + 8, rows * (fm.getHeight() + 4) + 8);
    }

    public void paint(Graphics2D g, Rectangle r, ImageMap map) {
        if (style.getBackground() != null) {
            g.setColor(style.getBackground());
            g.fill(r);
        }
        if (entries.isEmpty()) {
            return;
        }
        g.setFont(style.getFont("legend", FONT));
        FontMetrics fm = g.getFontMetrics();
        int cellW = cellWidth(fm);
        int cellH = fm.getHeight() + 4;
        int cols = columns(cellW, r.width, false);
        int rows = (entries.size() + cols - 1) / cols;
        int x0 = r.x + (r.width - cols * cellW) / 2;
        int y0 = r.y + (r.height - rows * cellH) / 2;
        Color fg = style.getForeground() != null ? style.getForeground() : Color.black;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = (Entry) entries.get(i);
            int x = x0 + (i % cols) * cellW;
            int y = y0 + (i / cols) * cellH;
            int cy = y + cellH / 2;
            Color fill = e.fill();
            Color line = e.line();
            if (fill != null) {
                g.setColor(fill);
                g.fillRect(x + 4, cy - 5, 14, 10);
            } else if (line != null) {
                g.setColor(line);
                g.drawLine(x + 4, cy, x + 18, cy);
            }
            if (e.marker() != null) {
                e.marker().paint(g, x + 11, cy, line);
            }
            g.setColor(fg);
            g.drawString(e.text(), x + 24, cy + (fm.getAscent() - fm.getDescent()) / 2);
            if (map != null && e.entity != null) {
                map.mapEntity(e.entity, new Rectangle(x, y, cellW, cellH));
            }
        }
    }
}
