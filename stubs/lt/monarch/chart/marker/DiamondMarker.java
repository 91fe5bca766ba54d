/* Stand-in for Monarch Charts' DiamondMarker: written for this project from its callers; a diamond. */
package lt.monarch.chart.marker;

import java.awt.Polygon;
import java.awt.Shape;

import lt.monarch.chart.Marker;

public class DiamondMarker extends Marker {
    protected Shape shape(int x, int y, int s) {
        int h = Math.max(1, (s + 1) / 2);
        return new Polygon(new int[] { x, x + h, x, x - h }, new int[] { y - h, y, y + h, y }, 4);
    }
}
