package vrts.reporter.render.html.core;

/**
 * The &lt;IMG&gt; element, with an optional client-side image map.
 */
public class HTMLImage extends HTMLObject {

    private String src = null;
    private String map = null;

    public void setImage(String value) {
        src = value;
    }

    /**
     * @param value the map reference, e.g. "#tmp12".
     */
    public void setMap(String value) {
        map = value;
    }

    public String toHTML() {
        StringBuffer html = new StringBuffer("<IMG SRC=\"" + src + "\"");
        if (map != null)
            html.append(" USEMAP=\"" + map + "\"");
        // No border, so a mapped image shows no link frame.
        html.append(" BORDER=\"0\">");
        return html.toString();
    }
}
