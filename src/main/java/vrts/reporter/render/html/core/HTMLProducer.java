package vrts.reporter.render.html.core;

/**
 * This interface will be implemented by any HTMLObject that can be produced.  This 
 * will contain any required methods to produce an HTMLObject 
 */

public interface HTMLProducer
{
	/**
	 * Get the HTML representation of this HTTMLObject
	 * @return HTML string
	 */

   public String toHTML();

   /**
    * Enable generation of accessibility HTML.
    * 
    * @param enable <i>if</i> <code>true</code>, enables creation of 
    * 				accessibility specific HTML code.
    * 		<i>else</i> generated HTML will just use ordinary tags.
    */
   public void setIsAccessible ( boolean enable );

}
