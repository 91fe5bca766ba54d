package vrts.reporter.render.html.core;

/**
 * The &lt;A&gt; element: a hyperlink around its child objects, with optional mouse over and
 * mouse out script handlers.
 */
public class HTMLLink extends HTMLObject {

    private String href = null;
    private HTMLScriptMouseEventHandler overHandler = null;
    private HTMLScriptMouseEventHandler outHandler = null;

    public HTMLLink() {
    }

    public HTMLLink(String value, HTMLObject content) {
        href = value;
        addObject(content);
    }

    public void setHREF(String value) {
        href = value;
    }

    /**
     * Only the handler's getMouseOverHandler is written for this one.
     */
    public void setMouseOverEventHandler(HTMLScriptMouseEventHandler handler) {
        overHandler = handler;
    }

    /**
     * Only the handler's getMouseOutHandler is written for this one.
     */
    public void setMouseOutEventHandler(HTMLScriptMouseEventHandler handler) {
        outHandler = handler;
    }

    public String toHTML() {
        StringBuffer html = new StringBuffer("<A");
        if (href != null)
            html.append(" HREF=\"" + href + "\"");
        insertTagID(html);
        if (clazz != null)
            html.append(ATR_CLASS + "\"" + clazz + "\"");
        // Each handler string is a whole attribute, e.g. onMouseout="hideTip()" with a trailing
        // space, and is written as given.
        String script = (overHandler == null) ? null : overHandler.getMouseOverHandler();
        if (script != null)
            html.append(" " + script);
        script = (outHandler == null) ? null : outHandler.getMouseOutHandler();
        if (script != null)
            html.append(" " + script);
        html.append('>');

        for (int x = 0; x < htmlObjects.size(); x++) {
            // A child that throws is reported on stderr and skipped.
            try {
                html.append(((HTMLObject) htmlObjects.elementAt(x)).toHTML());
            } catch (Exception ex) {
                System.err.println(ex.getMessage());
            }
        }
        html.append("</A>");
        return html.toString();
    }
}
