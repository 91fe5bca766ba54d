package vrts.reporter.render.core.chart;

import java.awt.Color;
import java.awt.Dimension;

import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.util.Reusable;

/**
 * Chart Interface.
 * <p>
 * You can create Chart objects from {@link vrts.reporter.render.core.chart.ChartFactory}
 * objects.
 * </p>
 * <p>
 * Chart objects are reusable and can be recycled back into the factory.
 * </p>
 * @see vrts.reporter.render.core.chart.ChartFactory
 */
public interface Chart extends Reusable {


    /**
     * Set the ChartableModel.
     * @param model the model the Chart should display.
     */
    public void setModel(ChartableModel model);

    /**
     * Set the ChartProperties.
     * @param props the ChartProperties you'd like to use.
     */
    public void setProperties(ChartProperties props);

    /**
     * Set the primary Area element of this Chart.
     * @param area the Area you'd like to be included with this Chart.
     */
    public void setChartArea(Area area);

    /**
     * Set the Legend.
     * @param legend the Legend you'd like to be included with this Chart.
     */
    public void setLegend(Legend legend);

    /**
     * Remove all the data views from this Chart.
     */
    public void clearDataViews();

    /**
     * Set the DataView element at the given index.
     * @param index is the zero-based location of the DataView.
     * @param view is the DataView you want set at the given index.
     */
    public void setDataView(int index, DataView view);

    /**
     * Set the size of the Chart component.
     * @param size the Dimension the Chart should use.
     */
    public void setSize(Dimension size);

    /**
     * Set the background of the Chart component.
     * @param color the background the Chart should use.
     */
    public void setBackground(Color color);

    /**
     * Set the opaqueness of the Chart component.
     * @param isOpaque true if the Chart should be opaque.
     */
    public void setOpaque(boolean isOpaque);

    /**
     * Set the foreground of the Chart component.
     * @param color the foreground the Chart should use.
     */
    public void setForeground(Color color);

    /**
     * Set whether or not this Chart is being batched.
     * @param isBatched set to true while a group of changes is being
     * applied; set back to false once the changes are done.
     */
    public void setBatched(boolean isBatched);

    /**
     * Get whether or not this Chart is being batched.
     * @see #setBatched(boolean)
     * @return true is this Chart is being batched.
     */
    public boolean isBatched();

    /**
     * Assemble all of the pieces of the Chart.
     */
    public void assemble();
}
