/*
 * Tells the generic renderer factory which sidebar renderer class and property-set class to use.
 * Each class is looked up by name on first request and cached in a static field.
 */
package vrts.reporter.render.swing;

import vrts.reporter.render.core.AbstractRendererFactory;

/**
 * A factory for default sidebar renders.
 */
public class SwingSidebarFactory extends AbstractRendererFactory {

    static Class defaultSidebarRendererClass;
    static Class sidebarPropertiesClass;

    public SwingSidebarFactory() {
    }

    public Class getRendererClass() {
        return defaultSidebarRendererClass == null ? (defaultSidebarRendererClass = classForName("vrts.reporter.render.swing.DefaultSidebarRenderer")) : defaultSidebarRendererClass;
    }

    public Class getPropertySetClass() {
        return sidebarPropertiesClass == null ? (sidebarPropertiesClass = classForName("vrts.reporter.body.SidebarProperties")) : sidebarPropertiesClass;
    }

    /**
     * Wraps the checked ClassNotFoundException in an Error, so the getters need not declare it.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException clNotFoundEx) {
            throw new NoClassDefFoundError(clNotFoundEx.getMessage());
        }
    }
}
