/* Stand-in for Monarch Charts' PNGEncoderPlugin: written for this project from its callers; writes the view as PNG. */
package lt.monarch.chart.util;

import java.awt.image.BufferedImage;

import lt.monarch.chart.View;

public class PNGEncoderPlugin extends ImagePlugin {
    public PNGEncoderPlugin(View view) {
        super(view, "png", BufferedImage.TYPE_INT_ARGB);
    }
}
