/* Stand-in for JClass Chart's JCDataIndex: written for this project from its callers; a picked
   series and point, with the pixel distance of the pick (0 = inside a bar or slice). */
package com.klg.jclass.chart;

public class JCDataIndex {
	private final int series, point, distance;

	public JCDataIndex(int series, int point, int distance) {
		this.series = series;
		this.point = point;
		this.distance = distance;
	}

	public int getSeriesIndex() { return series; }
	public int getPoint() { return point; }
	public int getDistance() { return distance; }
}
