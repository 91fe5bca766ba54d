/* Stand-in for Monarch Charts' JPEGEncoderPlugin: written for this project from its callers; writes the view as JPEG. */
package lt.monarch.chart.util;

import java.awt.image.BufferedImage;

import lt.monarch.chart.View;

public class JPEGEncoderPlugin extends ImagePlugin {
    public JPEGEncoderPlugin(View view) {
        super(view, "jpeg", BufferedImage.TYPE_INT_RGB);
    }
}
