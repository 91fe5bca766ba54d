package vrts.reporter.render.swing.chart;

import java.util.Date;

import lt.monarch.chart.mapper.DateAxisMapper;

public class VxDateAxisMapper extends DateAxisMapper
{

	public VxDateAxisMapper(Date start, Date stop)
	{
		super(start, stop);
	}

	/**
	 * A Number is read as epoch milliseconds and mapped as a Date. Other values reach the
	 * superclass unchanged.
	 */
	public double map(Object o)
	{
		o = convertToDate(o);
		double v = super.map(o);
		return v;
	}

	/**
	 * If o is a Number, convert it to a Date
	 */
	private Object convertToDate(Object o)
	{
		if (o instanceof Number)
		{
			Number N = (Number)o;
			o = new Date(N.longValue());
		}
		return o;
	}

}
