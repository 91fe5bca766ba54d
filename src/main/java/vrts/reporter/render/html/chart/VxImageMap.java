/*
 * Extends the chart library's image map so each hot-spot area can carry extra HTML attributes.
 * mapEntity records which chart entity produced each rectangle or polygon. addAreaAttribute stores
 * name/value pairs for each entity. When the base class asks for an area definition, the
 * overridden buildHTMLdef looks up the shape's entity and appends that entity's attributes with
 * their values escaped. Attributes appear only for shapes registered through these mapEntity
 * overrides.
 */
package vrts.reporter.render.html.chart;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Iterator;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.servlet.ImageMap;

/**
 * This is a necessary work-around, as M-Chart has two types of HTML objects -
 * image maps and image map links. Both render themselves without any sense
 * of cognizance that there may be other types of objects in the map.
 *
 */
public class VxImageMap extends ImageMap {

    /**
     * Holds one small table per entity, mapping attribute name to value.
     */
    private Hashtable m_attributeTable = new Hashtable(); // key is ChartEntity, val is Hashtable of attrNames and values
    /**
     * Keyed by the shape object itself, so a later lookup succeeds only with a key that compares
     * equal to the stored shape.
     */
    private Hashtable m_entityTable = new Hashtable(); // key is shape and val is entity

    public VxImageMap() {
    }


    public void mapEntity(ChartEntity entity, Rectangle rect) {
        super.mapEntity(entity, rect);

        m_entityTable.put(rect, entity);
    }

    public void mapEntity(ChartEntity entity, Polygon polygon) {
        super.mapEntity(entity, polygon);

        m_entityTable.put(polygon, entity);

    }

    public void addAreaAttribute(ChartEntity entity, String attrName, String attrValue) {
        Hashtable table = (Hashtable) m_attributeTable.get(entity);
        if (table == null) {
            // Sized for the few attributes an area usually has.
            table = new Hashtable(3);
            m_attributeTable.put(entity, table);
        }

        // Adding the same name twice for one entity replaces the earlier value.
        table.put(attrName, attrValue);
    }


    protected String buildHTMLdef(Polygon polygon) {
        String s = super.buildHTMLdef(polygon);
        return appendAreaAttributes(s, polygon);
    }

    protected String buildHTMLdef(Rectangle rectangle) {
        String s =  super.buildHTMLdef(rectangle);
        return appendAreaAttributes(s, rectangle);
    }

    private String appendAreaAttributes(String s, Object shape) {
        StringBuffer html = new StringBuffer(s);

        ChartEntity entity = (ChartEntity) m_entityTable.get(shape);

        if (entity != null) {

            Hashtable table = (Hashtable) m_attributeTable.get(entity);
            if (table != null) {
                // Hashtable iteration order is unspecified, so the order of appended attributes
                // can vary.
                Iterator iter = table.keySet().iterator();

                while(iter.hasNext()) {
                    String name = (String) iter.next();
                    String val = (String) table.get(name);

                    html.append(" " + name);
                    html.append("=\"" + escapeAttribute(val) + "\"");
                }
            }
        }

        return html.toString();
    }

    /**
     * Makes a value safe inside double quotes. For example, a "b" & c becomes a &quot;b&quot;
     * &amp; c, and null becomes an empty string.
     */
    private static String escapeAttribute(String value) {
        if (value == null) {
            return "";
        }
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


}
