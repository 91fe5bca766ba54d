/* Stand-in for JClass Chart's JCFillStyle: written for this project from its callers; the default
   series colour palette. */
package com.klg.jclass.chart;

import java.awt.Color;

public class JCFillStyle {
	static final Color[] COLORS = {
		new Color(0x3366cc), new Color(0xdc3912), new Color(0xff9900), new Color(0x109618),
		new Color(0x990099), new Color(0x0099c6), new Color(0xdd4477), new Color(0x66aa00),
		new Color(0xb82e2e), new Color(0x316395), new Color(0x994499), new Color(0x22aa99)};

	public static Color[] getDefaultColors() {
		return (Color[]) COLORS.clone();
	}
}
