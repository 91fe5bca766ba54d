package vrts.reporter.property;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
*This is the basic implementation of the PropertySet interface
 * This implementation allows the use of the "dot" key hierachy.  Example. PropA.name.value
**/
public class DefaultPropertySet 
implements PropertySet,PublicClone,PropertyChangeListener {
    
    // Maintains any properties
    private Hashtable primary;
    
    // all of the property maps in this set, to the keys that are referencing them
    protected Hashtable subSets;
    
    // handles property change listening
    private PropertyChangeSupport changeSupport;
    
    // defines the case sensitivity of this instance
    private static final boolean caseInsensitive = true;

    // true if it is desired to create hierarchy automagically.
    private boolean autoHierarchy=false;

    /**
     * Cached lazily on first use by _getProperty. classForName turns a missing class into
     * NoClassDefFoundError.
     */
    static Class defaultPropertySetClass;

    /**
    *allocates a DefaultPropertySet
    **/
    
    public DefaultPropertySet() {
        primary = new Hashtable();
        changeSupport = new PropertyChangeSupport(this);
    }
    
    // handles property change listener support
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    /**
    * Listen to only one property.
    */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName,listener);
    }
    
    /**
    * Remove the given PropertyChangeListener.
    */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName,listener);
    }
    
    /**
    *returns the property object with the specified key.
    *@param key the property identifying string.
    *@return Object the property associated with the key.
    **/
    
    public Object getProperty(String key) {
        return _getProperty(key);
    }

    private Object _getProperty(String key) {
        Object rv;
        
        // normalize the key if we need to
        key = normalizeKey(key);
        
        // determine if this is a subkey
        PropertySet subSet=null;
        // The key is split at its first dot. "FONT.SIZE.PT" gives the subkey "SIZE.PT". A key with
        // no dot, or a key whose only dot is the last character, gives null.
        String subKey = getSubKey(key);
        
        // get the subset whose key this is (or return null)
        if (subKey != null) {
            // If the part before the dot does not hold a PropertySet, the full dotted key is
            // looked up flat in primary instead. So "A.B" can be stored directly when "A" is not a
            // subset.
            subSet = getSubSet(key, false);
        }
        
        // was there a subset?  If so, use it.  Otherwise we've finally reached our target key, 
        // so return it (or null if you can't find it)
        if (subSet != null) {
            if (subSet.getClass().isInstance(defaultPropertySetClass!=null?defaultPropertySetClass:(defaultPropertySetClass=classForName("vrts.reporter.property.DefaultPropertySet")))) {
                rv = ((DefaultPropertySet)subSet)._getProperty(subKey);
            } else {
                rv = subSet.getProperty(subKey);
            }
        }
        else {
            rv = primary.get(key);
        }        
        return(rv);
    }
    
    // get but normalize the key and DON'T work on subsets
    
    Object get(String key) {
        // normalize the key if we need to
        key = normalizeKey(key);
        
        return(primary.get(key));
    }
    
    // put but normalize the key and DON'T work on subsets
    
    Object put(String key, Object value) {
        // normalize the key if we need to
        key = normalizeKey(key);
        
        return(replace(key,value));
    }
    
    
    /**
    *sets a property in the hashtable
    *@param key  a identifying string
    *@param newValue a property value
    *@return Object the previous value associated with the key
    **/    
    public Object setProperty(String key, Object newValue) {
        return(setProperty(key, newValue, false));
    }
    
    // helper method for setting properties.  indicates whether a change should trigger an event
    
    protected Object setProperty(String key, Object newValue, boolean silent) {
        Object oldValue;

        // normalize the key if we need to
        key = normalizeKey(key);
        
        // determine if this is a subkey
        String subKey = getSubKey(key);
        
        // get the subset that this is targetting as well as whether
        // to perform an operation upon the subset.  if subKey is null, continue
        if (subKey != null) {
            // With autoHierarchy on, a missing subset is created here. Otherwise the dotted key is
            // stored flat in this set.
            PropertySet subSet = getSubSet(key, autoHierarchy);
            
            // if we found the appropriate subSet then call it's "setProperty" method to 
            // set the property.  Otherwise continue on and set it here.
            if (subSet != null) {
                // The silent flag is not passed down. The subset fires its own event, and this set
                // re-fires it with a prefix only if it tracks the subset in subSets.
                return(subSet.setProperty(getSubKey(key), newValue));
            }
        }
        
        // our subkey is null, so set the property here        
        oldValue = replace(key, newValue);
        
        // notify listeners unless silent
        if (!silent) {
            // PropertyChangeSupport drops the event when old and new values are equal and
            // non-null.
            firePropertyChange(key, oldValue, newValue);
        }
        
        return(oldValue);
    }
    
    /**
    *removes a property from the hashtble.
    *@param key a identifying string.
    *@return Object the property associated with the key
    **/    
    
    public Object removeProperty(String key) {
        Object oldValue;
        key = normalizeKey(key);
        
        // determine if this is a subkey
        String subKey = getSubKey(key);
        
        // get the subset that this is targetting.  if subKey is null, continue
        if (subKey != null) {
            PropertySet subSet = getSubSet(key, false);
            
            // if we found the appropriate subSet then call it's "removeProperty" method to 
            // remove the property.  Otherwise continue on and remove it here.
            if (subSet != null) {
                return(subSet.removeProperty(getSubKey(key)));
            }
        }
        
        // our subkey is null, so remove the property here        
        oldValue = replace(key, null);
        // The event fires even when the key was absent, because PropertyChangeSupport does not
        // suppress a null-to-null change.
        firePropertyChange(key, oldValue, null);
        return(oldValue);
    }
    

    //replace the key in the hashtable (this fires no events)
    
    private Object replace(String key, Object newValue) {
        Object oldValue;
        
        // Hashtable rejects null values, so a null value means removal.
        if (newValue == null) {
            oldValue = primary.remove(key);
        }
        else {
            oldValue = primary.put(key, newValue);
        }
        
        // check if we replaced a PropertySet or not
        if (oldValue != null && oldValue instanceof PropertySet) {
            Vector allKeys = (Vector)subSets.get(oldValue);
            allKeys.removeElement(key);
            
            // if there remains no one pointing to this set, remove it
            int remainingKeyCount = allKeys.size();
            if (remainingKeyCount == 0) {
                PropertySet ps = (PropertySet) oldValue;
                ps.removePropertyChangeListener(this);
                subSets.remove(oldValue);
            }
        }
        
        // check to see if the new value is also a PropertySet or not
        if (newValue != null && newValue instanceof PropertySet) {
            Vector allKeys;
            if (subSets == null) {
                allKeys = null;
                subSets = new Hashtable();
            }
            else {
                allKeys = (Vector)subSets.get(newValue);
            }
            
            // if there isn't someone already tracking, track it
            if (allKeys == null) {
                allKeys = new Vector();
                subSets.put(newValue, allKeys);
                PropertySet ps = (PropertySet) newValue;
                ps.addPropertyChangeListener(this);
            }
            allKeys.addElement(key);
        }
        
        return oldValue;
    }
    
    /**
    	clears ALL properties of interest.  

    */

    
    public void clear() {
        // Each key goes through removeProperty, so one change event fires per removed key.
        Enumeration keys = primary.keys();
        while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            removeProperty(key);	
        }
    }
    
    /**
    * Clones ALL properties of interest.  
    * Is there for PublicClone
    * Don't forget to cast to the right class after you get the return.  Example:
    	PropertySet copy = (PropertySet)props.clone();
    */
    public Object clone() {
        
        // Only the primary entries are copied. Listeners and the autoHierarchy flag are not
        // carried over. A subclass overriding newInstance gets a copy of its own type.
        PropertySet ps = newInstance();
        Enumeration keys = primary.keys();
        while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            Object obj = primary.get(key);
            // Arrays and PublicClone values, including nested DefaultPropertySets, are
            // deep-copied. Other values are shared with the original.
            if (obj instanceof Object[]) {			// clone arrays
				obj = cloneArray ((Object[])obj);
            } else if (obj instanceof PublicClone) {              // clone PublicClone objects
                obj = ((PublicClone)obj).clone();
            }
            
            // put stores through replace, so nested sets in the copy are tracked and listened to
            // without firing events.
            if (ps instanceof DefaultPropertySet) {
                ((DefaultPropertySet)ps).put(key, obj);
            } else {
                ps.setProperty(key, obj);
            }
        }
        return ps;
    }
    
	/**
	 * The copy is always an Object[], whatever the original's component type. A String[] comes
	 * back as Object[]. Nested arrays are copied recursively.
	 */
	protected Object[] cloneArray(Object[] oldArray)
	{
		Object[] newArray = new Object[oldArray.length];

		for (int i=0; i<oldArray.length; i++)
		{
			Object oldChild = oldArray[i];
			Object newChild = oldChild;
			
	        if (oldChild instanceof Object[]) 
	        {
            	newChild = cloneArray((Object[])oldChild);
			} 
			else if (oldChild instanceof PublicClone) 
			{
    			newChild = ((PublicClone)oldChild).clone();
        	}
			newArray[i] = newChild;
    	}	
		return newArray;
	}

    
    
    protected Enumeration getKeys() {
        return(primary.keys());
    }
    
    
    /**
    Watch for changes in SubProperty sets
    **/
    
    public void propertyChange(PropertyChangeEvent event) 
    {
        String name = event.getPropertyName();
        Object source = event.getSource();
        if (source instanceof PropertySet) 
        {
            // one of our properties changed, so we have to fire the property change to anyone that's tracking us
            Vector v = (Vector) subSets.get(source);
            Enumeration e = v.elements();
            do 
            {
                String key = (String) e.nextElement();
                // The nested name is prefixed with the key holding the set. Key "FONT" and event
                // "SIZE" give "FONT.SIZE".
                String fullName = key + "." + name;
                firePropertyChange(fullName, event.getOldValue(), event.getNewValue());
            } 
            while(e.hasMoreElements());
        } 
        else 
        {
            // it wasn't a property set, so just fire it
            firePropertyChange(name, event.getOldValue(), event.getNewValue());
        }
    }
    
    /**
     * name is used as given, without normalizeKey.
     */
    public boolean containsKey(String name) {
        
        // determine if this is a subkey
        String subKey = getSubKey(name);
        
        // get the subset that this is targetting as well as whether
        // to perform an operation upon the subset.
        PropertySet subSet = (subKey != null) ? getSubSet(name, false) : null;
        
        // if we found the appropriate subSet then call it's contains key method.
        // otherwise just look in the local hashtable
        if (subSet != null) {
            return(subSet.containsKey(subKey));
        }
        
        return(primary.containsKey(name));
    }
    
    // get the subset whose key this is
    
    protected PropertySet getSubSet(String subKey, boolean auto) {
        // Only the part before the first dot is used. "A.B.C" looks up "A".
        String key = getPrimaryKey(subKey);
        
        // try to get the subset
        Object value = getProperty(key);
        if (value != null) {
            if ((value instanceof PropertySet)) {
                return((PropertySet)value);
            } else {
                return(null);
            }
        }
        else if (auto) {
            PropertySet ps = newInstance();
            // Stored through replace, so the new set is tracked and listened to, and no event
            // fires for the creation.
            replace(key, ps);
            return(ps);
        }
        
        return(null);
    }
    
    // get the key portion of this subkey
    
    protected String getPrimaryKey(String key) {
        int p = key.indexOf('.');
        
        // A trailing dot does not split. "A." is returned whole. ".B" gives the empty string as
        // its primary key.
        if (p>=0 && p != key.length()-1) {
            String primeKey = key.substring(0, p);
            return(primeKey);
        }
        
        //there is only one key, so just return it
        return(key);
    }
    
    // get the subkey portion of this key
    
    protected String getSubKey(String key) {
        int p = key.indexOf('.');
        
        if (p>=0 && p != key.length()-1) {
            String subKey = key.substring(p+1);
            return(subKey);
        }
        
        return(null);
    }
    
    // get auto hierarchichal creation 
    
    public boolean getAutoHierarchy() {
        return(autoHierarchy);
    }
    
    // set auto hierarchy creation
    
    public boolean setAutoHierarchy(boolean auto) {
        boolean oldValue = autoHierarchy;
        
        autoHierarchy = auto;
        
        return(oldValue);
    }
    
    // debug code which prints out the contents of this DefaultPropertySet (and its children)
    
    public void print(PrintStream ps) {
        print(ps, "");
    }
    
    protected void print(PrintStream ps, String indent) {
        Enumeration keys = this.getKeys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            Object value = getProperty(key);
            // Values are assumed non-null for every key returned by getKeys.
            ps.println(indent+key + "\t" + value.toString());
            
            if (value instanceof Object[]) {
                Object[] oa = (Object[])value;
                for (int i=0; i < oa.length; i++) {
                    // Drops the last two characters of the key. A key ending in "[]", such as
                    // "ITEMS[]", prints as "ITEMS[0]", "ITEMS[1]" and so on.
                    ps.println(indent+key.substring(0,(key.length()-2)) + "[" + i + "]" + "\t" + (oa[i]==null?"(null)":oa[i].toString()));
                    if (oa[i] instanceof DefaultPropertySet) {
                        ((DefaultPropertySet)oa[i]).print(ps, indent+"   ");
                    }
                }
            }
            else if (value instanceof DefaultPropertySet) {
                ((DefaultPropertySet)value).print(ps, indent+"   ");
            }
            
        }
    }
    
    
    
    /**
    *returns an enumeration of all keys, including the dotted keys of nested sets
    *@return Enumeration the keys of this set and its children
    **/
    public Enumeration keys() {
        // The listing is depth-first, and each parent key comes just before its nested keys. "A"
        // holding "B" yields "A" then "A.B".
        Vector keys = getKeys("", new Vector());
        return(keys.elements());  // move down the heirachy and get all keys
    }
    
    // put all of these values on top of these values
    public void putAll(PropertySet ps) {
        // Each key goes through setProperty, so events fire and dotted keys from nested sets
        // resolve through subsets here.
        Enumeration enumeration = ps.keys();
        while (enumeration.hasMoreElements()) {
            String key = (String)enumeration.nextElement();
            setProperty(key, ps.getProperty(key));
        }
    }
    
    /*-- Public Subclass Coercion Methods -------------------------------------*/	
    
    protected DefaultPropertySet newInstance() {
        return(new DefaultPropertySet());		
    }
    
    private Vector getKeys(String prefix, Vector v) {
        Enumeration e = primary.keys();
        while(e.hasMoreElements()) {
            String key = (String)e.nextElement();
            String x;
            
            if (prefix.length() == 0) {
                x = key;
            } else {
                x = prefix + "." + key;
            }
            v.addElement(x);
            Object value = primary.get(key);
            if (value instanceof DefaultPropertySet) {
                DefaultPropertySet ps = (DefaultPropertySet) value;
                ps.getKeys(x, v);
            }
        }
        return(v);
    }
    
protected void firePropertyChange(String name, Object oldValue,Object newValue){
    changeSupport.firePropertyChange(name,oldValue,newValue);
}
    
    
public static String normalizeKey(String key) 
{
    // A null key throws NullPointerException here. " PropA.name " becomes "PROPA.NAME".
    key = key.trim();
    if (caseInsensitive) 
    {
        key = key.toUpperCase();
    }
    return(key);
}



    /**
     * The checked ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
          return Class.forName(className);
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
     }
    
}
