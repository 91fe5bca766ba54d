/*
 * Draws an area series with the stacked-area renderer, but setStackBaseSeries is overridden to
 * ignore any base series passed to it.
 */
package vrts.reporter.render.swing.chart;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.PlaneMapper;

public class AreaSeriesRenderer extends StackAreaSeriesRenderer {
    public AreaSeriesRenderer(MChartChartableModel.SeriesSource source, PlaneMapper planeMapper, AxisMapper xAxisMapper,
        AxisMapper yAxisMapper) {
        super(source, planeMapper, xAxisMapper, yAxisMapper);
    }

    public void setStackBaseSeries(SeriesRenderer baseSeries) {
    }
}
