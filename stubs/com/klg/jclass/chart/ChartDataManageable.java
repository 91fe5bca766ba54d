/* Stand-in for JClass Chart's ChartDataManageable: written for this project from its callers. */
package com.klg.jclass.chart;

public interface ChartDataManageable {
	ChartDataManager getChartDataManager();
}
