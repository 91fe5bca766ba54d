/*
 * Body renderer that owns one HTMLChartRenderer, created with it, and forwards the body model and
 * the report properties to it. Style, tooltip and disposal calls are accepted and ignored.
 */
package vrts.reporterx.render.html.jcchart;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.render.html.HTMLBodyRenderer;
import vrts.reporter.render.html.HTMLRenderer;
import vrts.reporter.render.html.core.HTMLStyle;
import vrts.reporter.render.html.scripts.JSShowTooltip;

public class HTMLChartBodyRenderer implements HTMLBodyRenderer {

	private BodyModel m_model = null;
	private HTMLChartRenderer m_renderer = null;
	
	private CoreReportProperties m_reportProps = null;
	/**
	 * Call before setModel, since setModel passes the properties held at that moment to the
	 * renderer.
	 */
	public void setReportProperties(CoreReportProperties activeProps) { 
	  m_reportProps = activeProps;
	}
	
	public HTMLChartBodyRenderer() {
		super();
		m_renderer = new HTMLChartRenderer();
	}

	public HTMLRenderer getBodyRendererComponent() {
		return m_renderer;
	}

	public void setModel(BodyModel model) {
		// A model without properties is rejected along with a null model, and in both cases
		// nothing is changed.
		if (model != null && model.getProperties() != null) {
			m_model = model;
			m_renderer.setModel(model);
			m_renderer.setReportProperties(this.m_reportProps);
		} else {
			throw new IllegalArgumentException(
				"BodyRenderer model or model properties cannot be null");
		}
	}

	public BodyModel getModel() {
		return m_model;
	}

	public void setTooltipScript(JSShowTooltip tooltipScript) {}

	public void getStyleFromProperties(
		HTMLStyle base,
		BodyProperties props,
		int index,
		int scale) {}

	public void setStyle(String style) {}
	public String getStyle() {
		return null;
	}

	public void dispose() {}

}
