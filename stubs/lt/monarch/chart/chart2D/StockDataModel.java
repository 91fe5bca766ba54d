/* Stand-in for Monarch Charts' StockDataModel: written for this project from its callers; high/low/open/close per time. */
package lt.monarch.chart.chart2D;

import lt.monarch.chart.ChartDataModelListener;

public interface StockDataModel {
    int getValueCount();

    Object getXValueAt(int i);

    Object getValueTime(int i);

    double getOpenValue(int i);

    double getCloseValue(int i);

    double getMinimumValue(int i);

    double getMaximumValue(int i);

    void addListener(ChartDataModelListener l);

    void removeListener(ChartDataModelListener l);
}
