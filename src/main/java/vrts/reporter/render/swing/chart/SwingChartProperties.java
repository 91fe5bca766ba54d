/*
 * Extends the chart property set with two required, auto-created entries: a Boolean zoom flag and
 * a legend held as SwingLegendProperties. The parent's restrictions are set first, then these two
 * are added, and newInstance creates this subclass. Each Class object is looked up by name once
 * and then kept in a static field.
 */
package vrts.reporter.render.swing.chart;

import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.property.DefaultPropertySet;

public class SwingChartProperties extends ChartProperties
{

	static Class m_class$Boolean;
	static Class m_class$SwingLegendProperties;

	public static final String ZOOM_IS_ENABLED = "zoomIsEnabled";

	//==========================================
	// DefaultPropertySet methods
	//==========================================

	protected void setRestrictions()
	{
		super.setRestrictions();

		setRestrictions(
			ZOOM_IS_ENABLED, (m_class$Boolean == null) ? m_class$Boolean = loadClass("java.lang.Boolean") : m_class$Boolean, REQUIRED | AUTOCREATE);

		setRestrictions(
			"legend", (m_class$SwingLegendProperties == null) ? m_class$SwingLegendProperties = loadClass("vrts.reporter.render.swing.chart.SwingLegendProperties") : m_class$SwingLegendProperties, REQUIRED | AUTOCREATE);
	}

	protected void initialize()
	{}

	protected DefaultPropertySet newInstance()
	{
		return new SwingChartProperties();
	}

	/**
	 * The checked ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so the
	 * callers need no throws clause.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
