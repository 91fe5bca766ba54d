package vrts.reporterx.render.swing.jcchart;

import java.awt.Component;
import java.awt.event.MouseEvent;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataPick;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.render.core.chart.ChartDirector;
import vrts.reporter.render.swing.AbstractBodyRenderer;
import vrts.reporter.util.Reusable;

/**
 * The swing chart body renderer.
 *
 *
 */
public class SwingChartBodyRenderer extends AbstractBodyRenderer implements Reusable 
{
    private SwingChartFactory m_Factory = new SwingChartFactory();
    private ChartDirector m_Director = null;
    private BodyModel m_Model = null;
    private SwingChartRenderer m_Chart = null;

    /**
     * Returns null until setModel has been called.
     */
    public Component getBodyRendererComponent()
    {
        return m_Chart;
    }

    /**
     * setModel must be called before getDataPicks or the hyperlink listener methods, because those
     * use the chart it builds.
     */
    public void setModel( final BodyModel model )
    {
        if ( model == null || model.getProperties() == null)
            throw new IllegalArgumentException( "BodyRenderer model or model properties cannot be null" );

        m_Model = model;
        m_Director = new ChartDirector(m_Factory, model);
        // Every call builds a new director and chart, replacing the previous ones.
        m_Chart = (SwingChartRenderer) m_Director.buildChart();
    }

    public DataPick[] getDataPicks( final MouseEvent e )
    {
        return m_Chart.getDataPicks(e);
    }

    public BodyModel getModel() 
    {
        return m_Model;
    }

    /**
     * Adds a report hyperlink listener. 
     *
     * @param l the ReportHyperlinkListener
     */
    public void addReportHyperlinkListener( final ReportHyperlinkListener l )
    {
        m_Chart.addReportHyperlinkListener(l);
    }

    /**
     * Removes a report hyperlink listener.
     *
     * @param l the ReportHyperlinkListener to be removed
     */
    public void removeReportHyperlinkListener( final ReportHyperlinkListener l )
    {
        m_Chart.removeReportHyperlinkListener(l);
    }

    /**
     * Returns true if this object is indeed recyclable.
     *
     * @return true or false
     */
    public boolean verify()
    {
        return true;
    }

    /**
     * Recycles a SwingChartBodyRenderer object.
     */
    public void recycle()
    {
        // Only recycle disposes the director. expire just drops the references.
        m_Model = null;
        if ( m_Director != null )
            m_Director.dispose();
        m_Director = null;
        m_Chart = null;
    }

    /**
     * Cleans up a SwingChartBodyRenderer object.
     */
    public void expire()
    {
        m_Model = null;
        m_Director = null;
        m_Chart = null;
    }

}
