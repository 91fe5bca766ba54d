/*
 * Supplies the table body renderer class and the SwingTableProperties class by fully qualified
 * name. Each class is loaded by reflection on first request and kept in a private static field.
 * Property sets built from this factory are reported as indexed through
 * RestrictedPropertySet.INDEXED.
 */
package vrts.reporter.render.swing.table;

import vrts.reporter.property.RestrictedPropertySet;
import vrts.reporter.render.core.AbstractRendererFactory;

public class SwingTableBodyRendererFactory extends AbstractRendererFactory
{
private static Class tableBodyRendererClass;
private static Class swingTablePropertiesClass;

public SwingTableBodyRendererFactory()
{
}

public Class getRendererClass()
{
	// Loads the class on the first call and returns the cached Class after that.
	return (tableBodyRendererClass == null)
		? (tableBodyRendererClass = 
		loadClass("vrts.reporter.render.swing.table.TableBodyRenderer"))
		: tableBodyRendererClass;
}

public Class getPropertySetClass()
{
	return (swingTablePropertiesClass == null)
		? (swingTablePropertiesClass = 
		loadClass("vrts.reporter.render.swing.table.SwingTableProperties"))
		: swingTablePropertiesClass;
}

public int getPropertySetAttributes()
{
	return RestrictedPropertySet.INDEXED;
}


/**
 * Converts ClassNotFoundException into NoClassDefFoundError so that the getters declare no checked
 * exception.
 */
static Class loadClass(String className)
{
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}

}
