package vrts.reporter.render.html.core;

/**
 * Text written exactly as given, never escaped, so callers may pass ready-made markup such as
 * "&amp;nbsp;" or a whole rendered table. Child objects follow the text with no separator.
 */
public class HTMLText extends HTMLObject {

    private String text;

    /**
     * @param value the text or markup; null renders as nothing.
     */
    public HTMLText(String value) {
        text = value;
    }

    public String toHTML() {
        StringBuffer html = new StringBuffer(text == null ? "" : text);
        for (int x = 0; x < htmlObjects.size(); x++) {
            // A child that throws is reported on stderr and skipped.
            try {
                html.append(((HTMLObject) htmlObjects.elementAt(x)).toHTML());
            } catch (Exception ex) {
                System.err.println(ex.getMessage());
            }
        }
        return html.toString();
    }
}
