/* Stand-in for JClass Chart's ChartDataModel: written for this project from its callers; the data a view reads. */
package com.klg.jclass.chart;

public interface ChartDataModel {
	double[] getXSeries(int index);
	double[] getYSeries(int index);
	int getNumSeries();
}
