/*
 * Defines a fixed set of four text rotations, each pairing a name with an angle in degrees and
 * registering itself in a shared lookup table when constructed.
 */
package vrts.reporter.body.chart;

import java.util.Hashtable;

/**
 * An enumerated type for chart text rotation types.  You can decode a string using the decode method:
 * <pre>
 *      ChartTextRotation rotation=ChartTextRotation.decode("ROTATE_90");
 * </pre>
 */
public class ChartTextRotation
{
        /**
         * Must stay declared before the constants: static fields initialize in order, and each
         * constructor puts an entry into this table.
         */
        private static Hashtable table= new Hashtable();
        /**
         * Registered under "ROTATE_0", not "ROTATE_NONE", so decode("rotate_none") throws while
         * decode("Rotate_0") returns this constant.
         */
        public static final ChartTextRotation ROTATE_NONE = new ChartTextRotation("ROTATE_0", 0);
        public static final ChartTextRotation ROTATE_90 = new ChartTextRotation("ROTATE_90", 90);
        public static final ChartTextRotation ROTATE_180 = new ChartTextRotation("ROTATE_180", 180);
        public static final ChartTextRotation ROTATE_270 = new ChartTextRotation("ROTATE_270", 270);

        private String name;
        private int value;

        protected ChartTextRotation(String typeString, int rotation)
        {
                table.put(typeString.toLowerCase(), this);
                name=typeString;
                value=rotation;
        }
        /**
         * Lowercases the input, so lookup ignores case; a null argument throws
         * NullPointerException from toLowerCase.
         */
        public static ChartTextRotation decode(String typeString)
        {
                ChartTextRotation rv=(ChartTextRotation)table.get(typeString.toLowerCase());
                if(rv==null)
                        throw new IllegalArgumentException(typeString+" is not not a recognized chart text rotation type");
                else
                        return rv;
        }
        public String toString()
        {
                return name;
        }
        public int getDegrees()
        {
                return value;
        }
}
