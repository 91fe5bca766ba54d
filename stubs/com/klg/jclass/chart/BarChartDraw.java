/* Stand-in for JClass Chart's BarChartDraw: written for this project from its callers; recalc()
   computes pts[point][series].front, the bar rectangles, and draw() paints them. Bars of a point
   share 80% of the smallest x step. */
package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class BarChartDraw extends ChartDraw {
	protected BarPoint[][] pts;

	boolean stacked() {
		return false;
	}

	public void recalc() {
		super.recalc();
		if (!ready())
			return;
		int ns = dataView.series.size(), np = dataView.maxPoints();
		double cluster = dataView.minXGap() * 0.8, w = stacked() ? cluster : cluster / Math.max(ns, 1);
		double base = base();
		BarPoint[][] p = new BarPoint[np][ns];
		for (int j = 0; j < np; j++) {
			double pos = 0, neg = 0;
			// Stacks grow from the last series up, so series 0 ends on top, as listed in the legend.
			for (int s = ns - 1; s >= 0; s--) {
				BarPoint bp = new BarPoint();
				bp.front = new Rectangle();
				p[j][s] = bp;
				ChartDataViewSeries sr = dataView.series(s);
				if (j >= sr.count() || hole(sr.getX(j)) || hole(sr.getY(j)))
					continue;
				double x = sr.getX(j), y = sr.getY(j), x0, lo, hi;
				if (stacked()) {
					x0 = x - w / 2;
					if (y >= 0) {
						lo = pos;
						hi = pos += y;
					} else {
						hi = neg;
						lo = neg += y;
					}
				} else {
					x0 = x - cluster / 2 + s * w;
					lo = Math.min(base, y);
					hi = Math.max(base, y);
				}
				Point a = toPoint(x0, lo), b = toPoint(x0 + w, hi);
				bp.front.setBounds(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(a.x - b.x), Math.abs(a.y - b.y));
			}
		}
		pts = p;
	}

	public void draw(Graphics gc) {
		if (pts == null)
			return;
		Graphics g = clipped(gc);
		for (int j = 0; j < pts.length; j++)
			for (int s = 0; s < pts[j].length; s++) {
				Rectangle r = pts[j][s].front;
				if (r.width == 0 && r.height == 0)
					continue;
				g.setColor(fill(s));
				g.fillRect(r.x, r.y, r.width, r.height);
				g.setColor(fill(s).darker());
				g.drawRect(r.x, r.y, r.width, r.height);
			}
		g.dispose();
	}

	JCDataIndex pick(int x, int y) {
		if (pts == null)
			return null;
		JCDataIndex best = null;
		double bestD = Double.MAX_VALUE;
		for (int j = 0; j < pts.length; j++)
			for (int s = 0; s < pts[j].length; s++) {
				Rectangle r = pts[j][s].front;
				if (r.width == 0 && r.height == 0)
					continue;
				double dx = Math.max(0, Math.max(r.x - x, x - r.x - r.width));
				double dy = Math.max(0, Math.max(r.y - y, y - r.y - r.height));
				double d = Math.hypot(dx, dy);
				if (d < bestD) {
					bestD = d;
					best = new JCDataIndex(s, j, (int) Math.ceil(d));
				}
			}
		return best;
	}
}
