package vrts.reporter.render.html;

import vrts.reporter.property.RestrictedPropertySet;
import vrts.reporter.render.core.AbstractRendererFactory;

/**
 * A factory for renderer/property pairs for HTML titles.
 */
public class HTMLTitleFactory extends AbstractRendererFactory 
{
 /**
  * Both classes are loaded on first request and cached. The checks are unsynchronized, so racing
  * first calls may each load the same Class.
  */
 static Class htmlTitleRendererClass;
 static Class titlePropertiesClass;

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
        if ( htmlTitleRendererClass == null ) {
            // Resolved by name, deferring the load until the renderer class is first needed.
            htmlTitleRendererClass = classForName("vrts.reporter.render.html.HTMLTitleRenderer");
        }
        return htmlTitleRendererClass;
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
        if ( titlePropertiesClass == null ) {
            titlePropertiesClass = classForName("vrts.reporter.title.TitleProperties");
        }
        return titlePropertiesClass;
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
     public int getPropertySetAttributes()
     {
        return RestrictedPropertySet.REQUIRED;
     }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as NoClassDefFoundError, so callers see an unchecked
            // Error.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
