/*
 * Holds an axis title's text and rotation, and turns a compass heading into a pair of integer
 * vertical and horizontal alignment codes. MChartAxis.createAxis reads these values through the
 * package-private getters. Calls that set visibility or default placement are accepted but change
 * nothing.
 */
package vrts.reporter.render.swing.chart;

import vrts.reporter.body.chart.ChartTextRotation;
import vrts.reporter.render.core.chart.AxisTitle;
import vrts.reporter.type.CompassHeading;

/** 
 * Chart Director AxisTitle Interface Implementation for M Chart Stuff
 *
 */
public class MChartAxisTitle implements AxisTitle {
    /**
     * Stored in degrees; a null rotation leaves the previous value in place.
     */
    private int m_rotation = 0;
    private String m_text = null;
    /**
     * These starting codes match the pair the NORTH placement sets.
     */
    private int m_vAlignment = 5;
    private int m_hAlignment = 3;

    public MChartAxisTitle() {
        //-- empty
    }

    public void setText(final String text) {
        m_text = text;
    }

    String getText() {
        return m_text;
    }

    public void setRotation(final ChartTextRotation rotation) {
        if (rotation != null)
            m_rotation = rotation.getDegrees();
    }

    int getRotation() {
        return m_rotation;
    }

    /**
     * Each named heading sets both codes. Any heading not listed here, including null, falls
     * through to the final branch.
     */
    public void setPlacement(final CompassHeading heading) {
        if (heading == CompassHeading.NORTH) {
            m_vAlignment = 5;
            m_hAlignment = 3;
        } else if (heading == CompassHeading.SOUTH) {
            m_vAlignment = 6;
            m_hAlignment = 3;
        } else if (heading == CompassHeading.EAST) {
            m_vAlignment = 3;
            m_hAlignment = 4;
        } else if (heading == CompassHeading.WEST) {
            m_vAlignment = 3;
            m_hAlignment = 2;
        }
        else if (heading == CompassHeading.NORTHWEST) {
            m_vAlignment = 5;
            m_hAlignment = 2;
        }
        else if (heading == CompassHeading.NORTHEAST) {
            m_vAlignment = 5;
            m_hAlignment = 4;
        }
        else if (heading == CompassHeading.SOUTHWEST) {
            m_vAlignment = 6;
            m_hAlignment = 2;
        } else {
            m_vAlignment = 6;
            m_hAlignment = 4;
        }
    }

    int getVerticalAlignment() {
        return m_vAlignment;
    }

    int getHorizontalAlignment() {
        return m_hAlignment;
    }

    public void setPlacementIsDefault(final boolean useDefault) {
        //- empty
    }

    public void setVisible(final boolean visible) {
        //- empty Always is visible
    }

    public void recycle() {
        //-- empty
    }

    public boolean verify() {
        return false;
    }

    public void expire() {
        //-- empty
    }
}
