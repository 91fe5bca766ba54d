/* Stand-in for Monarch Charts' ChartDataModelListener: written for this project from its callers; only passed around. */
package lt.monarch.chart;

public interface ChartDataModelListener {
}
