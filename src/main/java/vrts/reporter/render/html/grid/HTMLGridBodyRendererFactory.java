package vrts.reporter.render.html.grid;

import vrts.reporter.property.RestrictedPropertySet;
import vrts.reporter.render.core.AbstractRendererFactory;

/**
 * This class is the factory for the HTMLGridBodyRenderer. It returns
 * the appropriate body renderer and property set to render a report.
 *
 */
public class HTMLGridBodyRendererFactory extends AbstractRendererFactory {

	// Classes are looked up lazily and cached
	static Class rendererClass = null;
	/**
	 * The fields are not synchronized, so concurrent first calls may each run the lookup and store
	 * the result.
	 */
	static Class propertySetClass = null;
	
    /**
     * @return Class
     */
    public Class getRendererClass() {
        return rendererClass == null ? rendererClass = classForName("vrts.reporter.render.html.grid.HTMLGridBodyRenderer") : rendererClass;
    }


    /**
     * @return Class
     */
    public Class getPropertySetClass() {
        return propertySetClass == null ? propertySetClass = classForName("vrts.reporter.body.grid.GridProperties") : propertySetClass;
    }

    public int getPropertySetAttributes() {
        return RestrictedPropertySet.INDEXED;
    }

    /**
     * @param name
     * @return Class
     */
    static Class classForName(String name) {
		try
		{
			return Class.forName(name);
		}
		catch(ClassNotFoundException ex)
		{
			// A missing class becomes an Error, so callers need no checked-exception handling.
			throw new NoClassDefFoundError( ex.getMessage() );
		}
    }

}
