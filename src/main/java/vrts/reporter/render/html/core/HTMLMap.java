package vrts.reporter.render.html.core;

/**
 * A named image map whose child objects are written in order between the opening and closing map
 * tags.
 */
public class HTMLMap extends HTMLObject
{
   private String name = null;
		/**
		 * Construct an empty HTMLMap
		 */
		public HTMLMap()
		{
		}
		/**
		 * Construct an HTMLMap
		 * @param text_string The name of the map; ignored if null
		 */
      public HTMLMap( String text_string )
      {
         if (text_string != null)
            name = text_string;
      }

      // The basic method to add an HTMLObject to a listing of other HTMLObjects

   	public void addObject( HTMLObject child )
   	{
   		// Unlike HTMLObject.addObject, null is not filtered here; a child whose rendering throws
   		// is printed to System.err and left out.
   		htmlObjects.addElement( child );
   	}

      /**
       * A null value is ignored, so once a name is set it cannot be cleared.
       */
      public void setName( String value ) 
      {
         if (value != null)
            name = value;
      }

      public String getName()
      {
         return name;
      }

   	public String toHTML()
   	{
   	   StringBuffer html = new StringBuffer("<map name=\"");

         html.append( name + "\">\n" );

   		for( int x = 0; x < htmlObjects.size(); x++ )
   		{
   			try
   			{
   				html.append( ((HTMLObject)(htmlObjects.elementAt( x ))).toHTML() + "\n" );
   			}
   			catch( ArrayIndexOutOfBoundsException ex )
   			{
   				System.err.println( ex.getMessage() );
   			}
   			catch( Exception ex )
   			{
   				System.err.println( ex.getMessage() );
   			}
   		}
         html.append("</map>\n");
   		return html.toString();
   	}
}
