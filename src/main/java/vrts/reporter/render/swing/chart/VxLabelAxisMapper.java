package vrts.reporter.render.swing.chart;

import java.util.Date;

import lt.monarch.chart.mapper.LabelAxisMapper;

public class VxLabelAxisMapper extends LabelAxisMapper
{

	private Object[] m_labels = null;

	public VxLabelAxisMapper(Object[] objects)
	{
		super(objects);
		if (objects != null)
			m_labels = objects;
		else
			throw new IllegalArgumentException("objects cannot be null.");
	}

	/**
	 * If the value is not found by the superclass mapping a negative
	 * value is returned.  For point labels values are
	 * represented by integers while keys are dates so a special
	 * processing situation must be taken into account.
	 */
	public double map(Object o)
	{
		// A negative result means the superclass found no match.
		double val = super.map(o);
		// On a miss, a Date or Number is used as an index into the labels, and the label at that
		// index is mapped instead. Out-of-range indexes and other types keep the negative result.
		if (val < 0 && o != null)
		{
			int index = -1;
			if (o instanceof Date)
			{
				Date D = (Date)o;
				// The millisecond value is cast to int, so new Date(3) gives index 3.
				index = (int)D.getTime();
			}
			else if (o instanceof Number)
			{
				Number N = (Number)o;
				index = N.intValue();
			}

			if (index > -1 && index < m_labels.length)
				val = super.map(m_labels[index]);
		}
		return val;
	}

}
