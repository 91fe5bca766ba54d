package vrts.reporter.render.html.core;

import java.util.Vector;

/**
 * This class will be extended by any HTMLObject that can be produced.  This 
 * will contain any required methods and attributes to produce an HTMLObject 
 */

public abstract class HTMLObject implements HTMLProducer
{
	// Static HTML attributes, and their associated literal strings
	public static final String ATR_ID = " ID=";
	/**
	 * Attribute prefixes already hold the leading space and the equals sign, so a value is
	 * appended directly after them.
	 */
	public static final String ATR_VALIGN = " VALIGN=";
	public static final String ATR_ALIGN = " ALIGN=";
	public static final String ATR_WIDTH = " WIDTH=";
	public static final String ATR_CLASS = " CLASS=";
         public static final String ATR_BGCOLOR = " BGCOLOR=";
	
	public static final String VAL_TOP = "TOP";
	public static final String VAL_MIDDLE = "MIDDLE";
	public static final String VAL_BOTTOM = "BOTTOM";
	public static final String VAL_LEFT = "LEFT";
	public static final String VAL_CENTER = "CENTER";
	public static final String VAL_RIGHT = "RIGHT";
	
	// Horizontal alignment values
	public static final int LEFT = 0;

	public static final int CENTER = 1;

	public static final int RIGHT = 2;

	// Vertical alignment values
	public static final int TOP = 3;

	public static final int MIDDLE = 4;

	public static final int BOTTOM = 5;

	protected Vector htmlObjects = null;
	protected String clazz = null;

	/**
	 * Reset restores the same defaults.
	 */
	private int horizontal = LEFT;

	private int vertical = MIDDLE;
   private HTMLStyle m_styles = null;
   private String    m_backgroundColor = null;
   private String    m_tagID = null;

   /**
    * Accessible output is on by default, and reset leaves this flag unchanged.
    */
   private boolean m_isAccessible = true;

	/**
	 * Constructor for the HTMLObject class
	 */

	public HTMLObject()
	{
		htmlObjects = new Vector(3);
	}

	public void addObject( HTMLObject value )
	{
		if( value != null )
			htmlObjects.addElement( value );
	}

	public void setIsAccessible(boolean enable)
    {
        m_isAccessible = enable;
    }

	public boolean isAccessible()
    {
        return m_isAccessible;
    }


   /**
    * Gets the child object at the given index
    *
    * @return The object, or null if the index is past the end
    */
	public HTMLObject getObjectAt( int index )
	{
		HTMLObject o = null;

		// Only an index at or past the end yields null; a negative index reaches Vector.elementAt,
		// which throws ArrayIndexOutOfBoundsException.
		if( index < getObjectCount() )
			o = (HTMLObject)htmlObjects.elementAt( index );
		return o;
	}

   /**
    * Gets the number of child objects
    *
    * @return The objectCount value
    */
	public int getObjectCount()
	{
		return htmlObjects.size();
	}

   /**
    * Sets the horizontalAlign attribute of the HTMLObject object
    *
    * @param value The new horizontalAlign value
    */
	public void setHorizontalAlign( int value )
	{
		// Only 0 to 2 is kept; a vertical constant or any other value leaves the current alignment
		// unchanged.
		if( value >= LEFT && value <= RIGHT )
			horizontal = value;
		else return;
	}

   /**
    * Gets the horizontalAlign attribute of the HTMLObject object
    *
    * @return The horizontalAlign value
    */
	public int getHorizontalAlign()
	{
		return horizontal;
	}

   /**
    * Sets the hTMLClass attribute of the HTMLObject object
    *
    * @param value The new hTMLClass value
    */
	public void setHTMLClass( String value )
	{
		if( value != null )
			clazz = value;
	}

   /**
    * Gets the hTMLClass attribute of the HTMLObject object
    *
    * @return The hTMLClass value
    */
	public String getHTMLClass()
	{
		return clazz;
	}

   /**
    * Sets the verticalAlign attribute of the HTMLObject object
    *
    * @param value The new verticalAlign value
    */
	public void setVerticalAlign( int value )
	{
		// Only 3 to 5 is kept; horizontal constants and other values are ignored.
		if( value >= TOP && value <= BOTTOM )
			vertical = value;
	}

   /**
    * Gets the verticalAlign attribute of the HTMLObject object
    *
    * @return The verticalAlign value
    */
	public int getVerticalAlign()
	{
		return vertical;
	}

	public boolean removeObject( HTMLObject value )
	{
		if( value != null )
			return htmlObjects.removeElement( value );
		return false;
	}

   /**
    * Sets the backgroundColor attribute of the HTMLObject object
    *
    * @param value The new backgroundColor value
    */
	public void setBackgroundColor( String value )
	{
		m_backgroundColor = value;
	}

   /**
    * Gets the backgroundColor attribute of the HTMLObject object
    *
    * @return The backgroundColor value
    */
	public String getBackgroundColor()
	{
		return m_backgroundColor;
	}

   /**
    * Sets the alignment attribute of the HTMLObject object
    *
    * @param value The new alignment value
    */
	public void setAlignment( int value )
	{
		setHorizontalAlign( value );
	}

   /**
    * Gets the alignment attribute of the HTMLObject object
    *
    * @return The alignment value
    */
	public int getAlignment()
	{
		return getHorizontalAlign();
	}

   public boolean hasStyles()
   {
      return (getStyles() != null);
   }
   public HTMLStyle getStyles()
   {
      return m_styles;
   }
   /**
    * The style collection is created on the first added element, so hasStyles is false until then.
    */
   public void addStyleElement(HTMLStyleElement style)
   {
      if (m_styles == null)
         m_styles = new HTMLStyle();

      m_styles.addObject(style);
   }

   public void addComment (String comment)
   {
      if (comment != null)
      {
         HTMLComment hc = new HTMLComment(comment);
         addObject(hc);
      }
   }

   public void addCommentln (String comment)
   {
      if (comment != null)
      {
         // Without this check, null plus the newline would become the text "null" followed by a
         // newline.
         addComment(comment + "\n");
      }
   }

	public void compactStringBuffer( StringBuffer buffer )
	{
		buffer.setLength( buffer.length() );
	}

	protected String getHorizontalAlignAsString()
	{
		String align = null;

		// The setters and reset keep the value between LEFT and RIGHT, so one case always matches.
		switch( getHorizontalAlign() )
		{
			case LEFT:
				align = VAL_LEFT;
				break;
			case CENTER:
				align = VAL_CENTER;
				break;
			case RIGHT:
				align = VAL_RIGHT;
				break;
		}
		return align;
	}

	protected String getVeritcalAlignAsString()
	{
		String valign = null;

		switch( getVerticalAlign() )
		{
			case TOP:
				valign = VAL_TOP;
				break;
			case MIDDLE:
				valign = VAL_MIDDLE;
				break;
			case BOTTOM:
				valign = VAL_BOTTOM;
				break;
		}
		return valign;
	}

   public abstract String toHTML();

   /**
    * Children, styles, background colour and class are dropped, and alignment returns to its
    * defaults; the tag ID and accessibility flag are kept.
    */
   public void reset()
   {
      htmlObjects = new Vector(3);
      m_styles = null;
      m_backgroundColor = null;
      clazz = null;
      horizontal = LEFT;
      vertical = MIDDLE;
   }

   public String getID()
   {
      return m_tagID;
   }

   public void setID(String tagID)
   {
      m_tagID = tagID;
   }

   protected void insertTagID(StringBuffer html)
   {
      String id = getID();

      // An empty ID is treated like null and writes nothing; ID main writes ID="main".
      if ( (id != null) && (id.length() > 0))
      {
         html.append(" ID=\"" + id + "\"");
      }
   }
}
