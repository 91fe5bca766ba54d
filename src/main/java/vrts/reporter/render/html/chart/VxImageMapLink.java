package vrts.reporter.render.html.chart;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.servlet.ImageMapLink;

import vrts.reporter.render.html.scripts.JSShowTooltip;

/**
 * Image map link that renders the hot spot's href and its tooltip, either
 * as an ALT attribute or as JavaScript mouse-over/mouse-out handlers.
 *
 */
public class VxImageMapLink extends ImageMapLink {

    public static final int TIP_MODE_ALT = 0;
    public static final int TIP_MODE_JS  = 1;

    private JSShowTooltip m_tooltipScript = null;
    private int m_tipMode = TIP_MODE_ALT;

    public VxImageMapLink(ChartEntity entity, String url) {
        super(entity, url);
    }

    /** Define the URL component tag in the hot spot clause. */
    public String buildHTMLdef(ChartEntity entity) {
        StringBuffer buffer = new StringBuffer("");
        String href = getURL();
        String tooltipText = getEntity().getDescription();
        // hyperlink can be null
        if ( (href != null) && (href.length() > 0) ) {
            buffer.append("href" + "=\"" + escapeAttribute(href) + "\"" + " ");
        }

        if ( (tooltipText != null) && (tooltipText.length() > 0)) {
            if (getTipMode() == TIP_MODE_JS &&
                getTooltipScript() != null) {
                addTooltipAsJS(buffer, tooltipText);
            }
            else {
                addTooltipAsALT(buffer, tooltipText);
            }
        }

        return buffer.toString();
    }

    /**
     * Adds the given tooltipText to the ALT attribute
     */
    private void addTooltipAsALT(StringBuffer buffer, String tooltipText) {
         buffer.append("alt" + "=\"" + escapeAttribute(tooltipText) + "\"" + " ");
    }

    /**
     * Encodes the characters that are special inside a quoted HTML attribute.
     */
    private static String escapeAttribute(String value) {
        StringBuffer out = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':  out.append("&amp;");  break;
                case '<':  out.append("&lt;");   break;
                case '>':  out.append("&gt;");   break;
                case '"':  out.append("&quot;"); break;
                case '\'': out.append("&#39;");  break;
                default:   out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Adds the given tooltipText to the mouse-over/mouse-out js events.
     */
    private void addTooltipAsJS(StringBuffer buffer, String tooltipText) {
        String htmlFrag = null;

        JSShowTooltip.TooltipEventHandler handler = (JSShowTooltip.TooltipEventHandler) m_tooltipScript.getMouseEventHandler();
        handler.setTooltipText(tooltipText);

        htmlFrag = handler.getMouseOverHandler();
        buffer.append(htmlFrag);

        htmlFrag = handler.getMouseOutHandler();
        buffer.append(htmlFrag);
    }

    public ChartEntity getEntity() {
        return super.getEntity();
    }

    public JSShowTooltip getTooltipScript() {
        return m_tooltipScript;
    }

    public void setTooltipScript(JSShowTooltip tooltipScript) {
        m_tooltipScript = tooltipScript;

        // default to using ALT if null is set
        if (m_tooltipScript == null) {
            m_tipMode = TIP_MODE_ALT;
        }
        else {
            m_tipMode = TIP_MODE_JS;
        }
    }

    public int getTipMode() {
        return m_tipMode;
    }

    /**
     * Set the tooltip mode to either TIP_MODE_ALT or TIP_MODE_JS
     */
    public void setTipMode(int tipMode) {
        m_tipMode = tipMode;
    }
}
