/* Stand-in for Monarch Charts' Grid: written for this project from its callers; grid lines at the ticks of either mapper (null = none). */
package lt.monarch.chart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import lt.monarch.chart.servlet.ImageMap;

public class Grid implements ChartObject {
    private final AxisMapper xMapper;
    private final AxisMapper yMapper;

    public Grid(PlaneMapper plane, AxisMapper xMapper, AxisMapper yMapper) {
        this.xMapper = xMapper;
        this.yMapper = yMapper;
    }

    public void draw(Graphics2D g, Rectangle plot, ImageMap map) {
        g.setColor(new Color(220, 220, 220));
        if (xMapper != null) {
            Object[] t = xMapper.getTicks(plot.width);
            for (int i = 0; i < t.length; i++) {
                double p = xMapper.map(t[i]);
                if (p >= 0 && p <= 1) {
                    int x = plot.x + (int) Math.round(p * plot.width);
                    g.drawLine(x, plot.y, x, plot.y + plot.height);
                }
            }
        }
        if (yMapper != null) {
            Object[] t = yMapper.getTicks(plot.height);
            for (int i = 0; i < t.length; i++) {
                double p = yMapper.map(t[i]);
                if (p >= 0 && p <= 1) {
                    int y = plot.y + plot.height - (int) Math.round(p * plot.height);
                    g.drawLine(plot.x, y, plot.x + plot.width, y);
                }
            }
        }
    }
}
