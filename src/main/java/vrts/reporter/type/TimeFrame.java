package vrts.reporter.type;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import vrts.reporter.Resources;

/**
 * Describes a contiguous range of time. Used to define ranges of date over
 * which values are plotted and other statistics are collected.
 */
public final class TimeFrame {
    /** Time units */
    public final static int MILLISECONDS = Calendar.MILLISECOND;

    /** Time units */
    public final static int SECONDS = Calendar.SECOND;

    /** Time units */
    public final static int MINUTES = Calendar.MINUTE;

    /** Time units */
    public final static int HOURS = Calendar.HOUR;

    /** Time units */
    public final static int DAYS = Calendar.DATE;

    /** Time units */
    public final static int MONTHS = Calendar.MONTH;

    /** Time units */
    public final static int YEARS = Calendar.YEAR;

    private Calendar startDate;

    private Calendar endDate;

    /**
     * Create TimeFrame based on specific start and stop times.
     * @param start Beginning of range.
     * @param end End of range.
     */
    public TimeFrame(long start, long end) {
        this(new Date(start), new Date(end));
    }

    /**
     * Create TimeFrame based on specific start and stop times.
     * @param start Beginning of range.
     * @param end End of range.
     */
    public TimeFrame(int start, int end) {
        // The ints are seconds since the epoch. Multiplying by a long avoids int overflow: 86400
        // becomes 86,400,000 ms.
        this(start * 1000L, end * 1000L);
    }

    /**
     * Create TimeFrame based on specific start and stop times.
     * @param start Beginning of range.
     * @param end End of range.
     */
    public TimeFrame(Date start, Date end) {
        Calendar c1 = new GregorianCalendar();
        Calendar c2 = new GregorianCalendar();
        c1.setTime(start);
        c2.setTime(end);
        init(c1, c2);
    }

    /**
     * Create TimeFrame based on specific start and stop times.
     * @param start Beginning of range.
     * @param end End of range.
     */
    public TimeFrame(Calendar start, Calendar end) {
        init(start, end);
    }

    /**
     * Copy constructor.
     */
    public TimeFrame(TimeFrame tf) {
        // The Calendar objects are shared with tf, not cloned. Nothing in this class changes them
        // after init, and the getters hand out clones.
        this.startDate = tf.startDate;
        this.endDate = tf.endDate;
    }

    /**
     * Create TimeFrame extending reference by duration in days.
     * @param reference Reference time.
     * @param duration Time range in days.
     */
    public TimeFrame(Date reference, int duration) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(reference);
        // duration may be negative; init then orders the ends so the range finishes at reference.
        init(gc, duration, DAYS);
    }

    /**
     * Create TimeFrame extending reference by duration in units.
     * @param reference Beginning of range.
     * @param duration Time span.
     * @param units units of time span.
     */
    public TimeFrame(Calendar reference, int duration, int units) {
        init(reference, duration, units);
    }

    /**
     * Create TimeFrame extending reference by duration in units.
     * @param reference Beginning of range.
     * @param duration Time span.
     * @param tu units of time span.
     */
    public TimeFrame(Calendar reference, int duration, TimeUnit tu) {
        // TimeUnit.HOURS maps to Calendar.HOUR_OF_DAY rather than HOUR. Calendar.add treats both
        // as hours.
        init(reference, duration, tu.toCalendarUnits());
    }

    /**
     * Create TimeFrame extending from now by duration in days.
     * @param duration Time span in days.
     */
    public TimeFrame(int duration) {
        // extend range from reference
        this(new GregorianCalendar(), duration, DAYS);
    }

    private void init(Calendar reference, int duration, int units) {
        // extend range
        Calendar start = (Calendar) reference.clone();
        // Both ends are clones, so the caller's reference is not changed. Calendar.add clamps to
        // the month's length, so Jan 31 plus 1 MONTHS ends on the last day of February.
        Calendar end = (Calendar) reference.clone();
        end.add(units, duration);
        init(start, end);
    }

    private void init(Calendar start, Calendar end) {
        // Sort the dates in ascending order
        if (start.getTime().getTime() < end.getTime().getTime()) {
            startDate = start;
            endDate = end;
        } else {
            startDate = end;
            endDate = start;
        }
    }

    /**
     * @return the Date value of the beginning of this TimeFrame
     */
    public Date getStartDate() {
        return startDate.getTime();
    }

    /**
     * @return the Date value of the end of this TimeFrame
     */
    public Date getEndDate() {
        return endDate.getTime();
    }

    /**
     * @return calendar value that represents the beginning of time range.
     */
    public Calendar getStart() {
        return (Calendar) startDate.clone();
    }

    /**
     * @return calendar value that represents the ending of time range.
     */
    public Calendar getEnd() {
        return (Calendar) endDate.clone();
    }

    /**
     * Returns a String representation of this TimeFrame that can be placed in a
     * user interface to describe the span over which data will be gathered. If
     * the formatted start date and end date are the same, only that single
     * date is returned.
     */
    public String getDisplayText() {
        String s = Resources.formatDate(startDate.getTime());
        String e = Resources.formatDate(endDate.getTime());
        // When both ends format to the same text, only one date is shown instead of the
        // Default_Subtitle pattern.
        if (s.equals(e)) {
            return s;
        } else {
            return Resources.getString("Default_Subtitle", new Object[] { s, e });
        }

    }

    /**
     * @return a time range display suitable as a subtitle in reports and views.
     */
    public String toString() {
        return getDisplayText();
    }

    /**
     * Return true if this TimeFrame represents the same time interval as tf.
     * This method tests the startDate and endDate Calendar fields of each to
     * see if they are equal.
     */
    public boolean equals(TimeFrame tf) {
        if (tf == null)
            return false;
        return (startDate.equals(tf.startDate) && endDate.equals(tf.endDate));
    }

    /**
     * Return true if o is a TimeFrame representing the same time interval.
     */
    public boolean equals(Object o) {
        return (o instanceof TimeFrame) && equals((TimeFrame) o);
    }

    /**
     * @return a hash code consistent with equals.
     */
    public int hashCode() {
        return 31 * startDate.hashCode() + endDate.hashCode();
    }
}
