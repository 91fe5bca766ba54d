package vrts.reporter.render.html.core;

import java.awt.Font;

//***************************************************************************
//***************************************************************************
//
// <p><strong>HTMLFont</strong></p>
// This class extends HTMLObject and is used to hold formatting information
// as defined by the <code>FONT</code> tag in HTML. This class can hold one
// two or three types of formatting information:
// <code>SIZE</code>, <code>FACE</code>, or <code>COLOR</code>. Through
// accessor methods this information can be set or modified.
//
//***************************************************************************
public class HTMLFont extends HTMLObject {
    //***************************************************************************
    // Private Constants
    //***************************************************************************
    /**
     * This is the formatting information.
     */
    private static final String ATR_FACE = " face=\"";

    /**
     * This is the formatting information.
     */
    private static final String ATR_COLOR = " color=\"";

    /**
     * This is the formatting information.
     */
    private static final String ATR_SIZE = " size=\"";

    /**
     * This is the formatting HTML/SGML tag.
     */
    private static final String TAG_OPEN = "<font";

    /**
     * This is the close tag.
     */
    private static final String TAG_CLOSE = "</font>";

    /**
     * This static and final value represents the highest font size in HTML.
     */
    private static final int MAX_FONT_SIZE = 7;

    //***************************************************************************
    // Private Members
    //***************************************************************************
    /**
     * This stores the face information.
     */
    private String face = "";

    /**
     * This stores the HTML size information.
     */
    private int htmlSize = 0;

    /**
     * This stores the size in points.
     */
    private int pointSize = 0;

    /**
     * This stores the color information.
     */
    private String color = null;

    /**
     * This stores the style element object
     */
    private HTMLStyleElement m_StyleElement = null;

    /**
     * This maps point size to HTML font size.
     */
    private int[] m_SizeMapTable = { 6, 10, 12, 16, 22, 30, 38 };

    //***************************************************************************
    // Public Methods
    //***************************************************************************

    /***************************************************************************
     * Default Constructor
     **************************************************************************/
    public HTMLFont() {
    }

    /***************************************************************************
     * Font-based Constructor
     *
     * @param font the font to take face and size from.
     **************************************************************************/
    public HTMLFont(Font font) {
        // A null font leaves every field at its default.
        setFont(font);
    }

    /***************************************************************************
     * This constructor is used to set the values for the HTMLFont
     *
     * @param fface  Font Face value
     * @param fsize  Font Size Value
     * @param fcolor Font Color Value
     **************************************************************************/
    public HTMLFont(String fface, int fsize, String fcolor) {
        // Only the HTML size is set here. The style gets font-family and color but no CSS
        // font-size.
        setFace(fface);
        setSize(fsize);
        setColor(fcolor);
    }

    /**
     * This method adds the given CSS Property to the CSS Style Element,
     * creating the style element first if none exists.
     *
     * @param cssProp
     * @param cssValue
     */
    private void setStyleProperty(String cssProp, String cssValue) {
        // The style element is created on first use, so a font with nothing set renders no style
        // attribute.
        if (m_StyleElement == null)
            m_StyleElement = new HTMLStyleElement();
        m_StyleElement.addProperty(cssProp, cssValue);
    }

    //***************************************************************************
    /***************************************************************************
     * This method is used to set the font for the HTML object.<br>
     * <br>
     * This method sets the face and size attributes of the font
     * based on the font that is passed in and replaces the style element
     * with one built from the font.
     *
     * @param font
     **************************************************************************/
    public void setFont(Font font) {
        if (font != null) {
            // The face attribute takes the family name. The CSS font-family written below takes
            // the font name instead.
            setFace(font.getFamily());
            setSizeAsPoints(font.getSize());
            // Starting a new element discards properties from earlier setters, including a CSS
            // color from setColor. The color field and its attribute remain.
            m_StyleElement = new HTMLStyleElement();
            // A scale of 0 makes the CSS size come out in points.
            CSSAssist.addFontProperties(m_StyleElement, font, 0);
        }

    }

    /***************************************************************************
     * This method sets the HTMLFont object face.
     *
     * @param value
     *                  This parameter contains the new font Face string.
     **************************************************************************/
    public void setFace(String value) {
        // Null is ignored, so face is never null and starts as empty.
        if (value != null) {
            face = value;
            setStyleProperty("font-family", face);
        }
    }

    /***************************************************************************
     * This method gets the face HTML object member.
     *
     * @return face
     **************************************************************************/
    public String getFace() {
        return face;
    }

    /***************************************************************************
     * This method sets the pointSize field based on the
     * parameter value passed into this method, and the matching HTML size.
     *
     * @param size
     **************************************************************************/
    public void setSizeAsPoints(int size) {
        // Negative sizes are ignored. 0 is accepted and gives "0pt" with HTML size 0.
        if (size >= 0) {
            pointSize = size;
            setStyleProperty("font-size", new StringBuffer().append(pointSize).append("pt").toString());
            setSize(mapPointToHTMLSize(pointSize));
        }
    }

    /***************************************************************************
     * This method sets the htmlSize field based on the parameter
     * value passed into this method
     *
     * @param value
     **************************************************************************/
    public void setSize(int value) {
        // Values outside 0 to 7 are dropped silently and the previous size is kept.
        if (value >= 0 && value <= MAX_FONT_SIZE)
            htmlSize = value;
    }

    /***************************************************************************
     * This method reads the set size value of this HTMLFont object.
     *
     * @return Size
     **************************************************************************/
    public int getSize() {
        return htmlSize;
    }

    /***************************************************************************
     * This method sets the color value based on the parameter
     * value passed into this method
     *
     * @param value
     **************************************************************************/
    public void setColor(String value) {
        // Null is ignored, so a color, once set, cannot be removed.
        if (value != null) {
            color = value;
            setStyleProperty("color", color);
        }
    }

    /***************************************************************************
     * This method sets the table mapping point sizes to HTML sizes.
     * Tables with fewer than seven entries are ignored.
     *
     * @param table the new size map table.
     **************************************************************************/
    public void setSizeMapTable(int[] table) {
        // The caller's array is kept itself, not copied, so later changes to it alter the mapping.
        // Only the first seven entries are read.
        if (table != null && table.length >= MAX_FONT_SIZE)
            m_SizeMapTable = table;
    }

    /***************************************************************************
     * This method reads the size map table of this HTMLFont object.
     *
     * @return the size map table.
     **************************************************************************/
    public int[] getSizeMapTable() {
        return m_SizeMapTable;
    }

    /**
     * This method returns the proper HTML Font size based on the table currently
     * in use. This method does not change any value of this object, it is purely
     * an informative method.
     *
     * @param pointSize
     * @return the HTML font size, 0 for point sizes below 1.
     */
    public int mapPointToHTMLSize(int pointSize) {
        // A point size at or above every entry maps to the top size. For example, 40pt with the
        // default table gives 7.
        int fontSize = MAX_FONT_SIZE;

        // Size 0 means unset, and toHTML then omits the size attribute.
        if (pointSize < 1)
            return 0;

        for (int index = 0; index < MAX_FONT_SIZE && index < m_SizeMapTable.length; index++) {
            // Entry i is the exclusive upper point bound of HTML size i+1. For example, 12pt
            // passes 6, 10 and 12 and stops at 16, giving size 4.
            if (pointSize < m_SizeMapTable[index]) {
                fontSize = index + 1;
                break;
            }
        }
        return fontSize;
    }

    /***************************************************************************
     * This method reads the color value of this HTMLFont object.
     *
     * @return the color, may be null.
     **************************************************************************/
    public String getColor() {
        return color;
    }

    /***************************************************************************
     * This method converts the HTMLFont into proper HTML tags.
     *
     * @return This method returns the HTML as a string.
     **************************************************************************/
    @Override
	public String toHTML() {
        StringBuffer html = new StringBuffer(TAG_OPEN);

        if (getColor() != null)
            html.append(ATR_COLOR + color + "\"");

        // Face is never null, so this attribute is always written and is empty when no face was
        // set.
        if (face != null)
            html.append(ATR_FACE + face + "\"");

        if (htmlSize > 0)
            html.append(ATR_SIZE + htmlSize + "\"");

        // Add the CSS style sheet information.
        if (m_StyleElement != null) {
            // Rendered through a style of its own, so a second toHTML does not repeat it.
            HTMLStyle style = new HTMLStyle();
            style.addObject(m_StyleElement);
            html.append(style.toTagHTML());
        }

        html.append(">");

        // Output the list of HTMLObject items
        // Loop through all and add to string.
        for (int x = 0; x < this.htmlObjects.size(); x++) {
            // A child that throws is reported on stderr and skipped, and the rest still render.
            try {
                html.append(((HTMLObject) this.htmlObjects.elementAt(x)).toHTML() + "\n");
            }
            catch (ArrayIndexOutOfBoundsException ex) {
                System.err.println(ex.getMessage());
            }
            catch (Exception ex) {
                System.err.println(ex.getMessage());
            }
        }
        html.append(TAG_CLOSE);
        return (html.toString());
    }

} //end of class

// eof: HTMLFont.java
