/* Stand-in for Monarch Charts' ImageMapLink: written for this project from its callers; the link of one entity in an image map. */
package lt.monarch.chart.servlet;

import lt.monarch.chart.ChartEntity;

public class ImageMapLink {
    private final ChartEntity entity;
    private final String url;

    public ImageMapLink(ChartEntity entity, String url) {
        this.entity = entity;
        this.url = url;
    }

    public String getURL() {
        return url;
    }

    public ChartEntity getEntity() {
        return entity;
    }

    /** Attributes of the AREA tag, each followed by a space. */
    public String buildHTMLdef(ChartEntity entity) {
        return url != null ? "href=\"" + url + "\" " : "";
    }
}
