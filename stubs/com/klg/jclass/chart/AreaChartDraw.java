/* Stand-in for JClass Chart's AreaChartDraw: written for this project from its callers; recalc()
   computes polyList[series] = one AreaPolygon running from the baseline at the first x, through
   the points, back to the baseline at the last x; draw() fills them, series 0 at the back. A
   series with no point gets a null entry. */
package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.util.Vector;

public class AreaChartDraw extends ChartDraw {
	protected Vector[] polyList;

	boolean stacked() {
		return false;
	}

	public void recalc() {
		super.recalc();
		if (!ready())
			return;
		int ns = dataView.series.size();
		double base = base();
		double[] sum = new double[dataView.maxPoints()];
		Vector[] pl = new Vector[ns];
		// Stacks grow from the last series up, so each series' polygon covers those below it and
		// drawing series 0 first leaves every band visible.
		for (int s = ns - 1; s >= 0; s--) {
			ChartDataViewSeries sr = dataView.series(s);
			Polygon poly = new Polygon();
			double lastX = 0;
			for (int j = 0; j < sr.count(); j++) {
				double x = sr.getX(j), y = sr.getY(j);
				if (hole(x) || (!stacked() && hole(y)))
					continue;
				if (stacked())
					y = sum[j] += hole(y) ? 0 : y;
				if (poly.npoints == 0)
					add(poly, toPoint(x, base));
				add(poly, toPoint(x, y));
				lastX = x;
			}
			if (poly.npoints > 0) {
				add(poly, toPoint(lastX, base));
				pl[s] = new Vector();
				pl[s].add(new AreaPolygon(poly));
			}
		}
		polyList = pl;
	}

	private static void add(Polygon p, Point q) {
		p.addPoint(q.x, q.y);
	}

	public void draw(Graphics g) {
		draw(g, -1, -1, true);
	}

	/** Paints whole polygons; the point range is not used to clip them. */
	public void draw(Graphics gc, int startPoint, int endPoint, boolean forward) {
		if (polyList == null)
			return;
		Graphics g = clipped(gc);
		for (int s = 0; s < polyList.length; s++) {
			if (polyList[s] == null)
				continue;
			Polygon p = ((AreaPolygon) polyList[s].elementAt(0)).poly;
			g.setColor(fill(s));
			g.fillPolygon(p);
			g.setColor(fill(s).darker());
			g.drawPolygon(p);
		}
		g.dispose();
	}

	/** Distance 0 inside the front-most polygon there, at the point nearest along x. */
	JCDataIndex pick(int x, int y) {
		if (polyList == null || !ready())
			return null;
		for (int s = polyList.length - 1; s >= 0; s--) {
			if (polyList[s] == null || !((AreaPolygon) polyList[s].elementAt(0)).poly.contains(x, y))
				continue;
			ChartDataViewSeries sr = dataView.series(s);
			int best = -1, bestD = Integer.MAX_VALUE;
			for (int j = 0; j < sr.count(); j++) {
				if (hole(sr.getX(j)))
					continue;
				int d = Math.abs(xaxis.toPixel(sr.getX(j), drawFront) - (inverted ? y : x));
				if (d < bestD) {
					bestD = d;
					best = j;
				}
			}
			return best < 0 ? null : new JCDataIndex(s, best, 0);
		}
		return null;
	}
}
