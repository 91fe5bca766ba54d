package vrts.reporter.property;

import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;

/**
* Lightweight implementation of PropertySet without change notification.
*/

public class LightWeightPropertySet
implements PropertySet {
	/**
	 * Keys are used as given: no trimming, no upper-casing, and no dotted hierarchy.
	 */
	private Hashtable ht;
	

	public LightWeightPropertySet(int initialCapacity, float loadFactor) {
		ht = new Hashtable(initialCapacity, loadFactor);
	}

	public LightWeightPropertySet(int initialCapacity) {
		this(initialCapacity, 0.75f);
	}

	public LightWeightPropertySet() {
		// With capacity 20 and load factor 0.75, the table rehashes at about 15 entries.
		this(20, 0.75f);
	}
	
	/*-- Interface PropertySet ------------------------------------------------*/	
	
	/**
	* Listeners are not supported; this does nothing.
	*/
	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	/**
	* Listeners are not supported; this does nothing.
	*/
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
	}		

	/**
	* Listeners are not supported; this does nothing.
	*/
	public void removePropertyChangeListener(PropertyChangeListener l) {
	}


		public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		}		
	
	/**
	* Return the property object with the specified key.
	*/
	public Object getProperty(String key) {
		return ht.get(key);
	}
	
	/**
	* set a property.
	*@return the old property object, or null if there wasn't one.
	*/
	public Object setProperty(String key, Object newValue) {
		// Hashtable rejects null keys and values. A null newValue therefore throws instead of
		// removing the key, unlike DefaultPropertySet.
		return ht.put(key, newValue);
	}
	
	/**
	* Remove a property.
	*@param key the property identifying string.
	*@return the property object which was removed, or null if it wasn't there.
	*/
	public Object removeProperty(String key) {
		return ht.remove(key);
	}

	public void clear() {
		ht.clear();
	}

	public boolean containsKey(String key) {
		return ht.containsKey(key);
	}

	/**
	* @return an Enumeration of the keys
	*/
	public Enumeration keys() {
		return ht.keys();
	}

	/**
	* put all of these values on top of these values
	*/
	public void putAll(PropertySet ps) {
		// Dotted keys from a nested source set are copied as flat keys, since this class has no
		// hierarchy.
		Enumeration enumeration = ps.keys();
		while (enumeration.hasMoreElements()) {
			String key = (String)enumeration.nextElement();
			setProperty(key, ps.getProperty(key));
		}
	}
}
