package vrts.reporter.render.swing;

import java.awt.Component;

import vrts.reporter.render.core.SidebarRenderer;

/**
 * This interface describes a simple Swing sidebar renderer.
 */
public interface SwingSidebarRenderer extends
        SidebarRenderer {

    /**
     * Component shown on screen. The component used for printing comes from the method below.
     */
    public abstract Component getSidebarRendererComponent();

    /**
     * Returns the component to be used with printing.
     *
     * @return Component used for printing
     */
    public abstract Component getPrintableSidebarRendererComponent();

}
