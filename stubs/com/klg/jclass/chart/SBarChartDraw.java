/* Stand-in for JClass Chart's SBarChartDraw: written for this project from its callers; stacked
   bars (positive values stack up, negative down), geometry in the inherited pts. */
package com.klg.jclass.chart;

public class SBarChartDraw extends BarChartDraw {
	boolean stacked() {
		return true;
	}
}
