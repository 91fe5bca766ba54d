package vrts.reporter.render.swing.chart;

import java.util.Hashtable;

/**
 * Label axis mapper that also formats each X value as its point label.
 */
public class VxPointLabelAxisMapper extends VxLabelAxisMapper
{
	private Hashtable m_labelMap;

	public VxPointLabelAxisMapper(Object[] objects, String[] pointLabels)
	{
		super(objects);
		if (objects != null && pointLabels != null)
		{
			// Point labels beyond objects.length are never stored.
			if (pointLabels.length >= objects.length)
				buildMap(objects, pointLabels);
			else
				throw new IllegalArgumentException(
					"Length of pointLabels must be >= length of objects");
		}
		else
			throw new IllegalArgumentException("Niether objects nor pointLabels can be null.");
	}

	/**
	 * Put X values in hastable as keys and corresponding point labels as values
	 */
	private void buildMap(Object[] xValues, String[] pointLabels)
	{
		m_labelMap = new Hashtable(xValues.length);
		// A duplicate X value keeps the last label. Hashtable rejects null keys and values, so a
		// null entry throws NullPointerException.
		for (int i = 0; i < xValues.length; i++)
			m_labelMap.put(xValues[i], pointLabels[i]);
	}

	/**
	 * Fetch point label for key object by lookup in hashtable.
	 * @param o an X axis value
	 * @return the point label corresponding to the X axis value
	 */
	public String formatKey(Object o)
	{
		// Returns null for an X value that is not in the map.
		return (String)m_labelMap.get(o);
	}
}
