/*
 * Describes one chart axis: its label method, rotation and placement, spacing, grid, caption,
 * reversal, time format and value range. setRestrictions binds each key to a value class, loading
 * each Class once into a static cache shared by all instances. The getters read typed values back,
 * and getTimeFormatPattern turns the stored SimpleDateFormat into its pattern string. MIN and MAX
 * hold AxisValue objects, each of which keeps a parsed date-time or a number as one double.
 */
package vrts.reporter.body.chart;

import java.text.SimpleDateFormat;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;

public class AxisProperties extends LinkedPropertySet {

	public static final String ANNOTATION_METHOD = "annotationMethod";
	public static final String ANNOTATION_ROTATION = "annotationRotation";
	public static final String PLACEMENT = "placement";
	public static final String TIME_UNIT = "timeUnit";
	public static final String NUM_SPACING = "numSpacing";
	public static final String TICK_SPACING = "tickSpacing";
	public static final String GRID_VISIBLE = "gridVisible";
	public static final String CAPTION = "caption";
	public static final String CAPTION_ROTATION = "captionRotation";
	public static final String REVERSE = "reverse";
	public static final String TIME_FORMAT = "timeFormat";
	public static final String MIN = "min";
	public static final String MAX = "max";
	public static final String NAME = "name";

	/**
	 * Filled lazily by setRestrictions. floatClass, booleanClass, stringClass and axisValueClass
	 * each serve two keys.
	 */
	static Class axisAnnotationMethodClass;
	static Class axisAnnotationRotationClass;
	static Class axisPlacementClass;
	static Class timeUnitClass;
	static Class floatClass;
	static Class booleanClass;
	static Class stringClass;
	static Class chartTextRotationClass;
	static Class axisValueClass;
	static Class simpleDateFormatClass;

	protected void initialize() {
	}

	/**
	 * Only NAME and REVERSE carry flags: NAME is REQUIRED and AUTOCREATE, and REVERSE is
	 * AUTOCREATE only. Every other key is restricted by type alone.
	 */
	public void setRestrictions() {
		setRestrictions( 	ANNOTATION_METHOD,
							(axisAnnotationMethodClass == null) ? (axisAnnotationMethodClass = loadClass("vrts.reporter.body.chart.AxisAnnotationMethod")) : axisAnnotationMethodClass);
		setRestrictions( 	ANNOTATION_ROTATION, 
							(axisAnnotationRotationClass == null) ? (axisAnnotationRotationClass = loadClass("vrts.reporter.body.chart.AxisAnnotationRotation")) : axisAnnotationRotationClass);
		setRestrictions( 	PLACEMENT, 
							(axisPlacementClass == null) ? (axisPlacementClass = loadClass("vrts.reporter.body.chart.AxisPlacement")) : axisPlacementClass);
		setRestrictions( 	TIME_UNIT, 
							(timeUnitClass == null) ? (timeUnitClass = loadClass("vrts.reporter.type.TimeUnit")) : timeUnitClass);
		setRestrictions( 	NUM_SPACING, 
							(floatClass == null) ? (floatClass = loadClass("java.lang.Float")) : floatClass);
		setRestrictions( 	TICK_SPACING, 
							(floatClass == null) ? (floatClass = loadClass("java.lang.Float")) : floatClass);
		setRestrictions( 	GRID_VISIBLE, 
							(booleanClass == null) ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass);
		setRestrictions( 	CAPTION, 
							(stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
		setRestrictions( 	CAPTION_ROTATION, 
							(chartTextRotationClass == null) ? (chartTextRotationClass = loadClass("vrts.reporter.body.chart.ChartTextRotation")) : chartTextRotationClass);
		// NAME reuses the String class cached for CAPTION.
		setRestrictions(	NAME, 
							(stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass, 
		
							REQUIRED | AUTOCREATE);
		
		setRestrictions( 	MIN, 
							(axisValueClass == null) ? (axisValueClass = loadClass("vrts.reporter.body.chart.AxisValue")) : axisValueClass);
		setRestrictions( 	MAX, 
							(axisValueClass == null) ? (axisValueClass = loadClass("vrts.reporter.body.chart.AxisValue")) : axisValueClass);
		// REVERSE reuses the Boolean class cached for GRID_VISIBLE.
		setRestrictions( 	REVERSE, 
							(booleanClass == null) ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass, 
							AUTOCREATE);
		setRestrictions( 	TIME_FORMAT, 
							(simpleDateFormatClass == null) ? (simpleDateFormatClass = loadClass("java.text.SimpleDateFormat")) : simpleDateFormatClass);
	}

	/**
	 * Casting null yields null, so an unset caption rotation comes back as null if getProperty
	 * returns null for it.
	 */
	public ChartTextRotation getCaptionRotation() {
		return (ChartTextRotation) getProperty( CAPTION_ROTATION);
	}

	/**
	 * Declared public here, while the other property classes shown declare newInstance protected;
	 * it returns a fresh AxisProperties.
	 */
	public DefaultPropertySet newInstance() {
		return new AxisProperties();
	}

	/**
	 * toPattern gives back the pattern the format was built from; for example, a format made with
	 * "yyyy-MM-dd" returns "yyyy-MM-dd".
	 */
	public String getTimeFormatPattern() {
		String pattern = null;
		// Returns null when no time format is set. toPattern uses the standard, non-localized
		// pattern characters.
		SimpleDateFormat sdf = (SimpleDateFormat) getProperty( TIME_FORMAT);
		if (sdf != null)
			pattern = sdf.toPattern();

		return pattern;
	}

	/**
	 * Load a given class and translate the ClassNotFoundException to a
	 * NoClassDefFoundError
	 */
	static Class loadClass(String className) {
		// Wrapping in an unchecked Error keeps the ternary calls in setRestrictions free of try
		// blocks.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
