package vrts.reporter.body;

/**
 * DataCoordinates describe where a data point is in a chart/graph.
 */
public class DataCoordinates {
	protected int row;
	protected int column;
	protected DataSet dataSet;
	/**
	 * No range check: negative or out-of-range indexes and a null data set are stored as given.
	 */
	public DataCoordinates(DataSet dataSet, int row, int column) {
		setRow(row);
		setColumn(column);
		setDataSet(dataSet);
	}

	/**
	 * Copy constructor - create new coordinates with the same values as
	 * the given dataCoordinates.
	 */
	public DataCoordinates(DataCoordinates dataCoordinates) {
		// The new coordinates share the same DataSet object; only row and column are copied by
		// value.
		this(dataCoordinates.getDataSet(),
			dataCoordinates.getRow(), dataCoordinates.getColumn());
	}

	// Translation between series index coordinates and data set coordinates.
	public static int seriesIndexToRow(int seriesIndex) {
		// Series 0 maps to row 1, so row 0 is never produced from a series index; getSeriesIndex
		// undoes this.
		return seriesIndex + 1;
	}

	public static int seriesPointToColumn(int seriesPoint) {
		return seriesPoint;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getRow() {
		return row;
	}

	public void setColumn(int col) {
		this.column = col;
	}

	public int getColumn() {
		return column;
	}

	public void setDataSet(DataSet dataSet) {
		this.dataSet = dataSet;
	}

	public DataSet getDataSet() {
		return dataSet;
	}

	/**
	 * The series index corresponding to the row.
	 */
	public int getSeriesIndex() {
		// Row 1 gives series 0; row 0 gives -1.
		return getRow() - 1;
	}

	/**
	 * The series point corresponding to the column.
	 */
	public int getSeriesPoint() {
		return getColumn();
	}
}
