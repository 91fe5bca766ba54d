/* Stand-in for JClass Chart's ChartDraw: written for this project from its callers; base of the
   drawables. JCChartArea makes one per data view, by class name from a global table indexed by
   chart type, falling back to the built-in drawable of that type when a name cannot be loaded.
   All geometry is in chart-area coordinates. */
package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class ChartDraw {
	private static String[] table;
	String[] madeFrom;
	int madeFor;

	protected JCChartArea chartArea;
	protected ChartDataView dataView;
	protected JCAxis xaxis, yaxis;
	protected boolean inverted;
	protected boolean drawFront = true;
	protected double holeValue = Double.MAX_VALUE;

	public static void setDrawables(String[] classNames) {
		table = classNames;
	}

	static ChartDraw create(int type) {
		String[] t = table;
		ChartDraw d = null;
		if (t != null && type >= 0 && type < t.length && t[type] != null) {
			try {
				d = (ChartDraw) Class.forName(t[type]).getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				d = null;
			} catch (LinkageError e) {
				d = null;
			}
		}
		if (d == null) {
			switch (type) {
				case 8: d = new AreaChartDraw(); break;
				case 9: d = new BarChartDraw(); break;
				case 10: d = new SBarChartDraw(); break;
				case 11: d = new PieChartDraw(); break;
				case 12: d = new SAreaChartDraw(); break;
				default: d = new FastPlotChartDraw();
			}
		}
		d.madeFrom = t;
		d.madeFor = type;
		return d;
	}

	static boolean stale(ChartDraw d, int type) {
		return d == null || d.madeFor != type || d.madeFrom != table;
	}

	public void setDataView(ChartDataView view) {
		dataView = view;
	}

	/** Takes axes, inversion and hole value from the view; subclasses then compute their geometry. */
	public void recalc() {
		if (dataView == null)
			return;
		xaxis = dataView.xaxis;
		yaxis = dataView.yaxis;
		inverted = dataView.isInverted();
		holeValue = dataView.holeValue;
	}

	public void draw(Graphics g) {
	}

	/** Nearest data under (x, y) in chart-area coordinates, or null. */
	JCDataIndex pick(int x, int y) {
		return null;
	}

	/** A copy of g clipped to the plot rectangle. */
	Graphics clipped(Graphics g) {
		Graphics c = g.create();
		c.clipRect(chartArea.plot.x, chartArea.plot.y, chartArea.plot.width + 1, chartArea.plot.height + 1);
		return c;
	}

	boolean ready() {
		return dataView != null && xaxis != null && yaxis != null;
	}

	boolean hole(double v) {
		return v == holeValue || Double.isNaN(v);
	}

	/** Pixel of a data point; an inverted view plots x along the vertical. */
	Point toPoint(double x, double y) {
		int a = xaxis.toPixel(x, drawFront), b = yaxis.toPixel(y, drawFront);
		return inverted ? new Point(b, a) : new Point(a, b);
	}

	/** The value axis' nearest value to 0: where bars and areas start. */
	double base() {
		return Math.max(Math.min(0, Math.max(yaxis.vmin, yaxis.vmax)), Math.min(yaxis.vmin, yaxis.vmax));
	}

	Color fill(int s) {
		Color c = dataView.getChartStyle(s).fillColor;
		return c != null ? c : Color.gray;
	}
}
