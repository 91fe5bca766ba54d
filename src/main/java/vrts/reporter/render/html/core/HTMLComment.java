package vrts.reporter.render.html.core;

// **********************************************************************
//
// <p><strong>HTMLComment</strong></p>
// This class provides an embedded comment in the HTML output.
//
// **********************************************************************
public class HTMLComment extends HTMLObject {

    //**********************************************************************
    // Private Members
    //**********************************************************************
    /**
     * The actual comment text.
     */
    String text;

    //**********************************************************************
    // Public Methods
    //**********************************************************************
    /**
     * Default Constructor
     */
    public HTMLComment() {
        // Text stays null here until setComment supplies a value.
        super();
    }

    /**
     * Constructor
     *
     * @param value contains the comment.
     */
    public HTMLComment(String value) {
        // A null value is stored as is, and the comment then renders as the text null.
        text = value;
    }

    /**
     * This method sets the comment. Use this method to set the comment
     * to be associated with the object. It will overwrite a previously
     * set comment text.
     *
     * @param value contains the comment.
     */
    public void setComment(String value) {
        // Null is ignored, so the previous comment is kept and a set comment cannot be cleared.
        if (value != null) {
            text = value;
        }
    }

    /**
     * This method gets the comment.
     *
     * @return The contents of the comment field.
     */
    public String getComment() {
        return text;
    }

    /**
     * Comments hold no sub-objects; the given object is ignored.
     *
     * @param obj ignored.
     */
    @Override
	public void addObject(HTMLObject obj) {
    }

    /**
     * Convert to HTML
     *
     * @return the comment wrapped in HTML comment markers.
     */
    @Override
	public String toHTML() {
        StringBuffer val = new StringBuffer("<!-- ");
        // The text is inserted as given, between spaced comment markers.
        val.append(text);
        val.append(" -->");
        return val.toString();
    }

}

// eof: HTMLComment.java
