package vrts.reporter.render.html.core;

/**
 * The &lt;INPUT&gt; element; subclasses set the type and their extra attributes.
 */
public class HTMLInput extends HTMLObject {

    private String type = null;
    private String attributes = "";

    public void setType(String value) {
        type = value;
    }

    /**
     * @param value attributes written as given after the others, e.g. " SIZE=20 MAXLENGTH=8";
     *              each call replaces the previous value.
     */
    public void setAttributes(String value) {
        attributes = value;
    }

    public String toHTML() {
        StringBuffer html = new StringBuffer("<INPUT TYPE=\"" + type + "\"");
        insertTagID(html);
        if (clazz != null)
            html.append(ATR_CLASS + "\"" + clazz + "\"");
        if (attributes != null)
            html.append(attributes);
        html.append('>');
        return html.toString();
    }
}
