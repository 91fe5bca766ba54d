/*
 * Reuses the candle renderer's description, hyperlink and segment handling, but replaces the
 * parent constructor's draw mode with high-low-open-close drawing.
 */
package vrts.reporter.render.swing.chart;

import lt.monarch.chart.AxisMapper;

public class HLOCSeriesRenderer extends CandleSeriesRenderer {
    public HLOCSeriesRenderer(MChartChartableModel.DataSource source, AxisMapper xAxisMapper,
        AxisMapper yAxisMapper) {
        super(source, xAxisMapper, yAxisMapper);
        // high-low-open-close draw mode
        setDrawMode(0);
    }
}
