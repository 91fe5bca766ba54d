/* Stand-in for JClass Chart's ChartDataListener: written for this project from its callers. */
package com.klg.jclass.chart;

public interface ChartDataListener {
	void chartDataChange(ChartDataEvent event);
}
