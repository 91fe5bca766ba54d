package vrts.reporter.render.html.core;

/**********************************************************************
*
* <p><strong>HTMLFrame</strong></p>
* The HTMLFrame class is used as a wrapper that represents the
* html &lt;FRAME .../&gt; tag. It must be used in conjunction with a
* HTMLFrameSet and must be a child of the HTMLFrameSet object and
* the parent to all other sub-objects within this Frame.
*
* <p>Note: The HTMLFrame object provides no formatting of any element within
* it, so the user should be aware that display may show objects overlapping
* each other or be in a position that canads output rather than in the Frame.
* To avoid this issue, it is suggested that a single table be used in the top
* level of the Frame to provide the necessary formatting.</p>
**********************************************************************/
public class HTMLFrame extends HTMLObject {
    //**********************************************************************
    // Private Members
    //**********************************************************************

    /** Specifies the name of the frame. */
    private String name = null;

    /** Specifies the source to be displayed in the Frame. */
    private String source = null;

    /** Specifies the right and left margin in pixels. */
    private int marginWidth = -1;

    /** A numeric value to specify the margins. */
    private int marginHeight = -1;

    /** Selection of scroll bar strategy */
    private HTMLFrameConstants scrolling = HTMLFrameConstants.SCROLL_AUTO;

    /**
     * Indicates if the user can customize the frame. TRUE indicates resizable. FALSE
     * is not resizable. This attribute tells the browser to disable the ability
     * to drag and resize all frame edges.
     */
    private boolean resizable = true;

    /**
     * The border color of the frame.
     */
    private String borderColor = null;

    /**
     * Set the border of the frame. If frameBorder is true, border is drawn with
     * the default color. If false, frames are not drawn.
     */
    private boolean frameBorder = true;

    //**********************************************************************
    // Public Methods
    //**********************************************************************
    /**
     * This method sets name HTML Object member to the value
     * of the parameter value passed it.
     *
     * @param value This parameter contains the frame name.
     */
    public void setName(String value) {
        // Null is ignored, so a name, once set, cannot be removed from the tag.
        if (value != null) {
            name = value;
        }
    }

    /**
     * This method gets the name HTML object member.
     *
     * @return name This returns the frame name.
     */
    public String getName() {
        return name;
    }

    /**
     * This method set source HTML Object member to the value
     * of the parameter value passed in to it.
     *
     * @param value This parameter contains the source string.
     */
    public void setSource(String value) {
        if (value != null) {
            source = value;
        }
    }

    /**
     * This method gets the source HTML object member.
     *
     * @return This method returns a string containing the source.
     */
    public String getSource() {
        return source;
    }

    /**
     * This method sets the margin height of the frame.
     *
     * @param value the new margin height of the frame.
     */
    public void setMarginHeight(int value) {
        // Negatives are rejected, so the initial -1 meaning unset cannot be restored. 0 is
        // accepted but renders the same as unset.
        if (value >= 0) {
            marginHeight = value;
        }
    }

    /**
     * This method returns the current margin height.
     *
     * @return The current margin height.
     */
    public int getMarginHeight() {
        return marginHeight;
    }

    /**
     * This method sets the internal width of the frame.
     *
     * @param value the new margin width of the frame.
     */
    public void setMarginWidth(int value) {
        if (value >= 0) {
            marginWidth = value;
        }
    }

    /**
     * This method returns the current margin width.
     *
     * @return The current margin width.
     */
    public int getMarginWidth() {
        return marginWidth;
    }

    /**
     * Sets the color of the border. If not specified, the browsers default
     * border color will be assumed. This does not include the border color of
     * any object contained within the frame.
     *
     * @param value The color of the border.
     */
    public void setBorderColor(String value) {
        if (value != null) {
            borderColor = value;
        }
    }

    /**
     * Returns the color of the border.
     *
     * @return Border color. May be null.
     */
    public String getBorderColor() {
        return borderColor;
    }

    /**
     * Specifies the scrolling strategy that will occur when the
     * contents of the frame exceed it's boundaries. The default
     * value is SCROLL_AUTO.
     *
     * @param value Value to specify the amount of scrolling.
     */
    public void setScrolling(HTMLFrameConstants value) {
        // Null is ignored, so scrolling is never null and toHTML can always write it.
        if (value != null) {
            scrolling = value;
        }
    }

    /**
     * Returns the current scrolling strategy for This frame.
     *
     * @return Scroll strategy
     */
    public HTMLFrameConstants getScrolling() {
        return scrolling;
    }

    /**
     * Indicate whether the frame is resizable or not. If not specified, the
     * default value is true.
     *
     * @param value
     *               TRUE if the frame is resizable. FALSE if the frame is not
     *               resizable.
     */
    public void setResizable(boolean value) {
        // Only false changes the output. True is the default and writes nothing.
        resizable = value;
    }

    /**
     * Returns the current resizable property.
     *
     * @return TRUE if the frame is resizable. FALSE if the frame is not
     *         resizable.
     */
    public boolean getResizable() {
        return resizable;
    }

    /**
     * Sets the frameborder of this object, used to determine if the border
     * should be visible.
     *
     * @param value the value to set the frameborder property to.
     */
    public void setFrameBorder(boolean value) {
        frameBorder = value;
    }

    /**
     * Returns the frameborder property of this object.
     *
     * @return the current frameborder value
     */
    public boolean getFrameBorder() {
        return frameBorder;
    }

    /**
     * This method generates HTML tags for the HTMLFrame.
     *
     * @return This method returns a string containing the HTML/SGML Render of the frame.
     */
    @Override
	public String toHTML() {
        int x;
        StringBuffer html = new StringBuffer("<FRAME ");

        if (name != null) {
            html.append(" NAME=\"" + name + "\"");
        }

        if (source != null) {
            html.append(" SRC=\"" + source + "\"");
        }

        // Only positive margins are written. Both -1 and 0 omit the attribute.
        if (marginWidth > 0) {
	    html.append(" MARGINWIDTH=" + marginWidth + " ");
        }

        if (marginHeight > 0) {
            html.append(" MARGINHEIGHT=" + marginHeight + " ");
        }

        // SCROLLING is written on every frame, using the constant's toString value. An untouched
        // frame writes "auto".
        html.append(" SCROLLING=\"" + scrolling + "\"");

        if (borderColor != null) {
            html.append(" BORDERCOLOR=\"" + borderColor + "\"");
        }

        if (false == resizable) {
            html.append(" RESIZABLE=FALSE");
        }

        if (false == frameBorder) {
            html.append(" FRAMEBORDER=FALSE");
        }

        // FRAME gets no closing tag. Children follow directly after the opening tag.
        html.append(">\n");

        // Render the list of objects that have been added.
        for (x = 0; x < this.htmlObjects.size(); x++) {
            // A child that throws is reported on stderr and skipped, and later children still
            // render.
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

        return (html.toString());
    }
} // End of class HTMLFrame

//_EOF_
