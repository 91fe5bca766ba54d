/*
 * Shows a count of seconds as hours, minutes and seconds separated by colons, building the text
 * once at construction, and orders cells by the numeric seconds value.
 */
package vrts.reporter.cell;

import vrts.reporter.util.Util;

/*
 * Object that represents a cell containing a time value,
 * displayed as hh:mm:ss
 */
public class TimeCell extends AbstractCell {

	public TimeCell(int secs, int horizontalAlignment) {
		super(new Integer(secs), null, horizontalAlignment);
		displayValue = createDisplayText(dataObject);
	}
	public TimeCell(int secs) {
		this(secs, CENTER);
	}

        public String createDisplayText(Object elapsedSecs) {
                if(elapsedSecs instanceof Number) {
                	int elSec = ((Number)elapsedSecs).intValue();
                	// Hours are not wrapped at 24: 3725 seconds gives 1 hour, (3725 - 3600) / 60 =
                	// 2 minutes and 3725 % 60 = 5 seconds, each passed to Util.zeroFill with width
                	// 2, while 90000 seconds gives 25 hours.
                	int elHr = elSec / 3600;
        		int elMin = (elSec - elHr*3600)/60;
        		elSec %= 60;
			
        		return new StringBuffer().append(Util.zeroFill(elHr, 2)).append(":").append(Util.zeroFill(elMin, 2)).append(":").append(Util.zeroFill(elSec, 2)).toString();
                }
                // Only a Number is formatted; any other value gives null text.
                return null;
        }
    /**
     * Compares this object with the specified object for order.
     */
    public int compareTo(Object cell) {
        Number myDataObj = (Number)getObject();
        Number otherDataObj = null;
        if(cell instanceof TimeCell){
           otherDataObj = (Number)((TimeCell)cell).getObject();
        } else if(cell instanceof Number){
           otherDataObj = (Number)cell;
        }
        if (otherDataObj != null) { 
            double myValue = myDataObj.doubleValue();
            double otherValue = otherDataObj.doubleValue();
            if (myValue == otherValue) {
                return 0;
            }
            return (myValue > otherValue? 1:-1);
        } else {
           throw new ClassCastException("Cell object not TimeCell or Number");
        }
    }
}
