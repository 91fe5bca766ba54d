/* Stand-in for Monarch Charts' ChartPlugin: written for this project from its callers; marker type of chart plugins. */
package lt.monarch.chart;

public interface ChartPlugin {
}
