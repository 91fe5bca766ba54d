/*
 * Stores a ratio numerator/denominator as a Double and shows it as a locale percentage with a
 * chosen number of fraction digits, zero unless setPrecision is called. Formatters are cached per
 * precision in a static table shared by all cells, and compareTo orders cells by the raw ratio.
 */
package vrts.reporter.cell;

import java.text.NumberFormat;
import java.util.Hashtable;

import vrts.reporter.event.ReportHyperlinkEvent;

/*
 * Cell implementation with percentage values
 */
public class PercentageCell extends AbstractCell {
	
	private static Hashtable myFormatters = new Hashtable(4);
	private int myPrecision = 0;
	
	public PercentageCell(
		double numerator,
		double denominator,
		ReportHyperlinkEvent url,
		int horizontalAlignment) {
		
		// Plain double division: 1 over 4 stores 0.25, while a zero denominator yields Infinity,
		// or NaN for 0/0, with no exception.
		super(new Double(numerator/denominator), url, horizontalAlignment);

	}

	public PercentageCell(
		double numerator,
		double denominator,
		ReportHyperlinkEvent url) {
		
		this(numerator, denominator, url, RIGHT);

	}

	public PercentageCell(double numerator, double denominator) {
		
		this(numerator, denominator, null, RIGHT);
	}

	/**
	 * Sets the number of digits to be displayed after the
	 * decimal point.  The default is ZERO when a PercentageCell
	 * is instantiated.
	 */
	public void setPrecision(int numDigits) {
		
		myPrecision = numDigits;
		// Clearing the cached text makes the next toString rebuild it with the new precision.
		displayValue = null;
		
	}

	private NumberFormat getFormatterForPrecision (int precision) {
	
		String key = String.valueOf(precision);
		// The first request for a precision builds and stores its formatter and later requests
		// reuse it; with precision 2 in an English locale, the ratio 0.25 formats as 25.00%.
		if ( myFormatters.get(key) == null ) {
			NumberFormat nf = NumberFormat.getPercentInstance();
			nf.setMinimumFractionDigits(precision);
			nf.setMaximumFractionDigits(precision);
			myFormatters.put(key, nf);
		}
		return (NumberFormat) myFormatters.get(key);
	}
	
	public String createDisplayText(Object number) {
		
		NumberFormat nf = getFormatterForPrecision(myPrecision);
		if(number instanceof Number) {
			return nf.format((Number)number);
		}
		return null;
	
	}
    /**
     * Compares this object with the specified object for order.
     */
    public int compareTo(Object cell) {
        Double myDataObj = (Double)getObject();
        Double otherDataObj = null;
        if(cell instanceof PercentageCell) {
           otherDataObj = (Double)((PercentageCell)cell).getObject();
        } else if(cell instanceof Double){
           otherDataObj = (Double)cell;
        }
        if (otherDataObj != null) {
            double myValue = myDataObj.doubleValue();
            double otherValue = otherDataObj.doubleValue();
            if (myValue == otherValue) {
                return 0;
            }
            return (myValue > otherValue? 1:-1);
        } else {
           throw new ClassCastException("Cell object not PercentageCell or Double");
        }
    }
}
