/* Stand-in for JClass Chart's LabelledChartDataModel: written for this project from its callers. */
package com.klg.jclass.chart;

public interface LabelledChartDataModel {
	String[] getPointLabels();
	String[] getSeriesLabels();
	String getDataSourceName();
}
