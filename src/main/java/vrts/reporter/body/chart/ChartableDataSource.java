package vrts.reporter.body.chart;

import java.util.Calendar;
import java.util.Date;

import vrts.reporter.body.DataSet;
import vrts.reporter.type.TimeUnit;

/**
 * The data of one chart data view: a DataSet seen as an X series and Y series.
 */
public interface ChartableDataSource {

	public DataSet getDataSet();

	public double getHoleValue();

	public int getNumSeries();

	public String[] getPointLabels();

	public String[] getSeriesLabels();

	public void setTimeUnit(TimeUnit tu);

	public TimeUnit getTimeUnit();

	public Calendar getBaseDate();

	/**
	 * @return the date that an X value stands for.
	 */
	public Date getDate(Object xValue);
}
