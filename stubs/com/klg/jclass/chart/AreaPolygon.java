/* Stand-in for JClass Chart's AreaPolygon: written for this project from its callers; the outline
   of one area series in chart-area coordinates. */
package com.klg.jclass.chart;

import java.awt.Polygon;

public class AreaPolygon {
	public Polygon poly;

	AreaPolygon(Polygon poly) {
		this.poly = poly;
	}
}
