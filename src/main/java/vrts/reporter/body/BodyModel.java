/*
 * Holds the data of one report body as one or more data sets, which can be filled by rows, by
 * columns, or as an X series with Y series for charts. Tables and grids are read through views of
 * a chosen data set. Listeners can be registered to hear changes to the model.
 */
package vrts.reporter.body;

import java.util.Calendar;
import java.util.Vector;

import vrts.reporter.body.grid.GridModel;
import vrts.reporter.body.table.TabularModel;
import vrts.reporter.event.BodyModelListener;

/**
 * The data of one report body: one or more DataSets, seen as tables, grids and charts.
 * Events sent to BodyModelListeners have the model as their source.
 */
public interface BodyModel {

    public BodyProperties getProperties();

    public void setProperties(BodyProperties properties);

    public void clear();

    public int getNumDataSets();

    public DataSet getDataSet(int dataSetIndex);

    public void addDataSet();

    public void addDataSet(DataSet newDataSet);

    public void setDataSet(int index, DataSet newDataSet);

    public void setDataSetIndex(int index);

    /**
     * Takes a data set index; Example's printText passes 0 to read the first data set as a table
     * and then sorts that table.
     */
    public TabularModel getTablularModel(int dataSetIndex);

    public GridModel getGridModel(int dataSetIndex);

    public void addRow(Vector row);

    public void addRow(Object[] row);

    public void addColumn(Vector column);

    public void addColumn(Object[] column);

    public void setXSeries(Vector xSeries);

    public void setXSeries(Object[] xSeries);

    public void setYSeries(int seriesIndex, Vector ySeries);

    public void setYSeries(int seriesIndex, Object[] ySeries);

    public void addYSeries(Vector ySeries);

    /**
     * Example's ChartReport adds several Y series against one X series, such as four for a candle
     * chart.
     */
    public void addYSeries(Object[] ySeries);

    public void setHoleValue(double value);

    public void setBaseDate(Calendar baseDate);

    public Calendar getBaseDate();

    public void setPointLabels(Vector pointLabels);

    public Vector getPointLabels();

    public void setBatchUpdate(boolean on);

    public void addBodyModelListener(BodyModelListener l);

    public void removeBodyModelListner(BodyModelListener l);
}
