/*
 * Turns body properties into sidebar renderers and hands each to a SidebarBuilder at a compass
 * anchor. build first places the sidebars listed under the "sidebar" property, then the legacy
 * left and right ones, each guarded by bodyProps.test on "sidebar", "sidebarLeft" and
 * "sidebarRight". Every sidebar is created through the rendering manager's "SIDEBAR" renderer id
 * and given its properties before it is added.
 */
package vrts.reporter.render.core;

import vrts.reporter.body.BodyProperties;
import vrts.reporter.body.SidebarProperties;
import vrts.reporter.type.CompassHeading;

/** 
 * SidebarDirector directs the building process of a set of sidebars
 */
public class SidebarDirector {

	private SidebarBuilder m_builder = null;
	private BaseRenderingManager m_manager = null;
	
	/**
	 * SidebarDirector Constructor
	 *
	 * @param	builder		SidebarBuilder to use when constructing the sidebars
	 * @param	manager		A rendering manager for the project
	 */
	public SidebarDirector(SidebarBuilder builder, BaseRenderingManager manager){
		m_builder = builder;
		m_manager = manager;
	}

	public void build(BodyProperties bodyProps)  {
		createSidebars(bodyProps); 
		createLegacySidebars(bodyProps);
	}
	
	private void createLegacySidebars(BodyProperties bodyProps) {
		SidebarRenderer  leftSidebar = null;
		SidebarRenderer  rightSidebar = null;
		
		// Legacy left and right sidebars are pinned to WEST and EAST and are added after any
		// listed sidebars.
		if (bodyProps.test("sidebarLeft")) {
			leftSidebar = createSidebar(bodyProps.getSidebarLeftProperties());
			m_builder.addSidebar(CompassHeading.WEST, leftSidebar);
		}		
		
		if (bodyProps.test("sidebarRight")) {
			rightSidebar = createSidebar(bodyProps.getSidebarRightProperties());
			m_builder.addSidebar(CompassHeading.EAST, rightSidebar);
		}				
	}
	private void createSidebars(BodyProperties bodyProps) {
		SidebarProperties[] propList = null;
		SidebarProperties props = null;	
		SidebarRenderer  sidebar = null;
		CompassHeading location = null;

		if (bodyProps.test("sidebar")) {
			propList = bodyProps.getSidebarProperties();
			for (int i = 0; i < propList.length; i += 1) {
				props = propList[i];
				sidebar = createSidebar(props);
				
				location = props.getAnchor();
				// Corner anchors collapse to their edge: NORTHEAST or NORTHWEST go to NORTH,
				// SOUTHEAST or SOUTHWEST to SOUTH; any other anchor, such as EAST, passes through
				// unchanged.
				if ( (location == CompassHeading.NORTH) || (location == CompassHeading.NORTHEAST) || (location == CompassHeading.NORTHWEST) ) {
					m_builder.addSidebar(CompassHeading.NORTH, sidebar);
				} else if ( (location == CompassHeading.SOUTH) || (location == CompassHeading.SOUTHEAST) || (location == CompassHeading.SOUTHWEST) ) {
					m_builder.addSidebar(CompassHeading.SOUTH, sidebar);
				} else {
					m_builder.addSidebar(location, sidebar);
				}
			}
		}
	}
	
	private SidebarRenderer createSidebar(SidebarProperties props) {
		// The cast requires the renderer registered under this id to implement SidebarRenderer;
		// otherwise a ClassCastException is thrown.
		SidebarRenderer sidebar = (SidebarRenderer) m_manager.createRenderer("SIDEBAR");
		sidebar.setProperties(props);
		return sidebar;
	}
	
	public Object getSidebarContainer(CompassHeading location) {
		return m_builder.getSidebarContainer(location);
	}
}
