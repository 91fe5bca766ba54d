/*
 * Tells the generic renderer factory which title renderer class and property-set class to use.
 * Each class is looked up by name on first request and cached in a static field.
 */
package vrts.reporter.render.swing;

import vrts.reporter.property.RestrictedPropertySet;
import vrts.reporter.render.core.AbstractRendererFactory;

/**
 * A factory for default title renders.
 */
public class SwingTitleFactory extends AbstractRendererFactory {

    static Class defaultTitleRendererClass;
    static Class titlePropertiesClass;

    public SwingTitleFactory() {
    }

    public Class getRendererClass() {
        return defaultTitleRendererClass == null ? (defaultTitleRendererClass = classForName("vrts.reporter.render.swing.DefaultTitleRenderer")) : defaultTitleRendererClass;
    }

    public Class getPropertySetClass() {
        return titlePropertiesClass == null ? (titlePropertiesClass = classForName("vrts.reporter.title.TitleProperties")) : titlePropertiesClass;
    }

    /**
     * REQUIRED marks the title property set as required.
     */
    public int getPropertySetAttributes() {
        return RestrictedPropertySet.REQUIRED;
    }

    /**
     * A missing class surfaces as NoClassDefFoundError rather than as a checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException clNotFoundEx) {
            throw new NoClassDefFoundError(clNotFoundEx.getMessage());
        }
    }
}
