package vrts.reporterx.render.swing.jcchart;

import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;
import com.klg.jclass.util.legend.JCMultiColLegend;
import com.klg.jclass.util.swing.TextRenderer;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

import vrts.reporter.Reporter;
import vrts.reporter.ReporterURL;
import vrts.reporter.body.chart.DataSeriesProperties;
import vrts.reporter.body.chart.DataViewProperties;
import vrts.reporter.event.HyperlinkListenerSupport;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.render.core.chart.Legend;
import vrts.reporter.render.swing.HyperlinkProperties;
import vrts.reporter.render.swing.chart.SwingLegendProperties;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.type.Orientation;
import vrts.reporter.type.ReportColor;
import vrts.reporter.util.Util;

/**
  * A class for the legend of a Swing chart
  */
public class SwingLegend extends JCMultiColLegend implements Legend 
{
    private static final JCMultiColLegend m_DefLegend = new JCMultiColLegend();
    private LegendItemInfo[] m_itemInfoList = null;
    private DataViewProperties[] m_dataViewProps = null;
    private Hashtable m_boundsTable = null;
    private Hashtable m_itemToInfoTable = null;
    private JComponent m_me = null;
    private LegendItemInfo m_firingItem = null;
    private HyperlinkListenerSupport m_listeners = new HyperlinkListenerSupport(this);
    private HyperlinkProperties m_linkProps = null;
    private boolean m_foregroundIsDefault = true;

    /**
      * Sets the link properties for the legend
      * @param props the link properties for the legend
      */
    public void setProperties(SwingLegendProperties props)
    {
        m_linkProps = props.getLinkProperties();
    }
    
    /**
      * Constructor
      */
    public SwingLegend() 
    {
        // Registration makes Swing call getToolTipText on mouse movement, which also switches the
        // hand cursor over links.
        ToolTipManager.sharedInstance().registerComponent(this);
        m_me = this;
        addMouseListener(new MouseAdapter() 
        {
            public void mousePressed(MouseEvent e) 
            {
                // Only one item fires at a time. A second press during firing is ignored until the
                // release.
                if (isFiring() == false)
                {
                    int ms = e.getModifiers();
                    boolean left = false;
                    if ((ms & MouseEvent.BUTTON1_MASK) != 0)
                    {
                        left = true;
                    }

                    if (left == true)
                    {
                        LegendItemInfo info = getInfoAtPoint(e.getPoint());
                        if (info != null && info.isLink())
                        {
                            startFire(info);
                        }
                    }
                }
            }
            // Release ends the highlight wherever the pointer is. Sending the event is left to
            // mouseClicked, which is independent of firing state.
            public void mouseReleased(MouseEvent e) 
            {
                if (isFiring() == true)
                {
                    finishFire();
                }
            }
            public void mouseClicked(MouseEvent e) 
            {
                int ms = e.getModifiers();
                boolean left = false;
                if ((ms & MouseEvent.BUTTON1_MASK) != 0)
                {
                    left = true;
                }

                if (left == true)
                {
                    LegendItemInfo info = getInfoAtPoint(e.getPoint());
                    if (info != null && info.isLink())
                    {
                        // The item is looked up again at the click point rather than taken from
                        // m_firingItem.
                        fireReportHyperlinkEvent(info.getURL());
                    }
                }
            }
        });
    }

    /**
      * Gets information on the contents of the legend
      * @return information on the contents of the legend
      */
    public LegendItemInfo[] getItemInfo()
    {
        // Built lazily on first request; later layout changes reach this list only through recalc.
        if (m_itemInfoList == null)
        {
            buildInfoItems();
        }
        return m_itemInfoList;
    }

    /**
      * Method to create an item information object
      * @param legendItem the JClass LegendItem
      * @param dvIndex data view index
      * @return a corresponding item info object
      */
    private LegendItemInfo createItemInfo(JCLegendItem legendItem, int dvIndex)
    {
        LegendItemInfo itemInfo = null;
        Object o = legendItem.itemInfo;
        if (o != null && o instanceof JCDataIndex)
        {
            JCDataIndex di = (JCDataIndex)o;
            int seriesIndex = di.getSeriesIndex();
            // dvIndex is the position of the item's list in the legend items, so
            // setDataViewProperties must have supplied at least that many entries.
            DataSeriesProperties dsProps = m_dataViewProps[dvIndex].getSeriesProperties(seriesIndex);
            itemInfo = new LegendItemInfo(legendItem, dsProps);
        }
        return itemInfo;
    }

    /**
      * Method to set the anchor/location of where the legend will appear
      * @param heading the location of the legend
      */
    public void setAnchor(CompassHeading heading)
    {
        // JClass legend anchor values for each compass heading
        int anchor = -1;
        int angle = heading.getHeadingAngle();
        // Angles other than these eight leave the current anchor unchanged.
        switch (angle)
        {
            case 0:
                anchor = 16;
            break;

            case 45:
                anchor = 17;
            break;

            case 90:
                anchor = 1;
            break;
        
            case 135:
                anchor = 33;
            break;
        
            case 180:
                anchor = 32;
            break;
        
            case 225:
                anchor = 34;
            break;
        
            case 270:
                anchor = 2;
            break;
        
            case 315:
                anchor = 18;
            break;
        
        }

        if (anchor > -1)
        {
            super.setAnchor(anchor);
        }
        
    }
    
    /**
      * Method to set the orientation of the legend
      * @param orient the orientation of the legend
      */
    public void setOrientation(Orientation orient)
    {
        // Any other orientation leaves the current one unchanged.
        if (orient == Orientation.HORIZONTAL)
        {
            super.setOrientation(0);
        }
        else if (orient == Orientation.VERTICAL)
        {
            super.setOrientation(1);
        }
    }

    /**
      * Method to set the background color of the legend
      * @param color the background color of the legend
      */
    public void setBackground(ReportColor color)
    {
        Color awtColor = null;
        if (color != null)
        {
            awtColor = color.toColor();
        }
        // Passing null lets Swing inherit the background from the parent.
        super.setBackground(awtColor);
    }
    
    /**
      * Method to set the foreground color of the legend
      * @param color the foreground color of the legend
      */
    public void setForeground(ReportColor color)
    {
        Color awtColor = null;
        if (color != null)
        {
            awtColor = color.toColor();
        }
        // Remembers whether the foreground was left default, which decides whether link items get
        // the default link colour.
        m_foregroundIsDefault = color == null ? true : false;
        super.setForeground(awtColor);
    }

    /**
      * Method to set the preferred size of the legend
      * @param size the preferred size of the legend
      */
    public void setPreferredSize(Dimension size)
    {
        super.setPreferredSize(size);
    }
    
    /**
      * Method to get the size of the legend
      * @return the size of the legend
      */
    public Dimension getSize()
    {
        Dimension size = super.getSize();
        if (size.height == 0)
        {
            // super.recalc, not this.recalc, so a zero height only lays the legend out and does
            // not rebuild the item info or bounds tables.
            super.recalc();
        }
        return super.getSize();
    }
    
    /**
      * Method to get the tool tip text
      * @param event the mouse event that denotes the start of the tool tip behavior
      * @return the text that is to be displayed inside the tip
      */
    public String getToolTipText(MouseEvent event)
    {
        String tip = null;
        // Reset on every tooltip query so the hand cursor shows only while over a link item.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        LegendItemInfo info = getInfoAtPoint(event.getPoint());
        if (info != null)
        {
            tip = info.getToolTip();
            if (info.isLink())
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
        }
        return tip;
    }

    /**
      * Method to get the item information at a particular point
      * @param point the location within the legend
      * @return the item information that corresponds to the point
      */
    final LegendItemInfo getInfoAtPoint(Point point)
    {
        LegendItemInfo item = null;
        if (m_boundsTable != null)
        {
            // Hashtable iteration order is unspecified, so where bounds overlap, whichever
            // matching rectangle comes first wins.
            Iterator keys = m_boundsTable.keySet().iterator();
            while (keys.hasNext() == true)
            {
                Rectangle rectangle = (Rectangle)(keys.next());
                if (rectangle.contains(point) == true)
                {
                    item = (LegendItemInfo)(m_boundsTable.get(rectangle));
                    break;
                }
            }
        }
        return item;
    }

    /**
      * Method to build the information items
      */
    public void buildInfoItems()
    {
        List itemList = super.getLegendItems();
        // Cleared first so that hit testing finds nothing when the legend has no items.
        m_boundsTable = null;
        if (itemList == null)
        {
            return;
        }

        // First count for allocation
        int numSeries = 0;
        Iterator dataviewIter = itemList.iterator();
        while (dataviewIter.hasNext() == true)
        {
            Object obj = dataviewIter.next();
            List series = (List)obj;
            numSeries += series.size();
        }
        m_itemInfoList = new LegendItemInfo[numSeries];
        m_boundsTable = new Hashtable(numSeries);
        m_itemToInfoTable = new Hashtable(numSeries);
        
        // Now create items
        int index = 0;
        int dataViewIndex = 0;
        dataviewIter = itemList.iterator();
        while (dataviewIter.hasNext() == true)
        {
            Object obj = dataviewIter.next();
            List series = (List)obj;
            
            Iterator seriesIter = series.iterator();
            while (seriesIter.hasNext() == true)
            {
                JCLegendItem legendItem = (JCLegendItem)(seriesIter.next());
                LegendItemInfo info = createItemInfo(legendItem, dataViewIndex);
                m_itemInfoList[index++] = info;
                // Rectangle compares by value, so two items with equal bounds share one key and
                // the later one replaces the earlier for hit testing. Both still stay in
                // m_itemInfoList.
                if (info != null)
                {
                    m_boundsTable.put(info.getBounds(), info);
                    m_itemToInfoTable.put(legendItem, info);
                }
            }
            dataViewIndex++;
        }
    }

    /**
      * Resets internal data so the object may be reused
      */
    public void recycle()
    {
        // Defaults are copied from a shared, untouched JClass legend so a recycled legend starts
        // like a new one.
        super.setAnchor(m_DefLegend.getAnchor());
        super.setOrientation(m_DefLegend.getOrientation());
        super.setOpaque(false);
        super.setVisible(false);
        super.setBackground(null);
        super.setForeground(null);
        super.setLegendPopulator(null);
        super.legendItems = null;
        m_itemInfoList = null;
        m_boundsTable = null;
        m_itemToInfoTable = null;
        m_firingItem = null;
        m_foregroundIsDefault = true;

        Util.recycleJComponent(this);
    }

    /**
      * Verifies internal data for integrity
      * @return always true
      */
    public boolean verify()
    {
        return true;
    }

    /**
      * Internal method. Has no effect for the legend.
      */
    public void expire()
    {
    }

    /**
      * Gets the data view properties
      * @return the data view properties
      */
    public DataViewProperties[] getDataViewProperties()
    {
        return m_dataViewProps;
    }

    /**
      * Sets the data view properties
      * @param dataViewProps the data view properties
      */
    public void setDataViewProperties(DataViewProperties[] dataViewProps)
    {
        m_dataViewProps = dataViewProps;
    }

    
    /**
      * Recalculates contents of legend (for example, when the size of layout of a legend changes)
      */
    public void recalc() 
    {
        super.recalc();
        // Bounds come from the fresh layout, so the info items must be rebuilt after super.recalc,
        // never before.
        buildInfoItems();
    }
    
    /**
      * Causes a ReportHyperlinkEvent to be sent to any listeners
      * @param url the url of the event
      */
    public void fireReportHyperlinkEvent(ReporterURL url)
    {
        ReportHyperlinkEvent event = new ReportHyperlinkEvent(this, url, null, null);
        m_listeners.fireHyperlinkEvent(event);
    }

    /**
      * Gets whether the legend is firing
      * @return true if the legend is firing
      */
    final boolean isFiring()
    {
        return m_firingItem != null;
    }
    
    /**
      * Processes the beginning of the firing of the legend
      * @param info the item information of the contents of the legend
      */
    final void startFire(LegendItemInfo info)
    {
        // invalidate and repaint make the pressed item redraw at once in its click colour.
        // finishFire does the same to restore it.
        m_firingItem = info;
        invalidate();
        repaint();
    }

    /**
      * Processes the end of the firing of the legend
      */
    final void finishFire()
    {
        m_firingItem = null;
        invalidate();
        repaint();
    }

    /**
      * Draws a JClass legend item
      * @param gc the AWT drawing context
      * @param useFont the current font the chart is using
      * @param thisItem the chart item
      */
    public void drawLegendItem(Graphics gc, Font useFont, JCLegendItem thisItem) 
    {
        String contents;
        int ascent = 0;

        Color fgColor = super.getForeground();

        // While an item is pressed, it is drawn in the click colour: the configured one if set,
        // else the report default. This reads m_linkProps, so setProperties must have been called
        // before any link item can be pressed.
        if (m_firingItem != null && thisItem == m_firingItem.getItem())
        {
            if (m_linkProps.test("clickColor"))
            {
                fgColor = m_linkProps.getClickColor();
            }
            else
            {
                fgColor = Reporter.getDefaultLinkClickColor();
            }
        }
        else if (legendItemIsLink(thisItem) && m_foregroundIsDefault)
        {
            fgColor = Reporter.getDefaultLinkColor();
        }

        Color outlineColor = null;
        
        if (gc.getColor() != fgColor) gc.setColor( fgColor );
        if (gc.getFont() != useFont) gc.setFont(useFont);
        // outlineColor is still null here, so the renderer is always asked first. The component
        // foreground is used only when it gives none.
        if (outlineColor == null && legendRenderer != null) {
                 outlineColor = legendRenderer.getOutlineColor(thisItem);
         }
         if (outlineColor == null) {
                 outlineColor = getForeground();
         }

        FontMetrics fm = null;

        // get the ascent in order to draw the text
        try
        {
            fm = gc.getFontMetrics(useFont);
        }
        catch (Exception e){}

        if (fm != null)
        {
            ascent = fm.getAscent();
        }

        // The item is a title. Draw it out. (thisItem.contents == null implies draw nothing)
        if (isTitleItem(thisItem)) 
        {
            if (thisItem.contents instanceof String) 
            {
                contents = (String)thisItem.contents;
                if (TextRenderer.isHTML(contents)) 
                {
                    JCLegend.textRend.drawHTMLText(gc, getCellRendererPane(), this, contents,
                                            thisItem.pos.x + thisItem.textPos.x, thisItem.pos.y + thisItem.textPos.y,
                                            thisItem.textDim.width, thisItem.textDim.height);
                } 
                else if (contents.length() > 0) 
                {
                    // drawString takes the baseline, so the ascent is added. For example, pos.y
                    // 20, textPos.y 2 and ascent 12 give a baseline at 34.
                    gc.drawString(contents, 
                                  thisItem.pos.x + thisItem.textPos.x, 
                                  thisItem.pos.y + thisItem.textPos.y + ascent);
                }
            }
        } 
        else 
        {
            // it isn't a title. Draw outer item (or symbol) first

            int symX = 0;
            int symY = 0;
    
            symX = thisItem.pos.x + thisItem.symbolPos.x;
            symY = thisItem.pos.y + thisItem.symbolPos.y;
    
            // draw types: 1 filled rectangle, 2 symbol, 3 outlined symbol, 4 user defined
            if (thisItem.drawType == 1) 
            {
                if (legendRenderer != null) 
                {
                    legendRenderer.setFillGraphics(gc, thisItem);
                }
                // The fill is one pixel smaller than the outline. For a 10 by 10 symbol, fillRect
                // covers 9 by 9 pixels and drawRect spans 10 by 10, so the outline drawn next
                // frames the fill exactly.
                gc.fillRect(symX, symY, 
                            thisItem.symbolDim.width-1, thisItem.symbolDim.height-1);
                gc.setColor(outlineColor);
                gc.drawRect(symX, symY, 
                                thisItem.symbolDim.width-1, thisItem.symbolDim.height-1);
            } 
            else if (thisItem.drawType == 2) 
            {
                if (thisItem.symbol != null && (thisItem.symbol instanceof Image)) 
                {
                    gc.drawImage((Image)thisItem.symbol, symX, symY, null);
                }
            } 
            else if (thisItem.drawType == 3) 
            {
                if (thisItem.symbol != null && (thisItem.symbol instanceof Image)) 
                {
                    gc.drawImage((Image)thisItem.symbol, symX, symY, null);
                    gc.setColor(outlineColor);
                    gc.drawRect(symX, symY, 
                            thisItem.symbolDim.width-1, thisItem.symbolDim.height-1);
                }
            } 
            else if (thisItem.drawType == 4) 
            {
                if (legendRenderer != null) 
                {
                    legendRenderer.drawLegendItemSymbol(gc, useFont, thisItem);
                }
            }
    
            // Symbol drawing may have changed the colour, through the renderer's fill graphics or
            // the outline, so the text colour is restored.
            if (gc.getColor() != fgColor) gc.setColor( fgColor );
            if (gc.getFont() != useFont) gc.setFont(useFont);
    
            if (thisItem.contents instanceof String) 
            {
                contents = (String)thisItem.contents;
    
                if (TextRenderer.isHTML(contents)) 
                {
                    JCLegend.textRend.drawHTMLText(gc, getCellRendererPane(), this, contents,
                                            thisItem.pos.x + thisItem.textPos.x, thisItem.pos.y + thisItem.textPos.y,
                                            thisItem.textDim.width, thisItem.textDim.height);
                } 
                else if (contents.length() > 0) 
                {
                    gc.drawString(contents, 
                                  thisItem.pos.x + thisItem.textPos.x, 
                                  thisItem.pos.y + thisItem.textPos.y + ascent);
                }
            }
        }
        // Called for every item; drawLinkUnderline itself skips items that are not links.
        drawLinkUnderline(thisItem, useFont, gc);
    }

    /**
      * Draws the underline of a legend link
      * @param thisItem the JClass legend item
      * @param useFont the Font that will be used for drawing
      * @param gc the Graphics (AWT) context to use when drawing
      */
    private void drawLinkUnderline(JCLegendItem thisItem, Font useFont, Graphics gc) 
    {
        if (legendItemIsLink(thisItem) == true && Reporter.getUnderlineLinkPolicy() == true)
        {
            // Link items are assumed to hold String contents; this cast is unchecked.
            String contents = (String)thisItem.contents;
            if (contents.length() > 0)  
            {
                FontMetrics fm = getFontMetrics(useFont);
                int horizontalOffset = thisItem.pos.x + thisItem.textPos.x;
                // The underline sits on the text baseline, the same y that drawString uses, and
                // spans the measured string width.
                int verticalOffset = thisItem.pos.y + thisItem.textPos.y + fm.getAscent();
                int textWidth = fm.stringWidth(contents);

                gc.drawLine(horizontalOffset, verticalOffset, horizontalOffset + textWidth, verticalOffset);
            }
        }
    }

    /**
      * Gets whether a JCLegendItem has a link
      * @param item the item to check for a link
      * @return true if the legend item has a link
      */        
    private boolean legendItemIsLink(JCLegendItem item)
    {
        // Relies on m_itemToInfoTable, which only buildInfoItems fills.
        LegendItemInfo info = (LegendItemInfo)(m_itemToInfoTable.get(item));
        return info != null && info.isLink();
    }

    /**
      * Adds a hyperlink listener to the legend
      * @param l the listener to add
      */
    public void addReportHyperlinkListener(ReportHyperlinkListener l)
    {
        m_listeners.addReportHyperlinkListener(l);
    }

    /**
      * Removes a hyperlink listener from the legend
      * @param l the listener to remove
      */
    public void removeReportHyperlinkListener(ReportHyperlinkListener l)
    {
        m_listeners.removeReportHyperlinkListener(l);
    }
}
