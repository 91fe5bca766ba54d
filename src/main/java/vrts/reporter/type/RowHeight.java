package vrts.reporter.type;

/**
 * Defines a report row height.
 */
public class RowHeight {
    /** Pixel units. */
    public static final int UNITS_PIXELS = 0;

    /** Font Line height units. */
    public static final int UNITS_LINES = 1;

    /**
     * -1 means no height has been set. parse only ever stores values of 0 or more.
     */
    private int myHeight = -1;

    private int myUnits = UNITS_PIXELS;

    /**
     * Default constructor.
     */
    public RowHeight() {
        return;
    }

    /**
     * Constructor
     * 
     * @param s
     * 
     *            String in the format <height><units> containing the String
     *            representation of the height and the units name. Units
     *            are optional and default to "Pixels".
     *            
     */
    public RowHeight(String s) {
        parse(s);
    }

    /**
     * Constructor
     * 
     * @param height
     *            Row height value.
     * @param units
     *            Row height units.
     */
    public RowHeight(int height, int units) {
        // No validation here: any height and units value is accepted.
        myHeight = height;
        myUnits = units;
    }

    /**
     * Creates <code>RowHeight</code> based on string.
     * 
     * @see #RowHeight(String)
     */
    public static RowHeight decode(String r) {
        RowHeight rw = new RowHeight(r);
        return rw;
    }

    public int getHeight() {
        return myHeight;
    }

    public int getUnits() {
        return myUnits;
    }

    /**
     * The output parses back through RowHeight(String): 12 lines gives "12L", 5 pixels gives "5P".
     * Unknown units get no suffix and would read back as pixels.
     */
    public String toString() {
        String units = "";
        switch (myUnits) {
        case UNITS_PIXELS:
            units = "P";
            break;
        case UNITS_LINES:
            units = "L";
            break;
        default:
            break;
        }

        StringBuffer buf = new StringBuffer();
        buf.append(String.valueOf(myHeight));
        buf.append(units);

        return buf.toString();
    }

    private void parse(String s) {
        String t = s.trim().toLowerCase();
        // An empty or blank string makes this index -1 and throws StringIndexOutOfBoundsException.
        // With no letter suffix, myUnits keeps its default of pixels, so "12" means 12 pixels.
        char last = t.charAt(t.length() - 1);
        if (last < '0' || last > '9') {
            // last character must be a letter, so should represent units.
            if (last == 'p') {
                // P for pixels
                myUnits = UNITS_PIXELS;
            } else if (last == 'l') {
                // L for lines
                myUnits = UNITS_LINES;
            } else {
                // Else we cannot parse the units. So let the user know.
                throw new IllegalArgumentException(
                        "Cannot parse units identifier.");
            }

            t = t.substring(0, t.length() - 1);
        }

        // A bare suffix such as "p" leaves an empty string and throws NumberFormatException. "-5p"
        // parses but is rejected below.
        int height = Integer.parseInt(t);
        if (height < 0) {
            throw new IllegalArgumentException("Height must be >= 0");
        }

        myHeight = height;
    }

}
