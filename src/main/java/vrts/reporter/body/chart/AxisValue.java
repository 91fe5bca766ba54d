/*
 * Parses an axis bound from text into one double. A string that matches the date-time pattern
 * becomes epoch milliseconds, and anything else is read as a decimal number. Equality compares
 * those doubles, and longValue and dateValue truncate toward zero.
 */
package vrts.reporter.body.chart;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AxisValue {
	private double m_value;
	/**
	 * Shared by every instance. Lenient mode rolls overflowing fields over instead of rejecting
	 * them, so month 13 becomes January of the next year.
	 */
	private static final SimpleDateFormat FORMATER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	static {
		FORMATER.setLenient(true);
	}

	protected AxisValue(String typeString) {
		Date dateValue = null;
		try {
			dateValue = FORMATER.parse(typeString);
		} catch (ParseException e) {
			// not a date; parsed as a number below
		}
		if (dateValue != null){
			m_value = dateValue.getTime(); 
		} else {
			// "100" fails the date pattern at the missing '-' and becomes 100.0; text that matches
			// neither form throws NumberFormatException.
			Double dValue = new Double(typeString);
	        m_value = dValue.doubleValue();
		}
	}

	public static AxisValue decode(String typeString) {
		return new AxisValue(typeString);
	}

	public String toString() {
		return String.valueOf(getValue());
	}
	
	public boolean equals(Object obj) {
		if(obj == this) {
			return true;
		}
		
		if(obj instanceof AxisValue) {
			AxisValue axisValue = (AxisValue)obj;
			return axisValue.getValue() == getValue();
		}

		return false;
	}
	
	public double getValue() {
		return m_value;
	}

	public double doubleValue() {
		return m_value;
	}
	/**
	 * The cast drops the fraction: 2.9 gives 2, and -2.9 gives -2.
	 */
	public long longValue() {
		return (long) m_value;
	}

	public Date dateValue() {
		return new Date(longValue());
	}
}
