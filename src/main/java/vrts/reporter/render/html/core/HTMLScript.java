/*
 * Renders a script element with an optional language attribute and a raw code body. The
 * no-argument constructor sets the language to JavaScript. The body is inserted as given, and
 * getMouseEventHandler supplies a default handler that has no event code.
 */
package vrts.reporter.render.html.core;

/**
 * Class used to create a HTML script block
 */

public abstract class HTMLScript extends HTMLObject
{

	private String m_lang;
        private String m_body; 

	/**
	 * Construct a JavaScript script block
	 */
        public HTMLScript()
        {
          this("JavaScript");
        }

	public HTMLScript(String language)
	{
          m_lang = language;
	}


        public void setCodeBody(String codeBody)
        {
          m_body = codeBody;
        }

   public String toHTML(){

        StringBuffer html = new StringBuffer("<script ");
        // A null language leaves out the attribute but keeps the space, giving "<script >".
        if (m_lang != null)
           html.append("language=\"" + m_lang + "\" ");

        html.append(">\n");

        if (m_body != null)
        {
          // No newline is added after the body, so the closing tag shares its last line unless the
          // body ends with one.
          html.append(m_body);
        }

        html.append("</script>\n");

        return html.toString();
    }

    /**
     * Each call returns a new handler whose two methods both return null.
     */
    public HTMLScriptMouseEventHandler getMouseEventHandler()
    {
        return new HTMLScriptMouseEventHandler()
          {
            public String getMouseOverHandler(){ return null;};
            public String getMouseOutHandler(){ return null;};
          };
    }

}
