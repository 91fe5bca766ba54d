package vrts.reporter.render.html.core;

import java.util.Vector;

//**********************************************************************
//
// <p><strong>HTMLHead</strong></p>
// This class provides the abstraction for the header information
// necessary for building an HTML render. It contains at minimum, a title
// but may also contain style and link tags.
//
//
//**********************************************************************
public class HTMLHead extends HTMLObject {
    //**********************************************************************
    // Private Members
    //**********************************************************************
    /**
     * The HTML Title necessary for all head objects in HTML output.
     */
    private String m_title = "";

    /**
     * HTML List of header link items in the output tags.
     */
    private Vector m_linkList = new Vector();

    /**
     * HTML list of style element items to be output from the page.
     */
    private Vector<HTMLStyle> m_styeList = new Vector<HTMLStyle>();

    //**********************************************************************
    // Public Methods
    //**********************************************************************
    /**
     * Default constructor
     */
    public HTMLHead() {
        super();
    }

    /**
     * This is a constructor for the HTMLHead object.
     *
     * @param title This parameter contains the string for the title.
     */
    public HTMLHead(String title) {
        super();
        // A null title keeps the empty default, so the title element is still written.
        setTitle(title);
    }

    /**
     * This method is used to set the Title for the HTMLHead.
     *
     * @param title This parameter is used to set the description
     *              portion of the header.
     */
    public void setTitle(String title) {
        if (title != null) {
            m_title = title;
        }
    }

    /**
     * This method is used to add the stylesheet information to the header.
     *
     * @param style  the HTMLStyle to be added to the list of Stylesheet objects needed
     *               for the header. Null is ignored.
     */
    public void addStyle(HTMLStyle style) {
        // Null is ignored, so every stored entry can be rendered without a null check.
        if (style != null)
            m_styeList.add(style);
    }

    /**
     * This method adds links to the HTML header.
     *
     * @param link This paramater should be the input for the header.
     */
    public void addLink(HTMLHeaderLink link) {
        if (link != null)
            m_linkList.add(link);
    }

    /**
     * This method simply returns the m_title field.
     *
     * @return This method returns the Title for the page.
     */
    public String getTitle() {
        return m_title;
    }

    /**
     * This method returns the link object found at index.
     *
     * @param index This is the index of the link object.
     * @return This method returns the link at index.
     */
    public HTMLHeaderLink getLinkAt(int index) {
        // An index outside 0 to getLinkCount()-1 throws from the Vector.
        return (HTMLHeaderLink) m_linkList.get(index);
    }

    /**
     * This method simply returns the number of links that have been
     * added to the header.
     *
     * @return This method returns the m_linkList's size.
     */
    public int getLinkCount() {
        return m_linkList.size();
    }

    /**
     * Clears the list of links from the header.
     */
    public void clearLinks() {
        // Only links are cleared. The title and styles are kept.
        m_linkList.clear();
    }

    /**
     * This method returns the HTMLStyle sheet links at the given index.
     *
     * @param index This is the location in the stylesheet list to retrieve.
     *
     * @return This method returns the stylesheet object located in the stylesheet list at
     * the given index.
     */
    public HTMLStyle getStyleAt(int index) {
        return m_styeList.get(index);
    }

    /**
     * This method simply returns the number of stylesheets that have been
     * added to this object.
     *
     * @return This method returns the m_styeList's size.
     */
    public int getStyleCount() {
        return m_styeList.size();
    }

    /**
     * Clears the list of stylesheets.
     */
    public void clearStyles() {
        m_styeList.clear();
    }

    /**
     * This method will render the HTMLHead above as the Header of an HTML File.
     *
     * @return This method returns a string containing all of the header information.
     */
    @Override
	public String toHTML() {
        int i;

        // Create the buffer.
        StringBuffer buffer = new StringBuffer("<head>\n");

        // <TITLE> Title of Page Here </TITLE>    << The title.
        buffer.append("<title> " + m_title + "</title>\n");

        // put the style info here.
        for (i = 0; i < m_styeList.size(); i++) {
            // Styles are written before links, in the order they were added.
            buffer.append(m_styeList.get(i).toHTML());
        }

        // <LINK REL="" TYPE=""  HREF="" SRC="">
        for (i = 0; i < m_linkList.size(); i++) {
            buffer.append(((HTMLHeaderLink) m_linkList.get(i)).toHTML());
        }

        buffer.append("</head>\n\n");

        return (buffer.toString());
    }

}

// eof: HTMLHead.java
