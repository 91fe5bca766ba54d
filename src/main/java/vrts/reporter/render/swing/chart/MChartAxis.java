/*
 * Collects axis settings and a list of data views, then builds a Monarch Axis2DX or Axis2DY whose
 * mapper depends on the annotation method. addDataView must run before toAxis2DX or toAxis2DY,
 * because the mapper reads the first view as its primary source. Adding a view may switch the
 * annotation method to a discrete-label form, and it clears the cached axes, mapper and bounds.
 * Both axes share one mapper once it is built. Settings read by createAxis or createMapper
 * therefore only take effect after a later addDataView clears those caches. getBounds scans the
 * views' bounds to supply the default range and the first and last positions.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import lt.monarch.chart.chart2D.Axis2DX;
import lt.monarch.chart.chart2D.Axis2DY;
import lt.monarch.chart.mapper.MathAxisMapper;

import vrts.reporter.body.chart.AxisAnnotationMethod;
import vrts.reporter.body.chart.AxisAnnotationRotation;
import vrts.reporter.body.chart.AxisPlacement;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.render.core.chart.Axis;
import vrts.reporter.render.core.chart.AxisTitle;
import vrts.reporter.type.TimeUnit;

/** 
 * M Chart implementation of the Chart Director Axis interface.
 *
 */
public class MChartAxis implements Axis {
    /**
     * Used while no time format has been set: the abbreviated day name followed by a two-digit day
     * of month, held in one shared static instance.
     */
    private static final SimpleDateFormat DEF_DATE_FORMAT = new SimpleDateFormat("E dd");
    private static final double DEF_NUM_SPACING = 1.0;

    /**
     * Cached facades built by toAxis2DX and toAxis2DY; null forces a rebuild on the next call.
     */
    private AxisFacade m_axisX = null;
    private AxisFacade m_axisY = null;
    /**
     * True when this axis measures Y values; it selects which view bounds getBounds reads and
     * disables the discrete-label switch in addDataView.
     */
    private boolean m_vertical = false;
    private String m_name = null;

    /**
     * Decides which mapper createMapper builds; addDataView may replace VALUE and TIME_LABELS with
     * their label forms.
     */
    private AxisAnnotationMethod m_annotationMethod
    = AxisAnnotationMethod.VALUE;
    /**
     * Held in radians, after setAnnotationRotation has normalized the angle.
     */
    private double m_annotationRotation = 0.0;
    private AxisPlacement m_placement = AxisPlacement.AUTOMATIC;
    private TimeUnit m_timeUnit = TimeUnit.DAYS;
    private java.util.Date m_timeBase = new Date();
    private boolean m_gridVisible = false;
    private ChartableModel m_model = null;
    private MChartAxisTitle m_title = null;
    /**
     * MChartDataView entries without duplicates; element 0 is the primary source for the mapper
     * and the value labels.
     */
    private java.util.Vector m_dataViewList = new java.util.Vector();

    /**
     * While a flag is true, the matching m_min or m_max is ignored and the bound comes from
     * getBounds instead.
     */
    private boolean m_minIsDefault = true;
    private boolean m_maxIsDefault = true;
    private double m_min;
    private double m_max;
    /**
     * Cached {low, high} from getBounds; null means the next call recomputes it.
     */
    private double[] m_bounds = null;
    private String m_timeFormat;
    private boolean m_timeFormatIsDefault = true;

    private boolean m_isInverted = false;
    /**
     * Shared by both axes once built; only addDataView clears it.
     */
    private lt.monarch.chart.AxisMapper m_mapper;
    /**
     * Like m_numSpacing, this is read only while its default flag is false; otherwise 1.0 time
     * unit is used.
     */
    private double m_tickSpacing = 1.0;
    private boolean m_tickSpacingIsDefault = true;
    private double m_numSpacing = DEF_NUM_SPACING;
    private boolean m_numSpacingIsDefault = true;

    public MChartAxis() {
        //- empty
    }

    /**
     * Changing orientation drops the cached bounds, but not the cached mapper or axes.
     */
    public void setVertical(final boolean vertical) {
        if (vertical != m_vertical) {
            m_vertical = vertical;
            this.recalculate();
        }
    }

    private void recalculate() {
        m_bounds = null;
    }

    public void setName(final String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public void setAnnotationMethod(final AxisAnnotationMethod annotation) {
        m_annotationMethod = annotation;
    }

    /**
     * Angles above 180 are shifted into the negative range before conversion, so 270 degrees
     * becomes -90 while 180 stays 180.
     */
    public void setAnnotationRotation(final AxisAnnotationRotation annotation) {
        double degrees = annotation.toDegrees();
        if (degrees > 180.0)
            degrees = -360.0 + degrees;
        m_annotationRotation = AxisAnnotationRotation.convertDegreesToRadians(degrees);
    }

    public void setPlacement(final AxisPlacement placement) {
        m_placement = placement;
    }

    public void setTimeUnit(final TimeUnit unit) {
        m_timeUnit = unit;
    }

    public void setTimeBase(final Date time) {
        m_timeBase = time;
    }

    public void setGridVisible(final boolean visible) {
        m_gridVisible = visible;
    }

    /**
     * Storing a value also clears the default flag; a later setNumSpacingIsDefault(true) restores
     * 1.0 without erasing the stored value.
     */
    public void setNumSpacing(final double spacing) {
        m_numSpacing = spacing;
        this.setNumSpacingIsDefault(false);
    }

    public void setNumSpacingIsDefault(final boolean useDefault) {
        m_numSpacingIsDefault = useDefault;
    }

    public void setTickSpacing(final double spacing) {
        m_tickSpacing = spacing;
        this.setTickSpacingIsDefault(false);
    }

    public void setTickSpacingIsDefault(final boolean useDefault) {
        m_tickSpacingIsDefault = useDefault;
    }

    /**
     * Only null is rejected here; the pattern is first parsed when getDateFormatter builds a
     * SimpleDateFormat, which throws IllegalArgumentException on an invalid pattern.
     */
    public void setTimeFormat(final String timeFormat) {
        if (timeFormat != null) {
            m_timeFormat = timeFormat;
            setTimeFormatIsDefault(false);
        } else
            throw new IllegalArgumentException("timeFormat cannot be null.");
    }

    public void setTimeFormatIsDefault(final boolean useDefault) {
        m_timeFormatIsDefault = useDefault;
    }

    public void setMinIsDefault(final boolean useDefault) {
        m_minIsDefault = useDefault;
    }

    /**
     * The value feeds the lower bound and getFirstPosition only while m_minIsDefault stays false,
     * so setMinIsDefault(true) later reverts to the data-derived bound.
     */
    public void setMin(final double min) {
        m_min = min;
        this.setMinIsDefault(false);
    }

    public void setMaxIsDefault(final boolean useDefault) {
        m_maxIsDefault = useDefault;
    }

    public void setMax(final double max) {
        m_max = max;
        this.setMaxIsDefault(false);
    }

    /**
     * Only MChartAxisTitle is accepted because createAxis reads its text and alignment codes; null
     * also fails the instanceof test and throws.
     */
    public void setTitle(final AxisTitle title) {
        if (title instanceof MChartAxisTitle)
            m_title = (MChartAxisTitle) title;
        else
            throw new IllegalArgumentException("Axis Title must be instance of MChartAxisTitle.");
    }

    public void setReversed(final boolean reverse) {
    }

    void setBodyModel(final ChartableModel model) {
        m_model = model;
    }

    /**
     * Once built, the facade is reused; the instanceof test fails only while m_axisX is null,
     * since AxisXFacade extends Axis2DX.
     */
    public Axis2DX toAxis2DX() {
        if (m_axisX == null || !(m_axisX instanceof Axis2DX)) {
            m_axisX = this.createAxis(false);
        }
        return (Axis2DX) m_axisX.getAxis();
    }

    /**
     * Same reuse rule as toAxis2DX, with AxisYFacade extending Axis2DY.
     */
    public Axis2DY toAxis2DY() {
        if (m_axisY == null || !(m_axisY instanceof Axis2DY)) {
            m_axisY = this.createAxis(true);
        }
        return (Axis2DY) m_axisY.getAxis();
    }

    /**
     * Wraps the shared mapper in the facade for the requested orientation, then applies the title
     * if there is one, the label rotation and a 10-point Dialog label font.
     */
    private AxisFacade createAxis(final boolean asYAxis) {
        AxisFacade axis = null;
        if (asYAxis) {
            final lt.monarch.chart.AxisMapper mapper = this.createMapper(asYAxis);
            axis = new AxisYFacade(this, mapper);
        } else {
            final lt.monarch.chart.AxisMapper mapper = this.createMapper(asYAxis);
            axis = new AxisXFacade(this, mapper);
        }

        // Without a title, the 14-point title font and the black axis foreground are not applied
        // either.
        if (m_title != null) {
            axis.setTitle(m_title.getText());
            axis.setTitlePosition(1);
            axis.setTitleHAlignment(m_title.getHorizontalAlignment());
            axis.setTitleVAlignment(m_title.getVerticalAlignment());
            axis.setTitleFont(new Font("Dialog", Font.PLAIN, 14));
            axis.getAxis().style.setForeground("axis", Color.black);
        }
        // AxisYFacade ignores this call, so only X axes show rotated labels.
        axis.setLabelsRotation(m_annotationRotation);

        axis.setLabelFont(new Font("Dialog", Font.PLAIN, 10));

        return axis;
    }

    int getDataViewCount() {
        return m_dataViewList.size();
    }

    /**
     * Null throws; a view already in the list is ignored and no cache is reset.
     */
    void addDataView(final MChartDataView dataView) {
        if (dataView != null) {
            if (!m_dataViewList.contains(dataView)) {
                m_dataViewList.add(dataView);
                // Horizontal axes over bar, stacked bar, candle or high-low views need one label
                // per category, so VALUE becomes VALUE_LABELS and TIME_LABELS becomes DATE_LABELS,
                // while other methods stay as they are. A later view of another type does not
                // switch the method back.
                if (m_annotationMethod == AxisAnnotationMethod.VALUE && requiresDiscreteLabels(dataView))
                    this.setAnnotationMethod(AxisAnnotationMethod.VALUE_LABELS);
                else if (m_annotationMethod == AxisAnnotationMethod.TIME_LABELS && requiresDiscreteLabels(dataView))
                    this.setAnnotationMethod(AxisAnnotationMethod.DATE_LABELS);

                //- Make certain to regenerate the axes after
                // a view is added
                m_axisX = null;
                m_axisY = null;
                // The mapper is cleared too, so the next axis build uses the possibly switched
                // annotation method and the new set of views.
                m_mapper = null;
                this.recalculate();
            }
        } else
            throw new IllegalArgumentException("dataView cannot be null.");
    }

    /**
     * Always false on a vertical axis, whatever the chart type.
     */
    private boolean requiresDiscreteLabels(final MChartDataView dataView) {
        final ChartType chartType = dataView.getChartType();
        return !m_vertical && (
        chartType == ChartType.BAR_CHART ||
        chartType == ChartType.STACKBAR_CHART ||
        chartType == ChartType.CANDLE ||
        chartType == ChartType.HILO_CHART ||
        chartType == ChartType.HILO_OPEN_CLOSE);
    }

    /**
     * Only the list entry goes away; the cached axes, mapper and bounds keep reflecting the
     * removed view until the next addDataView.
     */
    void removeDataView(final MChartDataView dataView) {
        if (dataView != null) {
            if (m_dataViewList.contains(dataView)) {
                m_dataViewList.remove(dataView);
            }
        } else
            throw new IllegalArgumentException("dataView cannot be null.");
    }

    /**
     * Built once and then reused until a view is added. Requires at least one data view, since the first view is the
     * primary source; on an empty list get(0) throws.
     */
    private lt.monarch.chart.AxisMapper createMapper(final boolean forYAxis) {
        // Whichever of toAxis2DX or toAxis2DY runs first decides forYAxis for a TIME_LABELS
        // mapper, because later calls return the cached one.
        if (m_mapper == null) {
            final MChartChartableModel.DataSource primarySource =
            ((MChartDataView) m_dataViewList.get(0)).getDataSource();

            // Pairs the first view's x values with the point labels held by the primary source.
            if (m_annotationMethod == AxisAnnotationMethod.POINT_LABELS) {
                m_mapper = new VxPointLabelAxisMapper(this.getValueLabels(),
                primarySource.getPointLabels());
            } else if (m_annotationMethod == AxisAnnotationMethod.DATE_LABELS) {
                // Formats each x value of the primary source as a date and stores that label
                // Vector into every view's data set before the point-label mapper is built.
                final DateFormat df = getDateFormatter();
                final java.util.Vector labels = new java.util.Vector();
                final java.util.Date[] dateList = new java.util.Date[primarySource.getValueCount()];
                for (int i = 0; i < dateList.length; i++) {
                    dateList[i] = primarySource.deriveXSeriesValueAsDate(i);
                    labels.add(df.format(dateList[i]));
                }

                this.updatePointLabels(labels);

                m_mapper = new VxPointLabelAxisMapper(this.getValueLabels(),
                primarySource.getPointLabels());
            } else if (m_annotationMethod == AxisAnnotationMethod.TIME_LABELS) {
                Date startTime = null;
                Date endTime = null;
                // On a Y axis the numeric bounds are read directly as epoch milliseconds.
                if (forYAxis) {
                    final double lowBound = getAxisLowerBound();
                    final double hiBound = getAxisUpperBound();
                    startTime = new Date((long) lowBound);
                    endTime = new Date((long) hiBound);
                } else {
                    // On an X axis the range is the base date plus bound times unit length. The
                    // cast binds before the multiply, so a lower bound of 2.7 with a unit of U
                    // milliseconds starts at base + 2U.
                    final java.util.Date baseTime = primarySource.getBaseDate().getTime();
                    final long lowOffset = (long) primarySource.getLowerBoundX() *
                    primarySource.getTimeUnit().toMillis();
                    final long hiOffset = (long) primarySource.getUpperBoundX() *
                    primarySource.getTimeUnit().toMillis();
                    startTime = new Date(baseTime.getTime() + lowOffset);
                    endTime = new Date(baseTime.getTime() + hiOffset);
                }

                final lt.monarch.chart.mapper.DateAxisMapper dateMapper =
                new VxDateAxisMapper(startTime, endTime);
                // The major units come from the number spacing and also set the scale the date
                // format applies to; the minor units come from the tick spacing.
                final int majorUnits = getMajorScaleUnits();
                dateMapper.setDateFormat(getDateFormatter(), majorUnits);
                dateMapper.setStartingScaleUnits(majorUnits);
                dateMapper.setFinestScaleUnits(getMinorScaleUnits());

                m_mapper = dateMapper;
            } else if (m_annotationMethod == AxisAnnotationMethod.VALUE_LABELS) {
                // Gives one label per x value of the first view.
                m_mapper = new VxLabelAxisMapper(this.getValueLabels());
            } else {
                // Plain numeric scale over the configured or data-derived bounds.
                final MathAxisMapper axisMapper = new MathAxisMapper();
                final double lowBound = getAxisLowerBound();
                final double hiBound = getAxisUpperBound();
                axisMapper.setRange(lowBound, hiBound);
                m_mapper = axisMapper;
            }
        }
        return m_mapper;
    }

    private int getMinorScaleUnits() {
        return getScaleUnits(getAxisTickSpacing());
    }

    private int getMajorScaleUnits() {
        return getScaleUnits(getAxisNumSpacing());
    }

    /**
     * Converts a spacing in time units to whole milliseconds, then looks up the matching
     * TimeUnit's calendar units. For example, spacing 0.5 with a unit whose toMillis is 3600000
     * looks up 1800000.
     */
    private int getScaleUnits(final double spacing) {
        final long millis = getTimeUnit().toMillis();
        final long millisPerSpace = (long) (millis * spacing);
        return TimeUnit.getTimeUnit(millisPerSpace).toCalendarUnits();
    }

    /**
     * The default flag overrides any stored spacing and gives 1.0.
     */
    private double getAxisTickSpacing() {
        double spacing = m_tickSpacing;
        if (m_tickSpacingIsDefault)
            spacing = 1.0;
        return spacing;
    }

    private double getAxisNumSpacing() {
        double spacing = m_numSpacing;
        if (m_numSpacingIsDefault)
            spacing = 1.0;
        return spacing;
    }

    /**
     * A default minimum widens the range to include zero: data spanning 5..20 starts at 0, while
     * data spanning -3..20 starts at -3.
     */
    private double getAxisLowerBound() {
        double lowBound = m_min;
        if (m_minIsDefault) {
            lowBound = Math.min(0.0, getBounds()[0]);
        }
        return lowBound;
    }

    /**
     * The upper bound is not widened toward zero, so by default data spanning -20..-5 ends at -5.
     */
    private double getAxisUpperBound() {
        double hiBound = m_max;
        if (m_maxIsDefault) {
            hiBound = getBounds()[1];
        }
        return hiBound;
    }

    /**
     * Every view receives the same Vector instance.
     */
    private void updatePointLabels(final java.util.Vector labels) {
        for (int i = 0; i < m_dataViewList.size(); i++) {
            final MChartDataView dataView = (MChartDataView) m_dataViewList.elementAt(i);
            dataView.getDataSource().getDataSet().setPointLabels(labels);
        }
    }

    /**
     * The default is the shared static formatter, while a custom pattern builds a new formatter on
     * each call.
     */
    private DateFormat getDateFormatter() {
        DateFormat df = null;
        if (m_timeFormatIsDefault)
            df = DEF_DATE_FORMAT;
        else
            df = new SimpleDateFormat(m_timeFormat);
        return df;
    }

    /**
     * A null unit falls back to DAYS.
     */
    private TimeUnit getTimeUnit() {
        TimeUnit timeUnit = m_timeUnit;
        if (timeUnit == null)
            timeUnit = TimeUnit.DAYS;
        return timeUnit;
    }

    /**
     * Returns an empty array when there are no views or the first view has no x series; DataCell
     * entries are unwrapped to the object they hold.
     */
    private Object[] getValueLabels() {
        Object[] labelList = new Object[0];
        if (m_dataViewList.size() > 0) {
            final MChartDataView dv = (MChartDataView) m_dataViewList.elementAt(0);
            final java.util.Vector xSeries = dv.getDataSource().getDataSet().getXSeries();
            if (xSeries != null) {
                labelList = new Object[xSeries.size()];
                for (int i = 0; i < xSeries.size(); i++) {
                    Object o = xSeries.elementAt(i);
                    if (o instanceof vrts.reporter.cell.DataCell) {
                        final vrts.reporter.cell.DataCell dataCell = (vrts.reporter.cell.DataCell) o;
                        o = dataCell.getObject();
                    }
                    labelList[i] = o;
                }
                return labelList;
            }
        }
        return labelList;
    }

    /**
     * Cached until setVertical changes orientation or a view is added; removing views does not refresh it.
     * With no views the result is {0, -Double.MAX_VALUE} when vertical and {Double.MAX_VALUE,
     * -Double.MAX_VALUE} otherwise.
     */
    double[] getBounds() {
        // A vertical axis starts low at 0.0, so its Y range always reaches down to zero: Y bounds
        // 5..20 give {0, 20}.
        if (m_bounds == null) {
            double low = m_vertical ? 0.0 : Double.MAX_VALUE;
            double hi = - Double.MAX_VALUE;

            for (int i = 0; i < m_dataViewList.size(); i++) {
                final MChartDataView dv = (MChartDataView) m_dataViewList.elementAt(i);
                if (m_vertical) {
                    //- we are looking at the Y Axis
                    low = Math.min(low, dv.getLowerBoundY());
                    hi = Math.max(hi, dv.getUpperBoundY());
                } else {
                    //- we are the X Axis
                    low = Math.min(low, dv.getLowerBoundX());
                    hi = Math.max(hi, dv.getUpperBoundX());
                }
            }
            // A flat range is widened by one so it has nonzero width: when every value is 4 the
            // result is {4, 5}.
            if (low == hi)
                hi = low + 1.0;
            m_bounds = new double[]{low, hi};
        }
        return m_bounds;
    }

    public void recycle() {
        //-- empty
    }

    public boolean verify() {
        return false;
    }

    public void expire() {
        //-- empty
    }

    public AxisPlacement getPlacement() {
        return m_placement;
    }

    /**
     * Returns null only when the annotation method was set to null. A default minimum is not
     * widened to zero here, so an X axis over data 5..20 reports 5 while its numeric mapper starts
     * at 0.
     */
    Object getFirstPosition() {
        Object first = null;
        if (m_annotationMethod != null) {
            double min = m_min;
            if (m_minIsDefault) {
                min = getBounds()[0];
            }
            first = new Double(min);
        }
        return first;
    }

    /**
     * Same rule as getFirstPosition, applied to the maximum and the upper bound.
     */
    Object getLastPosition() {
        Object last = null;
        if (m_annotationMethod != null) {
            double max = m_max;
            if (m_maxIsDefault) {
                max = getBounds()[1];
            }
            last = new Double(max);
        }
        return last;
    }

    public boolean isGridVisible() {
        return m_gridVisible;
    }

    public AxisAnnotationMethod getAnnotationMethod() {
        return m_annotationMethod;
    }

    /**
     * A common set of setters over Axis2DX and Axis2DY, so createAxis can configure either
     * orientation through one type.
     */
    static interface AxisFacade {
        public void setTitle(String title);

        public lt.monarch.chart.chart2D.Axis2D getAxis();

        public void setLabelFont(Font font);

        public void setTitleFont(Font font);

        public void setTitleHAlignment(int alignment);

        public void setTitleVAlignment(int alignment);

        public void setLabelLayout(lt.monarch.chart.chart2D.LinearLabelLayouter layout);

        public void setTitlePosition(int position);

        public void setMinimumTickSpacing(int spacing);

        public void setLabelsRotation(double rotation) throws IllegalArgumentException;

    }

    //- Facade adapting the M Chart X axis to the AxisFacade interface
    static class AxisXFacade extends lt.monarch.chart.chart2D.Axis2DX implements AxisFacade {
        private final MChartAxis outer;

        public AxisXFacade(final MChartAxis outer, final lt.monarch.chart.AxisMapper axisMapper) {
            super(axisMapper);
            this.outer = outer;
        }

        /**
         * Forwards to the Monarch X axis label rotation.
         */
        public void setLabelsRotation(final double rotation)
            throws IllegalArgumentException {
            super.setLabelsRotation(rotation);
        }

        public void setMinimumTickSpacing(final int spacing) {
            super.setMinimumTickSpacing(spacing);
        }

        public void setTitlePosition(final int position) {
            super.setTitlePosition(position);
        }

        public void setLabelLayout(final lt.monarch.chart.chart2D.LinearLabelLayouter layouter) {
            super.setLabelLayout(layouter);
        }

        public void setTitle(final String title) {
            super.setTitle(title);
        }

        /**
         * The facade is itself the Monarch axis, so no separate object is wrapped.
         */
        public lt.monarch.chart.chart2D.Axis2D getAxis() {
            return this;
        }

        public void setTitleHAlignment(final int alignment) {
            super.setHorizontalTitleAlignment(alignment);
        }

        public void setTitleVAlignment(final int alignment) {
            super.setVerticalTitleAlignment(alignment);
        }

        /**
         * The title font is set through the axis style under the "title" key.
         */
        public void setTitleFont(final Font font) {
            super.style.setFont("title", font);
        }
    }

    /**
     * Y counterpart of AxisXFacade; label rotation and title alignment calls are accepted but have
     * no effect.
     */
    static class AxisYFacade extends lt.monarch.chart.chart2D.Axis2DY implements AxisFacade {
        private final MChartAxis outer;

        public AxisYFacade(final MChartAxis outer, final lt.monarch.chart.AxisMapper axisMapper) {
            super(axisMapper);
            this.outer = outer;
        }

        public void setLabelsRotation(final double rotation)
            throws IllegalArgumentException {
            //- not supported in this Vx Class
        }

        public void setMinimumTickSpacing(final int spacing) {
            super.setMinimumTickSpacing(spacing);
        }

        public void setTitlePosition(final int position) {
            super.setTitlePosition(position);
        }

        public void setLabelLayout(final lt.monarch.chart.chart2D.LinearLabelLayouter layouter) {
            super.setLabelLayout(layouter);
        }

        public void setTitle(final String title) {
            super.setTitle(title);
        }

        public lt.monarch.chart.chart2D.Axis2D getAxis() {
            return this;
        }

        public void setTitleHAlignment(final int alignment) {
            //- not supported in this Vx Class
        }

        public void setTitleVAlignment(final int alignment) {
            //- not supported in this Vx Class
        }

        public void setTitleFont(final Font font) {
            super.style.setFont("title", font);
        }
    }
}
