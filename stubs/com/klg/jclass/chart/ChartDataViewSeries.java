/* Stand-in for JClass Chart's ChartDataViewSeries: written for this project from its callers; the x
   and y values of one series as read from the view's data model. */
package com.klg.jclass.chart;

public class ChartDataViewSeries {
	private final double[] x, y;

	ChartDataViewSeries(double[] x, double[] y) {
		this.x = x != null ? x : new double[0];
		this.y = y != null ? y : new double[0];
	}

	/** Nothing here hides a single series; a hidden view is not drawn at all. */
	public boolean isVisible() { return true; }
	public int maxXIndex() { return x.length; }
	public int maxYIndex() { return y.length; }
	public int getFirstPoint() { return 0; }
	public int getLastPoint() { return count() - 1; }
	public double getX(int i) { return x[i]; }
	public double getY(int i) { return y[i]; }

	int count() { return Math.min(x.length, y.length); }
}
