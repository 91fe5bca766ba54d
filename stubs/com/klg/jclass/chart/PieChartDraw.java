/* Stand-in for JClass Chart's PieChartDraw: written for this project from its callers; one pie per
   point, one slice per series, laid out in a grid over the plot rectangle. Slices start at 12
   o'clock and run clockwise; holes and negative values give empty slices. */
package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;

/**
 * recalc splits the plot into a near-square grid, with the column count set to the ceiling of the
 * square root of the point count (5 points give 3 columns and 2 rows). For each pie it stores the
 * centre, the diameter and each series' share of that point's total. draw and pick both walk these
 * shares cumulatively from 12 o'clock.
 */
public class PieChartDraw extends ChartDraw {
	protected int num_pies;
	protected PieInfo pieInfo;

	public static class PieInfo {
		public PiePosition[] pos;
		public int width, height;
		public PieData[] data;
	}

	public static class PieData {
		public int num_slices_pie;
		public Slice[] percents;
	}

	public static class Slice {
		public double pct;
	}

	public void recalc() {
		super.recalc();
		if (dataView == null)
			return;
		int n = dataView.maxPoints(), ns = dataView.series.size();
		Rectangle p = chartArea.plot;
		int cols = Math.max(1, (int) Math.ceil(Math.sqrt(n))), rows = Math.max(1, (n + cols - 1) / cols);
		int cw = p.width / cols, ch = p.height / rows, d = Math.max(2, Math.min(cw, ch) - 10);
		double r = d / 2.0;
		PieInfo info = new PieInfo();
		info.width = info.height = d;
		info.pos = new PiePosition[n];
		info.data = new PieData[n];
		for (int i = 0; i < n; i++) {
			PiePosition pp = new PiePosition();
			pp.cx = p.x + (i % cols) * cw + cw / 2;
			pp.cy = p.y + (i / cols) * ch + ch / 2;
			pp.coord = new Point[ns];
			PieData pd = new PieData();
			pd.num_slices_pie = ns;
			pd.percents = new Slice[ns];
			double total = 0;
			for (int s = 0; s < ns; s++)
				total += value(s, i);
			double cum = 0;
			for (int s = 0; s < ns; s++) {
				pd.percents[s] = new Slice();
				pd.percents[s].pct = total > 0 ? value(s, i) / total : 0;
				double a = 2 * Math.PI * cum;
				pp.coord[s] = new Point((int) Math.round(pp.cx + r * Math.sin(a)), (int) Math.round(pp.cy - r * Math.cos(a)));
				cum += pd.percents[s].pct;
			}
			info.pos[i] = pp;
			info.data[i] = pd;
		}
		num_pies = n;
		pieInfo = info;
	}

	private double value(int s, int point) {
		ChartDataViewSeries sr = dataView.series(s);
		if (point >= sr.count())
			return 0;
		double v = sr.getY(point);
		return hole(v) || v < 0 ? 0 : v;
	}

	public void draw(Graphics g) {
		if (pieInfo == null)
			return;
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		double d = pieInfo.width;
		for (int i = 0; i < num_pies; i++) {
			PiePosition pp = pieInfo.pos[i];
			double cum = 0;
			for (int s = 0; s < pieInfo.data[i].num_slices_pie; s++) {
				double pct = pieInfo.data[i].percents[s].pct;
				if (pct <= 0)
					continue;
				Arc2D arc = new Arc2D.Double(pp.cx - d / 2, pp.cy - d / 2, d, d, 90 - 360 * cum, -360 * pct, Arc2D.PIE);
				g2.setColor(fill(s));
				g2.fill(arc);
				g2.setColor(fill(s).darker());
				g2.draw(arc);
				cum += pct;
			}
		}
		g2.dispose();
	}

	/** Distance 0 inside a slice; null outside every pie. */
	JCDataIndex pick(int x, int y) {
		if (pieInfo == null)
			return null;
		double r = pieInfo.width / 2.0;
		for (int i = 0; i < num_pies; i++) {
			double dx = x - pieInfo.pos[i].cx, dy = y - pieInfo.pos[i].cy;
			if (dx * dx + dy * dy > r * r)
				continue;
			double a = Math.atan2(dx, -dy);
			double f = (a < 0 ? a + 2 * Math.PI : a) / (2 * Math.PI), cum = 0;
			PieData pd = pieInfo.data[i];
			for (int s = 0; s < pd.num_slices_pie; s++) {
				cum += pd.percents[s].pct;
				if (pd.percents[s].pct > 0 && f < cum)
					return new JCDataIndex(s, i, 0);
			}
		}
		return null;
	}
}
