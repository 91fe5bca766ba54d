/* Stand-in for JClass Chart's ChartDataView: written for this project from its callers; one set of
   series over a data model, drawn by the drawable of its chart type. Chart types: 0 plot, 1 scatter,
   5-7 hi-lo/candle (drawn as plots here), 8 area, 9 bar, 10 stacked bar, 11 pie, 12 stacked area. */
package com.klg.jclass.chart;

import java.util.ArrayList;
import java.util.List;

public class ChartDataView implements ChartDataListener {
	protected JCAxis xaxis, yaxis;
	private ChartDataModel model;
	List series = new ArrayList();
	private List styles = new ArrayList();
	private JCCandleChartFormat candleFormat;
	private int chartType;
	private boolean inverted, batched;
	boolean visible = true, visibleInLegend = true;
	double holeValue = Double.MAX_VALUE;
	int drawingOrder;
	JCChart parent;
	private String[] pointLabels;

	/** Reads the series of the model and, if it can tell of changes, listens to it. */
	public void setDataSource(ChartDataModel m) {
		if (model instanceof ChartDataManageable)
			((ChartDataManageable) model).getChartDataManager().removeChartDataListener(this);
		model = m;
		if (m instanceof ChartDataManageable)
			((ChartDataManageable) m).getChartDataManager().addChartDataListener(this);
		reload();
	}

	public ChartDataModel getDataSource() { return model; }

	public void chartDataChange(ChartDataEvent e) {
		reload();
	}

	private void reload() {
		List l = new ArrayList();
		if (model != null)
			for (int i = 0; i < model.getNumSeries(); i++)
				l.add(new ChartDataViewSeries(model.getXSeries(i), model.getYSeries(i)));
		series = l;
		changed();
	}

	private void changed() {
		if (parent != null && !batched)
			parent.dataChanged();
	}

	public void setXAxis(JCAxis a) { xaxis = a; changed(); }
	public JCAxis getXAxis() { return xaxis; }
	public void setYAxis(JCAxis a) { yaxis = a; changed(); }
	public void setChartType(int type) { chartType = type; changed(); }
	public int getChartType() { return chartType; }
	public void setInverted(boolean b) { inverted = b; changed(); }
	public boolean isInverted() { return inverted; }
	public void setHoleValue(double v) { holeValue = v; changed(); }
	public void setBatched(boolean b) { batched = b; changed(); }
	public boolean isBatched() { return batched; }
	public void setVisible(boolean b) { visible = b; changed(); }
	public void setVisibleInLegend(boolean b) { visibleInLegend = b; changed(); }
	public void setDrawingOrder(int order) { drawingOrder = order; changed(); }
	public void setParent(JCChart chart) { parent = chart; }
	public void setPointLabels(String[] labels) { pointLabels = labels; changed(); }
	/** Point labels are drawn only where an axis asks for them, so there is nothing to switch. */
	public void setAutoLabel(boolean b) { }

	public void setSeries(List l) {
		series = l != null ? l : new ArrayList();
		changed();
	}

	/** The candle format for candle charts (type 7); other types have no format object here. */
	public Object getChartFormat() {
		if (chartType != 7)
			return null;
		if (candleFormat == null)
			candleFormat = new JCCandleChartFormat();
		return candleFormat;
	}

	public JCChartStyle getChartStyle(int s) {
		while (styles.size() <= s)
			styles.add(new JCChartStyle(styles.size()));
		return (JCChartStyle) styles.get(s);
	}

	public void setChartStyle(List l) {
		styles = l != null ? new ArrayList(l) : new ArrayList();
		changed();
	}

	/** x, y are chart coordinates; null when nothing of this view lies there. */
	public JCDataIndex coordToDataIndex(int x, int y, int focus) {
		JCChartArea a = parent != null ? parent.getChartArea() : null;
		if (a == null)
			return null;
		return a.getDrawable(this).pick(x - a.getX(), y - a.getY());
	}

	// ---- helpers for the area, the axes and the legend ----

	boolean hole(double v) { return v == holeValue || Double.isNaN(v); }

	ChartDataViewSeries series(int s) { return (ChartDataViewSeries) series.get(s); }

	int maxPoints() {
		int n = 0;
		for (int s = 0; s < series.size(); s++)
			n = Math.max(n, series(s).count());
		return n;
	}

	String[] labels() {
		if (pointLabels != null || !(model instanceof LabelledChartDataModel))
			return pointLabels;
		return ((LabelledChartDataModel) model).getPointLabels();
	}

	String[] seriesLabels() {
		String[] given = model instanceof LabelledChartDataModel ? ((LabelledChartDataModel) model).getSeriesLabels() : null;
		String[] l = new String[series.size()];
		for (int s = 0; s < l.length; s++)
			l[s] = given != null && s < given.length && given[s] != null ? given[s] : "Series " + s;
		return l;
	}

	/** Smallest positive step between neighbouring x values, 1 if there is none. */
	double minXGap() {
		double gap = Double.POSITIVE_INFINITY;
		for (int s = 0; s < series.size(); s++) {
			ChartDataViewSeries sr = series(s);
			for (int j = 1; j < sr.count(); j++) {
				double d = Math.abs(sr.getX(j) - sr.getX(j - 1));
				if (d > 0 && !hole(sr.getX(j)) && !hole(sr.getX(j - 1)))
					gap = Math.min(gap, d);
			}
		}
		return gap == Double.POSITIVE_INFINITY ? 1 : gap;
	}

	/** {lo, hi} of the x values; bars get half a step of room at each end. lo > hi when empty. */
	double[] xRange() {
		double lo = Double.POSITIVE_INFINITY, hi = Double.NEGATIVE_INFINITY;
		for (int s = 0; s < series.size(); s++) {
			ChartDataViewSeries sr = series(s);
			for (int j = 0; j < sr.count(); j++)
				if (!hole(sr.getX(j))) {
					lo = Math.min(lo, sr.getX(j));
					hi = Math.max(hi, sr.getX(j));
				}
		}
		if ((chartType == 9 || chartType == 10) && lo <= hi) {
			double pad = minXGap() / 2;
			lo -= pad;
			hi += pad;
		}
		return new double[] {lo, hi};
	}

	/** {lo, hi} of the y values: stacked sums for stacked types, 0 included for bars and areas. */
	double[] yRange() {
		boolean base = chartType >= 8 && chartType != 11;
		double lo = base ? 0 : Double.POSITIVE_INFINITY, hi = base ? 0 : Double.NEGATIVE_INFINITY;
		if (chartType == 10 || chartType == 12) {
			for (int j = 0; j < maxPoints(); j++) {
				double pos = 0, neg = 0;
				for (int s = 0; s < series.size(); s++) {
					ChartDataViewSeries sr = series(s);
					if (j >= sr.count() || hole(sr.getX(j)) || hole(sr.getY(j)))
						continue;
					double y = sr.getY(j);
					if (chartType == 12 || y >= 0)
						pos += y;
					else
						neg += y;
					lo = Math.min(lo, Math.min(pos, neg));
					hi = Math.max(hi, pos);
				}
			}
		} else {
			for (int s = 0; s < series.size(); s++) {
				ChartDataViewSeries sr = series(s);
				for (int j = 0; j < sr.count(); j++)
					if (!hole(sr.getX(j)) && !hole(sr.getY(j))) {
						lo = Math.min(lo, sr.getY(j));
						hi = Math.max(hi, sr.getY(j));
					}
			}
		}
		return new double[] {lo, hi};
	}
}
