/* Stand-in for JClass Chart's JCChart: written for this project from its callers; the chart
   component. Its children are the chart area, the legend (placed by its anchor) and an empty,
   hidden header and footer; it keeps the data views, lays the children out in doLayout()/recalc()
   and can paint itself into any Graphics with serverPaint(). Mouse triggers are only stored. */
package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;
import com.klg.jclass.util.legend.JCLegendPopulator;
import com.klg.jclass.util.legend.JCLegendRenderer;
import com.klg.jclass.util.legend.JCMultiColLegend;

public class JCChart extends JComponent {
	protected JCChartArea chartArea;
	protected JComponent header, footer;
	protected JCLegend legend;
	private List dataViews = new ArrayList();
	private boolean batched;
	private final List triggers = new ArrayList();
	private final LegendSupport legendSupport = new LegendSupport();

	/** Text, axes and legend are drawn black unless a foreground is set. */
	public JCChart() {
		setForeground(Color.black);
		build();
	}

	/** Rebuilds the default children and drops the data views. */
	protected void init() {
		build();
	}

	private void build() {
		clearViews();
		chartArea = null;
		legend = null;
		putArea(new JCChartArea());
		JCLegend l = new JCMultiColLegend();
		l.setVisible(false);
		putLegend(l);
		header = new JLabel();
		footer = new JLabel();
		header.setVisible(false);
		footer.setVisible(false);
		add(header);
		add(footer);
	}

	public JCChartArea getChartArea() { return chartArea; }
	public void setChartArea(JCChartArea a) { putArea(a); }
	public JCLegend getLegend() { return legend; }
	public void setLegend(JCLegend l) { putLegend(l); }

	private void putArea(JCChartArea a) {
		if (chartArea != null)
			remove(chartArea);
		chartArea = a;
		if (a != null) {
			a.chart = this;
			add(a);
		}
		dataChanged();
	}

	private void putLegend(JCLegend l) {
		if (legend != null)
			remove(legend);
		legend = l;
		if (l != null) {
			l.setLegendPopulator(legendSupport);
			add(l);
		}
		dataChanged();
	}

	public void resetDefaults() {
		clearViews();
		dataChanged();
	}

	private void clearViews() {
		for (int i = 0; i < dataViews.size(); i++)
			if (dataViews.get(i) != null)
				((ChartDataView) dataViews.get(i)).parent = null;
		dataViews = new ArrayList();
	}

	/** Attaches view i; a view without axes gets the area's x and y axis 0. */
	public void setDataView(int i, ChartDataView v) {
		while (dataViews.size() <= i)
			dataViews.add(null);
		ChartDataView old = (ChartDataView) dataViews.set(i, v);
		if (old != null && old != v)
			old.parent = null;
		attach(v);
		dataChanged();
	}

	public void setDataView(List views) {
		clearViews();
		if (views != null)
			for (int i = 0; i < views.size(); i++) {
				dataViews.add(views.get(i));
				attach((ChartDataView) views.get(i));
			}
		dataChanged();
	}

	private void attach(ChartDataView v) {
		if (v == null)
			return;
		v.parent = this;
		if (v.xaxis == null && chartArea != null)
			v.xaxis = chartArea.getXAxis(0);
		if (v.yaxis == null && chartArea != null)
			v.yaxis = chartArea.getYAxis(0);
	}

	public List getDataView() { return dataViews; }

	public ChartDataView getDataView(int i) {
		return i >= 0 && i < dataViews.size() ? (ChartDataView) dataViews.get(i) : null;
	}

	public void setChanged(boolean changed, int what) {
		if (changed)
			dataChanged();
	}

	public void setBatched(boolean b) {
		batched = b;
		dataChanged();
	}

	public boolean isBatched() { return batched; }

	public void setTrigger(int index, EventTrigger t) {
		while (triggers.size() <= index)
			triggers.add(null);
		triggers.set(index, t);
	}

	void dataChanged() {
		if (!batched) {
			revalidate();
			repaint();
		}
	}

	/** Lays out the children for the current size and recomputes the chart area. */
	public void recalc() {
		doLayout();
	}

	public void doLayout() {
		Rectangle r = new Rectangle(5, 5, getWidth() - 10, getHeight() - 10);
		if (header.isVisible()) {
			int h = header.getPreferredSize().height;
			header.setBounds(r.x, r.y, r.width, h);
			r.y += h + 5;
			r.height -= h + 5;
		}
		if (footer.isVisible()) {
			int h = footer.getPreferredSize().height;
			footer.setBounds(r.x, r.y + r.height - h, r.width, h);
			r.height -= h + 5;
		}
		if (legend != null && legend.isVisible()) {
			Dimension d = legend.getPreferredSize();
			int w = Math.min(d.width, Math.max(r.width, 0)), h = Math.min(d.height, Math.max(r.height, 0));
			int a = legend.getAnchor(), x, y;
			boolean east = (a & 1) != 0, west = (a & 2) != 0, north = (a & 16) != 0, south = (a & 32) != 0;
			if (east || west) {
				x = east ? r.x + r.width - w : r.x;
				y = north ? r.y : south ? r.y + r.height - h : r.y + (r.height - h) / 2;
				r.width -= w + 5;
				if (west)
					r.x += w + 5;
			} else {
				x = r.x + (r.width - w) / 2;
				y = north ? r.y : r.y + r.height - h;
				r.height -= h + 5;
				if (north)
					r.y += h + 5;
			}
			legend.setBounds(x, y, w, h);
		}
		if (chartArea != null) {
			chartArea.setBounds(r.x, r.y, Math.max(r.width, 0), Math.max(r.height, 0));
			chartArea.recalc();
		}
	}

	/** Lays the children out first, so a chart painted without a peer (printing) is complete too. */
	protected void paintComponent(Graphics g) {
		doLayout();
		if (isOpaque() && getBackground() != null) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}

	/** Paints the whole chart, background and children, into an off-screen Graphics. */
	public void serverPaint(Graphics g) {
		recalc();
		Color bg = getBackground();
		g.setColor(bg != null ? bg : Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());
		Component[] cs = getComponents();
		for (int i = cs.length - 1; i >= 0; i--) {
			Rectangle b = cs[i].getBounds();
			if (!cs[i].isVisible() || b.width <= 0 || b.height <= 0)
				continue;
			Graphics cg = g.create(b.x, b.y, b.width, b.height);
			cs[i].paint(cg);
			cg.dispose();
		}
	}

	/** Gives the legend one item list per data view (empty for views kept out of the legend). */
	private class LegendSupport implements JCLegendPopulator, JCLegendRenderer {
		public List createLegendItems(JCLegend l) {
			List all = new ArrayList();
			for (int i = 0; i < dataViews.size(); i++) {
				List items = new ArrayList();
				all.add(items);
				ChartDataView v = (ChartDataView) dataViews.get(i);
				if (v == null || !v.visible || !v.visibleInLegend)
					continue;
				String[] labels = v.seriesLabels();
				int t = v.getChartType();
				for (int s = 0; s < labels.length; s++) {
					JCLegendItem it = new JCLegendItem();
					it.itemInfo = new JCDataIndex(s, -1, 0);
					it.contents = labels[s];
					it.drawType = t >= 8 && t <= 12 ? 1 : 4;
					it.symbol = v.getChartStyle(s);
					items.add(it);
				}
			}
			return all;
		}

		public Color getOutlineColor(JCLegendItem it) {
			Color c = ((JCChartStyle) it.symbol).fillColor;
			return c != null ? c.darker() : null;
		}

		public void setFillGraphics(Graphics g, JCLegendItem it) {
			Color c = ((JCChartStyle) it.symbol).fillColor;
			if (c != null)
				g.setColor(c);
		}

		/** A short line in the series' line style with its symbol in the middle. */
		public void drawLegendItemSymbol(Graphics g, Font f, JCLegendItem it) {
			JCChartStyle st = (JCChartStyle) it.symbol;
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			int x = it.pos.x + it.symbolPos.x, y = it.pos.y + it.symbolPos.y;
			int w = it.symbolDim.width, h = it.symbolDim.height;
			if (st.lineStroke() != null) {
				g2.setStroke(st.lineStroke());
				g2.setColor(st.lineColor != null ? st.lineColor : Color.black);
				g2.drawLine(x, y + h / 2, x + w, y + h / 2);
			}
			st.drawSymbol(g2, x + w / 2, y + h / 2, Math.min(st.symbolSize, h));
			g2.dispose();
		}
	}
}
