package vrts.reporter.render.core;

import java.util.Hashtable;

/**
 * <p>Base class for body renderer factories. A renderer factory
 * creates and returns instantiations of a renderer given a specific name. A
 * generic implementation is provided by this class. Derived renderer
 * factories may support specialized requirements and operations. The
 * abstract class must be subclassed for use.</p>
 * <p>A body renderer factory may support a subset of the implementations
 * of the <code>BodyRenderer</code> interface. To create a renderer, a class
 * needs to be registered with the factory by calling the register method
 * and specifying a type.</p>
 *
 * @see BodyRenderer
 */
abstract public class AbstractBodyRendererFactory {
    
    private Hashtable typeToClass = new Hashtable();
    
    public Object getRenderer(String type) {
        
        // Types are looked up by exact string. Hashtable rejects a null key with
        // NullPointerException.
        Class clazz = (Class)typeToClass.get(type);
        
        // An unregistered type raises an Error, which a catch of Exception does not trap.
        if (clazz ==null)
            throw new Error("unknown type <" + type + ">");
        
        try {
            // A public no-argument constructor is needed. On any failure the trace is printed and
            // null is returned, so callers must expect null.
            return clazz.newInstance();
        }
        catch ( Exception ex ) {
            System.err.println("Error caught getting renderer of type <" + type + ">\n"+ ex.getMessage());
            ex.printStackTrace(System.err);
        }
        
        return null;
    }
    
    /**
     * Registers a new renderer.
     * @param   clazz   class type
     */
    public void register(String type, Class clazz)
    throws IllegalArgumentException {
        // The subclass decides which classes are accepted. Registering a type again replaces the
        // earlier class.
        if ( this.validate(clazz) ) {
            typeToClass.put(type, clazz);
        }
        else {
            throw new IllegalArgumentException("Unsupported class type.");
        }
    }
    
    protected abstract boolean validate(Class clazz);
}
