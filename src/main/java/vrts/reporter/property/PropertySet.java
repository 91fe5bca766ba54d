package vrts.reporter.property;

import java.beans.PropertyChangeListener;
import java.util.Enumeration;

/**
* A set of keyed properties. Implementations fire change events whose source is the set itself.
**/
public interface PropertySet {

    public Object getProperty(String key);

    /**
    *@return the previous value associated with the key
    **/
    public Object setProperty(String key, Object value);

    public Object removeProperty(String key);

    public boolean containsKey(String key);

    /**
    *@return all keys, including the dotted keys of nested sets
    **/
    public Enumeration keys();

    public void putAll(PropertySet ps);

    public void clear();

    public void addPropertyChangeListener(PropertyChangeListener l);

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener l);

    public void removePropertyChangeListener(PropertyChangeListener l);

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener l);
}
