/*
 * Tells the renderer framework which class renders a chart body and which class holds its
 * properties. Each class is loaded by name on first request and cached in a static field for later
 * calls.
 */
package vrts.reporterx.render.swing.jcchart;

import vrts.reporter.render.core.AbstractRendererFactory;

public class SwingChartBodyRendererFactory extends AbstractRendererFactory 
{

    public SwingChartBodyRendererFactory()
    {
    }

    public Class getRendererClass() 
    {
        // The first call loads the class and stores it, and later calls return the cached class.
        return ( swingChartBodyRendererClass == null ) ?
            swingChartBodyRendererClass = loadClass("vrts.reporterx.render.swing.jcchart.SwingChartBodyRenderer") :
            swingChartBodyRendererClass;
    }

    public Class getPropertySetClass() 
    {
        return ( swingChartPropertiesClass == null ) ?
            swingChartPropertiesClass = loadClass("vrts.reporter.render.swing.chart.SwingChartProperties") :
            swingChartPropertiesClass;
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError, so these getters need no throws clause.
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

    static Class swingChartBodyRendererClass;
    static Class swingChartPropertiesClass;

}
