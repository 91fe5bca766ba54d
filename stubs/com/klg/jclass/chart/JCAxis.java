/* Stand-in for JClass Chart's JCAxis: written for this project from its callers; stores the axis
   settings and, once JCChartArea has laid it out, maps data values to pixels and draws itself.
   Annotation methods: 0 values, 1 value labels (drawn as values), 2 time labels
   (timeBase + value * timeUnit ms), 3 point labels. Placement: 0 automatic, 1 min side, 2 max side,
   5 origin (drawn as automatic). Rotation codes 0-3 = 0/90/180/270 degrees. */
package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class JCAxis {
	private String name, timeFormat;
	private int annotationMethod, annotationRotation, placement;
	private long timeUnit = 86400000L;
	private Date timeBase;
	private JCAxisTitle title;
	private JCAxis placementAxis;
	private boolean reversed, gridVisible;
	private double numSpacing, tickSpacing, min, max;
	private boolean numSpacingIsDefault = true, tickSpacingIsDefault = true, minIsDefault = true, maxIsDefault = true;

	// Layout, set by JCChartArea: the axis runs over [start, start+length] pixels of the area.
	boolean isX, horizontal;
	int side, offset, start, length = 1;
	double vmin = 0, vmax = 1;
	private double[] ticks = new double[0];
	private String[] labels = new String[0];

	public void setName(String n) { name = n; }
	public String getName() { return name; }
	/** Orientation follows the axis list (x or y) and the view's inversion. */
	public void setVertical(boolean b) { }
	public void setAnnotationMethod(int m) { annotationMethod = m; }
	public int getAnnotationMethod() { return annotationMethod; }
	public void setAnnotationRotation(int r) { annotationRotation = r; }
	public int getAnnotationRotation() { return annotationRotation; }
	public void setPlacement(int p) { placement = p; }
	public int getPlacement() { return placement; }
	/**
	 * The axis is only stored in this stub and nothing in the layout or drawing reads it; JClass
	 * Chart uses it as the axis against which this one is placed.
	 */
	public void setPlacementAxis(JCAxis a) { placementAxis = a; }
	public void setTimeUnit(long ms) { timeUnit = ms; }
	public long getTimeUnit() { return timeUnit; }
	public void setTimeBase(Date d) { timeBase = d; }
	public Date getTimeBase() { return timeBase; }
	public void setTimeFormat(String f) { timeFormat = f; }
	public String getTimeFormat() { return timeFormat; }
	public void setTimeFormatIsDefault(boolean b) { if (b) timeFormat = null; }
	public void setTitle(JCAxisTitle t) { title = t; }
	public JCAxisTitle getTitle() { return title; }
	public void setReversed(boolean b) { reversed = b; }
	public boolean isReversed() { return reversed; }
	public void setGridVisible(boolean b) { gridVisible = b; }
	/** No grid spacing, origin or precision can be set here, so "default" is the only state. */
	public void setGridSpacingIsDefault(boolean b) { }
	public void setOriginIsDefault(boolean b) { }
	public void setOriginPlacementIsDefault(boolean b) { }
	public void setPrecisionIsDefault(boolean b) { }
	public void setNumSpacing(double d) { numSpacing = d; numSpacingIsDefault = false; }
	public void setNumSpacingIsDefault(boolean b) { numSpacingIsDefault = b; }
	public void setTickSpacing(double d) { tickSpacing = d; tickSpacingIsDefault = false; }
	public void setTickSpacingIsDefault(boolean b) { tickSpacingIsDefault = b; }
	public void setMin(double d) { min = d; minIsDefault = false; }
	public void setMinIsDefault(boolean b) { minIsDefault = b; }
	public void setMax(double d) { max = d; maxIsDefault = false; }
	public void setMaxIsDefault(boolean b) { maxIsDefault = b; }
	/**
	 * Always false in this stub, which has no logarithmic scale and no way to set one; JClass
	 * Chart's JCAxis can be made logarithmic and then reports true here.
	 */
	public boolean isLogarithmic() { return false; }

	/** Pixel of a data value along this axis, in chart-area coordinates. */
	public int toPixel(double v, boolean front) {
		double f = vmax > vmin ? (v - vmin) / (vmax - vmin) : 0.5;
		if (reversed)
			f = 1 - f;
		f = Math.max(-100, Math.min(100, f));
		int p = (int) Math.round(f * length);
		return horizontal ? start + p : start + length - p;
	}

	// ---- layout and drawing, driven by JCChartArea ----

	/** Sets vmin/vmax from the views drawn on this axis, or from min/max where those are set. */
	void fitRange(List views) {
		double lo = Double.POSITIVE_INFINITY, hi = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < views.size(); i++) {
			ChartDataView v = (ChartDataView) views.get(i);
			if (!v.visible || v.getChartType() == 11 || (isX ? v.xaxis : v.yaxis) != this)
				continue;
			double[] r = isX ? v.xRange() : v.yRange();
			lo = Math.min(lo, r[0]);
			hi = Math.max(hi, r[1]);
		}
		if (lo > hi) {
			lo = 0;
			hi = 1;
		}
		if (!minIsDefault)
			lo = min;
		if (!maxIsDefault)
			hi = max;
		if (hi <= lo) {
			double d = lo == 0 ? 1 : Math.abs(lo) * 0.1;
			if (minIsDefault)
				lo -= d;
			if (maxIsDefault)
				hi += d;
			if (hi <= lo)
				hi = lo + 1;
		}
		double step = nice((hi - lo) / 8);
		if (!isX && minIsDefault)
			lo = Math.floor(lo / step) * step;
		if (!isX && maxIsDefault)
			hi = Math.ceil(hi / step) * step;
		vmin = lo;
		vmax = hi;
	}

	/** Picks label positions that fit the current pixel length. */
	void makeTicks(FontMetrics fm, List views) {
		if (annotationMethod == 3 && isX && pointTicks(views))
			return;
		double span = vmax - vmin;
		boolean fixed = !numSpacingIsDefault && numSpacing > 0;
		double step = fixed ? numSpacing : nice(span * (horizontal ? 40 : 25) / Math.max(length, 1));
		if (annotationMethod == 2 && span >= 2 && !fixed)
			step = Math.max(step, 1);
		for (int tries = 0; ; tries++) {
			double first = Math.ceil(vmin / step - 1e-9) * step;
			int n = (int) Math.min(500, Math.floor((vmax - first) / step + 1e-9) + 1);
			ticks = new double[Math.max(n, 0)];
			labels = new String[ticks.length];
			int wide = 0;
			for (int k = 0; k < ticks.length; k++) {
				ticks[k] = first + k * step;
				labels[k] = format(ticks[k], step);
				wide = Math.max(wide, fm.stringWidth(labels[k]));
			}
			int need = (horizontal && !rotated() ? wide : fm.getHeight()) + 8;
			if (fixed || tries > 10 || step / span * length >= need)
				return;
			step = nice(step * 1.5);
		}
	}

	private boolean pointTicks(List views) {
		for (int i = 0; i < views.size(); i++) {
			ChartDataView v = (ChartDataView) views.get(i);
			if (v.xaxis != this || !v.visible || v.series.isEmpty())
				continue;
			String[] pl = v.labels();
			ChartDataViewSeries s = v.series(0);
			ticks = new double[s.count()];
			labels = new String[ticks.length];
			for (int j = 0; j < ticks.length; j++) {
				ticks[j] = s.getX(j);
				labels[j] = pl != null && j < pl.length && pl[j] != null ? pl[j] : "";
			}
			return true;
		}
		return false;
	}

	private String format(double v, double step) {
		if (annotationMethod == 2) {
			long base = timeBase != null ? timeBase.getTime() : 0;
			return dateFormat().format(new Date(base + Math.round(v * timeUnit)));
		}
		int dec = step >= 1 ? 0 : Math.min(10, (int) Math.ceil(-Math.log10(step) - 1e-9));
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMinimumFractionDigits(dec);
		nf.setMaximumFractionDigits(dec);
		return nf.format(Math.abs(v) < step * 1e-9 ? 0 : v);
	}

	private SimpleDateFormat dateFormat() {
		if (timeFormat != null && timeFormat.length() > 0)
			return new SimpleDateFormat(timeFormat);
		double ms = (vmax - vmin) * timeUnit;
		return new SimpleDateFormat(ms < 120000 ? "HH:mm:ss" : ms < 172800000 ? "HH:mm"
			: ms < 400 * 86400000.0 ? "MMM d" : "MMM yyyy");
	}

	static double nice(double raw) {
		if (!(raw > 0) || Double.isInfinite(raw))
			return 1;
		double e = Math.pow(10, Math.floor(Math.log10(raw)));
		double f = raw / e;
		return (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * e;
	}

	private boolean rotated() { return annotationRotation % 2 == 1; }

	private int labelAcross(FontMetrics fm) {
		int a = 0;
		for (int k = 0; k < labels.length; k++)
			a = Math.max(a, horizontal == rotated() ? fm.stringWidth(labels[k]) : fm.getHeight());
		return a;
	}

	private int titleAcross(FontMetrics fm) {
		if (title == null || !title.shown())
			return 0;
		return horizontal == (title.rotation % 2 == 1) ? fm.stringWidth(title.text) : fm.getHeight();
	}

	/** Room the axis needs beside the plot: ticks, labels and title. */
	int extent(FontMetrics fm) {
		int t = titleAcross(fm);
		return 7 + labelAcross(fm) + (t > 0 ? t + 4 : 0);
	}

	int widestLabel(FontMetrics fm) {
		int w = 0;
		for (int k = 0; k < labels.length; k++)
			w = Math.max(w, fm.stringWidth(labels[k]));
		return w;
	}

	void paintGrid(Graphics2D g, Rectangle plot) {
		if (!gridVisible)
			return;
		g.setColor(Color.lightGray);
		for (int k = 0; k < ticks.length; k++) {
			int p = toPixel(ticks[k], true);
			if (horizontal)
				g.drawLine(p, plot.y, p, plot.y + plot.height);
			else
				g.drawLine(plot.x, p, plot.x + plot.width, p);
		}
	}

	void paint(Graphics2D g, Rectangle plot, FontMetrics fm) {
		int dir = horizontal == (side == 0) ? 1 : -1;
		int line = horizontal ? (side == 0 ? plot.y + plot.height + offset : plot.y - offset)
			: (side == 0 ? plot.x - offset : plot.x + plot.width + offset);
		line(g, start, line, start + length, line);
		double[] marks = ticks;
		if (!tickSpacingIsDefault && tickSpacing > 0 && (vmax - vmin) / tickSpacing < 500) {
			double first = Math.ceil(vmin / tickSpacing - 1e-9) * tickSpacing;
			marks = new double[(int) Math.floor((vmax - first) / tickSpacing + 1e-9) + 1];
			for (int k = 0; k < marks.length; k++)
				marks[k] = first + k * tickSpacing;
		}
		for (int k = 0; k < marks.length; k++) {
			int p = toPixel(marks[k], true);
			line(g, p, line, p, line + dir * 4);
		}
		int across = labelAcross(fm);
		for (int k = 0; k < ticks.length; k++) {
			int p = toPixel(ticks[k], true);
			if (p < start - 1 || p > start + length + 1)
				continue;
			int w = horizontal == rotated() ? fm.stringWidth(labels[k]) : fm.getHeight();
			text(g, fm, labels[k], p, line + dir * (7 + w / 2), annotationRotation);
		}
		int t = titleAcross(fm);
		if (t > 0) {
			int along = horizontal == (title.rotation % 2 == 1) ? fm.getHeight() : fm.stringWidth(title.text);
			int p = start + length / 2;
			int lowBit = horizontal ? 2 : 32, highBit = horizontal ? 1 : 16;
			if (!title.placementIsDefault && (title.placement & lowBit) != 0)
				p = horizontal ? start + along / 2 : start + length - along / 2;
			else if (!title.placementIsDefault && (title.placement & highBit) != 0)
				p = horizontal ? start + length - along / 2 : start + along / 2;
			text(g, fm, title.text, p, line + dir * (7 + across + 4 + t / 2), title.rotation);
		}
	}

	/** A line given as (along, across) pairs. */
	private void line(Graphics2D g, int a1, int c1, int a2, int c2) {
		if (horizontal)
			g.drawLine(a1, c1, a2, c2);
		else
			g.drawLine(c1, a1, c2, a2);
	}

	/** Text centred at (along, across), turned by rot quarter turns counter-clockwise. */
	private void text(Graphics2D g, FontMetrics fm, String s, int along, int across, int rot) {
		AffineTransform old = g.getTransform();
		g.translate(horizontal ? along : across, horizontal ? across : along);
		g.rotate(-Math.PI / 2 * rot);
		g.drawString(s, -fm.stringWidth(s) / 2f, (fm.getAscent() - fm.getDescent()) / 2f);
		g.setTransform(old);
	}
}
