package vrts.reporter.render.html.core;

//***************************************************************************
// <p><strong>HTMLHeaderLink</strong></p>
// The HTMLHeaderLink class is used as a wrapper that represents the
// html &lt;LINK .../&gt; tag. It is responsible to format the I/O
// in HTML format.
//***************************************************************************
public class HTMLHeaderLink extends HTMLObject {
    // **********************************************************************
    // Private Members
    // **********************************************************************

    /** This is the HREF associated with the Link. */
    private String href = null;

    /** This is the SRC associated with the Link. */
    private String src = null;

    /** This is the REL associated with the Link. */
    private String rel = null;

    /** This is the TYPE associated with the Link. */
    private String type = null;

    // **********************************************************************
    // Public Methods
    // **********************************************************************
    /**
     * Default constructor
     */
    public HTMLHeaderLink() {
    }

    /**
     * Constructor that immediately initializes the link element.
     *
     * @param href_string
     *               THe href to the given resource.
     * @param rel_string
     *               The relationship of the linked resource.
     * @param type_string
     *               The type of resource to find at the given item.
     */
    public HTMLHeaderLink(String href_string, String rel_string, String type_string) {
        // The constructor assigns href directly, so unlike setHREF it leaves src null.
        if (href_string != null)
            href = href_string;

        if (rel_string != null)
            rel = rel_string;

        if (type_string != null)
            type = type_string;
    }

    /**
     * This method sets the href HTMLLink property to the new value.
     * The src is set to the same value if none is set yet.
     *
     * @param value  This parameter contains the new href to set
     */
    public void setHREF(String value) {
        // Null is ignored, and src is left untouched as well.
        if (value != null) {
            href = value;

            // SRC is copied from the first href only. Later setHREF calls change HREF alone once
            // SRC is set.
            if (getSRC() == null)
                setSRC(value);
        }
    }

    /**
     * This method reads the href attribute of the HTML link.
     *
     * @return This method returns the value of the href object member.
     */
    public String getHREF() {
        return href;
    }

    /**
     * This method sets the src HTMLLink property to the new value.
     *
     * @param value  This parameter contains the new src to set
     */
    public void setSRC(String value) {
        if (value != null) {
            src = value;
        }
    }

    /**
     * This method reads the src attribute of the HTML link.
     *
     * @return This method returns the value of the src object member.
     */
    public String getSRC() {
        return src;
    }

    /**
     * This method sets the MIME type HTMLLink property to the new value.
     *
     * @param value  This parameter contains the new MIME Type to set
     */
    public void setTYPE(String value) {
        if (value != null) {
            type = value;
        }
    }

    /**
     * This method reads the MIME type attribute of the HTML link.
     *
     * @return This method returns the value of the MIME type.
     */
    public String getTYPE() {
        return type;
    }

    /**
     * This method sets the rel HTMLLink property to the new value.
     *
     * @param value  This parameter contains the new rel to set
     */
    public void setREL(String value) {
        if (value != null) {
            rel = value;
        }
    }
    
    public static HTMLHeaderLink createCSSLink (String cssURL) {
      HTMLHeaderLink cssLink =  new HTMLHeaderLink();
      // Through setHREF, the URL also becomes SRC. A null URL leaves both unset and the link has
      // no HREF.
      cssLink.setHREF(cssURL);
      cssLink.setREL("stylesheet");
      cssLink.setTYPE("text/css");
      return cssLink;
    }

  /**
     * This method reads the rel attribute of the HTML Link.
     *
     * @return This method returns the value of the rel element.
     */
    public String getREL() {
        return rel;
    }

    /**
     * This method renders the HTML link into its String counterpart.
     *
     * @return This method returns the HTMLLink as a string.
     */
    @Override
	public String toHTML() {
        StringBuffer html = new StringBuffer("<LINK");

        // Attributes are written in a fixed order: REL, TYPE, HREF, SRC. Each one is written only
        // when set.
        if (getREL() != null)
            html.append(" REL=\"" + getREL() + "\"");

        if (getTYPE() != null)
            html.append(" TYPE=\"" + getTYPE() + "\"");

        if (getHREF() != null)
            html.append(" HREF=\"" + getHREF() + "\"");

        if (getSRC() != null)
            html.append(" SRC=\"" + getSRC() + "\"");

        // The tag ends with " >" and a newline and is never self-closed.
        html.append(" >\n");

        return (html.toString());
    }

} // End class HTMLHeaderLink

//_EOF_
// THere is no code outside this class.
