/*
 * Wraps a Number, or an int, long or double boxed into Integer, Long or Double, for right-aligned
 * display unless another alignment is passed. Text comes from one decimal formatter shared by all
 * instances, and compareTo orders cells by the doubleValue of their numbers, so mixed Number types
 * can be compared.
 */
package vrts.reporter.cell;

import java.text.NumberFormat;

import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.util.FormatFactory;

/*
 * Object that a numeric value to be displayed in 
 * a column - e.g. elapsed time, device number
 */
public class NumericCell extends AbstractCell {

	/**
	 * Static, so every NumericCell formats through the same NumberFormat object obtained once from
	 * FormatFactory.
	 */
	protected static final NumberFormat numberFormat = FormatFactory.getDecimalFormat();

	public NumericCell(Number val, ReportHyperlinkEvent url, int horizontalAlignment) {
		super(val, url, horizontalAlignment);
	}
	public NumericCell(Number val, ReportHyperlinkEvent rhe) {
		this(val, rhe, RIGHT);
	}
	public NumericCell(Number n) {
		this(n, null, RIGHT);
	}

	public NumericCell(int val, ReportHyperlinkEvent url, int horizontalAlignment) {
		super(new Integer(val), url, horizontalAlignment);
	}
	public NumericCell(int val, ReportHyperlinkEvent rhe) {
		this(val, rhe, RIGHT);
	}
	public NumericCell(int n) {
		this(n, null, RIGHT);
	}

	public NumericCell(long val, ReportHyperlinkEvent url, int horizontalAlignment) {
		super(new Long(val), url, horizontalAlignment);
	}
	public NumericCell(long val, ReportHyperlinkEvent rhe) {
		this(val, rhe, RIGHT);
	}
	public NumericCell(long n) {
		this(n, null, RIGHT);
	}

	public NumericCell(double val, ReportHyperlinkEvent url, int horizontalAlignment) {
		super(new Double(val), url, horizontalAlignment);
	}
	public NumericCell(double val, ReportHyperlinkEvent rhe) {
		this(val, rhe, RIGHT);
	}
	public NumericCell(double n) {
		this(n, null, RIGHT);
	}


	/**
	 * Concrete implemetation than returns string representation of cell data
	 */
	public String createDisplayText(Object number) {
		if(number instanceof Number) {
			return numberFormat.format((Number)number);
		}
		// A value that is not a Number, such as one set through setObject, is shown with its own
		// toString.
		return number.toString();
	}

    /**
     * Compares this object with the specified object for order.
     */
    public int compareTo(Object cell) {
        Number myDataObj = (Number)getObject();
        Number otherDataObj = null;
        if(cell instanceof NumericCell){
           otherDataObj = (Number)((NumericCell)cell).getObject();
        } else if(cell instanceof Number){
           otherDataObj = (Number)cell;
        }
        if (otherDataObj != null) { 
            // Both sides become doubles, so Integer 3 and Long 3 compare equal and Integer 2
            // against Double 2.5 returns -1.
            double myValue = myDataObj.doubleValue();
            double otherValue = otherDataObj.doubleValue();
            if (myValue == otherValue) {
                return 0;
            }
            return (myValue > otherValue? 1:-1);
        } else {
           // Anything other than a NumericCell or a Number, including null, is rejected here.
           throw new ClassCastException("Cell object not NumericCell or Number");
        }
    }
}
