/*
 * Fits the JClass chart axis to the core Axis interface by turning the core enumerated settings
 * into the library's integer and millisecond values. Each setter compares the argument against the
 * known constants in turn, so any other value, null included, leaves the current setting
 * unchanged. recycle puts the settings back to those of an untouched JCAxis so a pooled axis can
 * be reused.
 */
package vrts.reporterx.render.swing.jcchart;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;

import java.util.Date;

import vrts.reporter.body.chart.AxisAnnotationMethod;
import vrts.reporter.body.chart.AxisAnnotationRotation;
import vrts.reporter.body.chart.AxisPlacement;
import vrts.reporter.render.core.chart.Axis;
import vrts.reporter.render.core.chart.AxisTitle;
import vrts.reporter.type.TimeUnit;

public class SwingAxis extends JCAxis implements Axis
{
    /**
     * A fresh axis that is never changed, used only as the source of default values in recycle.
     */
    private static final JCAxis m_DefaultAxis = new JCAxis();

    /**
     * Core annotation methods map to library codes: VALUE to 0, VALUE_LABELS to 1, TIME_LABELS to
     * 2 and POINT_LABELS to 3.
     */
    public void setAnnotationMethod( AxisAnnotationMethod method )
    {
        if ( method == AxisAnnotationMethod.TIME_LABELS )
        {
            super.setAnnotationMethod( 2 );
        }
        else if ( method == AxisAnnotationMethod.VALUE_LABELS )
        {
            super.setAnnotationMethod( 1 );
        }
        else if ( method == AxisAnnotationMethod.POINT_LABELS )
        {
            super.setAnnotationMethod( 3 );
        }
        else if ( method == AxisAnnotationMethod.VALUE )
        {
            super.setAnnotationMethod( 0 );
        }
    }

    public void setAnnotationRotation( AxisAnnotationRotation rotation )
    {
        if ( rotation == AxisAnnotationRotation.ROTATE_NONE )
        {
            super.setAnnotationRotation( 0 );
        }
        else if ( rotation == AxisAnnotationRotation.ROTATE_90 )
        {
            super.setAnnotationRotation( 1 );
        }
        else if ( rotation == AxisAnnotationRotation.ROTATE_180 )
        {
            super.setAnnotationRotation( 2 );
        }
        else if ( rotation == AxisAnnotationRotation.ROTATE_270 )
        {
            super.setAnnotationRotation( 3 );
        }
    }
    
    /**
     * ORIGIN maps to 5, MIN to 1, MAX to 2 and AUTOMATIC to 0, passed through the inherited int
     * overload.
     */
    public void setPlacement( AxisPlacement placement )
    {
        if ( placement == AxisPlacement.ORIGIN )
        {
            setPlacement( 5 );
        }
        else if ( placement == AxisPlacement.MIN )
        {
            setPlacement( 1 );
        }
        else if ( placement == AxisPlacement.MAX )
        {
            setPlacement( 2 );
        }
        else if ( placement == AxisPlacement.AUTOMATIC )
        {
            setPlacement( 0 );
        }
    }

    /**
     * Units are given in milliseconds: DAYS is 24 × 60 × 60 × 1000 = 86400000. MONTHS counts as 31
     * days (2678400000) and YEARS as 365 days (31536000000).
     */
    public void setTimeUnit( TimeUnit unit )
    {
        if ( unit == TimeUnit.DAYS )
        {
            super.setTimeUnit( 86400000L );
        }
        else if ( unit == TimeUnit.HOURS )
        {
            super.setTimeUnit( 3600000L );
        }
        else if ( unit == TimeUnit.MINUTES )
        {
            super.setTimeUnit( 60000L );
        }
        else if ( unit == TimeUnit.MONTHS )
        {
            super.setTimeUnit( 2678400000L );
        }
        else if ( unit == TimeUnit.SECONDS )
        {
            super.setTimeUnit( 1000L );
        }
        else if ( unit == TimeUnit.YEARS )
        {
            super.setTimeUnit( 31536000000L );
        }
    }

    public void setTimeBase( Date time )
    {
        super.setTimeBase( time );
    }

    public void setTitle( AxisTitle title )
    {
        // A title that is not a JCAxisTitle is ignored, and the current title is kept.
        if ( title instanceof JCAxisTitle )
        {
            super.setTitle( (JCAxisTitle) title );
        }
    }
    
    public void setReversed( boolean reverse )
    {
        super.setReversed(reverse);
    }
    
    public void expire()
    {
    }
    
    public void recycle() 
    {
        // Copies each setting from the default axis, so the pooled axis starts its next use the
        // same as a new one.
        super.setAnnotationMethod( m_DefaultAxis.getAnnotationMethod() );
        super.setAnnotationRotation( m_DefaultAxis.getAnnotationRotation() );
        super.setPlacement( m_DefaultAxis.getPlacement() );
        super.setTimeUnit( m_DefaultAxis.getTimeUnit() );
        super.setTimeBase( m_DefaultAxis.getTimeBase() );
        super.setTitle( m_DefaultAxis.getTitle() );
        super.setReversed( m_DefaultAxis.isReversed() );
        // Besides restoring the copied values, this marks grid spacing, origin, origin placement
        // and precision as default again, hides the grid and clears the placement axis.
        super.setGridSpacingIsDefault( true );
        
        super.setGridVisible( false );
        super.setOriginIsDefault( true );
        super.setOriginPlacementIsDefault( true );
        super.setPlacementAxis(null);
        super.setPrecisionIsDefault(true);
    }

    public boolean verify()
    {
        return true;
    }
    
}
