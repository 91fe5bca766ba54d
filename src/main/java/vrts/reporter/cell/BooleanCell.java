package vrts.reporter.cell;

import vrts.reporter.Resources;
import vrts.reporter.event.ReportHyperlinkEvent;

/*
 * A BooleanCell is used to display any boolean data,
 * and allows its underlying data to be stored
 * as either a boolean primitive value, or as a Boolean object.
 */
public class BooleanCell extends AbstractCell {

        private boolean value = false;
	/**
	 * Resolved once when the class loads, so every cell shares these labels.
	 */
	private static final String YES = Resources.getString("Yes");
	private static final String NO = Resources.getString("No");
	
	// Constructor
	public BooleanCell(boolean val, ReportHyperlinkEvent rhe) {

		super(new Boolean(val), rhe, CENTER);
                this.value = val;
	}
	public BooleanCell(boolean val) {
		this(val, null);
	}

    /**
     * Concrete implemetation than returns string representation of cell data
     */
	public String createDisplayText(Object dataObject) {
		if (dataObject instanceof Boolean) {
			Boolean booleanValue = (Boolean) dataObject; 
			return (booleanValue.booleanValue() ? YES : NO);
		}
		// Reached only if setObject has replaced the Boolean with some other type.
		return Resources.getString("NA");
	}       

    /**
     * Compares this object with the specified object for order.
     */
    public int compareTo(Object cell) {
        // false sorts before true. Comparing with anything other than a BooleanCell or a Boolean
        // throws ClassCastException.
        Boolean myDataObj = (Boolean)getObject();
        Boolean otherDataObj = null;
        if(cell instanceof BooleanCell){
           otherDataObj = (Boolean)((BooleanCell)cell).getObject();
        } else if(cell instanceof Boolean){
           otherDataObj = (Boolean)cell;
        }
        if (otherDataObj != null) { 
            boolean myValue = myDataObj.booleanValue();
            boolean otherValue = otherDataObj.booleanValue();
            if (myValue == otherValue) {
                return 0;
            }
            return (myValue? 1:-1);
        } else {
           throw new ClassCastException("Cell object not BooleanCell or Boolean");
        }
    }
}
