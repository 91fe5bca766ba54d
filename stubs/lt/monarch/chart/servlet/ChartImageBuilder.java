/* Stand-in for Monarch Charts' ChartImageBuilder: written for this project from its callers; draws a view at a size, filling a hot-spot map. */
package lt.monarch.chart.servlet;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import lt.monarch.chart.View;

public class ChartImageBuilder {
    private final View view;
    private ImageMap map;

    public ChartImageBuilder(View view) {
        this.view = view;
    }

    /** The size stays on the view, so image plugins paint it alike. */
    public void setSize(Dimension d) {
        view.setImageSize(d);
    }

    public void setHotSpotMap(ImageMap map) {
        this.map = map;
    }

    public void render() {
        view.renderImage(BufferedImage.TYPE_INT_ARGB, map);
    }
}
