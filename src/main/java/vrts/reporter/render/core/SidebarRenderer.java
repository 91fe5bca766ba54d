package vrts.reporter.render.core;

import vrts.reporter.body.SidebarProperties;

/**
 * 
 * This interface defines the methods needed for a renderer to be used as a sidebar.
 *
 */
public interface SidebarRenderer extends ReportRenderer {
	/**
	 * Set the properties for this sidebar (position, size, etc.)
	 */
	void setProperties (SidebarProperties props);
	/**
	 * Return the properties for this sidebar.
	 */
	SidebarProperties getProperties ();
}
