package vrts.reporter.render.html;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.Icon;

import vrts.reporter.cell.DataCell;
import vrts.reporter.render.html.core.HTMLImage;
import vrts.reporter.render.html.core.HTMLLink;
import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLText;
import vrts.reporter.render.html.table.HTMLTableCellRenderer;

/**
 * DefaultHTMLDataCellRenderer is a default implementation of a DataCell renderer
 */
public class DefaultHTMLDataCellRenderer
        extends AbstractHTMLRenderer
        implements HTMLRenderer, HTMLTableCellRenderer {

    private String
            hAlignment = "LEFT";

    private Font
            font;
    private Color
            background;
    private Color
            foreground;

    private String text = "";
    private Vector lines = new Vector(4);    // internally synchronized

    private Color
            defaultForeground = Color.white;

    private Color
            defaultBackground = Color.black;

    private Font defaultFont = new Font("monospaced", Font.PLAIN, 12);

    private Color defaultLinkColor = Color.blue;

    private int
            textWidth, textHeight;

    private boolean
            underline;

    protected boolean
            underlineLinkPolicy = false;

    protected Icon icon = null;

    private final static int
            iconSpacer = 2;

    // the data cell currently being rendered, or null if the value is not a DataCell
    private DataCell dataCell = null;

    /**
     * Constructs a cell renderer
     */
    public DefaultHTMLDataCellRenderer() {
        // Sets the field directly, so a new renderer starts with the default font without running
        // calculateTextMetrics.
        _setFont(getDefaultFont());
    }

    /*------------------------------------------------------------------------
        Setting/getting font
    ------------------------------------------------------------------------*/
    /**
     * Sets the font.
     *
     * @param newFont   text font.
     */
    public void setFont(Font newFont) {
        _setFont(newFont);
        calculateTextMetrics();
    }

    /**
     * Returns the font in use.
     *
     * @return the font in use; null if none is set.
     */
    public Font getFont() {
        // Unlike getBackground, this does not fall back to the default font. A cell with no font
        // returns null.
        if (font != null) {
            return font;
        }
        return null;
    }

    protected void _setFont(Font newFont) {
        font = newFont;
    }

    /*-------------------------------------------------------------------------
        Changing text
     -------------------------------------------------------------------------*/

    /**
     * Returns the current text.
     * Possibly null if none available.
     *
     * @return  the current text; null if none available...
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the text in the cell.
     */
    public void setText(String newText) {
        String oldText = getText();
        _setText(newText);
        if (oldText != newText)
            calculateTextMetrics();
    }

    /**
     * Set the text without recalculating the text metrics.
     */
    protected void _setText(String newText) {
        text = newText;
    }

    /*------------------------------------------------------------------------
        Setting/getting alignment
    ------------------------------------------------------------------------*/
    /**
     * Gets the horizontal alignment for the component.
     *
     * @return The current horizontal alignment
     */
    public String getHorizontalAlignment() {
        return hAlignment;
    }

    /**
     * Sets the Horizontal Alignment.
     *
     * @param alignment	The new alignment to use
     */
    public void setHorizontalAlignment(String alignment) {
        hAlignment = alignment;
    }

    /*------------------------------------------------------------------------
        Miscellaneous set/get properties
    ------------------------------------------------------------------------*/
    /**
     * Set underline link policy
     *
     * @param underline
     */
    public void setUnderlineLinkPolicy(boolean underline) {
        underlineLinkPolicy = underline;
    }

    /**
     * Get the ul link policy
     *
     * @return
     */
    public boolean getUnderlineLinkPolicy() {
        return underlineLinkPolicy;
    }

    /**
     * Sets the icon to display in the value.
     *
     * @param i    the icon to display
     */
    public void setIcon(Icon i) {
        _setIcon(i);
        calculateTextMetrics();
    }

    /**
     * Gets the icon currently used to dispaly the value.
     *
     * @return	the icon used to display the value
     */
    public Icon getIcon() {
        return icon;
    }

    /**
     * Sets the icon without recalculating the text metrics.
     */
    protected void _setIcon(Icon i) {
        icon = i;
    }

    /**
     * Sets the default foreground color
     *
     * @param newDefaultForeground the new default foreground color.
     */
    public void setDefaultForeground(Color newDefaultForeground) {
        defaultForeground = newDefaultForeground;
    }

    /**
     * Returns the default foreground value.
     *
     * @return the default foreground;
     */
    public Color getDefaultForeground() {
        return defaultForeground;
    }

    /**
     * Sets the default background color
     *
     * @param newDefaultBackground	the new default background color
     */
    public void setDefaultBackground(Color newDefaultBackground) {
        defaultBackground = newDefaultBackground;
    }

    /**
     * Returns the default background value.
     *
     * @return	the default background;
     */
    public Color getDefaultBackground() {
        return defaultBackground;
    }

    /**
     * Sets the default font
     *
     * @param newDefaultFont	the new default Font.
     *      If font is null, ignore the change.
     */
    public void setDefaultFont(Font newDefaultFont) {
        // A null default is ignored, so getDefaultFont never returns null.
        if (newDefaultFont != null) {
            defaultFont = newDefaultFont;
        }
    }

    /**
     * Returns the default font.
     *
     * @return the default font; default "<tt>Monospaced-plain-12</tt>".
     */
    public Font getDefaultFont() {
        return defaultFont;
    }

    /*------------------------------------------------------------------------
        Colors for drawing
    ------------------------------------------------------------------------*/
    /**
     * Returns the background to use when painting.
     * Falls back to the default background if none is set.
     *
     * @return the background color
     */
    public Color getBackground() {
        if (background != null) {
            return background;
        }
        return getDefaultBackground();
    }

    /**
     * Set the background color.
     *
     * @param newColor	the background color
     */
    public void setBackground(Color newColor) {
        background = newColor;
    }

    /**
     * Returns the set foreground, or black if none is set.
     *
     * @return the foreground color
     */
    public Color getForeground() {
        // The fallback is always black. It does not use getDefaultForeground().
        if (foreground != null) {
            return foreground;
        }
        return Color.black;
    }

    /**
    * Sets the foreground color
    *
    * @param newColor	the foreground color
    */
    public void setForeground(Color newColor) {
        foreground = newColor;
    }

    /**
     * Recalculates the text metrics; currently this only looks up the icon.
     */
    private void calculateTextMetrics() {
        getIcon();
    }

    /*------------------------------------------------------------------------
        Table Cell Rendering
    ------------------------------------------------------------------------*/
    /**
     * Return a table cell renderer component configured for the given value.
     *
     * @param table the table
     * @param value the cell value
     * @param isSelected if the value is in a selected state
     * @param hasFocus if the value has focus
     * @param row the row containing the value
     * @param col the column containing the value
     *
     * @return the HTMLComponent of the value
     */
    public HTMLRenderer getHTMLTableCellRendererComponent(
            HTMLRenderer table,
            Object value, 
            boolean isSelected, 
            boolean hasFocus, 
            int row, 
            int col) {
    	
        // One instance is reused for every cell, so each call overwrites all per-cell state, and
        // nothing from the previous cell should leak through. A null value renders as the text
        // "#null#". The table's URL root and cache directory are copied so that images and links
        // resolve the same way as in the table.
        _setText((value != null) ? value.toString() : "#null#");
        setURLRoot(table.getURLRoot());
        setCacheDirectory(table.getCacheDirectory());
        
        // For a DataCell, the font, colours and icon come from the cell, and null means none is
        // set. Horizontal alignment keeps its previous value here, whereas the non-DataCell branch
        // resets it to "LEFT".
        if (value instanceof DataCell) {
            dataCell = (DataCell)value;
            if (dataCell.getFont() != null) {
                _setFont(dataCell.getFont());
            } else {
                _setFont(null);
            }

            setUnderlineText(false);
            
            if (dataCell.getForeground() != null) {
                setForeground(dataCell.getForeground());
            } else {
	            setForeground(null);
            }
            
            if (dataCell.getBackground() != null) {
	            setBackground(dataCell.getBackground());
            } else {
	            setBackground(null);
            }            
            
            if (dataCell.getIcon() != null) {
                _setIcon(dataCell.getIcon());
            } else {
                _setIcon(null);
            }
        } else {
			dataCell = null;
			setForeground(null);
			setBackground(null);
			setHorizontalAlignment("LEFT");
			setUnderlineText(false);
			_setFont(null);
            _setIcon(null);
        }
        calculateTextMetrics();
        
        // Returns this same instance for every cell, so the caller must render it before
        // requesting the next cell.
        return this;
    }

    protected void setUnderlineText(boolean underlineText) {
        underline = underlineText;
    }

    protected boolean getUnderlineText() {
        return underline;
    }

    public HTMLObject getHTMLObject() {
        HTMLText htmlText;
        HTMLImage image = null;
        HTMLObject parent;

        htmlText = new HTMLText(text);

        // An image is added only when both an icon and a cache directory are set. It points at a
        // new temporary ".jpg" file that the icon is painted into. If writing that file throws
        // IOException, the cell falls back to plain text without the image.
        if (icon != null && getCacheDirectory() != null) {
            try {
		        File name = createTempFile(".jpg");
		        BufferedImage picture = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
		        Graphics g = picture.getGraphics();
		        icon.paintIcon(null, g, 0, 0);
		        g.dispose();
		        ImageIO.write(picture, "jpg", name);
		        image = new HTMLImage();
				image.setImage(name.getCanonicalPath());
				htmlText.addObject(image);
            } catch (IOException ex) {
                System.out.println("messed up!");
            }
        }

        // The link wraps the text object, which includes any image, so the whole cell content
        // becomes the hyperlink target. The URL comes from the cell's hyperlink event.
        if (dataCell != null && dataCell.isLink()) {
            HTMLLink link;
            link = new HTMLLink();
            link.addObject(htmlText);
            link.setHREF(dataCell.getReportHyperlinkEvent().getURL().toString());
            parent = link;
        } else {
            parent = htmlText;
        }

        return parent;
    }
}
