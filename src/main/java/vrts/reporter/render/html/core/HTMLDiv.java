package vrts.reporter.render.html.core;

//**********************************************************************
//
// <p><strong>HTMLDiv</strong></p>
// This class extends HTMLObject and is used to build the HTML
// &lt;DIV&gt; tags for the HTML output.
// It is meant only for use in HTML generation.
//
//
//**********************************************************************
public class HTMLDiv extends HTMLObject {

    //***************************************************************************
    // Private Members
    //***************************************************************************
    /**
     * This string attribute contains the ID of the DIV.
     */
    private String m_id;

    /**
     * Dependency manager reference; not used by this class.
     */
    private HTMLDependencyManager m_dependencyManager;

    //***************************************************************************
    // Public Methods
    //***************************************************************************
    /**
     * This method sets the ID for the div. The ID that is passed in replaces
     * any previous value stored in m_id.
     */
    public void setID(String name) {
        // Passing null clears the ID, so no ID attribute is written.
        m_id = name;
    }

    /**
     * This method returns the m_id value.
     */
    public String getID() {
        return m_id;
    }

    /**
     * This method converts the HTMLDiv into proper HTML tags.
     *
     * @return This method returns the HTMLDiv as a string.
     */
    @Override
	public String toHTML() {
        int x;
        // With no ID the tag renders as "<DIV >".
        StringBuffer html = new StringBuffer("<DIV ");

        // check for and add ID
        if (m_id != null) {
            html.append("ID=\"" + m_id + "\" ");
        }

        html.append(">");

        // Render each of the contained HTMLObject items.
        for (x = 0; x < htmlObjects.size(); x++) {
            // A child that throws is reported on stderr and skipped, and the remaining children
            // still render.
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
        // The closing tag always follows a blank line, even for an empty div.
        html.append("\n</DIV>");
        return (html.toString());
    }

}

// eof: HTMLDiv.java
