/* Stand-in for Monarch Charts' Point2D: written for this project from its callers; a point of the plane (0..1 inside the plot). */
package lt.monarch.chart.chart2D;

public class Point2D {
    final double x;
    final double y;

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
