package vrts.reporter.type;

import java.util.Hashtable;

/** 
 * Class for horizontal vs vertical orientations.  Provides orientations
 * as an enumerated type.
 */
public class Orientation {

  /**
   *    Vertical orientation constant
   */
  public static Orientation VERTICAL;

  /**
   *    Horizontal orientation constant
   */
  public static Orientation HORIZONTAL;
    
  /**
   * This must precede the static block, since the constructor puts each instance into it.
   */
  private static Hashtable table = new Hashtable(2);
  String orientation;
    
  protected Orientation(String name) { 
    orientation = name;
    table.put(name.toLowerCase(), this); 
  }          

  /**
   * Case-insensitive lookup. Returns null for unknown names and throws NullPointerException for
   * null.
   */
  public static Orientation decode(String name) 
  { 
    Orientation orient = (Orientation)table.get(name.toLowerCase());
    return orient;
  }
    
  public Orientation getCanonical()
  { 
    return this;  
  }

  public String toString()
  {
    return orientation;
  }

  static {
    VERTICAL = new Orientation("Vertical");
    HORIZONTAL = new Orientation("Horizontal");
  }

} // class Orientation
