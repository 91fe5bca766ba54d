/*
 * Adapts the reporter's DataSet objects to the JClass Chart data model interfaces.
 * SwingChartableModel keeps the data set vector and chart properties, and builds one inner
 * DataSource per index on first request, caching it in an array sized when the model is
 * constructed. Each DataSource turns a data set's X and Y vectors into double arrays: numbers and
 * numeric strings become their values, dates become offsets from a base date in the current time
 * unit, and anything else becomes the data set's hole value. When a DefaultDataSet reports a
 * change, its DataSource re-fires the change as a JClass event to the listeners registered through
 * its manager interface.
 */
package vrts.reporterx.render.swing.jcchart;

import com.klg.jclass.chart.ChartDataManageable;
import com.klg.jclass.chart.ChartDataManager;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataSupport;
import com.klg.jclass.chart.LabelledChartDataModel;

import java.util.Vector;

import vrts.reporter.body.DataSet;
import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartableDataSource;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.body.chart.DataViewProperties;
import vrts.reporter.event.ChartDataListener;
import vrts.reporter.util.Util;

public class SwingChartableModel implements ChartableModel {

     private ChartProperties properties;
     private Vector dataSets;
     private DataSource[] dataSources;

     /**
      * The cache array takes the vector's size at this moment, so only indexes below that size can
      * be cached later.
      */
     public SwingChartableModel(Vector dataSets, ChartProperties props) {
	  this.dataSets = dataSets;
	  properties = props;
	  dataSources = new DataSource[dataSets.size()];
     }

     /**
      * Builds a DataSource from the data set and its view properties the first time an index is
      * asked for, then returns that same cached object, so listeners attached to it stay attached.
      * Throws Error when the data set or its view properties is null.
      */
     public ChartDataModel getChartDataSource(int dataSetIndex) {
	  if (dataSources[dataSetIndex] != null)
	    return dataSources[dataSetIndex];

	  DataSet dataSet = (DataSet)dataSets.elementAt(dataSetIndex);
	  if (dataSet == null)
	      throw new Error("data set is null");

	  DataViewProperties dvp = properties.getDataViewProperties(dataSetIndex);
	  if (dvp == null)
	      throw new Error("data view properties is null");

	  DataSource dataSource =  new DataSource(dataSet, dvp);
	  // save dataSources for later reference
	  dataSources[dataSetIndex] = dataSource;
	  return dataSource;
     }

     /**
      * Reads the cache only, so an index not yet passed to getChartDataSource yields null.
      */
     public ChartableDataSource getDataSource(int dataSourceIndex) {
	  return dataSources[dataSourceIndex];
     }

     public DataSet getDataSet(int index) {
	  return (DataSet)dataSets.elementAt(index);
     }

     public int getNumChartDataSources() {
	  return dataSets.size();
     }

     public ChartProperties getProperties() {
	  return properties;
     }

     public class DataSource implements  ChartDataModel, LabelledChartDataModel,
        ChartDataManager,
        ChartDataManageable,
        ChartableDataSource,
        ChartDataListener {

	  private DataSet dataSet;
	  private DataViewProperties properties;

	  // Point labels
	  private String[] pointLabels;

	  private java.util.Calendar tempBaseDate = new java.util.GregorianCalendar();
	  private boolean useTempBaseDate = false;
	  private vrts.reporter.type.TimeUnit timeUnit = vrts.reporter.type.TimeUnit.DAYS;

	  private ChartDataSupport m_listeners = new ChartDataSupport(this);

	  /**
	   * Only a DefaultDataSet is subscribed to, so chartDataChanged runs only for data sets of
	   * that kind.
	   */
	  public DataSource(DataSet dataSet, DataViewProperties properties) {
	      this.dataSet = dataSet;
	      this.properties = properties;
		if( dataSet instanceof vrts.reporter.body.DefaultDataSet)
			((vrts.reporter.body.DefaultDataSet)dataSet).addChartDataListener((vrts.reporter.event.ChartDataListener)this);
	  }

		public void chartDataChanged( vrts.reporter.event.ChartDataEvent e)
		{
			// The JClass event carries the same source, type, series index and point index as the
			// reporter event.
			com.klg.jclass.chart.ChartDataEvent cde = new com.klg.jclass.chart.ChartDataEvent(e.getSource(),e.getType(),e.getSeriesIndex(),e.getPointIndex());
			m_listeners.fireChartDataEvent(cde);
		}

	  public double[] getXSeries(int index) {

	      // All series share the data set's single X vector.
	      return convertSeries(dataSet.getXSeries());
	  }

	  public double[] getYSeries(int index) {

	      return convertSeries(dataSet.getYSeries(index));
	  }




	  public int getNumSeries() {
	      return dataSet.getNumSeries();
	  }


	  public String[] getPointLabels() {

		// The String class is looked up once and kept in stringClass, so the label vector can be
		// converted to a String[].
		return (String[]) Util.vectorToArray(dataSet.getPointLabels(),
                                                     (stringClass != null) ? stringClass :
                                                     (stringClass = classForName("java.lang.String")));
	  }

	  /**
	   * Each label falls back from the series properties text to the view's series label and then
	   * to a numbered default; for example, series 2 with neither set becomes "Series #2".
	   */
	  public String[] getSeriesLabels() {
	      String[] seriesLabels = null;

	      int sc = getNumSeries();
	      seriesLabels = new String[sc];

	      for (int i = 0; i < sc; i++) {

		String label = properties.getSeriesProperties(i).getText();
		if (label == null)
		    label = properties.getSeriesLabel(i);
		if (label == null)
		    label = "Series #" + i;

		seriesLabels[i] = label;
	      }
	      return seriesLabels;
	  }

	  public String getDataSourceName() {
		return (String) properties.getProperty("Name");
	  }

	  public ChartDataManager getChartDataManager() {
	      return this;
	  }


		public void addChartDataListener(com.klg.jclass.chart.ChartDataListener listener)
		{
			m_listeners.addChartDataListener(listener);
		}


		public void removeChartDataListener(com.klg.jclass.chart.ChartDataListener listener)
		{
			m_listeners.removeChartDataListener(listener);
		}


		/**
		 * Uses the data set's own base date when it has one. Otherwise it reads the first row at
		 * the X origin column as a Calendar, Date or DateCell, and falls back to time 0 when the
		 * value is none of these or there are no rows. The tempBaseDate object can be returned
		 * again on later calls.
		 */
		public java.util.Calendar getBaseDate()
		{
			if( dataSet.getBaseDate() != null )
				return dataSet.getBaseDate();

			Object b=null;
			if(dataSet.getRowCount() > 0)
			{
       	  		b = dataSet.getValueAt(0,dataSet.getXOriginIndex());

       	  		if(b instanceof java.util.Calendar)
       	  		{
       	  			// Cloning keeps the setTime calls on later rebuilds from changing the Calendar
       	  			// held in the data set.
       	  			tempBaseDate = (java.util.Calendar)((java.util.Calendar)b).clone();
       	  		}
                else if(b instanceof java.util.Date )
                {
                    tempBaseDate.setTime((java.util.Date)b);
                }
                else if(b instanceof vrts.reporter.cell.DateCell)
                {
                    tempBaseDate.setTime( (java.util.Date) ((vrts.reporter.cell.DateCell)b).getObject());
                }
                else
                {
                    // Clearing b sends an unknown first value to the time 0 fallback below.
                    b = null;
                }

            }

            if( b == null)
            	tempBaseDate.setTime(new java.util.Date(0));

            return tempBaseDate;

		}

		public void setTimeUnit( vrts.reporter.type.TimeUnit tu)
		{
			timeUnit = tu;
		}


		public vrts.reporter.type.TimeUnit getTimeUnit()
		{
			return timeUnit;
		}




		/**
		 * Returns null for a null or empty vector. Otherwise the array has one slot per X point
		 * from the X origin on. Example: with 10 X points, origin 2 and 6 Y values, the array has
		 * 8 slots, Y indexes 2 to 5 fill slots 0 to 3, and slots 4 to 7 keep the hole value.
		 */
		protected double[] convertSeries(Vector v)
		{
			int limit;

			if( v == null || v.size() == 0)
				return( null);
                limit = Math.min(v.size(), dataSet.getXSeries().size());

		double[] rv = new double[dataSet.getXSeries().size()-dataSet.getXOriginIndex()];
		// Points a Y series shorter than the X series lacks are holes.
		java.util.Arrays.fill(rv, dataSet.getHoleValue());
		int j=0;


		for(int i=dataSet.getXOriginIndex();i<limit;i++)
		{
			double d;

			d = convertToDouble(v.elementAt(i));

			rv[j++] = d;
		}


		return(rv);
	}

	/**
	 * Checks in this order: null becomes a hole, a DataCell is unwrapped, a Number gives its
	 * value, a date gives an offset, and any other value is parsed from its string, with a parse
	 * failure becoming a hole.
	 */
	protected double convertToDouble(Object o)
	{
		if( o == null)
			return( dataSet.getHoleValue());



		if(o instanceof vrts.reporter.cell.DataCell)
		{
			o = ((vrts.reporter.cell.DataCell)o).getObject();
		}

		if(o instanceof Number)
		{
			return(((Number)o).doubleValue());
		}

		java.util.Date dt = getDate(o);
		if( dt != null)
		{
			// offset from the base date, expressed in the current time unit
			long t1 = dt.getTime();
			long t2 = getBaseDate().getTime().getTime();

			// For example, a date 36 hours after the base date, with a unit whose toMillis is
			// 86,400,000, gives 1.5.
			double rv = (double)(t1-t2)/(double)getTimeUnit().toMillis();

			return(rv);
		}

		try
		{
			Double d = new Double(o.toString());

			return(d.doubleValue());
		}
		catch(NumberFormatException e)
		{
			return( dataSet.getHoleValue());
		}
	}

	/**
	 * Returns null for anything that is not a Date, Calendar or DateCell, which is how
	 * convertToDouble and the tooltip builder decide whether a value is a date.
	 */
	public java.util.Date getDate( Object o)
	{
		if(o instanceof java.util.Date)
		{
			return((java.util.Date)o);
		}
		else if( o instanceof java.util.Calendar)
		{
				return( ((java.util.Calendar)o).getTime());
		}
		else if( o instanceof vrts.reporter.cell.DateCell)
		{
			return((java.util.Date)((vrts.reporter.cell.DateCell)o).getObject());
		}
		else
		{
			return( null);
		}
	}

	public double getHoleValue() {
	      return dataSet.getHoleValue();
	  }

	public DataSet getDataSet()
	{
	    return dataSet;
	}

     } // datasource

     /**
      * Rethrows a missing class as NoClassDefFoundError, an unchecked Error, so callers do not
      * have to catch the checked exception.
      */
     static Class classForName(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

     static Class stringClass;

}
