/*
 * Swing body renderer that turns a body model into a chart by running a ChartDirector over an
 * MChartFactory, then exposes the resulting component. setModel must run first; until then
 * getBodyRendererComponent returns null.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Component;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataPick;
import vrts.reporter.render.core.chart.ChartDirector;
import vrts.reporter.render.core.chart.ChartFactory;
import vrts.reporter.render.swing.AbstractBodyRenderer;

/** 
 * Concrete implementation of a SWING Renderer
 *
 */
public class MChartBodyRenderer extends AbstractBodyRenderer {

    private ChartDirector m_Director;
    private ChartFactory m_Factory = new MChartFactory();
    private MChartRenderer m_chart;
    private BodyModel m_model;

    /**
     * Instantiates a new instance of MChartBodyRenderer.
     */
    public MChartBodyRenderer() {
        super();
    }

    public Component getBodyRendererComponent() {
        Component c = null;
        if (m_chart != null)
            c = m_chart.getChartComponent();
        return c;
    }

    /**
     * Picking is not supported, so every mouse event yields an empty array.
     */
    public DataPick[] getDataPicks(final java.awt.event.MouseEvent e) {
        return new DataPick[0];
    }

    /**
     * Each call builds a new director and chart, and the cast requires the factory to return an
     * MChartRenderer. A null model or null properties throws before any field is assigned.
     */
    public void setModel(final BodyModel model) {
        if (model != null && model.getProperties() != null) {
            m_model = model;
            m_Director = new ChartDirector(m_Factory, m_model);
            m_chart = (MChartRenderer) m_Director.buildChart();
        }
        else
            throw new IllegalArgumentException(
                "BodyRenderer model or model properties cannot be null");
    }

    public BodyModel getModel() {
        return m_model;
    }
}
