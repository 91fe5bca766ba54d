/*
 * Shows a level code of 0, 1 or 2 as localized Low, Medium or High text, coloured green, orange
 * and red on a light gray background in a fixed 11-point font. The code is both the stored Integer
 * and the index into the text and colour tables, so getText returns the level word while compareTo
 * orders cells by the numeric code.
 */
package vrts.reporter.cell;

import java.awt.Color;
import java.awt.Font;

import vrts.reporter.Resources;
import vrts.reporter.event.ReportHyperlinkEvent;

/*
 * A LevelCell is used to display Number data that is intended to represent
 * a qualitatively defined level, as in lo, med, or hi.
 */
public class LevelCell extends AbstractCell {

	public static final int LOW = 0;
	public static final int MEDIUM = 1;
	public static final int HIGH = 2;
	public static final int DEFAULT = 0;
	
	private static final String[] LEVEL_TEXT = {Resources.getString("Low"), Resources.getString("Medium"), Resources.getString("High")};
	private static final Color[] LEVEL_COLORS = {Color.green.darker(), Color.orange.brighter(), Color.red.darker()};

	private int myLevel = DEFAULT;


	/* Constructors */

	public LevelCell(int level, ReportHyperlinkEvent url, int horizontalAlignment) {
		super(new Integer(level), url, horizontalAlignment);
		myLevel = level;
		// A level outside 0 to 2 fails here with ArrayIndexOutOfBoundsException before the cell is
		// usable.
		setForeground(LEVEL_COLORS[level]);
		setBackground(Color.lightGray);  
		setFont(new Font("Letter Gothic", Font.PLAIN, 11));
	}
	public LevelCell(int level, ReportHyperlinkEvent url) {
		// DEFAULT is 0, which as an alignment equals AbstractCell.CENTER.
		this(level, url, DEFAULT);
	}
	public LevelCell(int level) {
		this(level, null);
	}
	public LevelCell() {
		this(DEFAULT);
	}

	/*
	 * Returns a string description of this level
	 */
	public String toString() {
		// Overriding toString bypasses the cached display value, so createDisplayText is not used
		// to produce this cell's text.
		return LEVEL_TEXT[myLevel];
	}

	public String createDisplayText(Object number) {
		return number.toString();
	}

    /**
     * Compares this object with the specified object for order.
     */
    public int compareTo(Object cell) {
        Number myDataObj = (Number)getObject();
        Number otherDataObj = null;
        if(cell instanceof LevelCell){
           otherDataObj = (Number)((LevelCell)cell).getObject();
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
           throw new ClassCastException("Cell object not LevelCell or Number");
        }
    }

}
