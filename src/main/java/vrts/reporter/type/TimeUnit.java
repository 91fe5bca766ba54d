package vrts.reporter.type;

import java.util.Calendar;
import java.util.Hashtable;

/**
 * Represents common time units.
 */
public class TimeUnit {

    /**
     * Must precede the constants, which register themselves in it during static initialization.
     * Keys are lower-cased names.
     */
    private static final Hashtable milliTab = new Hashtable(7);

    public final static TimeUnit SECONDS = new TimeUnit("SECONDS", 1000,
            TimeFrame.SECONDS);

    public final static TimeUnit MINUTES = new TimeUnit("MINUTES",
            SECONDS.toMillis() * 60, TimeFrame.MINUTES);

    /**
     * Uses Calendar.HOUR_OF_DAY, whereas TimeFrame.HOURS is Calendar.HOUR. Both add hours.
     */
    public final static TimeUnit HOURS = new TimeUnit("HOURS", MINUTES
            .toMillis() * 60, Calendar.HOUR_OF_DAY);

    public final static TimeUnit DAYS = new TimeUnit("DAYS", HOURS.toMillis() * 24, TimeFrame.DAYS);

    /**
     * A year is 365.25 days: 86,400,000 × 36525 / 100 = 31,557,600,000 ms. Multiplying before
     * dividing keeps the result exact in a long.
     */
    public final static TimeUnit YEARS = new TimeUnit("YEARS", DAYS.toMillis() * 36525 / 100, TimeFrame.YEARS);

    /** Use 12 months per year approximation */
    public final static TimeUnit MONTHS = new TimeUnit("MONTHS", YEARS.toMillis() / 12, TimeFrame.MONTHS);

    private long millis;

    private String name = null;

    private int calUnit;

    private TimeUnit(String typeString, long millis, int cu) {
        this(millis);
        milliTab.put(typeString.toLowerCase(), this);
        name = typeString;
        calUnit = cu;
    }

    private TimeUnit(long millis) {
        this.millis = millis;
    }

    /**
     * @param s
     *            the string name of a TimeUnit
     * @return the Timeunit that matched the string
     * @throws IllegalArgumentException
     *             if the string does not match the name of a TimeUnit
     */
    public static TimeUnit decode(String s) {

        // Lookup ignores case. A null s throws NullPointerException.
        TimeUnit rv = (TimeUnit) milliTab.get(s.toLowerCase());

        if (rv == null) // no match
            throw new IllegalArgumentException(s
                    + " is not not a recognized named time unit");

        return rv;

    }

    /**
     * @return the name of this predefined time unit, or, if this is not a named
     *         time unit, a generatred string containing the number of
     *         milliseconds in this time unit
     */
    public String toString() {
        if (name != null)
            return name;
        else
            return "Unnamed time unit (" + millis + " milliseconds)";
    }

    /**
     * @return the number of milliseconds in this time unit
     */
    public long toMillis() {
        return millis;
    }

    /**
     * @return an int that corresponds to this TimeUnit that can be used with a
     *         java.util.Calendar as one of the fields (ie: one of Calendar.SECOND,
     *         Calendar.MINUTE...)
     */
    public int toCalendarUnits() {
        return calUnit;
    }

    /**
     * Returns the largest unit no longer than milliseconds; for example, 90,000,000 ms (25 hours)
     * gives DAYS. Anything under a minute, including zero or negative values, gives SECONDS.
     */
    public static TimeUnit getTimeUnit(long milliseconds) {

        TimeUnit unit = null;
        if (milliseconds >= YEARS.toMillis()) {
            unit = YEARS;
        } else if (milliseconds >= MONTHS.toMillis()) {
            unit = MONTHS;
        } else if (milliseconds >= DAYS.toMillis()) {
            unit = DAYS;
        } else if (milliseconds >= HOURS.toMillis()) {
            unit = HOURS;
        } else if (milliseconds >= MINUTES.toMillis()) {
            unit = MINUTES;
        } else {
            unit = SECONDS;
        }
        return unit;
    }
}
