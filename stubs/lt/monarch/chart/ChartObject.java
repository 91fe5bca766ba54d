/* Stand-in for Monarch Charts' ChartObject: written for this project from its callers; something a chart draws in its plot rectangle. */
package lt.monarch.chart;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import lt.monarch.chart.servlet.ImageMap;

public interface ChartObject {
    /** Draws into plot; map (may be null) receives a hot spot for every drawn item. */
    void draw(Graphics2D g, Rectangle plot, ImageMap map);
}
