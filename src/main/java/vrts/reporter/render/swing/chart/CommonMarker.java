/*
 * Marker whose color and size can be set, exposing the library Marker.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;

import lt.monarch.chart.Marker;

public interface CommonMarker {
    void setColor(Color color);

    void setSize(int size);

    Marker getMarker();
}
