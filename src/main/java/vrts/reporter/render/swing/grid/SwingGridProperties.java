/*
 * Adds a required rowHeight entry typed RowHeight to the grid property set and exposes a typed
 * getter for it. The RowHeight class is resolved by name once and cached statically. newInstance
 * lets the base class create copies of this same subtype.
 */
package vrts.reporter.render.swing.grid;

import vrts.reporter.body.grid.GridProperties;
import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.type.RowHeight;

public class SwingGridProperties extends GridProperties
{

////////// STATIC FIELDS & SETUP //////////////////////////

static public final String ROW_HEIGHT = "rowHeight";

static public final RowHeight DEFAULT_ROW_HEIGHT = new RowHeight("15P");

static private Class rowHeightClass;

////////// METHODS //////////////////////////

protected void initialize()
{
}

public void setRestrictions()
{
	super.setRestrictions();
	// Runs after the parent's restrictions, so rowHeight is added on top of them and marked
	// REQUIRED.
	setRestrictions(ROW_HEIGHT,
                        (rowHeightClass == null)
                        ? (rowHeightClass =
		loadClass("vrts.reporter.type.RowHeight"))
                        : rowHeightClass, 
                        REQUIRED);
}

public RowHeight getRowHeight()
{
	// The cast relies on the value matching the RowHeight type registered for this key in
	// setRestrictions.
	return (RowHeight)getProperty(ROW_HEIGHT);
}

protected DefaultPropertySet newInstance()
{
	return new SwingGridProperties();
}

static Class loadClass(String className)
{
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
