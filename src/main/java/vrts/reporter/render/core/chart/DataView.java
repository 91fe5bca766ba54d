/*
 * Declares the settings a chart data view takes: chart type, the X and Y axes it plots against, a
 * hole value, per-series fill, line, symbol, hyperlink and tooltip styling keyed by series number,
 * the data source, and flags for batching, inversion, legend visibility and drawing order. As a
 * Reusable, a view can be handed back to the shared pool once its director is disposed.
 */
package vrts.reporter.render.core.chart;

import java.awt.Color;

import vrts.reporter.ReporterURL;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.body.chart.LinePattern;
import vrts.reporter.body.chart.SymbolShape;
import vrts.reporter.util.Reusable;

public interface DataView extends Reusable {

	public void setChartType(ChartType type);
	public void setXAxis(Axis X);
	public void setYAxis(Axis Y);
	public void setHoleValue(double val);

	// Series Properties
	public void setSeriesFillColor(int serNum, Color c);
	public void setSeriesTransperancy(int serNum, float val);
	public void setSeriesLinePattern(int serNum, LinePattern lp);
	public void setSeriesLineColor(int serNum, Color c);
	public void setSeriesLineWidth(int serNum, int val);
	public void setSeriesSymbolShape(int serNum, SymbolShape ss);
	public void setSeriesSymbolColor(int serNum, Color c);
	public void setSeriesSymbolSize(int serNum, int val);
	public void setSeriesHyperlink(int serNum, ReporterURL rurl);
	public void setSeriesTooltip(int serNum, String tip);

	public void setBatched(boolean flag);
	public boolean isBatched();
	/**
	 * DataViewDirector passes the same index here that it uses to place the view on the Chart and
	 * to read the model's data source.
	 */
	public void setDataSource(int serNum, ChartableModel model);
	
	public void setInverted(boolean flag);
	public void setVisibleInLegend(boolean flag);

	// Draw order
	public void setDrawingOrder(int order);
	// Candle chart properties
	public void setCandleMaxWidth(int val);
}
