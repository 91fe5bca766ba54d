package vrts.reporter.render.html;

import vrts.reporter.render.core.AbstractRendererFactory;

/**
 * A factory for renderer/property pairs for HTML sidebars.
 */
public class HTMLSidebarFactory extends AbstractRendererFactory 
{
    /**
     * Loaded on first request and cached in these static fields.
     */
    static Class htmlSidebarRendererClass;
    static Class sidebarPropertiesClass;
    

    /**
     * <p>
     * Provides the generic Class of the Renderer/Writer that
     * is to be handled by this factory.
     * </p>
     *
     * @return    the generic Class of the Renderer/Writer that
     *            is to be handled by this factory.
     */
    public Class getRendererClass() 
    {
        if (htmlSidebarRendererClass == null) {
            // Resolved by name, so the renderer class loads only when first asked for.
            htmlSidebarRendererClass = classForName("vrts.reporter.render.html.HTMLSidebarRenderer");
        }
        return htmlSidebarRendererClass;
    }

    /**
     * <p>
     * Provides the generic Class of the PropertySet that
     * is associated with the Renderer/Writer that
     * is to be handled by this factory.
     * </p>
     *
     * @return        the generic Class of the PropertySet that
     *                is associated with the Renderer/Writer that
     *                is to be handled by this factory.
     */
    public Class getPropertySetClass() 
    {
        if ( sidebarPropertiesClass == null ) {
            sidebarPropertiesClass = classForName("vrts.reporter.body.SidebarProperties");
        }
        return sidebarPropertiesClass;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes an Error, so a missing class fails the
            // caller unchecked.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
