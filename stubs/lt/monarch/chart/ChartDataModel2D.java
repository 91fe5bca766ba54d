/* Stand-in for Monarch Charts' ChartDataModel2D: written for this project from its callers; X/Y values, a null Y is a gap. */
package lt.monarch.chart;

public interface ChartDataModel2D {
    int getValueCount();

    Object getXValueAt(int i);

    Object getYValueAt(int i);

    void addListener(ChartDataModelListener l);

    void removeListener(ChartDataModelListener l);
}
