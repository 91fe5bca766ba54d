/* Stand-in for JClass Chart's MinMax: written for this project from its callers; an axis' current data limits. */
package com.klg.jclass.chart;

public class MinMax {
	public double min, max;

	MinMax(double min, double max) {
		this.min = min;
		this.max = max;
	}
}
