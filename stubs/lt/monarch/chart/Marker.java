/* Stand-in for Monarch Charts' Marker: written for this project from its callers; a symbol drawn at a data point, with a hit area. */
package lt.monarch.chart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

public abstract class Marker {
    private Color fill;
    private Color outline;
    protected int size = 5;

    public void setFillColor(Color c) {
        fill = c;
    }

    public void setOutlineColor(Color c) {
        outline = c;
    }

    public void setDotSize(int s) {
        size = s;
    }

    /** The symbol centred on (x, y); null draws nothing. */
    protected abstract Shape shape(int x, int y, int s);

    /** Side of the square hot spot around the point; 0 = none. */
    public int hitSize() {
        return Math.max(size, 5);
    }

    public void paint(Graphics2D g, int x, int y, Color fallback) {
        Shape s = shape(x, y, size);
        if (s == null) {
            return;
        }
        Color f = fill != null ? fill : (fallback != null ? fallback : Color.gray);
        g.setColor(f);
        g.fill(s);
        g.setColor(outline != null ? outline : f);
        g.draw(s);
    }
}
