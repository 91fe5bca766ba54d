/* Stand-in for JClass Chart's JCChartArea: written for this project from its callers; the part of
   the chart holding axes and data. layoutChartArea() fits the axes to the data and places the plot
   rectangle; recalc() also has each view's drawable compute its geometry; painting draws grid,
   data and axes. Axis 0 of each list sits on the min side (bottom/left), the others on the max side
   unless their placement says otherwise. 3-D depth, elevation and rotation are only stored. */
package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Fits every non-null axis to the chart's views, lays out the plot rectangle and keeps one cached
 * drawable per view. layoutChartArea works in two passes. First, each axis gets a provisional
 * length (width minus 80, or height minus 60) so that its ticks and label extents can be measured
 * and stacked per side in room[]. Then the plot becomes the area minus that room, and each axis is
 * given the plot's real start and length and re-ticked. paintComponent recalculates on every
 * paint, then draws the grid, the views by drawingOrder clipped near the plot, and the axes last.
 */
public class JCChartArea extends JComponent {
	static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 11);

	JCChart chart;
	Rectangle plot = new Rectangle();
	private List xaxes = new ArrayList(), yaxes = new ArrayList(), shown = new ArrayList();
	private JCAxis horizActionAxis, vertActionAxis;
	private int depth, elevation, rotation;
	private final Map drawables = new IdentityHashMap();

	public JCChartArea() {
		xaxes.add(new JCAxis());
		yaxes.add(new JCAxis());
	}

	public JCAxis getXAxis(int i) { return i >= 0 && i < xaxes.size() ? (JCAxis) xaxes.get(i) : null; }
	public JCAxis getYAxis(int i) { return i >= 0 && i < yaxes.size() ? (JCAxis) yaxes.get(i) : null; }
	public void setXAxis(int i, JCAxis a) { put(xaxes, i, a); }
	public void setYAxis(int i, JCAxis a) { put(yaxes, i, a); }
	public List getXAxes() { return xaxes; }
	public List getYAxes() { return yaxes; }
	public void setXAxes(List l) { xaxes = l != null ? new ArrayList(l) : new ArrayList(); }
	public void setYAxes(List l) { yaxes = l != null ? new ArrayList(l) : new ArrayList(); }
	public void setHorizActionAxis(JCAxis a) { horizActionAxis = a; }
	public void setVertActionAxis(JCAxis a) { vertActionAxis = a; }
	public int getDepth() { return depth; }
	public void setDepth(int d) { depth = d; }
	public int getElevation() { return elevation; }
	public void setElevation(int e) { elevation = e; }
	public int getRotation() { return rotation; }
	public void setRotation(int r) { rotation = r; }

	private static void put(List l, int i, JCAxis a) {
		while (l.size() <= i)
			l.add(null);
		l.set(i, a);
	}

	public JCAxis findAxisByName(String name, boolean isX) {
		List l = isX ? xaxes : yaxes;
		for (int i = 0; i < l.size(); i++) {
			JCAxis a = (JCAxis) l.get(i);
			if (a != null && (name == null ? a.getName() == null : name.equals(a.getName())))
				return a;
		}
		return null;
	}

	/** The drawable that paints this view; the same instance until the view's type changes. */
	public ChartDraw getDrawable(ChartDataView v) {
		ChartDraw d = (ChartDraw) drawables.get(v);
		if (ChartDraw.stale(d, v.getChartType())) {
			d = ChartDraw.create(v.getChartType());
			d.chartArea = this;
			d.setDataView(v);
			drawables.put(v, d);
		}
		return d;
	}

	/** The chart's views, without empty slots. */
	private List views() {
		List l = new ArrayList();
		if (chart != null)
			for (int i = 0; i < chart.getDataView().size(); i++)
				if (chart.getDataView().get(i) != null)
					l.add(chart.getDataView().get(i));
		return l;
	}

	public void recalc() {
		layoutChartArea();
		List views = views();
		drawables.keySet().retainAll(views);
		for (int i = 0; i < views.size(); i++) {
			ChartDraw d = getDrawable((ChartDataView) views.get(i));
			d.setDataView((ChartDataView) views.get(i));
			d.recalc();
		}
	}

	public void layoutChartArea() {
		List views = views();
		boolean inverted = !views.isEmpty() && ((ChartDataView) views.get(0)).isInverted();
		for (int i = 0; i < views.size(); i++) {
			ChartDataView v = (ChartDataView) views.get(i);
			if (v.xaxis == null)
				v.xaxis = getXAxis(0);
			if (v.yaxis == null)
				v.yaxis = getYAxis(0);
		}
		FontMetrics fm = getFontMetrics(font());
		int w = getWidth(), h = getHeight();
		shown = new ArrayList();
		for (int k = 0; k < 2; k++) {
			List l = k == 0 ? xaxes : yaxes;
			for (int i = 0; i < l.size(); i++) {
				JCAxis a = (JCAxis) l.get(i);
				if (a == null)
					continue;
				a.isX = k == 0;
				a.horizontal = a.isX != inverted;
				a.side = a.getPlacement() == 1 ? 0 : a.getPlacement() == 2 ? 1 : i == 0 ? 0 : 1;
				a.fitRange(views);
				a.start = 0;
				a.length = Math.max(1, a.horizontal ? w - 80 : h - 60);
				if (drawn(a, views)) {
					a.makeTicks(fm, views);
					shown.add(a);
				}
			}
		}
		int[] room = new int[4]; // bottom, top, left, right
		int padH = 10, padV = 10;
		for (int i = 0; i < shown.size(); i++) {
			JCAxis a = (JCAxis) shown.get(i);
			int s = (a.horizontal ? 0 : 2) + a.side;
			a.offset = room[s];
			room[s] += a.extent(fm) + 4;
			if (a.horizontal)
				padH = Math.max(padH, a.widestLabel(fm) / 2 + 4);
			else
				padV = Math.max(padV, fm.getHeight() / 2 + 4);
		}
		int left = Math.max(padH, room[2]), right = Math.max(padH, room[3]);
		int top = Math.max(padV, room[1]), bottom = Math.max(padV, room[0]);
		plot = new Rectangle(left, top, Math.max(1, w - left - right), Math.max(1, h - top - bottom));
		for (int k = 0; k < 2; k++) {
			List l = k == 0 ? xaxes : yaxes;
			for (int i = 0; i < l.size(); i++) {
				JCAxis a = (JCAxis) l.get(i);
				if (a == null)
					continue;
				a.start = a.horizontal ? plot.x : plot.y;
				a.length = a.horizontal ? plot.width : plot.height;
				if (shown.contains(a))
					a.makeTicks(fm, views);
			}
		}
	}

	private static boolean drawn(JCAxis a, List views) {
		for (int i = 0; i < views.size(); i++) {
			ChartDataView v = (ChartDataView) views.get(i);
			if (v.visible && v.getChartType() != 11 && (v.xaxis == a || v.yaxis == a))
				return true;
		}
		return false;
	}

	Font font() {
		Font f = getFont();
		return f != null ? f : DEFAULT_FONT;
	}

	protected void paintComponent(Graphics g) {
		recalc();
		Graphics2D g2 = (Graphics2D) g.create();
		if (isOpaque() && getBackground() != null) {
			g2.setColor(getBackground());
			g2.fillRect(0, 0, getWidth(), getHeight());
		}
		g2.setFont(font());
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		FontMetrics fm = g2.getFontMetrics();
		for (int i = 0; i < shown.size(); i++)
			((JCAxis) shown.get(i)).paintGrid(g2, plot);
		List views = views();
		Collections.sort(views, new Comparator() {
			public int compare(Object a, Object b) {
				return ((ChartDataView) a).drawingOrder - ((ChartDataView) b).drawingOrder;
			}
		});
		Graphics2D pg = (Graphics2D) g2.create();
		pg.clipRect(plot.x - 8, plot.y - 8, plot.width + 17, plot.height + 17); // room for plot symbols
		for (int i = 0; i < views.size(); i++)
			if (((ChartDataView) views.get(i)).visible)
				getDrawable((ChartDataView) views.get(i)).draw(pg);
		pg.dispose();
		Color fg = getForeground();
		for (int i = 0; i < shown.size(); i++) {
			g2.setColor(fg != null ? fg : Color.black);
			((JCAxis) shown.get(i)).paint(g2, plot, fm);
		}
		g2.dispose();
	}
}
