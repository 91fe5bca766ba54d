/*
 * Shows a Date in one of four formats chosen by the displayFormat code given at construction: DATE
 * as year/month/day, TIME as a medium-length locale time, DATETIME as year/month/day with 24-hour
 * time, and DAYTIME as the weekday name followed by the medium time. The formatters are static and
 * shared by every instance, and each is given the default time zone just before use. compareTo
 * orders cells by the stored Date, with null sorting first.
 */
package vrts.reporter.cell;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import vrts.reporter.Resources;

/*
 * Object that represents a cell containing a date value.
 */
public class DateCell extends AbstractCell {

	public static final int DATE = 1;
	public static final int TIME = 2;
	public static final int DATETIME = 3;
	public static final int DAYTIME = 4;
	
	protected static final SimpleDateFormat df1 = new SimpleDateFormat("yyyy/MM/dd", Resources.getLocalization().getLocale());
	protected static final DateFormat df2 = DateFormat.getTimeInstance(DateFormat.MEDIUM, Resources.getLocalization().getLocale());
	protected static final SimpleDateFormat df3 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Resources.getLocalization().getLocale());
	protected static final DateFormat df4 = DateFormat.getTimeInstance(DateFormat.MEDIUM, Resources.getLocalization().getLocale());
	
	private int displayFormat = DATE;

	/**
	 * Constructor.
	 */ 
	public DateCell(Date date, int format) {
		super(date, null);

		this.displayFormat = format;
		// A null date gets an empty display string now, so toString never passes null to
		// createDisplayText.
		if (date == null) {
			displayValue = "";
        	}
	}
	public DateCell(Date date) {
		this(date, DATE);
	}

	/**
         * third parameter unused
         */
	public DateCell(int uts, int format, boolean archiveFlag) {
		// The cast to long happens before multiplying, so a seconds count such as 3,000,000
		// becomes 3,000,000,000 milliseconds instead of overflowing int.
		this(new Date((long)uts*1000), format);
	}

	/**
         * constructor with the default DATE format
         */
	public DateCell(int uts) {
		this(new Date((long)uts*1000), DATE);
	}


	public String createDisplayText(Object dataObject) {

		DateFormat df;
		
		switch(displayFormat) {
			case TIME:
				df = df2;
				break;
			case DATETIME:
				df = df3;
				break;
			case DAYTIME:
				df = df4;
				df.setTimeZone(TimeZone.getDefault());
				String text = df.format((Date)dataObject);
				return new SimpleDateFormat("EEEE", Resources.getLocalization().getLocale()).format((Date)dataObject) + " " + text;
			case DATE:
			// Unknown format codes fall through to the DATE pattern.
			default:
				df = df1;
				break;
		}

		// set the time zone to default before formatting
		df.setTimeZone(TimeZone.getDefault());
		return df.format((Date)dataObject);
	}       
    /**
     * Compares this object with the specified object for order.
     */
    public int compareTo(Object cell) {
        Date myDataObj = (Date)getObject();
        Date otherDataObj = null;
        if(cell instanceof DateCell){
           otherDataObj = (Date)((DateCell)cell).getObject();
        } else if(cell instanceof Date){
           otherDataObj = (Date)cell;
        }
        if (cell instanceof DateCell || cell instanceof Date) { 
            if (myDataObj == null || otherDataObj == null) {
                // Two nulls are equal, and a null date sorts before any real date.
                return (myDataObj == otherDataObj) ? 0 : (myDataObj == null ? -1 : 1);
            }
            if (myDataObj.equals(otherDataObj)) {
                return 0;
            }
            return (myDataObj.after(otherDataObj)? 1:-1);
        } else {
           throw new ClassCastException("Cell object not DateCell or Date");
        }
    }
}
