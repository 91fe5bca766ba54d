/* Stand-in for Monarch Charts' DateAxisMapper: written for this project from its callers; linear mapping of dates, ticks at calendar units. */
package lt.monarch.chart.mapper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import lt.monarch.chart.AxisMapper;

public class DateAxisMapper extends AxisMapper {
    /** Calendar fields from coarse to fine, for truncating the first tick. */
    private static final int[] FIELDS = { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
        Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND };

    private final long start;
    private final long end;
    private DateFormat format;
    private int unit = Calendar.DAY_OF_MONTH;

    public DateAxisMapper(Date start, Date end) {
        this.start = start.getTime();
        this.end = end.getTime() > this.start ? end.getTime() : this.start + 1;
    }

    public double map(Object value) {
        if (value instanceof Calendar) {
            value = ((Calendar) value).getTime();
        }
        if (!(value instanceof Date)) {
            return Double.NaN;
        }
        return (((Date) value).getTime() - start) / (double) (end - start);
    }

    public void setDateFormat(DateFormat format, int calendarField) {
        this.format = format;
    }

    /** Unit of the labelled ticks. */
    public void setStartingScaleUnits(int calendarField) {
        unit = calendarField;
    }

    /** Accepted; this stand-in draws no minor ticks. */
    public void setFinestScaleUnits(int calendarField) {
    }

    private static int rank(int field) {
        if (field == Calendar.DAY_OF_WEEK || field == Calendar.DAY_OF_YEAR) {
            field = Calendar.DAY_OF_MONTH;
        } else if (field == Calendar.HOUR) {
            field = Calendar.HOUR_OF_DAY;
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (FIELDS[i] == field) {
                return i;
            }
        }
        return 2;
    }

    public Object[] getTicks(int length) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        for (int i = rank(unit) + 1; i < FIELDS.length; i++) {
            c.set(FIELDS[i], c.getActualMinimum(FIELDS[i]));
        }
        Calendar one = (Calendar) c.clone();
        one.add(unit, 1);
        long unitMillis = Math.max(1, one.getTimeInMillis() - c.getTimeInMillis());
        int step = (int) Math.max(1, Math.ceil((end - start) / (double) unitMillis / Math.max(2, length / 60)));
        ArrayList out = new ArrayList();
        while (c.getTimeInMillis() <= end) {
            if (c.getTimeInMillis() >= start) {
                out.add(c.getTime());
            }
            c.add(unit, step);
        }
        return out.toArray();
    }

    public String formatTick(Object tick) {
        DateFormat f = format != null ? format : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        return f.format((Date) tick);
    }
}
