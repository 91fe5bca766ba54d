/* Stand-in for Monarch Charts' ImageMap: written for this project from its callers; records hot spots while a chart is drawn and writes HTML AREA tags for the linked ones. */
package lt.monarch.chart.servlet;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.HashMap;

import lt.monarch.chart.ChartEntity;

public class ImageMap {
    private final ArrayList shapes = new ArrayList();
    private final ArrayList owners = new ArrayList();
    private final HashMap links = new HashMap();

    public void mapEntity(ChartEntity entity, Rectangle rect) {
        shapes.add(rect);
        owners.add(entity);
    }

    public void mapEntity(ChartEntity entity, Polygon polygon) {
        shapes.add(polygon);
        owners.add(entity);
    }

    /** Start of an AREA tag, without the closing bracket. */
    protected String buildHTMLdef(Polygon p) {
        StringBuffer b = new StringBuffer("<AREA SHAPE=\"POLY\" COORDS=\"");
        for (int i = 0; i < p.npoints; i++) {
            b.append(i > 0 ? "," : "").append(p.xpoints[i]).append(',').append(p.ypoints[i]);
        }
        return b.append('"').toString();
    }

    protected String buildHTMLdef(Rectangle r) {
        return "<AREA SHAPE=\"RECT\" COORDS=\"" + r.x + "," + r.y + "," + (r.x + r.width) + "," + (r.y + r.height) + "\"";
    }

    public void defineLink(ImageMapLink link) {
        links.put(link.getEntity(), link);
    }

    /** One AREA per mapped shape whose entity has a link; the last drawn (topmost) first. */
    public String renderMap() {
        StringBuffer b = new StringBuffer();
        for (int i = shapes.size() - 1; i >= 0; i--) {
            ChartEntity e = (ChartEntity) owners.get(i);
            ImageMapLink link = (ImageMapLink) links.get(e);
            if (link != null) {
                Object s = shapes.get(i);
                String def = s instanceof Rectangle ? buildHTMLdef((Rectangle) s) : buildHTMLdef((Polygon) s);
                b.append(b.length() > 0 ? "\n" : "").append(def).append(' ').append(link.buildHTMLdef(e)).append('>');
            }
        }
        return b.toString();
    }

    /** Entity of the topmost shape containing the point, or null. */
    public ChartEntity getEntityAt(int x, int y) {
        for (int i = shapes.size() - 1; i >= 0; i--) {
            if (((Shape) shapes.get(i)).contains(x, y)) {
                return (ChartEntity) owners.get(i);
            }
        }
        return null;
    }
}
