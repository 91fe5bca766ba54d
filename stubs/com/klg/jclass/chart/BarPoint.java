/* Stand-in for JClass Chart's BarPoint: written for this project from its callers; the front
   rectangle of one bar in chart-area coordinates. */
package com.klg.jclass.chart;

import java.awt.Rectangle;

public class BarPoint {
	public Rectangle front;

	public BarPoint() {
	}
}
