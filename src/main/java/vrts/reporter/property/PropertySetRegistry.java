package vrts.reporter.property;

import java.util.Hashtable;

/**
 *	regsiter "master" propertysets like COLOR REGISTRY, etc..
*/

public class PropertySetRegistry {

	/**
	 * This registry is shared by the whole process. Keys are compared with equals, and a null key
	 * or set throws from Hashtable.
	 */
	protected static Hashtable registry = new Hashtable();

	private PropertySetRegistry() {}
	
	/**
	 * registers a property set (if you add a listener to this property set, it is your job
	 * to remove yourself as an object somewhere.
	*/

	public static void register(Object key, PropertySet propertySet) {
		if (registry.containsKey(key)) {
			// Registering a key twice throws an Error, not an exception. Call unregister first to
			// replace a set.
			throw new Error("a property set has already been registered under key "+key);
		}
		registry.put(key, propertySet);
	}

	/**
	 * search the registry
	*/

	public static PropertySet find(Object key) {
		return (PropertySet)registry.get(key);
	}

	/**
	 * remove a registered property set
	 	If you're removing any PropertyChangeListeners, you are responsible for deleting
		references to yourself.
	*/

	public static PropertySet unregister(Object key) {
		return (PropertySet)registry.remove(key);		
	}
}
