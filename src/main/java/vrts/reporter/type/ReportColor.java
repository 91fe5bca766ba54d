package vrts.reporter.type;

import java.awt.Color;
import java.util.Hashtable;

/**
 * A subset of Java colors.
 */
public class ReportColor {

    /**
     * Must stay declared above the color constants. Static initializers run in textual order, so
     * each constant's constructor would otherwise find TABLE still null.
     */
    private static final Hashtable TABLE = new Hashtable();

    private Color color;

    private String string;

    // Do not change the order of these arguments
    public static ReportColor black = new ReportColor("black", Color.black);

    public static ReportColor blue = new ReportColor("blue", Color.blue);

    public static ReportColor cyan = new ReportColor("cyan", Color.cyan);

    public static ReportColor darkGray = new ReportColor("darkGray",
            Color.darkGray);

    public static ReportColor gray = new ReportColor("gray", Color.gray);

    public static ReportColor green = new ReportColor("green", Color.green);

    public static ReportColor lightGray = new ReportColor("lightGray",
            Color.lightGray);

    public static ReportColor magenta = new ReportColor("magenta",
            Color.magenta);

    public static ReportColor organge = new ReportColor("orange", Color.orange);

    public static ReportColor pink = new ReportColor("pink", Color.pink);

    public static ReportColor red = new ReportColor("red", Color.red);

    public static ReportColor white = new ReportColor("white", Color.white);

    public static ReportColor yellow = new ReportColor("yellow", Color.yellow);

    /**
     * Must follow the color constants, because this array reads them during static initialization
     * and would otherwise hold nulls. Each row pairs a java.awt.Color with its named ReportColor.
     */
    private static final Object colorTable[][] = {
            { Color.black, ReportColor.black }, { Color.blue, ReportColor.blue },
            { Color.cyan, ReportColor.cyan },
            { Color.darkGray, ReportColor.darkGray },
            { Color.gray, ReportColor.gray },
            { Color.green, ReportColor.green },
            { Color.lightGray, ReportColor.lightGray },
            { Color.magenta, ReportColor.magenta },
            { Color.orange, ReportColor.organge }, { Color.pink, ReportColor.pink },
            { Color.red, ReportColor.red }, { Color.white, ReportColor.white },
            { Color.yellow, ReportColor.yellow } };

    /**
     * The name is lower-cased before it is stored, so decode matches names regardless of case.
     * Registering the same name again replaces the earlier entry.
     */
    protected ReportColor(String name, Color color) {
        name = name.toLowerCase();
        TABLE.put(name, this);
        this.color = color;
        this.string = name;
    }

    /**
     * @param color a Java color
     */
    public ReportColor(Color color) {
        this.color = color;
    }

    /**
     * The Colors in Reporter are a subset of those defined in Java. This
     * method returns the element in the ReportColor collection
     * that matches the argument c, or returns null if c is not a match.
     */
    public static ReportColor colorMatch(Color c) {
        for (int i = 0; i < colorTable.length; i++) {
            // Matches by Color.equals, i.e. the full ARGB value, and returns the shared constant.
            // A null c throws NullPointerException.
            if (c.equals(((Color) colorTable[i][0])))
                return (ReportColor) colorTable[i][1];
        }
        return null;
    }

    /**
     * convert a java.awt.Color to a string which is the hex value of the RGB
     * color prefixed with a "#"
     * 
     * @param c a Java Color
     */
    public static String colorToRGBString(Color c) {
        if (c == null)
            c = Color.black;
        // getRGB packs alpha into the top byte, so dropping the first two hex digits leaves
        // RRGGBB. For example, opaque orange (255,200,0) gives "ffffc800", which becomes
        // "#ffc800".
        String result = "#" + Integer.toHexString(c.getRGB()).substring(2);
        // Integer.toHexString(c.getRGB()) number is prefixed with the alpha byte
        return result;
    }

    /**
     * Return the ReportColor that matches the string argument.
     */
    public static ReportColor decode(String colorString) {
        // Registered names are tried first. Otherwise Color.decode accepts numeric forms such as
        // "#ff0000" or "0xff0000", and each call builds a new unnamed instance. A null colorString
        // throws NullPointerException.
        ReportColor rc = (ReportColor) TABLE.get(colorString.toLowerCase());
        if (rc == null) {
            try {
                Color c = Color.decode(colorString);
                rc = new ReportColor(c);
            } catch (NumberFormatException nfe) {
            }
            // rc stays null only when Color.decode threw NumberFormatException.
            if (rc == null)
                throw new IllegalArgumentException(
                        "not a recognized ReportColor string");
        }
        return rc;
    }

    /**
     * return the value of this color as a java.awt.Color
     */
    public Color toColor() {
        return color;
    }

    /**
     * return r, a ReportColor, as a java.awt.Color. If r is null, returns null.
     */
    public static Color toColor(ReportColor r) {
        Color c = null;
        if (r != null)
            c = r.toColor();
        return c;
    }

    /**
     * return the name of the ReportColor, if defined, or the String version of
     * the java.awt.Color
     */
    public String toString() {
        // string is null only for instances made with ReportColor(Color).
        if (string != null)
            return string;
        else
            return color.toString();
    }

}
