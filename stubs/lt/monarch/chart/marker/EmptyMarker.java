/* Stand-in for Monarch Charts' EmptyMarker: written for this project from its callers; draws nothing but has a hit area of the given size. */
package lt.monarch.chart.marker;

import java.awt.Shape;

import lt.monarch.chart.Marker;

public class EmptyMarker extends Marker {
    public EmptyMarker(int size) {
        this.size = size;
    }

    protected Shape shape(int x, int y, int s) {
        return null;
    }

    public int hitSize() {
        return size;
    }
}
