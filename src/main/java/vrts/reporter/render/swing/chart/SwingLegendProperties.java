/*
 * Extends legend properties with a "link" entry of HyperlinkProperties that is required,
 * auto-created and initialized. It is added after the parent's restrictions, and getLinkProperties
 * reads it back with a cast. The Class object is looked up by name once and kept in a static
 * field.
 */
package vrts.reporter.render.swing.chart;

import vrts.reporter.body.chart.LegendProperties;
import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.render.swing.HyperlinkProperties;

public class SwingLegendProperties extends LegendProperties
{
	public static final String LINK = "link";

	static Class m_class$HyperlinkProperties;

	//==========================================
	// DefaultPropertySet methods
	//==========================================

	protected void setRestrictions()
	{
		super.setRestrictions();

		setRestrictions(
			LINK, (m_class$HyperlinkProperties == null) ? m_class$HyperlinkProperties = loadClass("vrts.reporter.render.swing.HyperlinkProperties") : m_class$HyperlinkProperties, REQUIRED | AUTOCREATE | INITIALIZED);
	}

	protected DefaultPropertySet newInstance()
	{
		return new SwingLegendProperties();
	}

	//=============================================
	// accessor methods
	//=============================================

	public HyperlinkProperties getLinkProperties()
	{
		// The cast matches the HyperlinkProperties type that the LINK restriction declares for
		// this entry.
		return (HyperlinkProperties)getProperty(LINK);
	}

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// The missing-class failure becomes an Error, so the static field stays null and the
			// lookup is tried again on the next call.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
