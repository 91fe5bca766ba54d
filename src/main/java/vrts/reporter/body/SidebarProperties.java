/*
 * Declares the sidebar's property keys, the value type and flags allowed for each, and typed
 * getters over a LinkedPropertySet. initialize gives defaults to visibility and anchor.
 * setRestrictions binds each key to a class, loading each Class object once into a static cache
 * that later calls share. The getters read values back through getProperty and cast them, while
 * the two colour getters hand the whole set to PropertyUtils.
 */
package vrts.reporter.body;

import java.awt.Color;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.ResizePolicy;

public class SidebarProperties extends LinkedPropertySet {

	static public final String VISIBLE = "visible";
	static public final String BACKGROUND = "background";
	static public final String FOREGROUND = "foreground";
	static public final String ANCHOR = "anchor";
	static public final String TEXT = "text";
	static public final String FONT = "font";
	static public final String BORDER_SIZE = "borderSize";
	static public final String WIDTH = "width";
	static public final String HEIGHT = "height";
	static public final String ALIGN_TEXT = "alignText";
	static public final String RESIZE = "resize";

	/**
	 * Gives values to the two keys that setRestrictions flags REQUIRED: visible is true and the
	 * anchor is EAST.
	 */
	protected void initialize() {
		setProperty(VISIBLE, Boolean.TRUE);
		setProperty(ANCHOR, CompassHeading.EAST);
	}

	/**
	 * Returns the same subclass, so callers of newInstance on a sidebar get SidebarProperties
	 * rather than a plain set.
	 */
	protected DefaultPropertySet newInstance() {
		return new SidebarProperties();
	}

	/**
	 * Class objects filled in lazily by setRestrictions; each stays null until first used there,
	 * and integerClass serves three keys.
	 */
	static Class booleanClass;
	static Class compassHeadingClass;
	static Class reportColorClass;
	static Class stringClass;
	static Class fontClass;
	static Class integerClass;
	static Class horizontalAlignmentClass;
	static Class resizePolicyClass;

	/**
	 * Each key is tied to one class, optionally with REQUIRED and AUTOCREATE combined by bitwise
	 * OR. The ternary loads a class only while its cache field is still null, so later keys of the
	 * same type reuse the first load.
	 */
	protected void setRestrictions() {
		// visibility
		setRestrictions(VISIBLE, 
						(booleanClass == null) ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass,
						REQUIRED);

		// anchor
		setRestrictions(	ANCHOR, 
							(compassHeadingClass == null) ? (compassHeadingClass = loadClass("vrts.reporter.type.CompassHeading")) : compassHeadingClass,
							REQUIRED);

		// color
		setRestrictions( 	FOREGROUND, 
							(reportColorClass == null) ? (reportColorClass = loadClass("vrts.reporter.type.ReportColor")) : reportColorClass);
		// Reuses the ReportColor class cached by the FOREGROUND line just above.
		setRestrictions( 	BACKGROUND, 
							(reportColorClass == null) ? (reportColorClass = loadClass("vrts.reporter.type.ReportColor")) : reportColorClass);

		// text
		setRestrictions(TEXT, (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass, REQUIRED | AUTOCREATE);

		// font
		setRestrictions( FONT, (fontClass == null) ? (fontClass = loadClass("java.awt.Font")) : fontClass);

		// border size
		setRestrictions( 	BORDER_SIZE, 
							(integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, 
							AUTOCREATE);

		// width & height
		setRestrictions( WIDTH, (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass);
		setRestrictions( HEIGHT, (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass);

		// align text
		setRestrictions( 	ALIGN_TEXT, 
							(horizontalAlignmentClass == null) ? (horizontalAlignmentClass = loadClass("vrts.reporter.type.HorizontalAlignment")) : horizontalAlignmentClass,
							AUTOCREATE);

		// RESIZE carries AUTOCREATE but not REQUIRED, the same as BORDER_SIZE and ALIGN_TEXT.
		setRestrictions( RESIZE, (resizePolicyClass == null) ? (resizePolicyClass = loadClass("vrts.reporter.type.ResizePolicy")) : resizePolicyClass, AUTOCREATE);
	}

	public ResizePolicy getResizePolicy() {
		return (ResizePolicy) getProperty( RESIZE);
	}

	/**
	 * Unboxes the stored Integer with no null check; if getProperty yields null, intValue throws
	 * NullPointerException.
	 */
	public int getBorderSize() {
		return ((java.lang.Integer) getProperty( BORDER_SIZE)).intValue();
	}

	public String getText() {
		return (String) getProperty( TEXT);
	}

	/**
	 * Unboxes as getBorderSize does, so a null value throws NullPointerException rather than
	 * reading as false.
	 */
	public boolean isVisible() {
		return ((Boolean) getProperty(VISIBLE)).booleanValue();
	}

	public CompassHeading getAnchor() {
		return (CompassHeading) getProperty(ANCHOR);
	}

	/**
	 * Colour conversion happens in PropertyUtils, which receives this whole set.
	 */
	public java.awt.Color getBackground() {
		return PropertyUtils.getBackground(this);
	}

	public java.awt.Color getForeground() {
		return PropertyUtils.getForeground(this);
	}

	public HorizontalAlignment getAlignText() {
		return (HorizontalAlignment) getProperty( ALIGN_TEXT);
	}

	/**
	 * Load a given class and translate the ClassNotFoundException to a
	 * NoClassDefFoundError
	 */
	static Class loadClass(String className) {
		// The checked ClassNotFoundException becomes an unchecked Error, so setRestrictions and
		// its ternaries need no throws clause or try block.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
