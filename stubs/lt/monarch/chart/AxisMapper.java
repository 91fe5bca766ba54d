/* Stand-in for Monarch Charts' AxisMapper: written for this project from its callers; turns a data value into a position 0..1 along an axis. */
package lt.monarch.chart;

public abstract class AxisMapper {
    /** Position of value along the axis (0..1 inside the range); NaN (a label mapper: negative) when it cannot be mapped. */
    public abstract double map(Object value);

    /** Values to put ticks, labels and grid lines at, for an axis length in pixels. */
    public abstract Object[] getTicks(int length);

    public abstract String formatTick(Object tick);
}
