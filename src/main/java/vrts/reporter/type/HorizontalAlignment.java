/*
 * Provides a fixed set of four horizontal alignments, each made once in the static block and
 * registered under its lowercased name so that decode can find it again by name. Each instance
 * holds an internal code from 0 to 3 and a display name. translateAlignmentTo turns that code into
 * the matching constant of StyleConstants, TitledBorder or SwingConstants. The Class objects it
 * compares against are loaded only when first needed and then kept.
 */
package vrts.reporter.type;

import java.util.Hashtable;

import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/** 
 * Class to manage font alignment.  To represent an enumerated type. 
 */ 
public class HorizontalAlignment
{
    
    /** Left alignment */
    public static HorizontalAlignment LEFT;
    /** Center alignment */
    public static HorizontalAlignment CENTER;
    /** Right alignmet */
    public static HorizontalAlignment RIGHT;
    /** Justified */
    public static HorizontalAlignment JUSTIFIED;
    
    // Internal alignment values
    private static final int LEFT_ALIGNMENT = 0;
    private static final int CENTER_ALIGNMENT = 1;
    private static final int RIGHT_ALIGNMENT = 2;
    private static final int JUSTIFIED_ALIGNMENT = 3;
  
    /**
     * These start as null and are filled in by translateAlignmentTo on first use, so each class is
     * loaded at most once.
     */
    static Class styleConstantsClass = null;
    static Class titledBorderClass = null;
    static Class swingConstantsClass = null;

    /**
     * Only the protected constructor adds entries, so instances made with the no-argument
     * constructor cannot be found through decode.
     */
    private static Hashtable table = new Hashtable(4);
    int alignment;
    String string;  
    
    public HorizontalAlignment() {
      // This reads LEFT, so it only works after the static block has run.
      alignment = LEFT.getAlignment();
      string = LEFT.toString();
    }
    
    protected HorizontalAlignment(String name, int align) { 
      alignment = align;
      string = name;
      // Keys are stored in lowercase, which makes decode ignore case. A second instance with the
      // same name would replace the first entry.
      table.put(name.toLowerCase(), this); 
    }          

    /**
     * Gives null for an unknown name, for example decode("CENTER") returns CENTER but
     * decode("Middle") returns null. A null name throws NullPointerException from toLowerCase.
     */
    public static HorizontalAlignment decode(String name) 
    { 
        HorizontalAlignment heading =
            (HorizontalAlignment)table.get(name.toLowerCase());
        return heading;
    } // decode()
    
    public int getAlignment() { return(alignment); }
    
    public int translateAlignmentTo(Class targetClass) {
        // Integer.MAX_VALUE stays as the result when the target class is none of the three handled
        // classes, or when the code is not one that the switch handles.
        int value = Integer.MAX_VALUE;
        // The classes are compared by identity, so only the exact Class object matches and a
        // subclass does not.
        if(targetClass == (HorizontalAlignment.styleConstantsClass == null ? (HorizontalAlignment.styleConstantsClass = classForName("javax.swing.text.StyleConstants")) : HorizontalAlignment.styleConstantsClass)) {
            /**
             * Recall that the alignment values calculated for StyleConstants
             * are: ALIGNMENT_LEFT=0; ALIGNMENT_CENTER=1; ALIGNMENT_RIGHT=2;
             * ALIGNMENT_JUSTIFIED=3;
             */ 
            value = alignment;
            return value;
        }
        if(targetClass == (HorizontalAlignment.titledBorderClass == null ? (HorizontalAlignment.titledBorderClass = classForName("javax.swing.border.TitledBorder")) : HorizontalAlignment.titledBorderClass)) {
            /**
             * Recall that the alignment values for TitledBorder are:
             * LEFT=1; CENTER=2; RIGHT=3; justified maps to CENTER.
             */ 
            switch(alignment) {
                case HorizontalAlignment.LEFT_ALIGNMENT:
                    value = TitledBorder.LEFT;
                    break;
                case HorizontalAlignment.RIGHT_ALIGNMENT:
                    value = TitledBorder.RIGHT;
                    break;
                case HorizontalAlignment.JUSTIFIED_ALIGNMENT:
                    value = TitledBorder.CENTER;
                    break;
                case HorizontalAlignment.CENTER_ALIGNMENT:
                    value = TitledBorder.CENTER;
                    break;
                default:
                    break;
            }
            // For example, RIGHT has code 2, which becomes TitledBorder.RIGHT.
            return value;
        }
        if(targetClass == (HorizontalAlignment.swingConstantsClass == null ? (HorizontalAlignment.swingConstantsClass = classForName("javax.swing.SwingConstants")) : HorizontalAlignment.swingConstantsClass)) {
            /**
             * Recall that the alignment values calculated for SwingConstants
             * are: CENTER=0; RIGHT=4; LEFT=2; justified maps to CENTER.
             */ 
            
            switch(alignment) {
                case HorizontalAlignment.LEFT_ALIGNMENT:
                    value = SwingConstants.LEFT;
                    break;
                case HorizontalAlignment.RIGHT_ALIGNMENT:
                    value = SwingConstants.RIGHT;
                    break;
                case HorizontalAlignment.JUSTIFIED_ALIGNMENT:
                case HorizontalAlignment.CENTER_ALIGNMENT:
                    value = SwingConstants.CENTER;
                    break;
                default:
                    break;
            }
            return value;
        }
        return value;
    }
    
    public HorizontalAlignment getCanonical()
    { 
        return this;  
    }

    public String toString()
    {
        return string;
    } // toString()

    static {
      // Static initializers run in the order they appear, so the table declared above already
      // exists when these constructors add to it.
      LEFT = new HorizontalAlignment("Left", LEFT_ALIGNMENT);
      RIGHT = new HorizontalAlignment("Right", RIGHT_ALIGNMENT);
      CENTER = new HorizontalAlignment("Center", CENTER_ALIGNMENT);
      JUSTIFIED = new HorizontalAlignment("Justified", JUSTIFIED_ALIGNMENT);
    }

    /**
     * Rethrowing as NoClassDefFoundError, an unchecked error, lets the caching expressions in
     * translateAlignmentTo call this without a try block.
     */
    static Class classForName(String name) {
      try {
        return Class.forName(name);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

} // class HorizontalAlignment
