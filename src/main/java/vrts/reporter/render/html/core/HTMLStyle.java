/*
 * Collects style elements and comments and renders them either as a stylesheet block or as an
 * inline style attribute. toHTML wraps the children in a text/css style element, one per line.
 * toTagHTML joins them with spaces inside ` style="..."` and returns an empty string when nothing
 * is stored. If a child throws while rendering, the message goes to standard error and that child
 * is skipped.
 */
package vrts.reporter.render.html.core;

import java.util.Vector;

/**
 * This class represents a collection of style elements.
 */

public class HTMLStyle implements HTMLProducer
{
   private static final String ATR_STYLE = " style=\"";
   /**
    * Holds HTMLStyleElement and HTMLComment objects; both are cast to HTMLObject when rendered.
    */
   protected Vector htmlObjects = new Vector();

	public HTMLStyle()
   {}

   public void clearStyles()
   {
     htmlObjects.clear();
   }

   public void addObject(HTMLStyleElement value)
	{
		if (value != null)
			htmlObjects.addElement (value);
	}

   public void addComment(HTMLComment comment)
   {
     if (comment != null)
       htmlObjects.addElement (comment);
   }


   public String toHTML()
   {
      StringBuffer html = new StringBuffer();
      html.append("<style type=\"text/css\">\n");
		for (int x = 0; x < htmlObjects.size(); x++)
		{
			try
			{
                html.append (((HTMLObject)(htmlObjects.elementAt (x))).toHTML() + '\n');
			}
			catch (ArrayIndexOutOfBoundsException ex)
			{
				System.err.println (ex.getMessage());
			}
			catch (Exception ex)
			{
				System.err.println (ex.getMessage());
			}
		}
	html.append("</style>\n");
   return html.toString();

  }

   public String toTagHTML()
   {
      // Returns "" when there are no children, so callers can append the result without checking.
      if (htmlObjects.size() == 0) return "";
      StringBuffer html = new StringBuffer(ATR_STYLE);
      for (int x = 0; x < htmlObjects.size(); x++)
      {
         try
         {
            // Each child is followed by a space, and the last one is trimmed below. For example,
            // unnamed elements rendering "a: 1;" and "b: 2;" give ` style="a: 1; b: 2;"`.
            html.append(((HTMLObject)(htmlObjects.elementAt (x))).toHTML() + ' ');
         }
         catch (ArrayIndexOutOfBoundsException ex)
         {
            System.err.println (ex.getMessage());
         }
         catch (Exception ex)
         {
            System.err.println (ex.getMessage());
         }
      }
      if (html.length() > 0) html.setLength(html.length()-1);
      html.append('\"');
      return html.toString();
   }

   /**
    * Has no effect here.
    */
   public void setIsAccessible(boolean enable)
    {
    }

}
