/*
 * Fits the JClass axis title to the core AxisTitle interface by turning core rotation and compass
 * placement values into the library's integer codes. recycle resets rotation, placement and text
 * so that the pooled title can be reused.
 */
package vrts.reporterx.render.swing.jcchart;

import com.klg.jclass.chart.JCAxisTitle;

import vrts.reporter.body.chart.ChartTextRotation;
import vrts.reporter.render.core.chart.AxisTitle;
import vrts.reporter.type.CompassHeading;

public class SwingAxisTitle extends JCAxisTitle implements AxisTitle
{

    private static final JCAxisTitle m_DefaultTitle = new JCAxisTitle();

    public void setRotation( ChartTextRotation rotation )
    {
        int val = 0;
        // 0, 90, 180 and 270 degrees map to 0 through 3. Any other angle falls through and leaves
        // val at 0, and a null rotation throws on getDegrees.
        switch ( rotation.getDegrees() )
        {
            case 0:
                val = 0;
                break;
            case 90:
                val = 1;
                break;
            case 180:
                val = 2;
                break;
            case 270:
                val = 3;
                break;
        }
        super.setRotation( val );
    }

    public void setPlacement( CompassHeading heading )
    {
        // Corner codes are the sums of their sides: NORTHWEST 18 = NORTH 16 + WEST 2, and
        // SOUTHWEST 34 = 32 + 2. Any heading not listed, null included, gets 33 (SOUTH + EAST).
        int placement;
        if ( heading == CompassHeading.NORTH )
            placement = 16;
        else if ( heading == CompassHeading.SOUTH )
            placement = 32;
        else if ( heading == CompassHeading.EAST )
            placement = 1;
        else if ( heading == CompassHeading.WEST )
            placement = 2;
        else if ( heading == CompassHeading.NORTHWEST )
            placement = 18;
        else if ( heading == CompassHeading.NORTHEAST )
            placement = 17;
        else if ( heading == CompassHeading.SOUTHWEST )
            placement = 34;
        else
            placement = 33;
        super.setPlacement(placement);
    }

    public void expire()
    {

    }

    public void recycle()
    {
        super.setRotation( m_DefaultTitle.getRotation() );
        super.setPlacementIsDefault( true );
        super.setText( null );
    }
    
    public boolean verify()
    {
        return true;
    }
}
