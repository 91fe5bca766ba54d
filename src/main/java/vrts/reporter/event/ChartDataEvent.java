package vrts.reporter.event;

import java.util.EventObject;

/**
 * Describes a change in chart data.
 */

public class ChartDataEvent extends EventObject {

    /**
     * A value of -1 in either index means the event covers every series or every point, not one
     * index.
     */
    public static final int ALL_POINTS = -1;
    public static final int ALL_SERIES = -1;

    public static final int     RELOAD_SERIES = 1;
    public static final int     ADD_SERIES = 2;
    public static final int     APPEND_DATA = 11;
    public static final int     RESET = 12;

    private int m_eventType;
    private int m_seriesIndex;
    private int m_pointIndex;

    /**
     * Construct a ChartDataEvent for a reset of all data values.
     * @param dataSrc Source of the event.
     * @exception java.lang.IllegalArgumentException if dataSrc is <CODE>null</CODE>.
     */
    public  ChartDataEvent(Object dataSrc) {
    // A full reset is RESET with ALL_SERIES and ALL_POINTS, both -1.
    this(dataSrc, RESET, ALL_SERIES, ALL_POINTS);
    }


    /**
     * Construct a ChartDataEvent of the given type.
     * @param dataSrc Source of the event.
     * @param type Type of event.
     * @param seriesIndex Index of the series the event relates to.
     * @param pointIndex Index of point within the series the event relates to.
     * @exception java.lang.IllegalArgumentException if dataSrc is <CODE>null</CODE>.
     */
    public ChartDataEvent(Object dataSrc, int type, int seriesIndex, int pointIndex) {
    // EventObject rejects a null source with IllegalArgumentException, so a null dataSrc fails
    // here before any field is set.
    super(dataSrc);

    m_eventType = type;
    m_seriesIndex = seriesIndex;
    m_pointIndex = pointIndex;
    }

    /**
     * Obtain the event type.
     * @returns Event type.
     */
    public int getType() {
    return m_eventType;
    }


    /**
     * Obtain the series index.
     * @returns Series index.
     */
    public int getSeriesIndex() {
    return m_seriesIndex;
    }


    /**
     * Obtain the point index.
     * @returns Point index.
     */
    public int getPointIndex() {
    return m_pointIndex;
    }


    /**
     * Example, after the EventObject text: " [Type=11] [Series=0] [Point=5]" for an APPEND_DATA
     * event on series 0, point 5.
     */
    public String toString() {
    StringBuffer    buffer = new StringBuffer();

    buffer.append(super.toString());
    buffer.append(" [Type=");
    buffer.append(getType());
    buffer.append("]");
    buffer.append(" [Series=");
    buffer.append(getSeriesIndex());
    buffer.append("]");
    buffer.append(" [Point=");
    buffer.append(getPointIndex());
    buffer.append("]");

    return buffer.toString();
    }

}
