package vrts.reporter.render.core;

import vrts.reporter.type.CompassHeading;

/**
 * SidebarBuilder is some wrapper around whatever gui you are using to implement 
 * your rendering system. It needs to have two basic operations that can accomplish
 * the following tasks:
 * <ul>
 * <li>add a sidebar at a certain anchor
 * <li>get a reference to one of these sidebars so that piece of the application can be acted upon
 * </ul>
 *
 */

public interface SidebarBuilder {
	
	/**
	 * The return type is Object because the container type depends on the GUI toolkit behind the
	 * builder.
	 */
	public Object getSidebarContainer(CompassHeading anchor);
	/**
	 * This will add a sidebar and its content to a certain location
	 */
	public void addSidebar(CompassHeading anchor, SidebarRenderer sidebar);
}
