/* Stand-in for Monarch Charts' SquareMarker: written for this project from its callers; a square. */
package lt.monarch.chart.marker;

import java.awt.Rectangle;
import java.awt.Shape;

import lt.monarch.chart.Marker;

public class SquareMarker extends Marker {
    protected Shape shape(int x, int y, int s) {
        return new Rectangle(x - s / 2, y - s / 2, s, s);
    }
}
