package vrts.reporterx.render.swing.jcchart;

import com.klg.jclass.util.legend.JCLegendItem;

import java.awt.Rectangle;

import vrts.reporter.ReporterURL;
import vrts.reporter.body.chart.DataSeriesProperties;

/**
 * This class holds information about legend items and, when requested, 
 * will return a JCLegendItem that can be used within a JCLegend.
 */
public class LegendItemInfo
{

    private Rectangle m_bounds = null;

    private String m_toolTip = null;

    private String m_URL = null;

    private JCLegendItem m_item = null;

    private DataSeriesProperties m_properties = null;

    /**
     * Both arguments must be non-null, so the getters below never need to check the item or the
     * properties.
     */
    public LegendItemInfo( JCLegendItem item, DataSeriesProperties props )
    {
        if ( item == null )
            throw new IllegalArgumentException("JCLegendItem cannot be null");
        if ( props == null )
            throw new IllegalArgumentException("DataSeriesProperties cannot be null");

        m_item = item;
        m_properties = props;
    }

    /**
     * Returns the bounds for the legend item info. It retrieves the bounds from either 
     * the pickRectangle field of the JCLegendItem object or it derives it from the pos
     * and dim fields.
     *
     * @return the bounds
     * @see #getItem
     */
    public Rectangle getBounds()
    {
        // If pickRectangle is set, that same Rectangle object is returned, not a copy.
        Rectangle rect = m_item.pickRectangle;
        // Falls back to pos and dim only when both are present. If neither source is available,
        // the result is null.
        if ( rect == null && (m_item.pos != null && m_item.dim != null) )
        {
            rect = new Rectangle(m_item.pos, m_item.dim);
        }
        return rect;
    }

    /**
     * Returns the tool tip.
     *
     * <p>The tool tip is pulled directly from the DataSeriesProperties object that 
     * was passed into the constructor.</p>
     *
     * @return the tool tip
     */
    public String getToolTip()
    {
        return m_properties.getToolTipText();
    }

    /**
     * Returns the URL.
     *
     * <p>This is pulled directly from the DataSeriesProperties object that was passed
     * into the constructor.</p>
     *
     * @return the URL
     *
     * @see #isLink
     */
    public ReporterURL getURL()
    {
        return m_properties.getURL();
    }
    
    /**
     * Same as getURL, except that it will return the String version of the URL.
     *
     * @return a String version of the URL
     */
    public String getURLString()
    {
        // Stays null when the properties have no URL.
        String url = null;
        ReporterURL ru = getURL();
        if ( ru != null )
        {
            url = ru.toString();
        }
        return url;
    }

    /**
     * Returns true if this LegendItemInfo is a link.
     *
     * @return true or false
     */
    public boolean isLink()
    {
        // A legend item counts as a link exactly when its properties have a URL.
        boolean rv = ( getURL() != null );
        return rv;
    }

    /**
     * Returns the JCLegendItem.
     *
     * @return the JCLegendItem
     */
    public JCLegendItem getItem()
    {
        return m_item;
    }

    public String toString()
    {
        // A null text, tool tip, URL or bounds is appended as "null".
        return new StringBuffer().append("(LegendItemInfo: ")
            .append( "Text: " ).append( m_properties.getText() ).append("; ")
            .append( "Tooltip: " ).append( getToolTip() ).append( "; " )
            .append( "URL: " ).append( getURL() ).append("; ")
            .append( "Bounds: ").append( getBounds() ).append(")")
            .toString();
    }

}
