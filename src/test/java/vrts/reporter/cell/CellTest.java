/*
 * Checks how the cell classes turn their values into display text. The checks cover date, time,
 * numeric, boolean, level, linked text and percentage cells, how DateCell orders a missing date,
 * and that a DAYTIME weekday follows each cell's own date.
 */
package vrts.reporter.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

import vrts.reporter.ReporterURL;
import vrts.reporter.Resources;
import vrts.reporter.event.ReportHyperlinkEvent;

public class CellTest {

    private static Date date(int year, int month, int day, int hour, int minute, int second) {
        // Takes a month from 1 and converts it to the zero-based month that GregorianCalendar
        // expects.
        return new GregorianCalendar(year, month - 1, day, hour, minute, second).getTime();
    }

    @Test
    public void cellsShowTheirValuesAsText() {
        Date shipped = date(2024, 3, 4, 13, 5, 9);
        assertEquals("2024/03/04", new DateCell(shipped).getText());
        assertEquals("2024/03/04 13:05:09", new DateCell(shipped, DateCell.DATETIME).getText());
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds.
        assertEquals("01:02:05", new TimeCell(3725).getText());
        // 90000 seconds is 25 hours; the hour count does not wrap at 24.
        assertEquals("25:00:00", new TimeCell(90000).getText());
        assertEquals("12", new NumericCell(12).getText());
        assertEquals("Yes", new BooleanCell(true).getText());
        assertEquals("High", new LevelCell(LevelCell.HIGH).getText());
        TextCell link = new TextCell("Details",
            new ReportHyperlinkEvent(this, new ReporterURL("report://Detail"), "Details of Gizmos", null));
        assertEquals("Details", link.getText());
        assertTrue(link.isLink());
        assertEquals("Details of Gizmos", link.getToolTipText());
    }

    /** The cell holds n/d: 1 of 8 is 0.125. */
    @Test
    public void percentageCellShowsTheNumeratorOverTheDenominator() {
        PercentageCell cell = new PercentageCell(1, 8);
        cell.setPrecision(1);
        // The cell's object is the fraction itself, 1/8 = 0.125, and not a value scaled to
        // percent.
        assertEquals(0.125, ((Double)cell.getObject()).doubleValue(), 0);
        // Only the prefix of 12.5 is checked, so the decimal separator and any percent sign do not
        // matter.
        assertTrue(cell.getText().startsWith("12"));
    }

    /** DAYTIME shows the weekday of its own date, whatever date was formatted before. */
    @Test
    public void dayTimeShowsTheWeekdayOfItsOwnDate() {
        // 5 January 1970 is a Monday, formatted first so that a weekday left over from it would
        // show in the Sunday cell below.
        new DateCell(date(1970, 1, 5, 12, 0, 0), DateCell.DAYTIME).getText();
        // The expected weekday name comes from the locale the cells themselves format with.
        String sunday = new DateFormatSymbols(Resources.getLocalization().getLocale()).getWeekdays()[Calendar.SUNDAY];
        assertTrue(new DateCell(date(1970, 1, 4, 12, 0, 0), DateCell.DAYTIME).getText().startsWith(sunday + " "));
    }

    @Test
    public void dateCellWithoutADateSortsBeforeDatedOnes() {
        DateCell none = new DateCell(null);
        DateCell dated = new DateCell(date(2024, 3, 4, 0, 0, 0));
        // A missing date compares below any real date, and two missing dates compare equal.
        assertEquals(-1, none.compareTo(dated));
        assertEquals(1, dated.compareTo(none));
        assertEquals(0, none.compareTo(new DateCell(null)));
    }
}
