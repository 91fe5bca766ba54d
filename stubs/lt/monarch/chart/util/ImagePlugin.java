/* Stand-in for Monarch Charts' ImagePlugin: written for this project from its callers; paints a view and writes it as an image file (javax.imageio). */
package lt.monarch.chart.util;

import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import lt.monarch.chart.ChartPlugin;
import lt.monarch.chart.View;

public abstract class ImagePlugin implements ChartPlugin {
    private final View view;
    private final String format;
    private final int imageType;

    protected ImagePlugin(View view, String format, int imageType) {
        this.view = view;
        this.format = format;
        this.imageType = imageType;
    }

    public void generateImageFile(OutputStream out) throws IOException {
        if (!ImageIO.write(view.renderImage(imageType, null), format, out)) {
            throw new IOException("no " + format + " writer");
        }
    }

    /** Nothing is held between images. */
    public void deactivate() {
    }
}
