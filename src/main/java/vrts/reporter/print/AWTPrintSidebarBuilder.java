package vrts.reporter.print;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import vrts.reporter.render.core.SidebarBuilder;
import vrts.reporter.render.core.SidebarRenderer;
import vrts.reporter.render.swing.SwingSidebarRenderer;
import vrts.reporter.type.CompassHeading;

/**
 * AWTPrintSidebarBuilder generates JPanels that contain swing versions
 * of the onscreen sidebars for the north, east, south, and west
 * positions, for Swing printing purposes
 */
public class AWTPrintSidebarBuilder implements SidebarBuilder {

    // construct lazily, in case we don't ever need it
    private JPanel  m_TopBox = null;
    private JPanel  m_RightBox = null;
    private JPanel  m_BottomBox = null;
    private JPanel  m_LeftBox = null;


    /**
     * Any location other than NORTH, SOUTH or WEST, including null, is treated as EAST. A sidebar
     * that is not a SwingSidebarRenderer throws ClassCastException.
     */
    public void addSidebar(CompassHeading location, SidebarRenderer sidebar) {
    Container  outerBox = null;   // one of the 4
    SwingSidebarRenderer        swingSidebar;

    swingSidebar = (SwingSidebarRenderer) sidebar;

                // get the swing component that corresponds to this renderer
    Component sbComp = getSidebarComponent(swingSidebar);

                // add it to the appropriate container

    if (location == CompassHeading.NORTH) {
    // North and south boxes stack sidebars top to bottom. West and east lay them side by side.
    if (m_TopBox == null)
        m_TopBox = createSidebarPanel(true);
    outerBox = m_TopBox;
    } else if (location == CompassHeading.SOUTH) {
    if (m_BottomBox == null)
        m_BottomBox = createSidebarPanel(true);
    outerBox = m_BottomBox;
    } else if (location == CompassHeading.WEST) {
    if (m_LeftBox == null)
        m_LeftBox = createSidebarPanel(false);
    outerBox = m_LeftBox;
    } else { // EAST
    if (m_RightBox == null)
        m_RightBox = createSidebarPanel(false);
    outerBox = m_RightBox;
    }

    // Sidebars added to the same location appear in call order.
    outerBox.add(sbComp);
    }

    /**
     * vertical selects BoxLayout.Y_AXIS, otherwise X_AXIS.
     */
    private JPanel createSidebarPanel(boolean vertical) {
    JPanel   p = new JPanel();
    LayoutManager  lm = new BoxLayout(p, vertical ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS);

    p.setLayout(lm);

    return p;
    }

    protected Component getSidebarComponent(SwingSidebarRenderer swingSidebar) {
    Component   sbComp;

    sbComp = swingSidebar.getPrintableSidebarRendererComponent();

    return sbComp;
    }

    /**
     * Returns JPanel that will indicate how sidebars are to be arranged for
     * printing.  Returns <CODE>null</CODE> if no sidebar in this
     * location is known about.
     *
     * @param location Any of the compass headings.
     * @return Swing compoment that can be printed in the indicated position.
     */
    public Object getSidebarContainer(CompassHeading location) {
    // Each call builds a new wrapper panel. A component has only one parent, so wrapping moves the
    // box out of any earlier wrapper.
    Component   outerBox = null;   // one of the 4


    if (location == CompassHeading.NORTH) {
    outerBox = wrapWithPanel(m_TopBox);
    } else if (location == CompassHeading.SOUTH) {
    outerBox = wrapWithPanel(m_BottomBox);
    } else if (location == CompassHeading.WEST) {
    outerBox = wrapWithPanel(m_LeftBox);
    } else {
    outerBox = wrapWithPanel(m_RightBox);
    }

    // Layout is forced here so sizes are settled before printing, even if the panel is never
    // displayed.
    if (outerBox != null) {
        outerBox.invalidate();
        outerBox.validate();
        outerBox.doLayout();
    }

    return outerBox;
    }

    /**
     * Returns null for a null box, which getSidebarContainer passes on for locations that never
     * received a sidebar.
     */
    private JPanel wrapWithPanel(Component c) {

    JPanel  p = null;

    if (c != null) {
    p = new JPanel(new BorderLayout());
    p.add(c, BorderLayout.CENTER);
    }

        return p;
    }



}
