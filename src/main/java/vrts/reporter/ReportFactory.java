package vrts.reporter;

import java.util.Calendar;
import java.util.GregorianCalendar;

import vrts.reporter.type.TimeFrame;
import vrts.reporter.type.TimeUnit;

/**
 * A factory for creating Reports from ReportProperties objects.
 */
public class ReportFactory {
    /** The date from which to project the report's display timeframe */
    private Calendar referenceDate;

    /**
     * Default constructor, the reference date is one day prior to the date
     * creation by using the current date as reference.
     */
    public ReportFactory() {
        // Reference date is now minus one day. Calendar.add rolls across month and year
        // boundaries, so on March 1 it gives the last day of February.
        GregorianCalendar gc = new GregorianCalendar();

        gc.add( Calendar.DATE, -1 );
        setReferenceDate( gc );
    }

    /**
     * CTOR: Construct a ReportFactory based on a specific date.
     *
     * @param refDate
     *            The date to be used for creating the report's display
     *            timeframe.
     */
    public ReportFactory( Calendar refDate ) {
        setReferenceDate( refDate );
    }

    /**
     * Return the date used by this factory for creating the display
     * timeframe.
     *
     * @see ReportFactory#setReferenceDate
     */
    public Calendar getReferenceDate() {
        return referenceDate;
    }

    /**
     * Sets the reference date for the display timeframe of subsequent reports
     * created.
     *
     * @param refDate
     *            The new date to be used for creating the display timeframe.
     *
     * @see Calendar
     */
    public void setReferenceDate( Calendar refDate ) {
        // The Calendar is stored as given, not copied. Later changes the caller makes to it affect
        // reports created afterwards. Null is accepted.
        referenceDate = refDate;
    }

    /**
     * Create and initialize a report based on the report properties parameter.
     *
     * @param reportProperties
     *            The report properties to be used when creating this report.
     * @return A Concrete Report object as specified in the report properties.
     *         Null if the report could not be instantiated.
     * @see ReportProperties
     * @see Report
     */
    public Report createReport( ReportProperties reportProperties )
    {
        // CLASSNAME must name a Report class with an accessible no-argument constructor. A null
        // name, an unknown class or a non-Report class all end in the catch below and return null.
        String classname = ( String ) reportProperties.getCoreProperties().getProperty( ReportProperties.CLASSNAME );
        Class reportClass = null;
        Report report = null;

        try {
            reportClass = Class.forName( classname );
            report = ( Report ) reportClass.newInstance();
        }
        catch ( Exception e ) {
            System.err.println( "Exception caught while attempting to create report of " + reportClass + "\n" + e + "\n" );
            e.printStackTrace( System.err );
            return null;
        }

        // Initialization runs first, so the derived timeframe below is the last value set.
        report.initialize( reportProperties );

        // This is an identity comparison: only the DUMMY_TIMEFRAME object itself triggers the
        // derived frame. TIMESPAN must hold an Integer and TIMESPAN_UNIT a TimeUnit, or the casts
        // throw.
        if ( reportProperties.getProperty( CoreReportProperties.TIMEFRAME ) == CoreReportProperties.DUMMY_TIMEFRAME ) {
            report.setTimeFrame( new TimeFrame( getReferenceDate()
                                                  , ( ( Integer ) reportProperties.getCoreProperties().getProperty( ReportProperties.TIMESPAN ) ).intValue() , ( TimeUnit ) reportProperties.getCoreProperties().getProperty( ReportProperties.TIMESPAN_UNIT ) ) );
        }

        return report;
    }

}
