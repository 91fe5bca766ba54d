package vrts.reporter.render.swing.chart;

import java.util.Vector;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.render.core.chart.Area;
import vrts.reporter.render.core.chart.Axis;
import vrts.reporter.render.core.chart.AxisTitle;
import vrts.reporter.render.core.chart.Chart;
import vrts.reporter.render.core.chart.ChartFactory;
import vrts.reporter.render.core.chart.DataView;
import vrts.reporter.render.core.chart.Legend;
import vrts.reporter.util.Reusable;

/**
 *  Creates chart components specifically for mChart.
 */
public class MChartFactory extends ChartFactory {

    /**
     *  Creates the MChart chart component.
     *
     * @return The MChart chart.
     */
    public Chart createChart() {
        // Each factory method returns a new instance on every call.
        return new MChartRenderer();
    }

    /**
     *  Creates the MChart chart area.
     *
     * @return The MChart chart area.
     */
    public Area createChartArea() {
        return new MChartArea();
    }

    /**
     *  Creates the MChart chart legend.
     *
     * @return The MChart chart legend.
     */
    public Legend createChartLegend() {
        return new MChartLegend();
    }

    /**
     *  Creates the MChart chart data view.
     *
     * @return The MChart chart data view.
     */
    public DataView createDataView() {
        return new MChartDataView();
    }

    /**
     *  Creates the MChart chart axis.
     *
     * @return The MChart chart axis.
     */
    public Axis createAxis() {
        return new MChartAxis();
    }

    /**
     *  Creates the MChart axis title.
     *
     * @return The MChart axis title.
     */
    public AxisTitle createAxisTitle() {
        return new MChartAxisTitle();
    }

    /**
     *  Creates the MChart chartable model.
     *
     * @param origModel
     *            The associated body model that contains the data to be charted.
     *
     * @return The MChart chartable model.
     */
    public ChartableModel createChartableModel(BodyModel origModel) {

        // Checked up front, before the data sets and properties are read.
        if (origModel == null) {
            throw new IllegalArgumentException("BodyModel cannot be null");
        }

        // Copies the data set references into a new Vector sized to the set count. The data sets
        // themselves are shared, not copied.
        Vector dataSets = new Vector(origModel.getNumDataSets());
        for (int i = 0; i < origModel.getNumDataSets(); i++) {
            dataSets.addElement(origModel.getDataSet(i));
        }

        // The chart properties are stored under the key "chart". Any other type stored there fails
        // this cast.
        ChartProperties props = (ChartProperties) origModel.getProperties().getProperty("chart");
        ChartableModel chartable = new MChartChartableModel(dataSets, props);

        return chartable;
    }

    /**
     *  Not used.
     *
     * @param o
     *            ignored
     */
    public void recycleObject(Reusable o) {
    }

}
