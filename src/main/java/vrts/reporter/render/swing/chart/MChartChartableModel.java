/*
 * Adapts report data sets into models for a charting library. The outer model creates one
 * DataSource per data set on first request, pairs it with that index's view properties and caches
 * it. Each DataSource exposes X values, series labels, axis bounds and a stock (high, low, open,
 * close) view, turning cells, dates and strings into doubles, with the data set's hole value
 * marking missing points. SeriesSource wraps one Y series of a DataSource and builds its tooltips
 * when constructed. DataBounds, created by each DataSource, computes X and Y ranges and recomputes
 * them on every table change event, while the stock arrays and stock tooltips are filled on first
 * use and not rebuilt.
 */
package vrts.reporter.render.swing.chart;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartDataModelAnnotations;
import lt.monarch.chart.ChartDataModelListener;
import lt.monarch.chart.chart2D.StockDataModel;

import vrts.reporter.Resources;
import vrts.reporter.body.DataSet;
import vrts.reporter.body.chart.AxisAnnotationMethod;
import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartableDataSource;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.body.chart.DataViewProperties;
import vrts.reporter.cell.DataCell;
import vrts.reporter.cell.DateCell;
import vrts.reporter.type.TimeUnit;
import vrts.reporter.util.Util;

public class MChartChartableModel implements ChartableModel {
    private ChartProperties properties;
    private Vector          dataSets;
    /**
     * One slot per data set, sized from the vector at construction; a slot stays null until
     * getChartDataSource builds its DataSource.
     */
    private DataSource[]    dataSources;

    public MChartChartableModel(Vector dataSets, ChartProperties properties) {
        this.dataSets = dataSets;
        this.properties = properties;

        dataSources = new DataSource[dataSets.size()];
    }

    /**
     * Returns the cached DataSource for the index, building and storing it on the first call.
     * Throws Error when the data set or its view properties are null. The index must be below the
     * data set count at construction, because the cache array is sized then.
     */
    public DataSource getChartDataSource(int dataSetIndex) {
        if (dataSources[dataSetIndex] != null) {
            return dataSources[dataSetIndex];
        }
        DataSet dataSet = (DataSet) dataSets.elementAt(dataSetIndex);
        if (dataSet == null) {
            throw new Error("data set is null");
        }
        DataViewProperties dvp = properties.getDataViewProperties(dataSetIndex);
        if (dvp == null) {
            throw new Error("data view properties is null");
        }
        DataSource dataSource = new DataSource(dataSet, dvp);
        dataSources[dataSetIndex] = dataSource;
        return dataSource;
    }

    public ChartableDataSource getDataSource(int dataSourceIndex) {
        return getChartDataSource(dataSourceIndex);
    }

    public DataSet getDataSet(int index) {
        return (DataSet) dataSets.elementAt(index);
    }

    public int getNumChartDataSources() {
        return dataSets.size();
    }

    public ChartProperties getProperties() {
        return properties;
    }

    /**
     * Plots one Y series of a DataSource. X values, payload conversion and the label come from the
     * owning DataSource.
     */
    public class SeriesSource implements ChartDataModel2D, ChartDataModelAnnotations {
        private DataSource   m_dataSource;
        private Vector       m_seriesData = new Vector<>(0);
        private int          m_seriesIndex;
        private String[]     m_tooltips;

        public SeriesSource(DataSource data, int index) {
            m_dataSource = data;
            m_seriesIndex = index;
            // For an empty data set the series stays an empty vector, so getValueCount is 0 and no
            // tooltips are built.
            if (!m_dataSource.isEmpty()) {
                m_seriesData = data.getDataSet().getYSeries(index);
            }
            // Must follow the series assignment, since the tooltip array is sized from
            // getValueCount.
            loadTooltips();
        }

        public int getValueCount() {
            int count;
            count = m_seriesData.size();
            return count;
        }

        public Object getXValueAt(int xIndex) {
            Object xValueAt;
            xValueAt = m_dataSource.getXValueAt(xIndex);
            return xValueAt;
        }

        /**
         * Unwraps the raw value through getPayloadObject, which returns the cell's object, or null
         * when it converts to the hole value. With hole value -1, a cell holding -1 yields null.
         */
        public Object getYValueAt(int i) {
            Object payloadObject;
            payloadObject = m_dataSource.getPayloadObject(getRawYValueAt(i));
            return payloadObject;
        }

        /**
         * Returns null instead of failing when the data set is empty or the index is past this
         * series, so a series shorter than the X series reads as missing points.
         */
        public Object getRawYValueAt(int i) {
            Object value = null;
            if (!m_dataSource.isEmpty() && i < m_seriesData.size()) {
                value = m_seriesData.elementAt(i);
            }
            return value;
        }

        /**
         * Listeners are ignored, so the chart receives no change notifications from this model.
         */
        public void addListener(ChartDataModelListener chartDataModelListener) {}

        public void removeListener(ChartDataModelListener chartDataModelListener) {}

        public String getSeriesLabel() {
            return getDataSource().getSeriesLabel(getSeriesIndex());
        }

        public DataSource getDataSource() {
            return m_dataSource;
        }

        public int getSeriesIndex() {
            return m_seriesIndex;
        }

        /**
         * Tooltips are computed once, here, and are not refreshed if the data set later changes.
         */
        private void loadTooltips() {
            m_tooltips = new String[getValueCount()];
            for (int i = 0; i < m_tooltips.length; i++) {
                m_tooltips[i] = getTooltipAt(i, true);
            }
        }

        @Override
        public String getDescriptionAt(int i) {
            return m_tooltips[i];
        }

        /**
         * A DataCell's own tooltip wins. If it has none and useDefault is set, the default format
         * is filled with the series label and the raw value's text. A null raw value always gives
         * null. The stock tooltips pass false so that they can tell whether a cell supplied its
         * own tip.
         */
        private String getTooltipAt(int i, boolean useDefault) {
            String desc = null;

            Object value = getRawYValueAt(i);
            if (value != null) {
                if (value instanceof DataCell) {
                    DataCell dc = (DataCell) value;
                    desc = dc.getToolTipText();
                }
                if (desc == null && useDefault) {
                    desc = Resources.getString("default.chart.tooltip.format",
                                               new Object[]
                                               { getSeriesLabel(),
                                                 value.toString() } );
                }
            }
            return desc;
        }

        @Override
        public String getLabelAt(int i) {
            return null;
        }
    }

    /**
     * Chart view of one data set and its view properties. It serves plain series through
     * SeriesSource and candles through the StockDataModel methods, which read Y series 0 to 3.
     */
    public class DataSource implements ChartableDataSource, StockDataModel, ChartDataModelAnnotations {
        private DataSet              dataSet;
        private DataViewProperties   properties;
        /**
         * Reused and returned by getBaseDate whenever the data set has no base date of its own, so
         * each call overwrites the value earlier callers received.
         */
        private Calendar             tempBaseDate;
        private TimeUnit             timeUnit;
        private DataBounds           m_dataBounds;
        private AxisAnnotationMethod m_annotationMethod;
        private double[]             m_hiSeries;
        private double[]             m_lowSeries;
        private double[]             m_openSeries;
        private double[]             m_closeSeries;
        private String[]             m_stockTips;
        /**
         * Cleared so no fields are set. getValueTime uses it to turn a point index into a Date.
         */
        private final Calendar       m_stockCalendar;

        public DataSource(DataSet dataSet, DataViewProperties properties) {
            tempBaseDate = new GregorianCalendar();
            timeUnit = TimeUnit.DAYS;
            m_dataBounds = null;
            this.dataSet = dataSet;
            this.properties = properties;
            // Must come after the assignments above. DataBounds computes X bounds immediately with
            // dates translated, which reads dataSet, tempBaseDate and timeUnit.
            m_dataBounds = new DataBounds(this);
            m_stockCalendar = Calendar.getInstance();
            m_stockCalendar.clear();
        }

        public boolean isEmpty() {
            return getDataSet().isEmpty();
        }

        /**
         * Out-of-range indexes and empty data sets give null. With TIME_LABELS the value becomes a
         * Date, either the X value itself or one derived from the base date. Otherwise it is the
         * unwrapped payload, or null for a hole.
         */
        @Override
        public Object getXValueAt(int xIndex) {
            Object val = null;
            if (!dataSet.isEmpty() && xIndex < dataSet.getXSeries().size()) {
                val = dataSet.getXSeries().get(xIndex);
                if (m_annotationMethod == AxisAnnotationMethod.TIME_LABELS) {
                    val = deriveXSeriesValueAsDate(xIndex);
                }
                else {
                    val = getPayloadObject(val);
                }
            }
            return val;
        }

        /**
         * The hole test converts with date translation on. An unparseable string also converts to
         * the hole value and so becomes null: "abc" fails Double parsing, maps to the hole and
         * returns null.
         */
        private Object getPayloadObject(Object value) {
            Object payload = value;
            if (value != null) {
                if (value instanceof DataCell) {
                    DataCell dc = (DataCell) value;
                    payload = dc.getObject();
                }
                if (convertToDouble(payload, true) == getHoleValue()) {
                    payload = null;
                }
            }
            return payload;
        }

        /**
         * Builds a new SeriesSource, and therefore new tooltips, on every call. Nothing is cached.
         */
        public SeriesSource getSeriesSource(int index) {
            if (index > -1 && index < getNumSeries()) {
                return new SeriesSource(this, index);
            }
            else {
                throw new IllegalArgumentException("Series source index out of bounds.");
            }
        }

        public int getNumSeries() {
            return dataSet.getNumSeries();
        }

        /**
         * Starts from the data set's point labels and fills any missing trailing positions with
         * the X values' text. With 2 labels and 5 X values, labels 0 and 1 come from the data set
         * and labels 2 to 4 from X values 2 to 4.
         */
        public String[] getPointLabels() {
            Vector pointLabels = dataSet.getPointLabels();

            if (pointLabels == null) {
                pointLabels = new Vector<>(0);
            }

            if (!dataSet.isEmpty()) {
                Vector xSeries = dataSet.getXSeries();

                for (int i = pointLabels.size(); i < xSeries.size(); i++) {
                    pointLabels.add(xSeries.get(i).toString());
                }
            }

            // The String class is looked up once and kept in the static stringClass, so the result
            // is a String array.
            return (String[])Util.vectorToArray(pointLabels,
                                                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
        }

        @Override
        public String[] getSeriesLabels() {
            String[] seriesLabels = null;

            int sc = getNumSeries();
            seriesLabels = new String[sc];

            for (int i = 0; i < sc; i++) {
                seriesLabels[i] = getSeriesLabel(i);
            }

            return seriesLabels;
        }

        /**
         * Falls back in order: the series properties' text, then the view's series label, then a
         * default label formatted with the index.
         */
        public String getSeriesLabel(int seriesIndex) {
            String label = properties.getSeriesProperties(seriesIndex).getText();
            if (label == null) {
                label = properties.getSeriesLabel(seriesIndex);
            }
            if (label == null) {
                label = Resources.getString("Default_Series_Label", new Object[]
                              { new Integer(seriesIndex) } );
            }
            return label;
        }

        public String getDataSourceName() {
            return (String)properties.getProperty(DataViewProperties.NAME);
        }

        /**
         * Uses the data set's own base date if present. Otherwise it uses the first row's X-origin
         * cell as a date, or the epoch when there are no rows or that cell is not a Date, Calendar
         * or DateCell.
         */
        public Calendar getBaseDate() {
            if (dataSet.getBaseDate() != null) {
                return dataSet.getBaseDate();
            }
            else {
                Object b = null;
                if (dataSet.getRowCount() > 0) {
                    b = dataSet.getValueAt(0, dataSet.getXOriginIndex());
                    b = getDate(b);
                }
                if (b == null) {
                    tempBaseDate.setTime(new Date(0));
                }
                else {
                    tempBaseDate.setTime((Date) b);
                }
                return tempBaseDate;
            }
        }

        public void setTimeUnit(TimeUnit tu) {
            timeUnit = tu;
        }

        public TimeUnit getTimeUnit() {
            return timeUnit;
        }

        /**
         * Converts the part of a Y series that lines up with the X series from the X origin index
         * on. Null or empty input gives an empty array.
         */
        double[] convertVisibleYSeries(Vector ySeries, boolean translateDates) {
            if (ySeries == null || ySeries.size() == 0) {
                return new double[0];
            }
            // Result length is the Y count or the X count, whichever is smaller, minus the X origin
            // index. For example, with origin 2, 10 X values and 8 Y values give Y values 2 to 7.
            int xWindowSize = dataSet.getXSeries().size() - dataSet.getXOriginIndex();
            int limit = Math.min(ySeries.size() - dataSet.getXOriginIndex(), xWindowSize);
            double[] rv = new double[limit];
            int j = 0;
            // i walks the source from the origin index while j fills the result from 0, so rv[0]
            // holds the element at the origin.
            for (int i = dataSet.getXOriginIndex(); j < limit; i++) {
                double d = convertToDouble(ySeries.elementAt(i), translateDates);
                rv[j++] = d;
            }

            return rv;
        }

        /**
         * Checks run in order: null gives the hole value, a DataCell is unwrapped, Numbers convert
         * directly, and date-like values become raw milliseconds or base-relative units. Any other
         * value is parsed from its text, and a failed parse gives the hole value.
         */
        double convertToDouble(Object o, boolean translateDates) {
            if (o == null) {
                return dataSet.getHoleValue();
            }

            if (o instanceof DataCell) {
                o = ((DataCell) o).getObject();
            }

            if (o instanceof Number) {
                return ((Number) o).doubleValue();
            }
            else {
                Date dt = getDate(o);
                if (dt != null) {
                    long rawTime = dt.getTime();
                    double rv;
                    if (translateDates) {
                        long baseTime = getBaseDate().getTime().getTime();
                        // Offset from the base date in time units. If toMillis returns 3,600,000,
                        // a date 90 minutes after the base date gives 1.5.
                        rv = (double)(rawTime - baseTime) / getTimeUnit().toMillis();
                    }
                    else {
                        rv = rawTime;
                    }
                    return rv;
                }
                else {
                    try {
                        // Text such as "3.5" parses to 3.5.
                        Double d = new Double(o.toString());
                        return d.doubleValue();
                    }
                    catch (NumberFormatException e) {
                        return dataSet.getHoleValue();
                    }
                }
            }
        }

        /**
         * Accepts Date, Calendar and DateCell and returns null for anything else, which callers
         * treat as not a date.
         */
        public Date getDate(Object o) {
            if (o instanceof Date) {
                return (Date) o;
            }
            else if (o instanceof Calendar) {
                return ((Calendar) o).getTime();
            }
            else if (o instanceof DateCell) {
                return (Date)((DateCell) o).getObject();
            }
            else {
                return null;
            }
        }

        public double getHoleValue() {
            return dataSet.getHoleValue();
        }

        public DataSet getDataSet() {
            return dataSet;
        }

        /**
         * The four bound getters read values that DataBounds recomputes on table change events.
         */
        public double getLowerBoundX() {
            return m_dataBounds.getLowerBoundX();
        }

        public double getUpperBoundX() {
            return m_dataBounds.getUpperBoundX();
        }

        public double getLowerBoundY(boolean stacked) {
            return m_dataBounds.getLowerBoundY(stacked);
        }

        public double getUpperBoundY(boolean stacked) {
            return m_dataBounds.getUpperBoundY(stacked);
        }

        public void setAnnotationMethod(AxisAnnotationMethod method) {
            m_annotationMethod = method;
        }

        /**
         * The candle tooltips are built on the first call and reused afterwards.
         */
        @Override
        public String getDescriptionAt(int i) {
            m_stockTips = loadTooltips(m_stockTips);
            return m_stockTips[i];
        }

        /**
         * Needs at least four series: getSeriesSource throws IllegalArgumentException for indexes
         * 0 to 3 otherwise. For each point, the first of series 0 to 3 whose cell has its own
         * tooltip supplies the tip. Otherwise the four payload values fill the candle format, with
         * null shown as the "null" resource text. Points past a short series read as null.
         */
        private String[] loadTooltips(String[] stockTips) {
            if (stockTips == null) {
                stockTips = new String[getValueCount()];
                String nullText = Resources.getString("null");
                SeriesSource[] sources = new SeriesSource[4];
                for (int j = 0; j < sources.length; j++) {
                    sources[j] = getSeriesSource(j);
                }
                for (int i = 0; i < stockTips.length; i++) {
                    String tip = null;
                    Object[] values = new Object[4];
                    for (int j = 0; j < 4; j++) {
                        if (tip == null) {
                            tip = sources[j].getTooltipAt(i, false);
                            if (tip == null) {
                                values[j] = sources[j].getYValueAt(i);
                                if (values[j] == null) {
                                    values[j] = nullText;
                                }
                            }
                        }
                    }
                    if (tip == null) {
                        tip = Resources.getString("default.chart.candle.tooltip.format",
                                                  values);
                    }
                    stockTips[i] = tip;
                }
                return stockTips;
            }
            return stockTips;
        }

        @Override
        public String getLabelAt(int i) {
            return null;
        }

        @Override
        public int getValueCount() {
            int count = 0;
            DataSet dataSet = getDataSet();
            if (!dataSet.isEmpty()) {
                count = dataSet.getXSeries().size();
            }
            return count;
        }

        public void addListener(ChartDataModelListener chartDataModelListener) {}

        public void removeListener(ChartDataModelListener chartDataModelListener) {}

        /**
         * Calendars become Dates and Dates pass through. Any other X value, including a hole,
         * becomes a Date that many milliseconds after the epoch as the point index, so index 3
         * maps to 3 ms. This keeps the points in order.
         */
        @Override
        public Object getValueTime(int i) {
            Object xVal = getXValueAt(i);
            if (xVal != null && xVal instanceof Calendar) {
                Calendar cal = (Calendar) xVal;
                xVal = cal.getTime();
            }
            else if (xVal == null || !(xVal instanceof Date)) {
                m_stockCalendar.setTime(new Date(i));
                xVal = m_stockCalendar.getTime();
            }
            return xVal;
        }

        /**
         * The candle getters read fixed Y series: 0 is the maximum, 1 the minimum, 2 the open and
         * 3 the close.
         */
        @Override
        public double getOpenValue(int i) {
            final int ySeriesIndex = 2;
            m_openSeries = fillDoubleValues(m_openSeries, ySeriesIndex);
            return getDoubleValueFromArray(i, m_openSeries);
        }

        @Override
        public double getCloseValue(int i) {
            final int ySeriesIndex = 3;
            m_closeSeries = fillDoubleValues(m_closeSeries, ySeriesIndex);
            return getDoubleValueFromArray(i, m_closeSeries);
        }

        @Override
        public double getMinimumValue(int i) {
            final int ySeriesIndex = 1;
            m_lowSeries = fillDoubleValues(m_lowSeries, ySeriesIndex);
            return getDoubleValueFromArray(i, m_lowSeries);
        }

        @Override
        public double getMaximumValue(int i) {
            final int ySeriesIndex = 0;
            m_hiSeries = fillDoubleValues(m_hiSeries, ySeriesIndex);
            return getDoubleValueFromArray(i, m_hiSeries);
        }

        /**
         * Converts a series once, without date translation, the first time it is needed. The
         * caller keeps the array, so later data changes are not reflected.
         */
        private double[] fillDoubleValues(double[] series, int ySeriesIndex) {
            if (series == null) {
                Vector ySeries = getDataSet().getYSeries(ySeriesIndex);
                series = convertVisibleYSeries(ySeries, false);
            }
            return series;
        }

        /**
         * Indexes past the converted window return the hole value rather than failing.
         */
        private double getDoubleValueFromArray(int i, double[] series) {
            double val = getHoleValue();
            if (i < series.length) {
                val = series[i];
            }
            return val;
        }

        /**
         * A date-like X value is returned as is. Otherwise the base date is moved by the numeric
         * value truncated to int, or by the index for non-numbers, in the time unit's calendar
         * field. The value 3.7 gives base plus 3 units.
         */
        Date deriveXSeriesValueAsDate(int xIndex) {
            Object val;
            Date dt;
            val = getDataSet().getXSeries().get(xIndex);
            dt = getDate(val);
            if (dt == null) {
                int baseOffset = xIndex;
                if (val instanceof Number) {
                    baseOffset = ((Number) val).intValue();
                }
                // Cloned so that adding units does not change the shared base calendar.
                Calendar base = (Calendar)getBaseDate().clone();
                base.add(getTimeUnit().toCalendarUnits(), baseOffset);
                dt = base.getTime();
            }
            return dt;
        }
    }

    /**
     * Wraps the checked lookup failure in NoClassDefFoundError so callers need no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Filled on first use by getPointLabels.
     */
    static Class stringClass;

    /**
     * Holds the X and Y ranges of one DataSource. Y has plain and stacked variants, and all values
     * are recomputed whenever the data set fires a table change.
     */
    class DataBounds implements TableModelListener {
        private DataSource     m_dataSource;
        private double         m_xSeriesMin;
        private double         m_xSeriesMax;
        private double         m_ySeriesMin;
        private double         m_ySeriesMax;
        private double         m_ySeriesMinS;
        private double         m_ySeriesMaxS;
        private ColumnBounds[] m_columnBounds;

        public DataBounds(DataSource source) {
            m_dataSource = null;
            m_xSeriesMin = Double.MAX_VALUE;
            m_xSeriesMax = -Double.MAX_VALUE;
            m_ySeriesMin = Double.MAX_VALUE;
            m_ySeriesMax = -Double.MAX_VALUE;
            // Stacked bounds start at zero, so the stacked range always includes zero.
            m_ySeriesMinS = 0;
            m_ySeriesMaxS = 0;
            m_dataSource = source;
            calculateBounds();
            // Registered after the first computation. Every later change event reruns
            // calculateBounds.
            m_dataSource.getDataSet().addTableModelListener(this);
        }

        private void calculateBounds() {
            determineXSeriesBounds();
            determineYSeriesBounds();
        }

        /**
         * The X series goes through convertVisibleYSeries with dates translated, so only the
         * window from the X origin counts and dates are measured in time units from the base date.
         * If every value is a hole, min stays Double.MAX_VALUE and max stays -Double.MAX_VALUE.
         */
        private void determineXSeriesBounds() {
            double[] bounds = determineSeriesBounds(m_dataSource.getDataSet().getXSeries(),
                                                    true);
            m_xSeriesMin = bounds[0];
            m_xSeriesMax = bounds[1];
        }

        private void determineYSeriesBounds() {
            DataSet dataSet = m_dataSource.getDataSet();

            if (!dataSet.isEmpty()) {
                // One slot per X value. Columns that get no value stay null and are skipped below.
                m_columnBounds = new ColumnBounds[dataSet.getXSeries().size()];

                int numSeries = dataSet.getNumSeries();

                for (int i = 0; i < numSeries; i++) {
                    double[] vals = m_dataSource.convertVisibleYSeries(dataSet.getYSeries(i),
                                                                       false);
                    // A series longer than the column count is cut to that count.
                    int length = Math.min(m_columnBounds.length, vals.length);

                    // Accumulate this series' values into the bounds of each column.
                    for (int j = 0; j < length; j++) {
                        if (m_columnBounds[j] == null) {
                            m_columnBounds[j] = new ColumnBounds(dataSet.getHoleValue());
                        }
                        m_columnBounds[j].consider(vals[j]);
                    }
                }

                // Compute the minimum and maximum Y values for a series source.
                m_ySeriesMin = Double.MAX_VALUE;
                m_ySeriesMax = -Double.MAX_VALUE;
                m_ySeriesMinS = 0;
                m_ySeriesMaxS = 0;
                // Column values 3, -2 and 5 across three series give a lower bound of -2, an upper
                // bound of 5, a stacked upper of 8 and a stacked lower of -2. The overall bounds
                // are then combined across all columns.
                for (int i = 0; i < m_columnBounds.length; i++) {
                    ColumnBounds bound = m_columnBounds[i];
                    if (bound != null) {
                        m_ySeriesMin = Math.min(m_ySeriesMin, bound.getLower());
                        m_ySeriesMax = Math.max(m_ySeriesMax, bound.getUpper());
                        m_ySeriesMinS = Math.min(m_ySeriesMinS, bound.getLowerStacked());
                        m_ySeriesMaxS = Math.max(m_ySeriesMaxS, bound.getUpperStacked());
                    }
                }
            }
            else {
                // An empty data set gets a default 0 to 1 range, both plain and stacked.
                m_ySeriesMin = 0;
                m_ySeriesMax = 1;
                m_ySeriesMinS = 0;
                m_ySeriesMaxS = 1;
            }
        }

        /**
         * Skips holes. With no non-hole values it returns {Double.MAX_VALUE, -Double.MAX_VALUE}.
         */
        private double[] determineSeriesBounds(Vector data, boolean translateDates) {
            double min = Double.MAX_VALUE;
            double max = -Double.MAX_VALUE;

            double[] vals = m_dataSource.convertVisibleYSeries(data, translateDates);
            for (int i = 0; i < vals.length; i++) {
                if (vals[i] != m_dataSource.getHoleValue()) {
                    min = Math.min(min, vals[i]);
                    max = Math.max(max, vals[i]);
                }
            }

            return new double[]
            { min, max };
        }

        public double getLowerBoundX() {
            return m_xSeriesMin;
        }

        public double getUpperBoundX() {
            return m_xSeriesMax;
        }

        public double getLowerBoundY(boolean stacked) {
            if (stacked) {
                return m_ySeriesMinS;
            }
            return m_ySeriesMin;
        }

        public double getUpperBoundY(boolean stacked) {
            if (stacked) {
                return m_ySeriesMaxS;
            }
            return m_ySeriesMax;
        }

        @Override
        public void tableChanged(TableModelEvent e) {
            calculateBounds();
        }

        /**
         * Collects one column's values across all series. Plain bounds report 0 until a non-hole
         * value arrives.
         */
        private class ColumnBounds {

            private static final double DEFAULT_BOUNDARY = 0.0;
            private double              m_upper;
            private double              m_lower;
            private double              m_hole;
            private double              m_upperS;
            private double              m_lowerS;
            private boolean             m_useDefaults;

            public ColumnBounds(double hole) {
                m_upper = -Double.MAX_VALUE;
                m_lower = Double.MAX_VALUE;
                m_upperS = 0;
                m_lowerS = 0;
                m_useDefaults = true;
                m_hole = hole;
            }

            /**
             * Hole values are ignored. Positive values add to the stacked upper sum and the others
             * to the stacked lower sum. Values 4, -1 and 2 give upper 4, lower -1, stacked upper 6
             * and stacked lower -1.
             */
            public void consider(double val) {
                if (val != m_hole) {
                    m_useDefaults = false;

                    m_upper = Math.max(m_upper, val);
                    m_lower = Math.min(m_lower, val);

                    // Zero goes to the lower sum, where it adds nothing.
                    if (val > DEFAULT_BOUNDARY) {
                        m_upperS += val;
                    }
                    else {
                        m_lowerS += val;
                    }
                }
            }

            public double getUpper() {
                return m_useDefaults ? DEFAULT_BOUNDARY : m_upper;
            }

            public double getLower() {
                return m_useDefaults ? DEFAULT_BOUNDARY : m_lower;
            }

            public double getUpperStacked() {
                return m_upperS;
            }

            public double getLowerStacked() {
                return m_lowerS;
            }
        }
    }
}
