/*
 * Supplies the grid body renderer class and the SwingGridProperties class by fully qualified name.
 * Each class is loaded by reflection on first request and kept in a static field. Property sets
 * built from this factory are reported as indexed.
 */
package vrts.reporter.render.swing.grid;

import vrts.reporter.property.RestrictedPropertySet;
import vrts.reporter.render.core.AbstractRendererFactory;

public class SwingGridBodyRendererFactory extends AbstractRendererFactory
{
static Class gridBodyRendererClass;
static Class swingGridPropertiesClass;

public SwingGridBodyRendererFactory()
{
}

public Class getRendererClass()
{
	// The first call loads the class by name and stores it, and later calls return the stored
	// Class without another lookup.
	return (gridBodyRendererClass == null)
		? (gridBodyRendererClass = 
		loadClass("vrts.reporter.render.swing.grid.GridBodyRenderer"))
		: gridBodyRendererClass;
}

public Class getPropertySetClass()
{
	return (swingGridPropertiesClass == null)
		? (swingGridPropertiesClass = 
		loadClass("vrts.reporter.render.swing.grid.SwingGridProperties"))
		: swingGridPropertiesClass;
}

public int getPropertySetAttributes()
{
	return RestrictedPropertySet.INDEXED;
}

/**
 * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError that keeps the original
 * message, so the getters need not declare a checked exception.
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
