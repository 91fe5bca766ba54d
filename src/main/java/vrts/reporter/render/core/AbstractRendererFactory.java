package vrts.reporter.render.core;

import vrts.reporter.util.PoolManager;
import vrts.reporter.util.Reusable;

/**
 * This class serves as the base implementation of RendererFactory
 * and adds support for Reusable renderers through use of the
 * PoolManager.
 *
 * Any non-reusable renderer is created each time createRenderer()
 * is invoked.
 */
public abstract class AbstractRendererFactory implements RendererFactory {
    
    /**
     * One pool is shared by every factory in the process.
     */
    private static PoolManager m_PoolMan = PoolManager.getSharedInstance();
    
    /**
     * Creates a renderer by calling the getRendererClass() method.
     * If the class is mantaining resources that must be re-used,
     * then a check is made for Reusable.
     */
    public ReportRenderer createRenderer() {
        // initialize (delegate to abstract class)
        Class clazz = getRendererClass();
        ReportRenderer renderer = null;
        
        // Reusable renderers come from the shared pool, and all others are built fresh on each
        // call. The Reusable class is resolved by name once and cached.
        if ((reusableClass == null ? (reusableClass = classForName("vrts.reporter.util.Reusable")) : reusableClass).isAssignableFrom(clazz)) {
            // Pooled renderers must go back through dispose so the pool can hand them out again.
            renderer = (ReportRenderer)m_PoolMan.checkOut(getRendererClass());
        } else {
            try {
                // On failure the trace is printed and null is returned.
                renderer = (ReportRenderer)clazz.newInstance();
            }
            catch ( Exception e ) {
                e.printStackTrace();
            }
        }
        
        return renderer;
    }
    
    /**
     * Disposes a renderer when no longer needed. If the class is
     * manageing resources that must be re-used, then a check is
     * made for Reusable.
     */
    public void dispose(ReportRenderer renderer) {
        // Non-reusable renderers are simply dropped.
        if(renderer instanceof Reusable) {
            m_PoolMan.checkIn((Reusable)renderer);
        }
    }
    
    /**
     * Return the default property set class.
     *
     * @return the default property set class.
     */
    public Class getPropertySetClass() {
        // The class is resolved by name on first call and cached afterwards.
        return defaultPropertySetClass == null ? (defaultPropertySetClass = classForName("vrts.reporter.property.DefaultPropertySet")) : defaultPropertySetClass;
    }
    
    /**
     * Return the default set of attributes supported.
     *
     * @return Default attributes to be supported by the renderer.
     */
    public int getPropertySetAttributes() {
        // 0 means no default attributes.
        return 0;
    }
    
    /**
     * This method returns the class encapsulated by this factory.
     *
     * @return the encapsulated renderer class.
     */
    public abstract Class getRendererClass();
    
    /*------------------------------------------------------------
     * Class Lookups
     *------------------------------------------------------------*/
    
    static Class reusableClass;
    static Class defaultPropertySetClass;
    
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A class expected on the class path is treated as fatal, so this becomes an Error
            // rather than a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
