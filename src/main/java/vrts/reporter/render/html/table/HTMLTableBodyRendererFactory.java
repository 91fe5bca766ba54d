/*
 * Gives the renderer factory framework the table body renderer class and the table property-set
 * class, each loaded by name on first request and then cached in a static field shared by every
 * factory instance.
 */
package vrts.reporter.render.html.table;

import vrts.reporter.property.RestrictedPropertySet;
import vrts.reporter.render.core.AbstractRendererFactory;

public class HTMLTableBodyRendererFactory extends AbstractRendererFactory
{

	static Class rendererClass;
	static Class tablePropertiesClass;

	public Class getRendererClass()
	{
		// The assignment inside the conditional stores the loaded class, so later calls return the
		// cached value.
		return (rendererClass == null) 
			? rendererClass = loadClass( "vrts.reporter.render.html.table.HTMLTableBodyRenderer")
			: rendererClass;
	}

	public Class getPropertySetClass()
	{
		return (tablePropertiesClass == null)
			? tablePropertiesClass = loadClass( "vrts.reporter.body.table.TableProperties")
			: tablePropertiesClass;
	}

	public int getPropertySetAttributes()
	{
		return RestrictedPropertySet.INDEXED;
	}

	static Class loadClass( String className)
	{
		try {
			return Class.forName( className);
		}
		catch ( ClassNotFoundException e) {
			// Rewrapping the checked exception as an Error lets the getters declare no exceptions.
			throw new NoClassDefFoundError( e.getMessage());
		}
     }
}
