/* Stand-in for Monarch Charts' DecoratedView: written for this project from its callers; a chart with views (the legend) on its sides. */
package lt.monarch.chart.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import lt.monarch.chart.Chart;
import lt.monarch.chart.View;
import lt.monarch.chart.servlet.ImageMap;

public class DecoratedView extends View {
    private final Chart chart;
    private View left;
    private View right;
    private View top;
    private View bottom;

    public DecoratedView(Chart chart) {
        this.chart = chart;
    }

    public void setLeftView(View v) {
        left = v;
    }

    public void setRightView(View v) {
        right = v;
    }

    public void setTopView(View v) {
        top = v;
    }

    public void setBottomView(View v) {
        bottom = v;
    }

    public void paint(Graphics2D g, Rectangle r, ImageMap map) {
        if (style.getBackground() != null) {
            g.setColor(style.getBackground());
            g.fill(r);
        }
        Rectangle c = new Rectangle(r);
        if (top != null) {
            int h = Math.min(top.measure(g, c.width, false).height, c.height / 3);
            top.paint(g, new Rectangle(c.x, c.y, c.width, h), map);
            c.y += h;
            c.height -= h;
        }
        if (bottom != null) {
            int h = Math.min(bottom.measure(g, c.width, false).height, c.height / 3);
            bottom.paint(g, new Rectangle(c.x, c.y + c.height - h, c.width, h), map);
            c.height -= h;
        }
        if (left != null) {
            int w = Math.min(left.measure(g, c.width / 3, true).width, c.width / 3);
            left.paint(g, new Rectangle(c.x, c.y, w, c.height), map);
            c.x += w;
            c.width -= w;
        }
        if (right != null) {
            int w = Math.min(right.measure(g, c.width / 3, true).width, c.width / 3);
            right.paint(g, new Rectangle(c.x + c.width - w, c.y, w, c.height), map);
            c.width -= w;
        }
        if (chart != null) {
            chart.paint(g, c, map);
        }
    }
}
