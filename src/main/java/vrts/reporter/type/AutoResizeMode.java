package vrts.reporter.type;

import java.util.Hashtable;

import javax.swing.JTable;

/** 
 * Mode to use in the constructor for JTable to indicate how the 
 * bounds of a table should interact with potential changes in its
 * container viewport (ie. perhaps the user changes the size of the 
 * window containing the table) 
 *
 * @see javax.swing.JTable
 */ 
public class AutoResizeMode {
    
    /** for use in the constructor to turn off auto resizing */
    public static AutoResizeMode OFF;
    /** for use in the constructor, means the size of the column to the right of the one being resized will change */
    public static AutoResizeMode NEXT_COLUMN;
    /** for use in the constructor, means the sizes of the columns after the one being resized will change */
    public static AutoResizeMode SUBSEQUENT_COLUMNS;
    /** for use in the constructor, but means the size of the last column will change */
    public static AutoResizeMode LAST_COLUMN;
    /** for use in the constructor, but means all the columns in the table will change */
    public static AutoResizeMode ALL_COLUMNS;
  
    
    /**
     * This must stay above the static block. Static initializers run in textual order, and the
     * constructors put into this table.
     */
    private static Hashtable table = new Hashtable(5);
    int resizeMode; // For getResizeMode(), the constructor parameter
    String string; // For toString()
    
    protected AutoResizeMode(String name, int mode) { 
      resizeMode = mode;
      string = name;
      // Keys are lowercased so decode ignores case. A second instance with the same name replaces
      // the first in the table.
      table.put(name.toLowerCase(), this); 
    }          

    /**
     * Returns null for an unknown name. A null name throws NullPointerException.
     */
    public static AutoResizeMode decode(String name) 
    { 
        AutoResizeMode heading =
            (AutoResizeMode)table.get(name.toLowerCase());
        return heading;
    } // decode()
    
    /**
     * The returned value is the matching JTable AUTO_RESIZE constant, suitable for
     * JTable.setAutoResizeMode.
     */
    public int getResizeMode() { return resizeMode; }
    
    public AutoResizeMode getCanonical()
    { 
        // Each name maps to one registered instance, so the instance is already canonical.
        return this;  
    }

    public String toString()
    {
        return string;
    } // toString()

    static {
      ALL_COLUMNS = new AutoResizeMode("AllColumns", JTable.AUTO_RESIZE_ALL_COLUMNS);
      LAST_COLUMN = new AutoResizeMode("LastColumn", JTable.AUTO_RESIZE_LAST_COLUMN);
      NEXT_COLUMN = new AutoResizeMode("NextColumn", JTable.AUTO_RESIZE_NEXT_COLUMN);
      OFF = new AutoResizeMode("Off", JTable.AUTO_RESIZE_OFF);
      SUBSEQUENT_COLUMNS = new AutoResizeMode("SubsequentColumns", JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    }

} // class AutoResizeMode
