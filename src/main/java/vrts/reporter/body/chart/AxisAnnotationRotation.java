package vrts.reporter.body.chart;

import java.util.Hashtable;

public class AxisAnnotationRotation {
	/**
	 * Must be declared before the constants, because each constructor adds itself here during
	 * static initialization.
	 */
	private static Hashtable table = new Hashtable();

	public static final AxisAnnotationRotation ROTATE_NONE = new AxisAnnotationRotation("ROTATE_NONE", 0.0);
	public static final AxisAnnotationRotation ROTATE_90 = new AxisAnnotationRotation("ROTATE_90", 90.0);
	public static final AxisAnnotationRotation ROTATE_180 = new AxisAnnotationRotation("ROTATE_180", 180.0);
	public static final AxisAnnotationRotation ROTATE_270 = new AxisAnnotationRotation("ROTATE_270", 270.0);

	private String m_name;
	private double m_degrees;
	
	protected AxisAnnotationRotation(String typeString, double degrees) {
		table.put(typeString.toLowerCase(), this);
		m_name = typeString;
		m_degrees = degrees;
	}

	public static AxisAnnotationRotation decode(String typeString) {
		AxisAnnotationRotation rv =  lookupRotation(typeString);
		
		if(rv == null) {
			// not a known name: treat the string as an angle in degrees
			double val = (new Double(typeString)).doubleValue();
			// Example: "45" becomes 45.0 and key "ROTATE_45.0"; the first decode creates and
			// registers that rotation, and later decodes reuse it. "90" gives "ROTATE_90.0", which
			// misses ROTATE_90 and makes a separate instance. Non-numeric text throws
			// NumberFormatException.
			typeString = "ROTATE_" + String.valueOf(val);
			rv = lookupRotation(typeString);
			if(rv == null) {
				rv = new AxisAnnotationRotation(typeString, val);
			}
		}
		
		return rv;
	}
		
	private static AxisAnnotationRotation lookupRotation(String typeString) {
		return (AxisAnnotationRotation) table.get(typeString.toLowerCase());
	}

	public String toString() {
		return m_name;
	}
	
	/**
	 * Return the rotation angle in degrees.
	 */
	public double toDegrees() {
		return m_degrees;
	}
	
	/**
	 * Convert the rotation angle from degrees to radians and return it.
	 */
	public double toRadians() {
		return convertDegreesToRadians(m_degrees);
	}
	
	/**
	 * Convert the rotation angle from degrees to radians and return it.
	 */
	public static double convertDegreesToRadians(double degrees) {
		// Example: 90 degrees gives PI/2, about 1.5708.
		return (degrees*Math.PI)/180.0;
	}
}
