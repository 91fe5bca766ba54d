package vrts.reporter.body;

import java.util.Calendar;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.body.grid.GridModel;
import vrts.reporter.body.grid.GridProperties;
import vrts.reporter.body.table.TableProperties;
import vrts.reporter.body.table.TabularModel;
import vrts.reporter.event.BodyModelEvent;
import vrts.reporter.event.BodyModelListener;
import vrts.reporter.util.Util;

/**
 *
 * Default implementation for BodyModel.
 *
 * <P>
 * Supports multiple TabularModels and multiple GridModels.
 */
public class DefaultBodyModel implements BodyModel {

    private Vector tabulars = new Vector(4);
    private Vector grids = new Vector(4);
    private ChartableModel chartable = null;

    private Vector dataSets = new Vector(4);
    private int currentModelIndex;

    private BodyProperties bodyProperties;
    private ChartProperties chartProperties;
    private TableProperties tableProperties[][];

    private EventListenerList bodyModelListeners = new EventListenerList();
    // If set to TRUE then don't send out any event notifications
    private boolean m_silentMode = false;
    private int batchUpdate = 0;
    private BodyModelEvent heldEvent;
    private int batchedEvents = 0;
    private final BodyModelEvent RESET_EVENT =
	new BodyModelEvent(this);

    /**
     * Creates a new DefaultBodyModel and initializes it to show no data.
     *
     * @param properties used to configure the display of the data.
     */
    public DefaultBodyModel(BodyProperties properties) {
	// Runs before setProperties, so nothing it calls may read bodyProperties. It leaves exactly
	// one empty data set, which becomes current at index 0.
	clear();
	setProperties(properties);
    }

    public void setProperties(BodyProperties properties) {
	bodyProperties = properties;

	// Only models already created are updated here. Models created later read bodyProperties when
	// they are first requested.
	resetTabularModels(properties);
	resetGridModels(properties);
    }

    private void resetGridModels(BodyProperties bodyProps) {
	for (int i = 0; i < grids.size(); i++) {
	    if (grids.elementAt(i) == null) {
		continue;
	    }
	    GridProperties gridProps =
		bodyProps.getGridProperties(i);
	    ((GridModel)grids.elementAt(i)).setProperties(gridProps);
	}
    }

    private void resetTabularModels(BodyProperties bodyProps) {
	for (int i = 0; i < tabulars.size(); i++) {
	    if (tabulars.elementAt(i) == null) {
		continue;
	    }
	    TableProperties tableProps = bodyProps.getTableProperties(i);
	    ((TabularModel) tabulars.elementAt(i)).setProperties(tableProps);
	}
    }

    public BodyProperties getProperties() {
	return bodyProperties;
    }

    public void clear() {
	// The tabular models, the grid models and the chart model are dropped.
	tabulars.setSize(0);
	grids.setSize(0);
	chartable = null;
	dataSets.setSize(0);
	// Keeps at least one data set after a clear, so the current-set methods have something to work
	// on.
	addDataSet();
	fireReset();
    }

    /**
     * Given an index, provide a TabularModel used to tabulate data.
     * The model is created on first request.
     *
     * NOTE: the owner of this DefaultBodyModel is responsible for
     * communication of the data to the model as well as the
     * identification of the current DataSet (see setDataSetIndex below).
     *
     * @param dataSetIndex an index into a set of data.
     */
    public TabularModel getTablularModel(int dataSetIndex) {
	// An index at or past the number of data sets gives null. A negative index passes both checks
	// and throws from elementAt.
	if (dataSets.size() <= dataSetIndex) {
	    return null;
	}
	if (tabulars.size() <= dataSetIndex) {
	    // Grows with null slots. For example, size 1 and index 3 gives size 4, with slots 1 and 2
	    // left null until they are requested.
	    tabulars.setSize(dataSetIndex+1);
	}
	TabularModel m = (TabularModel) tabulars.elementAt(dataSetIndex);
	if (m == null) {
	    TableProperties tp =
		bodyProperties.getTableProperties(dataSetIndex);
	    m = new TabularModel(getDataSet(dataSetIndex), tp);
	    tabulars.setElementAt(m, dataSetIndex);
	}
	return m;
    }

    /**
     * Given an index, provide a GridModel used to display grids
     * of data. The model is created on first request.
     *
     * NOTE: the owner of this DefaultBodyModel is responsible for
     * communication of the data to the model as well as the
     * identification of the current DataSet (see setDataSetIndex below).
     *
     * @param dataSetIndex an index into a set of data.
     */
    public GridModel getGridModel(int dataSetIndex) {
	if (dataSets.size() <= dataSetIndex) {
	    return null;
	}
	if (grids.size() <= dataSetIndex) {
	    // Grows with null slots, as in getTablularModel. Models are made lazily, one per requested
	    // index.
	    grids.setSize(dataSetIndex+1);
	}
	GridModel m = (GridModel) grids.elementAt(dataSetIndex);
	if (m == null) {
	    GridProperties gp =
		bodyProperties.getGridProperties(dataSetIndex);
	    m = new GridModel(getDataSet(dataSetIndex), gp);
	    grids.setElementAt(m, dataSetIndex);
	}
	return m;
    }

    public void setDataSetIndex(int index) {
	// Not range-checked. An out-of-range index makes every current-set call throw from elementAt.
	currentModelIndex = index;
    }

    public int getDataSetIndex() {
	return currentModelIndex;
    }

    public void addRow(Vector row) {
	getCurrentDataSet().addRow(row);
    }

    public void addRow(Object[] row) {
	addRow(Util.arrayToVector(row));
    }

    public void addColumn(Vector column) {
	getCurrentDataSet().addColumn(column);
    }

    public void addColumn(Object[] column) {
	addColumn(Util.arrayToVector(column));
    }

    public void setBaseDate(Calendar baseDate) {
	getCurrentDataSet().setBaseDate(baseDate);
    }

    public Calendar getBaseDate() {
	return getCurrentDataSet().getBaseDate();
    }

    public void setHoleValue(double value) {
	getCurrentDataSet().setHoleValue(value);
    }

    /**
     * Convenience method for use with charts.
     * @param xSeries X-series vector
     */
    public void setXSeries(Vector xSeries) {
	getCurrentDataSet().setXSeries(xSeries);
    }

    /**
     * Convenience method for use with charts.
     */
    public void setXSeries(Object[] xSeries) {
	setXSeries(Util.arrayToVector(xSeries));
    }

    /**
     * Convenience method for use with charts.
     * seriesIndex is offset from row 1, because
     * row 0 holds the single X series.
     * @param seriesIndex  Y series index
     * @param ySeries Y-series vector
     */
    public void setYSeries(int seriesIndex, Vector ySeries) {
	getCurrentDataSet().setYSeries(seriesIndex, ySeries);
    }

    /**
     * Convenience method for use with charts.
     * seriesIndex is offset from row 1, because
     * row 0 holds the single X series.
     * @param seriesIndex Y series index
     * @param ySeries Y-series array; will be
     *            converted to a Vector.
     */
    public void setYSeries(int seriesIndex, Object[] ySeries) {
	setYSeries(seriesIndex, Util.arrayToVector(ySeries));
    }

    /**
     * Convenience method for use with charts.
     * Allows any number of Y series to be appended.
     * @param ySeries Y-series vector
     */
    public void addYSeries(Vector ySeries) {
	getCurrentDataSet().addYSeries(ySeries);
    }

    /**
     * Convenience method for use with charts.
     * Allows any number of Y series to be appended.
     * @param ySeries Y-series array; will be
     *            converted to a Vector.
     */
    public void addYSeries(Object[] ySeries) {
	addYSeries(Util.arrayToVector(ySeries));
    }

    /**
     * Returns the specified DataSet.
     *
     * @param dataSetIndex which DataSet in this group.
     * @see #addDataSet()
     */
    public DataSet getDataSet(int dataSetIndex) {
	return (DataSet)dataSets.elementAt(dataSetIndex);
    }

    public void addDataSet() {
	addDataSet(new DefaultDataSet());
    }

    public void addDataSet(DataSet newDataSet) {
	int index =
	    getNumDataSets();
	// Always true, because index equals the size. So this always appends one empty slot, and
	// setDataSet then finds null and sends no replaced event.
	if (index <= dataSets.size()) {
	    dataSets.setSize(index+1);
	}
	setDataSet(index, newDataSet);
	// The new data set becomes current, so the following add calls go to it.
	setDataSetIndex(index);
    }

    /**
     * Replaces the specified DataSet.
     *
     * @param index which DataSet in this group.
     * @see #addDataSet
     */
    public void setDataSet(int index, DataSet newDataSet) {

	if (newDataSet == null) {
	    throw new IllegalArgumentException("parameter is null");
	}

	// The index must already exist (see addDataSet), or elementAt throws.
	DataSet oldDataSet =
	   (DataSet) dataSets.elementAt(index);

	dataSets.setElementAt(newDataSet, index);

	//
	//	If there was an old data set,
	//	   then notify listeners that they
	//	   should replace it.
	//	Otherwise, leave it up to the caller
	//	   to do something appropriate
	//
	if (oldDataSet != null) {
	    fireDataSetReplaced(index);
	}
    }

    /**
     * Returns the number of DataSets in this BodyModel.
     */
    public int getNumDataSets() {
	return dataSets.size();
    }

    public void addBodyModelListener(BodyModelListener l) {
	bodyModelListeners.add(BodyModelListener.class, l);
    }

    public void removeBodyModelListner(BodyModelListener l) {
	bodyModelListeners.remove(BodyModelListener.class, l);
    }

    protected DataSet getCurrentDataSet() {
	return (DataSet) dataSets.elementAt(currentModelIndex);
    }

    /**
     * Set on/off batching of notification to BodyModelListeners.
     *
     * <p>
     * If more than one event arrives while batch mode
     * is active, then when batch mode comes off
     * a RESET event is sent to listeners.
     *
     * <p>
     * If only one event arrives while batch mode
     * is active, then when batch mode comes off
     * that single event is sent to listeners.
     *
     */
    public void setBatchUpdate(boolean on) {
	// A nesting counter: each "on" must be matched by an "off" before held events go out.
	if (on) {
	    /* Increment the number of clients who
	     * want the model to batch-up changes.
	     */
	    batchUpdate++;
	} else {
	    // An extra "off" while the counter is already zero is ignored.
	    if (batchUpdate > 0) {
		/* Decrement the number of clients who
		 * want the model to batch-up changes
		 */
		batchUpdate--;
		if (batchUpdate == 0) {
		    if (batchedEvents == 1) {
			// The counter is already zero here, so this event reaches the listeners instead of
			// being held again.
			fireBodyModelEvent(heldEvent);
		    } else if (batchedEvents > 1) {
			// More than one event occurred, so signal
			//	a reset
			fireReset();
		    }
		    // Cleared in both branches, so a later batch starts with no held event.
		    heldEvent = null;
		    batchedEvents = 0;
		}
	    }
	}
    }

    protected void fireDataSetReplaced(int index) {
	fireBodyModelEvent(
	    new BodyModelEvent(
		this, BodyModelEvent.DATA_SET_REPLACED, index));
    }

    protected void fireReset() {
	// One shared instance is sent for every reset.
	fireBodyModelEvent(RESET_EVENT);
    }

    protected void fireBodyModelEvent(BodyModelEvent e) {
	// Checked before batching, so events raised in silent mode are dropped, not held or counted.
	if (m_silentMode) {
	    return;
	}

	// Used to batch-up events caused by changes to
	// the body while batch mode is on.
	// When batch mode comes off the held event or
	// a reset is sent out.
	if (batchUpdate > 0) {
	    // Only the last event is kept. The count alone decides whether it is replayed or replaced
	    // by a reset.
	    heldEvent = e;
	    batchedEvents++;
	    return;
	}

	Object[] list = bodyModelListeners.getListenerList();
	// EventListenerList stores pairs of class and listener, so the loop steps by 2.
	for (int i = 0; i < list.length; i+=2) {
	    if (BodyModelListener.class == (Class)list[i]) {
		((BodyModelListener)list[i+1]).bodyModelChanged(e);
	    }
	}
    }

    /**
     * Specify the labels to apply to each point in the data set.
     *
     * @param pointLabels is a vector of Objects associated with each
     *	      data point in the body.  Labels are associated
     *	      with X series values.
     */
    public void setPointLabels(Vector pointLabels) {
	getCurrentDataSet().setPointLabels(pointLabels);
    }

    public Vector getPointLabels() {
	return getCurrentDataSet().getPointLabels();
    }

    /**
     * Control whether or not events are sent out.
     */
    public void setSilentUpdate(boolean silent) {
	m_silentMode = silent;
    }
}
