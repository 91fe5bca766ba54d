/*
 * Builds a whole page as a string: toHTML writes the html tag, the head's markup, an optional body
 * tag with bgcolor and background attributes, then each child's markup followed by a newline.
 * Title, links and styles go straight to the owned HTMLHead, so all of them land in the one head
 * written first.
 */
package vrts.reporter.render.html.core;

/**
 * A whole page: the &lt;head&gt; (title, styles and links) and, unless setBody(false) is called
 * for a frameset document, a &lt;body&gt; holding the child objects in the order added.
 */
public class HTMLDocument extends HTMLObject {

    /**
     * Created with the document and never replaced, so head settings made before toHTML all appear
     * in the output.
     */
    private HTMLHead head = new HTMLHead();
    private boolean useBody = true;
    /**
     * Written as given into the background attribute; null leaves the attribute out.
     */
    private String backgroundImage = null;

    public void setTitle(String title) {
        head.setTitle(title);
    }

    public String getTitle() {
        return head.getTitle();
    }

    public void setBody(boolean value) {
        useBody = value;
    }

    public boolean getBody() {
        return useBody;
    }

    public void addHeaderLink(HTMLHeaderLink link) {
        head.addLink(link);
    }

    public HTMLHeaderLink getHeaderLink(int index) {
        return head.getLinkAt(index);
    }

    public int getHeaderLinkCount() {
        return head.getLinkCount();
    }

    public void clearHeaderLinks() {
        head.clearLinks();
    }

    public void addHeaderStyle(HTMLStyle style) {
        head.addStyle(style);
    }

    public void setBackgroundImage(String imageURL) {
        backgroundImage = imageURL;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String toHTML() {
        StringBuffer html = new StringBuffer("<html>\n");
        html.append(head.toHTML());
        // When false, children follow the head directly with no body element around them.
        if (useBody) {
            html.append("<body");
            // The colour comes from the inherited background colour; null leaves bgcolor out.
            if (getBackgroundColor() != null)
                html.append(" bgcolor=\"" + getBackgroundColor() + "\"");
            if (backgroundImage != null)
                html.append(" background=\"" + backgroundImage + "\"");
            html.append(">\n");
        }
        for (int x = 0; x < htmlObjects.size(); x++) {
            // A child that throws is reported on stderr and skipped.
            try {
                html.append(((HTMLObject) htmlObjects.elementAt(x)).toHTML() + "\n");
            } catch (Exception ex) {
                System.err.println(ex.getMessage());
            }
        }
        // Closes the body only when one was opened above, keeping the tags balanced.
        if (useBody)
            html.append("</body>\n");
        html.append("</html>\n");
        return html.toString();
    }
}
