package vrts.reporter.render.html;

import vrts.reporter.property.RestrictedPropertySet;
import vrts.reporter.render.core.AbstractRendererFactory;

/**
 * A factory for renderer/property pairs for the HTML header/footer classes.
 */
public class HTMLHeaderFooterFactory extends AbstractRendererFactory 
{
    /**
     * Both classes are loaded on first request and cached. The checks are unsynchronized, so
     * concurrent first calls may each load and store the same Class.
     */
    static Class htmlHFRendererClass;
    static Class headerFooterPropertiesClass;
    

/**
 * <p>
 * Provides the generic Class of the Renderer/Writer that
 * is to be handled by this factory.
 * </p>
 *
 * @return    the generic Class of the Renderer/Writer that
 *            is to be handled by this factory.
 */
    public Class getRendererClass() {
        if (htmlHFRendererClass == null) {
            // Looked up by name, so the class is only loaded when the factory is first asked.
            htmlHFRendererClass = classForName("vrts.reporter.render.html.HTMLHFRenderer");
        }

        return htmlHFRendererClass;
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
    public Class getPropertySetClass() {
        if (headerFooterPropertiesClass == null) {
            headerFooterPropertiesClass =
                        classForName("vrts.reporter.HeaderFooterProperties");
        }

        return headerFooterPropertiesClass;
    }

/**
 * <p>
 * Provides the property attributes associated with the PropertySet that
 * is associated with the Renderer/Writer that
 * is to be handled by this factory.
 * </p>
 *
 * @return        the property attributes associated with the PropertySet that
 *                is associated with the Renderer/Writer that
 *                is to be handled by this factory.
 */
     public int getPropertySetAttributes() {
         return RestrictedPropertySet.INDEXED;
     }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an Error, so callers need no throws clause and the failure
            // propagates unchecked.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
