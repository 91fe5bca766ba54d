/*
 * Named vertical alignments Top (1), Bottom (3) and Center (0) register under lowercased names, so
 * decode finds them regardless of case. translateAlignmentTo maps the stored code onto a target
 * class's constants. The Swing classes it compares against are loaded by name on first use and
 * cached in static fields.
 */
package vrts.reporter.type;

import java.util.Hashtable;

public class VerticalAlignment {

    private static Hashtable table = new Hashtable(4);

    int alignment;

    String string;

    public static VerticalAlignment TOP = new VerticalAlignment("Top", 1);

    public static VerticalAlignment BOTTOM = new VerticalAlignment("Bottom", 3);

    public static VerticalAlignment CENTER = new VerticalAlignment("Center", 0);

    /**
     * Copies Top's values into a new, unregistered instance; getCanonical returns that instance
     * itself rather than TOP.
     */
    public VerticalAlignment() {
        alignment = TOP.getAlignment();
        string = TOP.toString();
    }

    protected VerticalAlignment(String s, int align) {
        alignment = align;
        string = s;
        table.put(s.toLowerCase(), this);
    }

    public static VerticalAlignment decode(String str) {
        VerticalAlignment ha = (VerticalAlignment) table.get(str.toLowerCase());
        return ha;
    }

    public int getAlignment() {
        return alignment;
    }

    public int translateAlignmentTo(Class alignClass) {
        // unknown target classes yield Integer.MAX_VALUE
        int value = Integer.MAX_VALUE;
        // For TitledBorder, both Top and Center map to TitledBorder.TOP and Bottom maps to BOTTOM.
        // For SwingConstants the raw code is returned unchanged, since 0, 1 and 3 equal its
        // CENTER, TOP and BOTTOM.
        if (alignClass == (titledBorderClass == null ? (titledBorderClass = classForName("javax.swing.border.TitledBorder"))
                : titledBorderClass)) {
            // map to TitledBorder title positions
            switch (alignment) {
            case 1:
                value = javax.swing.border.TitledBorder.TOP;
                break;
            case 0:
                value = javax.swing.border.TitledBorder.TOP;
                break;
            case 3:
                value = javax.swing.border.TitledBorder.BOTTOM;
                break;
            default:
                break;
            }
        }

        else if (alignClass == (swingConstantsClass == null ? (swingConstantsClass = classForName("javax.swing.SwingConstants"))
                : swingConstantsClass)) {
            return alignment;
        }

        return value;

    }

    public VerticalAlignment getCanonical() {
        return this;
    }

    public String toString() {
        return string;
    }

    static Class titledBorderClass;

    static Class swingConstantsClass;

    static Class classForName(String name) {

        try {

            return Class.forName(name);
        } catch (ClassNotFoundException e) {

            // A class that cannot be found surfaces as an unchecked error carrying the lookup
            // message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
