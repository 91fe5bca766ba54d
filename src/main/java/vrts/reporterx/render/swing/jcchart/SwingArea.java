/*
 * Fits the JClass chart area to the core Area interface so that it can be driven through core
 * types and pooled. Setters take core Axis objects and pass them on only when they are also JCAxis
 * instances, and getters return the library axes only when they also implement Axis. recycle
 * restores the area's settings from a default instance kept for that purpose.
 */
package vrts.reporterx.render.swing.jcchart;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartArea;

import java.util.List;

import vrts.reporter.render.core.chart.Area;
import vrts.reporter.render.core.chart.Axis;
import vrts.reporter.util.Util;

public class SwingArea extends JCChartArea implements Area
{
    /**
     * A fresh area that is never changed, so its depth, elevation, rotation and axis lists act as
     * the values recycle restores.
     */
    private static final JCChartArea m_DefaultArea = new JCChartArea();
    /**
     * One exception instance, shared and thrown by both setXAxis and setYAxis.
     */
    private static IllegalArgumentException notAnAxis =
        new IllegalArgumentException("SwingArea requires Axis objects to be instance of JCAxis.");


    public void setXAxis( int pos, Axis xAxis )
    {
        if ( xAxis instanceof JCAxis )
        {
            super.setXAxis( pos, (JCAxis) xAxis );
        }
        else
        {
            throw notAnAxis;
        }
    }

    public void setXAxes( List ax )
    {
        super.setXAxes( ax );
    }

    /**
     * Gives null when the axis at the index is a plain JCAxis that does not implement Axis.
     */
    public Axis getXAxisAt( int index )
    {
        Axis rv = null;
        JCAxis ax = super.getXAxis(index);
        if ( ax instanceof Axis )
        {
            rv = (Axis) ax;
        }
        return rv;
    }

    public void setYAxis( int pos, Axis yAxis )
    {
        if ( yAxis instanceof JCAxis )
        {
            super.setYAxis( pos, (JCAxis) yAxis );
        }
        else
        {
            throw notAnAxis;
        }
    }

    public Axis getYAxisAt( int index )
    {
        Axis rv = null;
        JCAxis ax = super.getYAxis(index);
        if ( ax instanceof Axis )
        {
            rv = (Axis) ax;
        }
        return rv;
    }

    public Axis findXAxisByName( String axisName )
    {
        // The boolean picks the axis list to search: true for X here, false for Y below.
        Object ax = findAxisByName( axisName, true );
        return ( ax instanceof Axis ) ? (Axis) ax : null;
    }

    public Axis findYAxisByName( String axisName )
    {
        Object ax = findAxisByName( axisName, false );
        return ( ax instanceof Axis ) ? (Axis) ax : null;
    }


    /**
     * An axis that is not a JCAxis is ignored without error here, unlike setXAxis, which throws.
     */
    public void setHorizActionAxis( Axis xAxis )
    {
        if ( xAxis instanceof JCAxis )
            super.setHorizActionAxis( (JCAxis) xAxis );
    }
    
    public void setVertActionAxis( Axis yAxis )
    {
        if ( yAxis instanceof JCAxis )
            super.setVertActionAxis( (JCAxis) yAxis );
    }
    
    public void setDepth( int depth )
    {
        super.setDepth( depth );
    }
    
    public void setElevation( int elevation )
    {
        super.setElevation(elevation);
    }
    
    public void setRotation( int rotation )
    {
        super.setRotation(rotation);
    }

    public void expire()
    {
    }

    public void recycle()
    {
        // Clears both action axes before the axis lists are replaced.
        super.setHorizActionAxis( null );
        super.setVertActionAxis( null );

        super.setDepth( m_DefaultArea.getDepth() );
        super.setElevation( m_DefaultArea.getElevation() );
        super.setRotation( m_DefaultArea.getRotation() );

        super.setXAxes( m_DefaultArea.getXAxes() );
        super.setYAxes( m_DefaultArea.getYAxes() );

        // Runs the shared component cleanup last, after the chart-specific settings are back at
        // their defaults.
        Util.recycleJComponent( this );
    }
    
    public boolean verify()
    {
        return true;
    }
}
