package vrts.reporter.render.swing;

import java.awt.Color;

import vrts.reporter.Reporter;
import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.type.ReportColor;

/**
 * Use this class to set the properties for hyperlinks.
 * 
 * <P>Note that built-in supported properties names
 * can be accessed with constant strings available directly
 * as class members:
 * <UL>
 * <LI>CLICK_COLOR (type ReportColor) - the color that links turn when clicked on
 * <LI>HOVER_COLOR (type ReportColor) - the color that links turn when the mouse hovers over them
 * </UL>
 * 
 */
public class HyperlinkProperties
	extends LinkedPropertySet {

	// Constants

    // - prop name strings for easy access
    public static final String CLICK_COLOR = "clickColor";
    public static final String HOVER_COLOR = "hoverColor";
    
	// - defaults

    // - click color
    private static final ReportColor DEFAULT_CLICK_COLOR = new ReportColor(Reporter.getDefaultLinkClickColor());
    
	// IMPLEMENTING THE PROPERTYSET CONTRACT

	/**
	 * Initialize all the default values.
	 */
	protected void initialize() {
    }

	/**
	 * Set the restrictions that apply.
	 */
	protected void setRestrictions() {
        // Define restrictions that apply
        setRestrictions(CLICK_COLOR, ReportColor.class, REQUIRED);
        // Both properties are declared with ReportColor, the type getColorValue casts to.
        setRestrictions(HOVER_COLOR, ReportColor.class);
	}

	/**
	 * New instance.
	 */
	protected DefaultPropertySet newInstance() {
		// Returning this subclass keeps the hyperlink getters on instances created through
		// DefaultPropertySet.
		return new HyperlinkProperties();
	}

	// Adding getter methods for the individual properties

	/** 
	 * Gets the click color property.
	 * 
	 * @return	Returns the click color property.
	 */
	public Color getClickColor() {
		// Returns null when the click colour property is not set.
		return getColorValue(CLICK_COLOR);
	}

	/** 
	 * Gets the hover color property.
	 * 
	 * @return	Returns the hover color property.
	 */
	public Color getHoverColor() {
		return getColorValue(HOVER_COLOR);
	}

	// Helper Methods
	private Color getColorValue(String key) {
		Color c = null;
		ReportColor rc = (ReportColor) getProperty(key);

		// Convert if the ReportColor isn't null
		if (rc != null)
			c = rc.toColor();
		// Null when the key is unset. Otherwise it is the converted ReportColor.
		return c;
	}
}
