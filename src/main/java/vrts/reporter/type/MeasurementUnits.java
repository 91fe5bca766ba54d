package vrts.reporter.type;

import java.util.Hashtable;

/**
 * Specifies the the conversion from one measurement unit to
 * another. 
 */
public class MeasurementUnits {

    /**
     * This must precede the static block below, which registers each unit in it.
     */
    private static Hashtable table = new Hashtable(8);
    double perInch; // The units this measurement has for every inch
    String name; //The called name of this Measurement
    
    /**
     * Basic measurement of inches -- for print
     */
    public static MeasurementUnits INCH;
    
    /**
     * Metric measurement for printing -- 2.54 centimeters per inch
     */
    public static MeasurementUnits CENTIMETER;
    
    /**
     * Points measurement -- 72 points per inch
     */
    public static MeasurementUnits POINTS;
    
    static {
      INCH = new MeasurementUnits("Inch", 1.0);
      CENTIMETER = new MeasurementUnits("Centimeter", 2.54);
      POINTS = new MeasurementUnits("Points", 72.0);
    }
    
    protected MeasurementUnits(String id, double numPerInch) {
      perInch = numPerInch;
      name = id;
      table.put(name.toLowerCase(),this);
    }
    
    /**
     * Lookup ignores case. An unknown name returns null.
     */
    public static MeasurementUnits decode(String name) {
      MeasurementUnits units = (MeasurementUnits)table.get(name.toLowerCase());
      
      return(units);
    }
    
    /**
     * Get the number of units associated with this type of measurement 
     * @return The number of units per inch.
     */
    public double getUnitsPerInch() { return perInch; }
    
    /**
     * Calculate from this set of units to another the conversion ratio.
     * @param to The unit type to convert to 
     * @return The number of to units per from unit
     */
    public double getConversionRatioFor(MeasurementUnits to) {
      // The result is the target's units per inch over this unit's. INCH to POINTS gives 72 / 1 =
      // 72, and POINTS to CENTIMETER gives 2.54 / 72, about 0.0353.
      return(to.getUnitsPerInch() / getUnitsPerInch());
    }

    
    /**
     * Translate a value from one format of unit measurement to another.
     * @param value The value of measurement from which to convert
     * @param from The measurement type to convert from 
     * @param to The measurement type to convert to
     * @return The value according to its units of measurements translated to
     *          the indicated units, keeping the current units the same
     *
     */
    public static double convertValueBetween(double value, MeasurementUnits from, MeasurementUnits to) {
      // Example: 2 inches to points is 2 * 72 = 144.
      return(value * from.getConversionRatioFor(to));    
    }

    /**
     * Translate a value from one format of unit measurement to another
     * @param value The value of measurement from which to convert
     * @param to The measurement type to convert to 
     * @return The value according to its units of measurements translated to
     *          the indicated units, keeping the current units the same
     *
     */
    public double convertValueTo(double value, MeasurementUnits to) {
      return(value * getConversionRatioFor(to));
    }
    
    /**
     * Returns the name of these units.
     * @return The name of the MeasurementUnits in its capitalized form,
     *        e.g. Inch, Centimeter, Points.
     */
    public String toString() {
      return(name);
    }
  
}
