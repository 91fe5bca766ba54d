/*
 * Adapts an HTMLMChartRenderer to the HTML body-renderer interface. It creates the chart renderer
 * up front and passes the model, report properties and tooltip script on to it. It returns that
 * renderer as the component that produces the HTML. Report properties must be set before setModel,
 * because setModel hands over whatever value is current at that moment. The style methods hold no
 * state.
 */
package vrts.reporter.render.html.chart;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.render.html.HTMLBodyRenderer;
import vrts.reporter.render.html.HTMLRenderer;
import vrts.reporter.render.html.core.HTMLStyle;
import vrts.reporter.render.html.scripts.JSShowTooltip;

/**
 * HTML renderer for M-Chart.
 *
 */
public class HTMLMChartBodyRenderer implements HTMLBodyRenderer {

    private BodyModel           m_model         = null;
    private HTMLMChartRenderer  m_renderer      = null;

    private CoreReportProperties m_reportProps  = null;

    public void setReportProperties(CoreReportProperties activeProps) {
        m_reportProps = activeProps;
    }

    public HTMLMChartBodyRenderer() {
        m_renderer = new HTMLMChartRenderer();
    }

    public HTMLRenderer getBodyRendererComponent() {
        return m_renderer;
    }

    /**
     * Both the model and its properties are checked, because the chart renderer reads chart
     * settings from model.getProperties() when it builds the chart.
     */
    public void setModel(BodyModel model) {
        if (model == null || model.getProperties() == null) {
            throw new IllegalArgumentException("BodyRenderer model or model properties cannot be null");
        }
        
        m_model = model;
        // The chart renderer builds its chart as soon as it receives the model.
        m_renderer.setModel(model);
        m_renderer.setReportProperties(m_reportProps);
    }
    
    public BodyModel getModel() {
        return m_model;
    }

    public void setTooltipScript(JSShowTooltip tooltipScript) {
        m_renderer.setTooltipScript(tooltipScript);
    }

    // nothing to put in a style, but must implement for the interface
    public void getStyleFromProperties(HTMLStyle base, BodyProperties props, int index, int scale) {
    }

    // no style to set
    public void setStyle(String style) {
    }

    public String getStyle() {
        return null;
    }
    
    /**
     * Clears this object's model and lets the chart renderer recycle its chart. After this,
     * getModel returns null.
     */
    public void dispose() {
        m_model = null;
        m_renderer.dispose();
    }
}
