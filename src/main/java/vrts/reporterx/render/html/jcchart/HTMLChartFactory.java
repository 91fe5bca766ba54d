/*
 * Makes the Swing chart factory produce HTMLChart instances.
 */
package vrts.reporterx.render.html.jcchart;

import vrts.reporter.render.core.chart.Chart;
import vrts.reporterx.render.swing.jcchart.SwingChartFactory;

public class HTMLChartFactory extends SwingChartFactory {
	public Chart createChart() {
		return new HTMLChart();
	}
}
