/*
 * Groups Swing sidebar components into up to four shared Box containers, one per compass side, for
 * placement around a panel's border layout. Callers pass each sidebar renderer to addSidebar,
 * which wraps the renderer's component in its own box with trailing glue and appends it to the
 * side's container. The side containers are created lazily on first use, and getSidebarContainer
 * later reads them back. A mouse listener set through setMouseListener reaches only sidebars added
 * after it is set.
 */
package vrts.reporter.render.swing;

import java.awt.Component;
import java.awt.event.MouseListener;

import javax.swing.Box;

import vrts.reporter.render.core.SidebarBuilder;
import vrts.reporter.render.core.SidebarRenderer;
import vrts.reporter.type.CompassHeading;

/**
 * Helper class used to aggregate individual SidebarRenderer instances and
 * aggregate the target Component instances into a few combine Components
 * suitable for import into a JPanel's border layout.
 */
public class SwingSidebarBuilder implements SidebarBuilder {

    /**
     * Attached in addSidebar as each sidebar is added, so calling setMouseListener afterwards does
     * not reach sidebars already added.
     */
    private MouseListener m_mouseListener = null;

    // Pre-grouped sidebar components.
    private Box m_TopBox = null;
    private Box m_RightBox = null;
    private Box m_BottomBox = null;
    private Box m_LeftBox = null;

    /* (non-Javadoc)
     * @see vrts.reporter.render.core.SidebarBuilder#addSidebar(vrts.reporter.type.CompassHeading, vrts.reporter.render.core.SidebarRenderer)
     */
    public void addSidebar(CompassHeading location,
            SidebarRenderer sidebar) {
        Box outerBox = null;
        Box innerBox = null;

        // The cast throws ClassCastException for any renderer that is not a SwingSidebarRenderer.
        SwingSidebarRenderer swingSidebar = (SwingSidebarRenderer) sidebar;
        Component sbComp = getSidebarComponent(swingSidebar);

        // Sort sidebars into group Boxes.
        if (location == CompassHeading.NORTH) {
            if (m_TopBox == null) {
                m_TopBox = Box.createVerticalBox();
                m_TopBox.setBackground(null);
            }
            innerBox = createGrowableBox(true, sbComp);
            outerBox = m_TopBox;
        } else if (location == CompassHeading.SOUTH) {
            if (m_BottomBox == null) {
                m_BottomBox = Box.createVerticalBox();
                m_BottomBox.setBackground(null);
            }
            innerBox = createGrowableBox(true, sbComp);
            outerBox = m_BottomBox;
        } else if (location == CompassHeading.WEST) {
            if (m_LeftBox == null) {
                m_LeftBox = Box.createHorizontalBox();
            }
            innerBox = createGrowableBox(false, sbComp);
            outerBox = m_LeftBox;
        } else {
            if (m_RightBox == null) {
                m_RightBox = Box.createHorizontalBox();
            }
            innerBox = createGrowableBox(false, sbComp);
            outerBox = m_RightBox;
        }

        // If mouse listener has been set, apply it to the component.
        if (m_mouseListener != null) {
            sbComp.addMouseListener(m_mouseListener);
        }
        outerBox.add(innerBox);
    }

    /**
     * Protected hook that subclasses can override to supply a different component than the
     * renderer's own.
     */
    protected Component getSidebarComponent(
            SwingSidebarRenderer swingSidebar) {
        Component sbComp = swingSidebar.getSidebarRendererComponent();
        return sbComp;
    }

    /* (non-Javadoc)
     * @see vrts.reporter.render.core.SidebarBuilder#getSidebarContainer(vrts.reporter.type.CompassHeading)
     */
    public Object getSidebarContainer(CompassHeading location) {
        // Stays null for any side that has had no sidebar added yet.
        Object outerBox = null;
        if (location == CompassHeading.NORTH) {
            outerBox = m_TopBox;
        } else if (location == CompassHeading.SOUTH) {
            outerBox = m_BottomBox;
        } else if (location == CompassHeading.WEST) {
            outerBox = m_LeftBox;
        } else {
            outerBox = m_RightBox;
        }
        return outerBox;
    }


    /**
     * True is passed for top and bottom sidebars, so each one sits in its own horizontal row
     * inside the vertical side box.
     */
    private Box createGrowableBox(boolean horizontal,
            Component comp) {
        Box box = null;
        if (horizontal) {
            box = Box.createHorizontalBox();
        } else {
            box = Box.createVerticalBox();
        }
        box.add(comp);
        // The glue after the component takes up the extra space, so the sidebar keeps to the left
        // or top of its box.
        box.add(Box.createGlue());
        // A null background makes the box use its parent's background.
        box.setBackground(null);
        return box;
    }


    public void setMouseListener(MouseListener listener) {
        m_mouseListener = listener;
    }

}
