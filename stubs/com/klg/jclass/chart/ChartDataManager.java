/* Stand-in for JClass Chart's ChartDataManager: written for this project from its callers. */
package com.klg.jclass.chart;

public interface ChartDataManager {
	void addChartDataListener(ChartDataListener listener);
	void removeChartDataListener(ChartDataListener listener);
}
