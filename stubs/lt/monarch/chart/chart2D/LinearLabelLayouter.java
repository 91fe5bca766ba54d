/* Stand-in for Monarch Charts' LinearLabelLayouter: written for this project from its callers; only a parameter type. */
package lt.monarch.chart.chart2D;

public class LinearLabelLayouter {
}
