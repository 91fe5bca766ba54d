/*
 * Extends the table property set with three restricted keys: a column entry typed
 * SwingColumnProperties, a required auto-resize mode, and a row height registered without flags.
 * Each value class is resolved by name once and cached in a static field. The typed getters cast
 * the stored values, so they depend on the types registered in setRestrictions. newInstance lets
 * the base class create copies of this subtype.
 */
package vrts.reporter.render.swing.table;

import vrts.reporter.body.table.TableProperties;
import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.type.AutoResizeMode;
import vrts.reporter.type.RowHeight;

public class SwingTableProperties extends TableProperties
{

////////// STATIC FIELDS & SETUP //////////////////////////

static public final String COLUMN = "Column";
static public final String AUTO_RESIZE = "autoResizeMode";
static public final String ROW_HEIGHT = "rowHeight";

static private Class swingColumnPropertiesClass;
static private Class autoResizeModeClass;
static private Class rowHeightClass;

////////// METHODS //////////////////////////

protected void setRestrictions()
{
	super.setRestrictions();
	// The flags are combined with bitwise OR, so the column key carries REQUIRED, INDEXED and
	// AUTOCREATE together.
	setRestrictions(COLUMN,
                        (swingColumnPropertiesClass == null)
                        ? (swingColumnPropertiesClass =
		loadClass("vrts.reporter.render.swing.table.SwingColumnProperties"))
			: swingColumnPropertiesClass,
			REQUIRED | INDEXED | AUTOCREATE);
	
	setRestrictions(AUTO_RESIZE, (autoResizeModeClass == null)
                        ? (autoResizeModeClass =
		loadClass("vrts.reporter.type.AutoResizeMode"))
                        : autoResizeModeClass,
                        REQUIRED);
	
	// Unlike the other two keys, this uses the overload without flags, so rowHeight is not marked
	// REQUIRED. DefaultTableRenderer tests for its presence before reading it.
	setRestrictions(SwingTableProperties.ROW_HEIGHT,
                        (rowHeightClass == null)
                        ? (rowHeightClass =
		loadClass("vrts.reporter.type.RowHeight"))
                        : rowHeightClass);
	}
	
protected void initialize()
{
}

public RowHeight getRowHeight()
{
	return (RowHeight)getProperty(SwingTableProperties.ROW_HEIGHT);
}

public int getAutoResizeMode()
{
	// Unwraps the stored AutoResizeMode into the int mode that DefaultTableRenderer passes to
	// setAutoResizeMode.
	return ((AutoResizeMode)getProperty(AUTO_RESIZE)).getResizeMode();
}

public DefaultPropertySet newInstance()
{
	return new SwingTableProperties();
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
