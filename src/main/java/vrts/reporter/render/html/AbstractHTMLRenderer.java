package vrts.reporter.render.html;

import java.io.IOException;
import java.io.OutputStream;

import vrts.reporter.render.core.RendererAssistant;
import vrts.reporter.render.core.ReportRenderer;
import vrts.reporter.render.html.core.HTMLObject;

/**
 * AbstractHTMLRenderer is an abstract <code>HTMLRenderer</code>
   implementation
 */
public abstract class AbstractHTMLRenderer extends WebInfo implements HTMLRenderer {
    protected String m_Style;
    
    /**
     * The display manager class is resolved once and cached in a static field shared by all
     * instances. If the class is missing, construction fails with NoClassDefFoundError instead of
     * creating an assistant without a class.
     */
    private RendererAssistant   m_Assistant = new RendererAssistant(
	    (htmlDisplayManagerClass == null) ? (htmlDisplayManagerClass = loadClass(
	    "vrts.reporter.render.html.HTMLDisplayManager")) : htmlDisplayManagerClass);

    private boolean m_isAccessible = true;
    public void toHTML(final OutputStream out) throws IOException {
        // getBytes() with no argument encodes with the platform default charset.
        out.write(toHTML().getBytes());
    }

    public void copyWebInfo(final AbstractHTMLRenderer renderer) {
		setWebInfo(renderer.getWebInfo());
	}
    
	/**
	 * Returns a clone as a snapshot of the web settings. If cloning is not supported, it returns
	 * null, and setWebInfo treats null as "change nothing".
	 */
	public WebInfo getWebInfo() {
		WebInfo values = null;
		
		try {
			values = (WebInfo) clone();
		} catch (CloneNotSupportedException cnse) {
		}
		return values;
	}

	/**
	 * Copies only the cache directory, the delete-on-exit flag and the URL root. A null argument
	 * leaves all three unchanged.
	 */
	public void setWebInfo(WebInfo values) {
		if (values != null) {
			setCacheDirectory(values.getCacheDirectory());
			setDeleteTempFilesOnExit(values.isDeleteTempFilesOnExit());
			setURLRoot(values.getURLRoot());
		}
	}
	
    /**
     * Converts a file name to a URL path.
     * It appends the input fileName to the URLRoot to get a URL 
     * that can be used in the generated html and css.
     *
     * E.g. for the input of hmmer.jpg:
     * If the URLRoot is "" (i.e. empty), it returns hmmer.jpg.
     * If the URLRoot is "/", it returns /hmmer.jpg. 
     * If the URLRoot is "/hmmer", it returns /hmmer/hmmer.jpg.
     * etc.  
     * @param fileName fileName wanted to generate a url
     * @return url path
     */
    public String convertToURLPath(String fileName) {
		// A null fileName yields "", not the URL root by itself.
		String urlPath = "";
		
		if (fileName != null) {
			String urlBase = getURLRoot();
		
			if (urlBase == null)
				urlBase = "";
			       		
			// now make sure the URLBase ends with a '/'
			if (urlBase.length() > 0) {
				char lastChar = urlBase.charAt(urlBase.length() - 1);
			
				if (lastChar != '/') {
					urlBase = urlBase + "/";
				}
			}			
			urlPath = urlBase + fileName;
		}
		return urlPath;
    }

    /**
     * Sets the style definition associated with this render.
     * A null style is ignored.
     */
    public void setStyle(String style) {
	if (style != null)
	    m_Style = style;
    }
    
    /**
     * Returns the style definition associated with this render.
     */
    public String getStyle() {
	return m_Style;
    }

    public ReportRenderer createRenderer(String name) {
        return m_Assistant.createRenderer(name);
    }

    protected ReportRenderer createCellRenderer(Object obj) {
	ReportRenderer renderer;

        renderer = m_Assistant.createCellRenderer(obj);
        
	return renderer;
    }

    protected void freeRenderers() {
	m_Assistant.freeAll();
    }

    /**
     * Returns "" when the subclass has no HTML object to render.
     */
    public String toHTML() {
	HTMLObject un = getHTMLObject();
	String resultStr = "";
	if (un != null) {
	    resultStr = un.toHTML();
	}
	return resultStr;
    }
    
    public void setIsAccessible(final boolean set) {
	    m_isAccessible = set;	
    }
    public boolean isAccessible() {
	    return m_isAccessible;	
    }
    public abstract HTMLObject getHTMLObject();

    static Class htmlDisplayManagerClass;  
    
    /**
     * Turns the checked ClassNotFoundException into an Error, so callers need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
