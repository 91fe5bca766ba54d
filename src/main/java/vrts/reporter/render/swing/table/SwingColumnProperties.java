package vrts.reporter.render.swing.table;

import vrts.reporter.body.table.ColumnProperties;
import vrts.reporter.property.DefaultPropertySet;

/**
 * The column properties of a Swing table. Swing reads no column property of its own, so the
 * restrictions are the inherited ones.
 */
public class SwingColumnProperties extends ColumnProperties
{

/**
 * Returns this subclass, so column sets created from a Swing table stay Swing column sets.
 */
public DefaultPropertySet newInstance()
{
	return new SwingColumnProperties();
}

}
