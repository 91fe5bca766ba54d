/*
 * A chart factory that hands out pooled Swing chart parts (axes, axis titles, the chart, its area,
 * legend and data view) from the shared PoolManager and takes them back through recycleObject.
 * Each pooled create method passes a Class to checkOut and casts the result to the core chart
 * type. The Class is loaded by name on first use and cached in a static field shared by every
 * instance. The chartable model is the one part that is not pooled: a new SwingChartableModel is
 * built on each call.
 */
package vrts.reporterx.render.swing.jcchart;

import java.util.Vector;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.render.core.chart.Area;
import vrts.reporter.render.core.chart.Axis;
import vrts.reporter.render.core.chart.AxisTitle;
import vrts.reporter.render.core.chart.Chart;
import vrts.reporter.render.core.chart.ChartFactory;
import vrts.reporter.render.core.chart.DataView;
import vrts.reporter.render.core.chart.Legend;
import vrts.reporter.util.PoolManager;
import vrts.reporter.util.Reusable;

/**
 * A chart factory that utilizes a pooling strategy when returning 
 * recyclable objects. For the non pooled chartable model it returns a new
 * SwingChartableModel object.
 *
 */
public class PoolingSwingChartFactory extends ChartFactory
{
    
    /**
     * The pooling manager that will be used for getting recycled objects.
     */
    private final PoolManager m_PoolMgr = PoolManager.getSharedInstance();

    public Axis createAxis()
    {
        // The ternary loads and stores the class on the first call, then reuses the cached one;
        // later create calls skip Class.forName.
        return (Axis) m_PoolMgr.checkOut( (swingAxisClass == null) ? swingAxisClass = loadClass( "vrts.reporterx.render.swing.jcchart.SwingAxis" ) : swingAxisClass );
    }

    public AxisTitle createAxisTitle()
    {
        return (AxisTitle) m_PoolMgr.checkOut( (swingAxisTitleClass == null) ? swingAxisTitleClass = loadClass( "vrts.reporterx.render.swing.jcchart.SwingAxisTitle" ) : swingAxisTitleClass );
    }

    public Chart createChart()
    {
        return (Chart) m_PoolMgr.checkOut( (swingChartRendererClass == null) ? swingChartRendererClass = loadClass( "vrts.reporterx.render.swing.jcchart.SwingChartRenderer" ) : swingChartRendererClass );
    }

    public Area createChartArea()
    {
        return (Area) m_PoolMgr.checkOut( (swingAreaClass == null) ? swingAreaClass = loadClass( "vrts.reporterx.render.swing.jcchart.SwingArea" ) : swingAreaClass );
    }

    public Legend createChartLegend()
    {
        return (Legend) m_PoolMgr.checkOut( (swingLegendClass == null) ? swingLegendClass = loadClass( "vrts.reporterx.render.swing.jcchart.SwingLegend" ) : swingLegendClass );
    }

    public ChartableModel createChartableModel( final BodyModel origModel )
    {
        if ( origModel == null ) 
            throw new IllegalArgumentException( "BodyModel cannot be null" );

        // Copies the body model's data sets into a new vector in the same order, sized to the
        // count up front.
        final Vector dataSets = new Vector(origModel.getNumDataSets());
        for ( int i = 0; i < origModel.getNumDataSets(); i++ )
            dataSets.addElement(origModel.getDataSet(i));

        // The "chart" property must be a ChartProperties, or the cast throws ClassCastException.
        final ChartProperties props = (ChartProperties) origModel.getProperties().getProperty( "chart" );
        final ChartableModel chartable = new SwingChartableModel( dataSets, props );
            
        return chartable;
    }

    public DataView createDataView()
    {
        return (DataView) m_PoolMgr.checkOut( (swingDataViewClass == null) ? swingDataViewClass = loadClass( "vrts.reporterx.render.swing.jcchart.SwingDataView" ) : swingDataViewClass );
    }

    public void recycleObject( final Reusable o )
    {
        // Hands the object back to the shared pool so that a later create call can check it out
        // again.
        m_PoolMgr.checkIn( o );
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so a missing class
     * fails the create call without a throws clause.
     */
    static Class loadClass( final String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    static Class swingAxisClass;
    static Class swingAxisTitleClass;
    static Class swingChartRendererClass;
    static Class swingAreaClass;
    static Class swingLegendClass;
    static Class swingDataViewClass;
}
