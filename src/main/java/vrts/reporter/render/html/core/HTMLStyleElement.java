/*
 * Renders one CSS rule or a bare declaration list from property/value pairs kept in a Hashtable.
 * With a name the output is a `.name { ... }` class rule, one declaration per line; without one
 * the declarations sit on a single line for inline use. Hashtable key order is unspecified, so
 * declarations may come out in any order. addObject does nothing, so the element never holds
 * children.
 */
package vrts.reporter.render.html.core;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class represents a style element.
 */
public class HTMLStyleElement extends HTMLObject
{
   protected String m_Name;
   protected Hashtable m_Values = new Hashtable();

   public HTMLStyleElement()
   {}

   public HTMLStyleElement(String name)
   {
      if (name != null)
         m_Name = name;
   }

   public void setName(String value)
   {
      if (value != null)
         m_Name = value;
   }

   public String getName()
   {
      return m_Name;
   }

   public void addProperty (String prop, String value)
   {
      // Hashtable rejects a null key or value with NullPointerException, and a repeated key
      // replaces the earlier value.
      m_Values.put (prop, value);
   }

   public void addObject(HTMLObject value)
	{
	}


   public String toHTML()
   {
      StringBuffer html = new StringBuffer();
      if (m_Name != null)
         html.append('.' + m_Name);

      Enumeration elem = m_Values.keys();
      if (m_Name != null)
         html.append(" {\n");
      while (elem.hasMoreElements())
      {
         String key = (String)elem.nextElement();
         String value = (String) m_Values.get(key);
         if (key != null && value != null)
         {
         html.append(key + ": " + value + "; ");
         if (m_Name != null)
            html.append('\n');
         }
      }
      // Drops the final newline (named) or trailing space (unnamed). Named "x" with color red
      // gives ".x {\ncolor: red;  }", unnamed gives "color: red;", and named with no properties
      // gives ".x { }".
      if (html.length() > 0) html.setLength(html.length()-1);
      if (m_Name != null)
         html.append(" }");
      return html.toString();
   }
}
