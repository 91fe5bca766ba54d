/* Stand-in for Monarch Charts' ChartDataModelAnnotations: written for this project from its callers; per-value tooltip and label. */
package lt.monarch.chart;

public interface ChartDataModelAnnotations {
    String getDescriptionAt(int i);

    String getLabelAt(int i);
}
