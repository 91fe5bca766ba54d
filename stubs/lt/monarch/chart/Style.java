/* Stand-in for Monarch Charts' Style: written for this project from its callers; colours, fonts, composite and line stroke read back when drawing. */
package lt.monarch.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Stroke;
import java.util.HashMap;

public class Style {
    private final HashMap fonts = new HashMap();
    private final HashMap colors = new HashMap();
    private Composite composite;
    private Stroke stroke = new BasicStroke(1f);
    private Color foreground;
    private Color background;

    /** Null means no line is drawn. */
    public void setStroke(Stroke s) {
        stroke = s;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public void setComposite(Composite c) {
        composite = c;
    }

    public Composite getComposite() {
        return composite;
    }

    public void setFont(String key, Font f) {
        fonts.put(key, f);
    }

    public Font getFont(String key, Font def) {
        Font f = (Font) fonts.get(key);
        return f != null ? f : def;
    }

    public void setForeground(String key, Color c) {
        colors.put(key, c);
    }

    public Color getForeground(String key, Color def) {
        Color c = (Color) colors.get(key);
        return c != null ? c : def;
    }

    /** Null means the default. */
    public void setForeground(Color c) {
        foreground = c;
    }

    public Color getForeground() {
        return foreground;
    }

    /** Null means no background is painted. */
    public void setBackground(Color c) {
        background = c;
    }

    public Color getBackground() {
        return background;
    }
}
