package vrts.reporter.body;

import java.util.Calendar;
import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * DataSet
 */
public interface DataSet extends TableModel {

	/**
	 * Clear all data from the model
	 */
	public void clear();

	/**
	 * Add a row of data to the dataset.
	 */
	public void addRow(Vector v);

    /**
     * Add a column of data to the dataset.
     */
    public void addColumn(Vector v);

	/**
	 * Get the vector of x-axis values.
	 */
	public Vector getXSeries();

	/**
	 * Get the vector of y-axis values for the specified series.
	 */
	public Vector getYSeries(int seriesIndex);

	/**
	 * Get the number of series values.
	 */
	public int getNumSeries();

	/**
	 * Set the points for the x-axis.
	 */
	public void setXSeries(Vector data);

	/**
	 * Set the vector of y-axis values for the specified series.
	 */
	public void setYSeries(int index, Vector data);

    /**
     * Convenience method to append a Y series to the dataset.
     */
	public void addYSeries(Vector ySeries);

	/**
	 * Append a row of data.
	 */
	public void append(Vector row);

	/**
	 * Set the value to be used to represent 'no value'.
	 *
	 * @param holeValue value representing no data.
	 */
	public void setHoleValue(double holeValue);

	/**
	 * Get the value representing 'no value'.
	 */
	public double getHoleValue();

	/**
	 * Get the base date for this dataset.
	 */
	public Calendar getBaseDate();

	/**
	 * Set the x origin index.
	 */
	public void setXOriginIndex(int index);

	/**
	 * Modify the x origin index.
	 */
	public void rollXOriginIndex(int index);

	/**
	 * Return the x origin index.
	 */
	public int getXOriginIndex();

	/**
	 * Set the base date for this dataset.
	 */
	public void setBaseDate(Calendar baseDate);

	/**
	 * Set batch update mode.  If true, delay notifying registered
	 * listeners until the batch update completes.
	 */
	public void setBatchUpdate(boolean flag);

	/**
	 * Get batch update mode.  If true, do not notify registered listeners
	 * until batch update completes.
	 */
	public boolean getBatchUpdate();

	/**
	 * Set the vector of point labels.
	 */
	public void setPointLabels(Vector labels);

	/**
	 * Get the vector of point labels.
	 */
	public Vector getPointLabels();

	/**
	 * @return true if data set is empty
	 */
	public boolean isEmpty();
}
