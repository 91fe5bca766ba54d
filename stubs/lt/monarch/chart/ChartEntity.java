/* Stand-in for Monarch Charts' ChartEntity: written for this project from its callers; a drawn item with a tooltip text. */
package lt.monarch.chart;

public interface ChartEntity {
    String getDescription();
}
