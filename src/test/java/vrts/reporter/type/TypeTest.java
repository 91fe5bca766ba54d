/*
 * Checks a report's time frame and unit conversion. A factory built with a reference calendar
 * gives a report without a time frame one that ends at the reference and starts timeSpan units
 * earlier. The frame's display text also fills the core.timeFrame title token.
 */
package vrts.reporter.type;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import vrts.reporter.Report;
import vrts.reporter.ReportFactory;
import vrts.reporter.ReportProperties;
import vrts.reporter.Resources;
import vrts.reporter.SalesReport;

public class TypeTest {

    /** A report without a time frame gets one from the factory's date, its time span and unit. */
    @Test
    public void timeFrameSpansFromTheReferenceAndShowsItsDatesInTheDefaultTitle() {
        Calendar reference = new GregorianCalendar(2024, Calendar.MARCH, 10);
        ReportProperties rp = SalesReport.properties();
        rp.setProperty("title.text1", "%core.timeFrame%");
        // Negative span: the frame reaches back from the reference, seven days here, so it runs
        // from the 3rd to the 10th.
        rp.setProperty("timeSpan", "-7");
        Report report = new ReportFactory(reference).createReport(rp);
        TimeFrame frame = report.getTimeFrame();
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 3).getTime(), frame.getStartDate());
        assertEquals(reference.getTime(), frame.getEndDate());
        // The display text joins the formatted start and end with " - ".
        String text = Resources.formatDate(frame.getStartDate()) + " - " + Resources.formatDate(frame.getEndDate());
        assertEquals(text, frame.getDisplayText());
        assertEquals(text, report.getTitleModel().getText(1).toString());
        // A two-hour frame from the reference starts and ends on the same day, so it shows a
        // single formatted date and no range.
        assertEquals(Resources.formatDate(reference.getTime()), new TimeFrame(reference, 2, TimeUnit.HOURS).getDisplayText());
    }

    /** 72 points are one inch, 2.54 cm. */
    @Test
    public void anInchIsTwoPointFiveFourCentimetres() {
        // 72 points make one inch, which is 2.54 cm. The 1e-9 tolerance absorbs floating-point
        // rounding.
        assertEquals(2.54, MeasurementUnits.convertValueBetween(72, MeasurementUnits.POINTS, MeasurementUnits.CENTIMETER), 1e-9);
    }
}
