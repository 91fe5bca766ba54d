/* Stand-in for Monarch Charts' ChartSeries: written for this project from its callers; a series is also the entity of its legend item. */
package lt.monarch.chart;

public interface ChartSeries extends ChartObject, ChartEntity {
    void setName(String name);
}
