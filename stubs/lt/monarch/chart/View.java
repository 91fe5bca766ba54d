/* Stand-in for Monarch Charts' View: written for this project from its callers; something drawable into a rectangle, and into an image. */
package lt.monarch.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import lt.monarch.chart.servlet.ImageMap;

public abstract class View {
    public Style style = new Style();
    private Dimension imageSize = new Dimension(400, 300);

    /** Draws into r; map (may be null) receives a hot spot for every drawn entity. */
    public abstract void paint(Graphics2D g, Rectangle r, ImageMap map);

    /** Space wanted when placed beside (side) or above/below another view. */
    public Dimension measure(Graphics2D g, int width, boolean side) {
        return new Dimension(0, 0);
    }

    /** Size used when painted off screen; kept so several image plugins paint alike. */
    public void setImageSize(Dimension d) {
        imageSize = new Dimension(d);
    }

    public BufferedImage renderImage(int imageType, ImageMap map) {
        int w = Math.max(1, imageSize.width);
        int h = Math.max(1, imageSize.height);
        BufferedImage img = new BufferedImage(w, h, imageType);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        if (imageType != BufferedImage.TYPE_INT_ARGB) {
            g.setColor(Color.white);
            g.fillRect(0, 0, w, h);
        }
        paint(g, new Rectangle(0, 0, w, h), map);
        g.dispose();
        return img;
    }
}
