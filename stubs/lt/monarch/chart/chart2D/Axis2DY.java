/* Stand-in for Monarch Charts' Axis2DY: written for this project from its callers; a vertical axis left or right of the plot. */
package lt.monarch.chart.chart2D;

import lt.monarch.chart.AxisMapper;

public class Axis2DY extends Axis2D {
    public Axis2DY(AxisMapper mapper) {
        super(mapper, true);
    }
}
