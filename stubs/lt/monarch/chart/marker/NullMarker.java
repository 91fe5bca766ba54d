/* Stand-in for Monarch Charts' NullMarker: written for this project from its callers; draws nothing and has no hit area. */
package lt.monarch.chart.marker;

import java.awt.Shape;

import lt.monarch.chart.Marker;

public class NullMarker extends Marker {
    protected Shape shape(int x, int y, int s) {
        return null;
    }

    public int hitSize() {
        return 0;
    }
}
