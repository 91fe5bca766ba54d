/* Stand-in for Monarch Charts' DotMarker: written for this project from its callers; a round dot. */
package lt.monarch.chart.marker;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import lt.monarch.chart.Marker;

public class DotMarker extends Marker {
    protected Shape shape(int x, int y, int s) {
        return new Ellipse2D.Double(x - s / 2.0, y - s / 2.0, s, s);
    }
}
