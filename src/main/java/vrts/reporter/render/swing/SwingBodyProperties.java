package vrts.reporter.render.swing;

import vrts.reporter.body.BodyProperties;
import vrts.reporter.property.DefaultPropertySet;

/**
 * Use this class to create properties for Swing bodies.
 * 
 * <P>It extends <code>BodyProperties</code> and restricts the
 * renderers to the Swing display manager.
 * 
 */
public class SwingBodyProperties
	extends BodyProperties {

	// IMPLEMENTING THE PROPERTYSET CONTRACT

	/**
	 * Set the restrictions that apply.
	 */
	public void setRestrictions() {
		// Call the superclass method
		super.setRestrictions();

		// Restrict the renderers to the Swing display manager
		super.setRRERendererRestrictions(SwingDisplayManager.class);
	}

	/**
	 * Initialize the property set.
	 */
	public void initialize() {
	}

	/**
	 * New instance.
	 */
	protected DefaultPropertySet newInstance() {
		// Returning this subclass keeps the Swing-only renderer restriction on instances created
		// through DefaultPropertySet.
		return new SwingBodyProperties();
	}
}
