/*
 * Builds one image-map AREA tag: each coordinate setter picks the shape object and passes it the
 * coordinates, and toHTML writes that shape's name, its COORDS text, the HREF and an optional ALT.
 * Each nested shape class checks the type of the coordinate object it receives and throws
 * IllegalArgumentException on a mismatch. The rectangle overloads turn corner points into a
 * Rectangle with width and height, and the rectangle shape turns them back into corners on output.
 * A coordinate setter must be called before toHTML, since m_Shape starts unset.
 */
package vrts.reporter.render.html.core;

import java.awt.Point;
import java.awt.Rectangle;

public class HTMLMapArea extends HTMLObject
{
    // Description of Coordinate Data
    public static final HTMLMapShape POLY = new HTMLPolyMapShape ();
    public static final HTMLMapShape CIRCLE = new HTMLCircleMapShape ();
    public static final HTMLMapShape RECT = new HTMLRectMapShape ();


    // info for generating HTML text 
	 private HTMLMapShape       m_Shape;
	 private String             m_URL;
    private String             m_AltText = null;

    public String toHTML()
    {
         // The tag opens with a newline, so each area starts its own line when several are joined.
         StringBuffer buf = new StringBuffer("\n<AREA ");

         // write shape section
         buf.append("SHAPE=\""+m_Shape.toString()+"\" ");

         // write coordinates section
         buf.append(m_Shape.getCoordinates());

         // write URL section
         buf.append(" HREF=\"" + m_URL + "\"");

         // write optional alternate text
         if (m_AltText != null)
             buf.append(" ALT=\"" + m_AltText + "\"");

         buf.append(">");
         return buf.toString();
    }
    

  public void setHyperlink(String url)
    {
        m_URL = url;
    }

  public void setAltText(String alt)
    {
        m_AltText = alt;
    }

  /**
   * Passes the point's x and y to the int overload.
   */
  public void setCircleCoordinates(Point pt, int r) throws IllegalArgumentException
    {
        setCircleCoordinates(pt.x,pt.y,r);
    }

  public void setCircleCoordinates(int x1, int y1, int r)
    throws IllegalArgumentException
    {
      // The current shape is kept when it is already a circle, so repeated calls only overwrite x,
      // y and r; a different shape is replaced.
      if (!(m_Shape instanceof HTMLCircleMapShape))
         m_Shape = new HTMLCircleMapShape();

      // Packed into an int array because coordinates takes an Object, and the circle shape accepts
      // only an int array of length exactly 3.
      int [] coords = new int[3];
      coords[0] = x1;
      coords[1] = y1;
      coords[2] = r;
      m_Shape.coordinates ((Object)coords);
    }

    public void setRectCoordinates(Point ul, Point lr)
    throws IllegalArgumentException
    {
       // Corners become a width and height. For example, ul (10,20) and lr (50,60) give
       // Rectangle(10,20,40,40), which the rectangle shape writes back as 10,20,50,60.
       setRectCoordinates(new Rectangle(ul.x,ul.y,lr.x-ul.x,lr.y-ul.y));
    }

  public void setRectCoordinates(Rectangle rect)
    throws IllegalArgumentException
    {
      if (!(m_Shape instanceof HTMLRectMapShape))
         m_Shape = new HTMLRectMapShape();

      m_Shape.coordinates((Object)rect);
    }

  public void setRectCoordinates(int x1, int y1, int x2, int y2)
    throws IllegalArgumentException
    {
       // Uses the same corner-to-size conversion as the Point overload, so x2 and y2 come back
       // unchanged in the output.
       setRectCoordinates(new Rectangle(x1,y1,x2-x1,y2-y1));
    }

  public void setPolyCoordinates(Point[] pts)
    throws IllegalArgumentException
    {
      if (!(m_Shape instanceof HTMLPolyMapShape))
         m_Shape = new HTMLPolyMapShape();

      // The array is stored by reference, so changes made to pts afterwards show up in the next
      // toHTML.
      m_Shape.coordinates ((Object)pts);
    }

    /**
     * The shape's name becomes the SHAPE value; coordinates checks and stores the input, and
     * getCoordinates formats it.
     */
    abstract static class HTMLMapShape
    {
        private String m_Name;

        protected HTMLMapShape (String name)
        {
            m_Name = name;
        }

        public String toString ()
        {
            return m_Name;
        }

        abstract void coordinates (Object obj);
        abstract String getCoordinates ();
    }

    static class HTMLPolyMapShape extends HTMLMapShape
    {
     Point[] m_Coords = null;
     protected HTMLPolyMapShape()
        {
            super("POLY");
        }

      /**
       * Only a Point array is accepted; any other object, including null, fails the instanceof
       * test and throws.
       */
      protected void coordinates(Object param)
      {
          if ( param instanceof Point[] ) 
          {
            Point[] points = (Point[]) param;
          
            m_Coords = null;
            m_Coords = points;
          }
          else
          {
              throw new IllegalArgumentException("Coordinates to Polygon must be array of points");
          }
      }
      /**
       * Points are written as flat x,y pairs: (1,2) and (3,4) give COORDS="1,2,3,4", and an empty
       * array gives COORDS="".
       */
      protected String getCoordinates ()
      {
            StringBuffer buf = new StringBuffer(" COORDS=\"");
            for (int i=0;i<m_Coords.length;i++)
            {
               if (i>0)
                  buf.append(",");
               buf.append(m_Coords[i].x+","+m_Coords[i].y);
            }

            buf.append("\"");
            return buf.toString();
        }
     };

    static class HTMLRectMapShape extends HTMLMapShape
    {
      Rectangle m_Coords = null;
      protected HTMLRectMapShape()
        {
            super("RECT");
        }

      /**
       * A null argument fails instanceof and throws as well.
       */
      protected void coordinates(Object param)
      {
          if ( param instanceof Rectangle ) 
          {
            m_Coords = (Rectangle) param;
          }
          else
          {
              throw new IllegalArgumentException("Coordinates to Rectangle invalid");
          }
      }

      /**
       * Converts x, y, width, height to left, top, right, bottom: Rectangle(10,20,40,40) becomes
       * "10,20,50,60".
       */
      protected String getCoordinates ()
      {
            return new String (" COORDS=\"" +
                                m_Coords.x+","+m_Coords.y+","+
                               (m_Coords.x+m_Coords.width)+","+(m_Coords.y+m_Coords.height)+
                               "\"");
        }
    };

    static class HTMLCircleMapShape extends HTMLMapShape
    {
      int x,y,r;
      protected HTMLCircleMapShape()
        {
            super("CIRCLE");
        }

      /**
       * Accepts an int array of exactly three values; a wrong length, a null argument or another
       * type throws.
       */
      protected void coordinates(Object param)
      {
          if ( param instanceof int[] ) 
          {
             int[] points = (int[]) param;
            if (points.length == 3)
            {
               x = points[0];
               y = points[1];
               r = points[2];
            }
            else
              throw new IllegalArgumentException("Coordinates to Circle must be consist of x,y,r");
          }
          else
          {
              throw new IllegalArgumentException("Coordinates to Circle must be consist of x,y,r");
          }
      }

      protected String getCoordinates ()
      {
            return new String (" COORDS=\"" + x+","+y+","+r+"\"");
        }
    };
}
