package vrts.reporter.type;

import java.util.Hashtable;

/** 
 * Provides headings for radar or pie charts.  The value returned by
 * getHeadingAngle() is the angle above the default of north.
 *
 *
 */
public class CompassHeading
{
    
    /** North heading constant, always used as 0 */
    public static CompassHeading NORTH;
    /** Northeast 45 degree heading constant */
    public static CompassHeading NORTHEAST;
    /** East 90 degree heading constant */
    public static CompassHeading EAST;
    /** Southeast 135 degree heading constant */
    public static CompassHeading SOUTHEAST;
    /** South 180 degree heading constant */
    public static CompassHeading SOUTH;
    /** Southwest 225 degree heading constant */
    public static CompassHeading SOUTHWEST;
    /** West 270 degree heading constant */
    public static CompassHeading WEST;
    /** Northwest 315 degree heading constant */
    public static CompassHeading NORTHWEST;
  
    
    /**
     * This must be declared before the static block that fills it, because static initializers run
     * in order.
     */
    private static Hashtable table = new Hashtable(8);
    int heading;
    String string;
    
    protected CompassHeading(String name, int headingAngle) { 
      heading = headingAngle;
      string = name;
      // Lowercasing the key means "SouthEast" and "southeast" both decode to SOUTHEAST despite its
      // mixed-case name.
      table.put(name.toLowerCase(), this); 
    }          

    /**
     * Returns null for an unrecognized name and throws NullPointerException for null.
     */
    public static CompassHeading decode(String name) 
    { 
        CompassHeading heading =
            (CompassHeading)table.get(name.toLowerCase());
        return heading;
    } // decode()
    
    /**
     * Degrees in steps of 45, from 0 for NORTH to 315 for NORTHWEST.
     */
    public int getHeadingAngle() { return heading; }
    
    public CompassHeading getCanonical()
    { 
        return this;  
    }

    public String toString()
    {
        return string;
    } // toString()

    static {
      NORTH = new CompassHeading("North", 0);
      NORTHEAST = new CompassHeading("Northeast", 45);
      EAST = new CompassHeading("East", 90);
      SOUTHEAST = new CompassHeading("SouthEast", 135);
      SOUTH = new CompassHeading("South", 180);
      SOUTHWEST = new CompassHeading("Southwest", 225);
      WEST = new CompassHeading("West", 270);
      NORTHWEST = new CompassHeading("Northwest", 315);
    }

} // class CompassHeading
