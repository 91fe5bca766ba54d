/* Stand-in for Monarch Charts' Axis2DX: written for this project from its callers; the horizontal axis below the plot. */
package lt.monarch.chart.chart2D;

import lt.monarch.chart.AxisMapper;

public class Axis2DX extends Axis2D {
    public Axis2DX(AxisMapper mapper) {
        super(mapper, false);
    }

    /** Radians in (-pi, pi]; positive turns the labels clockwise. */
    public void setLabelsRotation(double radians) throws IllegalArgumentException {
        if (!(radians > -Math.PI && radians <= Math.PI)) {
            throw new IllegalArgumentException("rotation out of range: " + radians);
        }
        rotation = radians;
    }

    /** 2 left, 3 centre, 4 right. */
    public void setHorizontalTitleAlignment(int alignment) {
        hAlign = alignment;
    }

    /** Accepted; the title always sits below the labels. */
    public void setVerticalTitleAlignment(int alignment) {
    }
}
