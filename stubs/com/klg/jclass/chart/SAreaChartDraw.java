/* Stand-in for JClass Chart's SAreaChartDraw: written for this project from its callers; stacked
   areas in the inherited polyList, each polygon reaching down to the baseline (holes count as 0). */
package com.klg.jclass.chart;

public class SAreaChartDraw extends AreaChartDraw {
	boolean stacked() {
		return true;
	}
}
