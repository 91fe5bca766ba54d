/* Stand-in for JClass Chart's PlotPoint: written for this project from its callers; the pixel slot
   that the project's plot drawable subclasses and fills itself. */
package com.klg.jclass.chart;

public class PlotPoint {
	protected int px, py;
	protected boolean valid, drawPoint;

	public PlotPoint() {
	}
}
