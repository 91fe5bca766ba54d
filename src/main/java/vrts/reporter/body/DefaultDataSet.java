package vrts.reporter.body;

import java.util.Calendar;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import vrts.reporter.event.ChartDataEvent;
import vrts.reporter.event.ChartDataListener;

/**
 *
 * Default implementation of DataSet.
 *
 * <P>
 * DefaultDataSet is an AbstractTableModel, thus a TableModel.  As such,
 * it can hold arbitrary Objects, some of which are used as the X
 * Series and Y Series data.  Conventions for handling the X Series
 * and Y series are provided.
 */
public class DefaultDataSet extends AbstractTableModel implements DataSet {

    // Rows consist of Vectors of data.
    // The first row is the X series, and subsequent rows are Y Series
    private Vector rows;
    private Vector pointLabels;

    /**
     * A data value equal to this marks a hole in the data.
     */
    private static final double DEFAULT_HOLE_VALUE = Double.MAX_VALUE;

    private double holeValue = DEFAULT_HOLE_VALUE;

    private Calendar baseDate = null;

    private int columnCapacity;
    private boolean fastRowAdd;

    private int xOriginIndex = 0;

    private  int		m_batchedDataEventCount = 0;
    private  TableModelEvent	heldTableEvent;
    /**
     * Starts true, so all table and chart events are held until setBatchUpdate(false) is called.
     */
    private	boolean	batchUpdate = true;
    private  EventListenerList	m_chartListeners = new EventListenerList();
    private  ChartDataEvent	heldChartEvent;
    private  int		batchedChartEventCount;

    /**
     * Creates a new DefaultDataSet with an initial row-capacity of 20,
     * and an initial column-capacity of 10, and fast-add is turned OFF.
     *
     * @see	DefaultDataSet()
     */
    public DefaultDataSet() {
 	this(20,10);
    }

    /**
     * Creates a new DefaultDataSet with the specified initial
     * row-capacity and column-capacity, and fast-add is turned OFF.
     *
     * @param initialRowCapacity	Initial number of rows
     * @param initialColumnCapacity Initial number of columns
     * @see	DefaultDataSet()
     */
    public DefaultDataSet(int initialRowCapacity, int initialColumnCapacity) {
 	this(initialRowCapacity, initialColumnCapacity, false);
    }

    /**
     * Creates a new DefaultDataSet with the specified initial
     * row-capacity and column-capacity, and fast-add turned on/off.
     *
     * @param initialRowCapacity	Initial number of rows
     * @param initialColumnCapacity Initial number of columns
     * @param fastAddOn		If true, then the Vectors given
     *				to the row and series setters are
     *				stored by reference instead of copied.
     *
     * @see	DefaultDataSet()
     */
    public DefaultDataSet(int initialRowCapacity, int initialColumnCapacity, boolean fastAddOn) {
	setFastAddIsOn(fastAddOn);

	rows = new Vector(initialRowCapacity);

	columnCapacity = initialColumnCapacity;
    }

    public void clear() {
	rows.removeAllElements();
	fireTableStructureChanged();
	fireReloadChartEvent();
    }

    /**
     * From javax.swing..TableModel
     */
    public int getRowCount() {
	return rows.size();
    }

    /**
     * From javax.swing..TableModel
     */
    public int	getColumnCount() {
	if (getRowCount() > 0) {
	    // The width is taken from row 0 (the X series). Other rows may be longer or shorter.
	    return ((Vector)rows.elementAt(0)).size();
	} else {
	    return 0;
	}
    }

    /**
     * From javax.swing..TableModel
     */
    public String getColumnName(int columnIndex) {
	Object o = getValueAt(0, columnIndex);
	if (o == null) {
	    return "";
	}
	return o.toString();
    }

    /**
     * From javax.swing..TableModel
     */
    public Class getColumnClass(int columnIndex) {
	// Guards the empty case that getValueAt(0, ...) could not handle.
	if (getRowCount() <= 0) {
	    return Object.class;
	}
	Object v = getValueAt(0, columnIndex);
	if (v == null) {
	    return Object.class;
	} else {
	    return v.getClass();
	}
    }

    /**
     * From javax.swing..TableModel
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
	return false;
    }

    /**
     * From javax.swing..TableModel
     */
    public Object getValueAt (int rowIndex, int columnIndex) {
	Vector row	    = getRow(rowIndex);

	// Rows are ragged, so a column past a row's end reads as null instead of throwing.
	if (columnIndex >= row.size()) {
	    return null;
	} else {
	    return row.elementAt(columnIndex);
	}
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	Vector row	    = getRow(rowIndex);

	if (columnIndex >= row.size()) {
	    // Pads the row with nulls. For example, size 3 and column 5 gives size 6, with columns 3
	    // and 4 null.
	    row.setSize(columnIndex+1);
	}
	row.setElementAt(aValue, columnIndex);
	fireTableCellUpdated(rowIndex, columnIndex);

	fireReloadChartEvent();
    }

    /**
     * Return the row with the specified index.
     *
     * @param index	Row index, zero-relative
     */
    public Vector getRow(int index) {
	Vector row = (Vector) rows.elementAt(index);
	// _setRow can leave gaps. For example, setYSeries(4, v) on a one-row set leaves rows 1 to 4
	// null. A gap gets an empty row on first access.
	if (row == null) {
	    row = new Vector();
	    rows.setElementAt(row, index);
	}
	return row;
    }
    /**
     * Add a row.  Note that XSeries and YSeries methods
     * are more suitable when synchronized min/max is needed.
     *
     * @param row  Vector of data
     */
    public void addRow(Vector row) {
	int	index = getRowCount();
	_setRow(index, row);
	fireTableRowsInserted(index, index);
	// Row n holds Y series n-1, because row 0 is the X series. The first row added gives -1.
	fireChartChanged(ChartDataEvent.ADD_SERIES, index-1, ChartDataEvent.ALL_POINTS);
    }

    protected void _setRow(int index, Vector row) {
	// Without fast add the caller's Vector is copied, so later edits by the caller do not reach
	// this data set.
	if (!getFastAddIsOn()) {
	    /* "Data is copied into managed Vector"	    */
	    Vector newRow = (Vector) row.clone();
	    // Reserves room for columnCapacity elements, so later column appends need not regrow the
	    // Vector.
	    newRow.ensureCapacity(columnCapacity);
	    newRow.setSize(row.size());
	    row = newRow;
	}
	if (index >= rows.size()) {
	    rows.setSize(index+1);
	}
	rows.setElementAt(row, index);
    }

    /**
     * Adds a column to the dataset.  The first element
     * added goes into row 0, and so on.
     *
     * @param column Vector of objects
     */
    public void addColumn(Vector column) {
	for (int i = 0; i < column.size(); i++) {
	    Vector row = null;
	    // Rows past the current count are created, so a column longer than the data set adds rows.
	    if (i >= rows.size()) {
		row = new Vector();
		addRow(row);
		row = getRow(i);
	    } else {
		row = getRow(i);
	    }
	    row.addElement(column.elementAt(i));
	}
	fireTableStructureChanged();
	fireChartChanged(ChartDataEvent.APPEND_DATA, 0, getNumSeries()-1);
    }

    /**
     * Blows away anything that was there
     */
    public void setXSeries(Vector xSeries) {
	if (getRowCount() == 0) {
	    addRow(xSeries);
	} else {
	    _setRow(0, xSeries);
	    fireTableStructureChanged();
	}
	// Replacing the X series always moves the origin back to point 0.
	_setXOriginIndex(0);
	fireReloadChartEvent();
    }

    public Vector getXSeries() {
	if (getColumnCount() == 0) {
	    return null;
	}
	return getRow(0);
    }

    /**
     * Blows away anything that was there
     *
     * <P>
     * seriesIndex is offset by 1, so seriesIndex=0 yields row 1.
     */
    public void setYSeries(int seriesIndex, Vector ySeries) {
	if (getRowCount() == 0) {
	    // With no rows, an X series of index Doubles is made first. For example, a Y series of
	    // size 3 gets the X series 0.0, 1.0, 2.0.
	    addRow(getIdentityVector(ySeries.size()));
	}
	// Series 0 is row 1. The rows-inserted event below is sent even when a row is replaced.
	_setRow(seriesIndex+1, ySeries);
	fireTableRowsInserted(seriesIndex+1, seriesIndex+1);
	fireChartChanged(ChartDataEvent.RELOAD_SERIES, seriesIndex, ChartDataEvent.ALL_POINTS);
    }

    /**
     * Appends a Y series. With no rows, an X series of index Doubles is made first.
     */
    public void addYSeries(Vector ySeries) {
	if (getRowCount() == 0) {
	    setYSeries(0, ySeries);
	} else {
	    addRow(ySeries);
	}
    }

    public Vector getYSeries(int index) {
	if (index < 0 || index > getNumSeries()) {
	    throw new ArrayIndexOutOfBoundsException(index+" > " +
						     getNumSeries());
	}
	/* "vector for series index i is stored in row (i+1)" */
	return getRow(index+1);
    }

    /**
     * Get the number of 'series' in the set of data.
     * Y series are N.
     */
    public int getNumSeries() {
	// Row 0 is the X series and does not count. For example, 4 rows with a non-empty X row give 3,
	// and isEmpty gives 0.
	int numSeries = 0;
	if (!isEmpty()) {
	    numSeries = getRowCount();
	    if (numSeries > 1) {
		numSeries--;
	    } else {
		numSeries = 0;
	    }
	}
	return numSeries;
    }

    /**
     * @param value  This value marks holes in the data.
     */
    public void setHoleValue(double value) {
	holeValue = value;

	fireReloadChartEvent();
    }

    public double getHoleValue() {
	return holeValue;
    }

    /**
     * Creates and sets a Double corresponding
     * to an array index.
     */
    private Vector getIdentityVector(int size) {
	Vector rv = new Vector(size);
	rv.setSize(size);
	for (int i = 0; i < size; i++) {
	    rv.setElementAt(new Double(i),i);
	}
	return rv;
    }

    public void fireTableChanged(TableModelEvent event) {
	// AbstractTableModel's fireTableXxx helpers all go through this method, so every table event
	// is held here while batching.
	if (batchUpdate) {
	    heldTableEvent = event;
	    m_batchedDataEventCount++;
	} else {
	    super.fireTableChanged(event);
	}
    }

    /**
     * Add a ChartDataListener to the list of listeners
     */
    public void addChartDataListener(ChartDataListener cdl) {
	m_chartListeners.add(ChartDataListener.class, cdl);
    }

    /**
     * Remove the ChartDataListener to the list of listeners
     */
    public void removeChartDataListener(ChartDataListener cdl) {
	m_chartListeners.remove(ChartDataListener.class, cdl);
    }

    /**
     * Constructs an event and fires it
     */
    protected void fireChartChanged(int eventType, int seriesIndex, int pointIndex) {
	ChartDataEvent event =
	new ChartDataEvent(this, eventType, seriesIndex, pointIndex);
	fireChartChanged(event);
    }

    /**
     * Notify ChartDataListeners that the data
     * has changed.
     *
     * @param	event	Immutable description of what type of change occurred
     */
    public void fireChartChanged(ChartDataEvent event) {
	if (batchUpdate) {
	    heldChartEvent = event;
	    batchedChartEventCount++;
	} else {
	    fireChartDataEvent(event);
	}
    }

    private void fireChartDataEvent(ChartDataEvent event) {
	Object[] list = m_chartListeners.getListenerList();
	for (int i = 0; i < list.length; i+=2) {
	    if (ChartDataListener.class == (Class)list[i]) {
		((ChartDataListener)list[i+1]).chartDataChanged(event);
	    }
	}
    }

    protected void fireReloadChartEvent() {
	fireChartChanged(new ChartDataEvent(this));
    }

    /**
     * Turn batched update on an off
     */
    public void setBatchUpdate(boolean on) {
	// A plain flag, not a counter: the first "off" flushes even if an outer caller still wants
	// batching. It is set first, so the replays below reach the listeners.
	batchUpdate = on;
	if (!on) {
	    // One held table event is replayed along with the last held chart event. More than one is
	    // replaced by a structure change and a chart reload. With no table events, held chart
	    // events alone are replayed or replaced by a chart reload.
	    if (m_batchedDataEventCount == 1) {
		fireTableChanged(heldTableEvent);
		fireChartChanged(heldChartEvent);
	    } else if (m_batchedDataEventCount > 1) {
		fireTableStructureChanged();
		fireReloadChartEvent();
	    } else if (batchedChartEventCount == 1) {
		fireChartChanged(heldChartEvent);
	    } else if (batchedChartEventCount > 1) {
		fireReloadChartEvent();
	    }
	    heldTableEvent = null;
	    heldChartEvent = null;
	    m_batchedDataEventCount = 0;
	    batchedChartEventCount = 0;
	}
    }

    public boolean getBatchUpdate() {
	return batchUpdate;
    }

    /**
     * Appends a column of data; same as addColumn.
     *
     * @param seriesData A Vector holding one value per row.
     */
    public void append(Vector seriesData) {
	addColumn(seriesData);
    }

    public Calendar getBaseDate() {
	return baseDate;
    }

    public void setBaseDate(Calendar baseDate) {
	this.baseDate = baseDate;
	fireReloadChartEvent();
    }

    /**
     * Sets the point index that plays 'time zero' and
     * reloads the chart.
     */
    public void setXOriginIndex(int originIndex) {
	_setXOriginIndex(originIndex);
	fireReloadChartEvent();
    }

    /**
     * Shift the point index that plays 'time zero' by that much
     *
     * @param delta  Shift the origin by that much. Negative to shift
     *		     the origin back 'in time'
     */
    public void rollXOriginIndex(int delta) {
	// No range check, so the origin may become negative or pass the last point.
	setXOriginIndex(getXOriginIndex()+delta);
    }

    protected void _setXOriginIndex(int originIndex) {
	xOriginIndex = originIndex;
    }

    public int getXOriginIndex() {
	return xOriginIndex;
    }

    // Copy in or byReference
    // MUST BE DONE BEFORE SETTING DATA!!!!
    public void setFastAddIsOn(boolean fast) {
	// Applies only to rows set after this call. Rows already stored keep their copied or shared
	// status.
	fastRowAdd = fast;
    }

    public boolean getFastAddIsOn() {
	return fastRowAdd;
    }

    public void setPointLabels(Vector labels) {
	if (getFastAddIsOn()) {
	    pointLabels = labels;
	} else {
	    pointLabels = (Vector)labels.clone();
	}
	fireReloadChartEvent();
    }

    public Vector getPointLabels() {
	return pointLabels;
    }

    public boolean isEmpty() {
	// Not empty only when there is a non-empty X row plus at least one Y row.
	return getColumnCount() < 1 || getRowCount() < 2;
    }

}
