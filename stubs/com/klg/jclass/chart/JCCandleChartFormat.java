/* Stand-in for JClass Chart's JCCandleChartFormat: written for this project from its callers; holds
   the candle settings of a view (no candle drawable is served here, so they are only stored). */
package com.klg.jclass.chart;

import java.util.ArrayList;
import java.util.List;

public class JCCandleChartFormat {
	boolean complex;
	private final List[] styles = {new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList()};

	public void setComplex(boolean complex) { this.complex = complex; }
	public JCChartStyle getCandleOutlineStyle(int series) { return style(0, series); }
	public JCChartStyle getHiloStyle(int series) { return style(1, series); }
	public JCChartStyle getRisingCandleStyle(int series) { return style(2, series); }
	public JCChartStyle getFallingCandleStyle(int series) { return style(3, series); }

	private JCChartStyle style(int kind, int series) {
		List l = styles[kind];
		while (l.size() <= series)
			l.add(new JCChartStyle(l.size()));
		return (JCChartStyle) l.get(series);
	}
}
