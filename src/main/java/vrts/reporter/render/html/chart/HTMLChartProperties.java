package vrts.reporter.render.html.chart;

import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.type.ImageEncoding;

/**
 * Chart properties for the HTML renderers: the size and encoding of the chart image, and the
 * radius of the image map areas around plotted points.
 */
public class HTMLChartProperties extends ChartProperties
{
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	public static final String ENCODING = "encoding";
	public static final String PLOT_RADIUS = "plotradius";

	static Class m_class$Integer;
	static Class m_class$ImageEncoding;

	protected void setRestrictions()
	{
		super.setRestrictions();

		if (m_class$Integer == null)
		{
			m_class$Integer = loadClass("java.lang.Integer");
			m_class$ImageEncoding = loadClass("vrts.reporter.type.ImageEncoding");
		}
		setRestrictions(WIDTH, m_class$Integer, REQUIRED);
		setRestrictions(HEIGHT, m_class$Integer, REQUIRED);
		setRestrictions(PLOT_RADIUS, m_class$Integer, REQUIRED);
		setRestrictions(ENCODING, m_class$ImageEncoding, REQUIRED);
	}

	/**
	 * A 400 by 300 image in the default encoding, with map areas of radius 5 around points.
	 */
	protected void initialize()
	{
		super.initialize();
		setProperty(WIDTH, Integer.valueOf(400));
		setProperty(HEIGHT, Integer.valueOf(300));
		setProperty(PLOT_RADIUS, Integer.valueOf(5));
		setProperty(ENCODING, ImageEncoding.DEFAULT);
	}

	protected DefaultPropertySet newInstance()
	{
		return new HTMLChartProperties();
	}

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
