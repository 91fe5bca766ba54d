/* Stand-in for JClass Chart's PiePosition: written for this project from its callers; a pie's
   centre and the rim point where each slice starts (clockwise, chart-area coordinates). */
package com.klg.jclass.chart;

import java.awt.Point;

public class PiePosition {
	public int cx, cy;
	public Point[] coord;
}
