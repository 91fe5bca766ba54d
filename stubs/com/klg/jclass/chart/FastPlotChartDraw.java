/* Stand-in for JClass Chart's FastPlotChartDraw: written for this project from its callers; plots
   (type 0: lines and symbols) and scatter plots (type 1: symbols only). recalc() sets seriesList,
   the axis limits xlim/ylim and the pixel of every point; draw(g) paints through draw(g, -1, -1). */
package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.List;

public class FastPlotChartDraw extends ChartDraw {
	protected List seriesList;
	protected MinMax xlim, ylim;
	private Point[][] at;

	public void recalc() {
		super.recalc();
		if (!ready())
			return;
		seriesList = dataView.series;
		xlim = new MinMax(Math.min(xaxis.vmin, xaxis.vmax), Math.max(xaxis.vmin, xaxis.vmax));
		ylim = new MinMax(Math.min(yaxis.vmin, yaxis.vmax), Math.max(yaxis.vmin, yaxis.vmax));
		Point[][] a = new Point[seriesList.size()][];
		for (int s = 0; s < a.length; s++) {
			ChartDataViewSeries sr = dataView.series(s);
			a[s] = new Point[sr.count()];
			for (int j = 0; j < a[s].length; j++)
				if (!hole(sr.getX(j)) && !hole(sr.getY(j)))
					a[s][j] = toPoint(sr.getX(j), sr.getY(j));
		}
		at = a;
	}

	public void draw(Graphics g) {
		draw(g, -1, -1);
	}

	/** With start and end >= 0 only that point range (and the segment into it) is painted. */
	public void draw(Graphics g, int start, int end) {
		if (at == null)
			return;
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		for (int s = 0; s < at.length; s++) {
			Point[] p = at[s];
			JCChartStyle st = dataView.getChartStyle(s);
			int from = start >= 0 && end >= 0 ? Math.max(0, start) : 0;
			int to = start >= 0 && end >= 0 ? Math.min(end, p.length - 1) : p.length - 1;
			Stroke line = st.lineStroke();
			if (line != null && dataView.getChartType() != 1) {
				g2.setStroke(line);
				g2.setColor(st.lineColor != null ? st.lineColor : fill(s));
				for (int j = Math.max(from, 1); j <= to; j++)
					if (p[j - 1] != null && p[j] != null)
						g2.drawLine(p[j - 1].x, p[j - 1].y, p[j].x, p[j].y);
			}
			for (int j = from; j <= to; j++)
				if (p[j] != null)
					st.drawSymbol(g2, p[j].x, p[j].y, st.symbolSize);
		}
		g2.dispose();
	}

	/** The nearest point, with its pixel distance. */
	JCDataIndex pick(int x, int y) {
		if (at == null)
			return null;
		JCDataIndex best = null;
		double bestD = Double.MAX_VALUE;
		for (int s = 0; s < at.length; s++)
			for (int j = 0; j < at[s].length; j++)
				if (at[s][j] != null && at[s][j].distance(x, y) < bestD) {
					bestD = at[s][j].distance(x, y);
					best = new JCDataIndex(s, j, (int) Math.round(bestD));
				}
		return best;
	}
}
