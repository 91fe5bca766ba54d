/*
 * Adapts the VxJChart component to the renderer's Chart interface for HTML output. Each setter
 * checks that the area, legend, data view or model is the Swing implementation and throws
 * IllegalArgumentException otherwise; area, legend and data view go to the superclass, while the
 * model is only stored. Legend sizing is deferred to the first doLayout and happens once. recycle
 * copies back the settings of a shared default chart and clears the director, model and sizing
 * flag so the instance can be used again.
 */
package vrts.reporterx.render.html.jcchart;

import com.klg.jclass.chart.ChartDraw;
import com.klg.jclass.util.legend.JCLegend;

import java.awt.Color;
import java.awt.Dimension;

import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.render.core.chart.Area;
import vrts.reporter.render.core.chart.Chart;
import vrts.reporter.render.core.chart.DataView;
import vrts.reporter.render.core.chart.Legend;
import vrts.reporter.render.core.chart.LegendDirector;
import vrts.reporter.type.GridGeometry;
import vrts.reporterx.render.swing.jcchart.SwingArea;
import vrts.reporterx.render.swing.jcchart.SwingChartableModel;
import vrts.reporterx.render.swing.jcchart.SwingDataView;
import vrts.reporterx.render.swing.jcchart.SwingLegend;

public class HTMLChart extends VxJChart implements Chart {

	/**
	 * Template for recycle, shared by every instance; its area, legend and sizes are what a
	 * recycled chart returns to.
	 */
	private static final VxJChart m_DefChart = new VxJChart();

	/**
	 * Drawing classes handed to the library through the static ChartDraw.setDrawables call on each
	 * construction, so the setting is not held per instance.
	 */
	private static final String[] drawables =
		{
			"vrts.reporterx.render.html.jcchart.VxFastPlotChartDraw",
			"vrts.reporterx.render.html.jcchart.VxFastPlotChartDraw",
			"com.klg.jclass.jcchart.PolarChartDraw",
			"com.klg.jclass.jcchart.RadarChartDraw",
			"com.klg.jclass.jcchart.RadarChartDraw",
			"com.klg.jclass.jcchart.FastHiloChartDraw",
			"com.klg.jclass.jcchart.FastHLOCChartDraw",
			"com.klg.jclass.jcchart.FastCandleChartDraw",
			"vrts.reporterx.render.html.jcchart.VxAreaChartDraw",
			"vrts.reporterx.render.html.jcchart.VxBarChartDraw",
			"vrts.reporterx.render.html.jcchart.VxSBarChartDraw",
			"vrts.reporterx.render.html.jcchart.VxPieChartDraw",
			"vrts.reporterx.render.html.jcchart.VxSAreaChartDraw"};

	private SwingChartableModel myModel = null;
	private boolean legendSized = false;
	private LegendDirector myLegendDirector = null;

	public HTMLChart() {
		super();

		ChartDraw.setDrawables(HTMLChart.drawables);
		m_DefChart.setForeground(Color.black);
	}

	/**
	 * Properties are not applied by this chart; the call is accepted and ignored.
	 */
	public void setProperties(ChartProperties props) {}

	public void setChartArea(Area newArea) {
		// A null area fails the instanceof test, so it is rejected along with non-Swing areas.
		if (newArea instanceof SwingArea) {
			super.setChartArea((SwingArea) newArea);
		} else {
			throw new IllegalArgumentException("HTMLChartRenderer area must be instance of SwingArea.");
		}
	}

	public void setLegend(Legend newLegend) {
		if (newLegend != null && newLegend instanceof SwingLegend) {
			super.setLegend((SwingLegend) newLegend);
		} else {
			throw new IllegalArgumentException("HTMLChartRenderer legend must be instance of SwingLegend.");
		}
	}

	public void clearDataViews() {
		super.resetDefaults();
	}

	public void setDataView(int index, DataView dv) {
		if (dv instanceof SwingDataView) {
			super.setDataView(index, (SwingDataView) dv);
		} else {
			throw new IllegalArgumentException("HTMLChartRenderer DataView must be instance of SwingDataView.");
		}
	}

	/**
	 * The model is kept only in myModel and dropped by recycle; nothing in this class reads it.
	 */
	public void setModel(ChartableModel model) {
		if (model instanceof SwingChartableModel) {
			this.myModel = (SwingChartableModel) model;
		} else {
			throw new IllegalArgumentException("HTMLChartRenderer model must be instance of SwingChartableModel.");
		}
	}

	protected void setMaximumSize(GridGeometry g) {
		// A null geometry leaves the current limit untouched; the same applies in the two setters
		// below.
		if (g == null)
			return;
		Dimension d = g.getDimension();
		super.setMaximumSize(d);
	}

	protected void setMinimumSize(GridGeometry g) {
		if (g == null)
			return;
		super.setMinimumSize(g.getDimension());
	}

	protected void setPreferredSize(GridGeometry g) {
		if (g == null)
			return;
		super.setPreferredSize(g.getDimension());
	}

	public void setSize(Dimension d) {
		super.setSize(d);
	}

	public void setSize(int width, int height) {
		super.setSize(width, height);
	}

	public void setLegendDirector(LegendDirector director) {
		myLegendDirector = director;
	}

	/**
	 * Runs once per chart until it is recycled. The flag is set even when nothing was resized, for example with no
	 * director or a non-Swing legend, so setting a director later has no effect.
	 */
	private void sizeLegend() {
		if (!legendSized) {
			JCLegend legend = getLegend();
			if (legend instanceof SwingLegend) {
				if (myLegendDirector != null)
					myLegendDirector.resizeLegend();
			}

			legendSized = true;
		}
	}

	public void doLayout() {
		// The legend is sized only after the superclass has laid out the chart, and only on the
		// first layout since construction or recycle.
		super.doLayout();
		sizeLegend();
	}

	public void assemble() {}

	public void recycle() {

		/*
		 * Reset area, legend, data view and sizes to those of the default
		 * chart through the unchecked super methods.
		 */
		super.setChartArea(m_DefChart.getChartArea());
		super.setLegend(m_DefChart.getLegend());
		super.setDataView(null);
		super.setMaximumSize(m_DefChart.getMaximumSize());
		super.setMinimumSize(m_DefChart.getMinimumSize());
		super.setPreferredSize(m_DefChart.getPreferredSize());
		super.setSize(m_DefChart.getSize());
		super.setLegend(m_DefChart.getLegend());

		myLegendDirector = null;
		myModel = null;
		// Clearing the flag lets the next doLayout size the legend again for the chart's next use.
		legendSized = false;
	}

	public boolean verify() {
		// No checks are made; the chart always reports itself valid.
		return true;
	}

	public void expire() {}

}
