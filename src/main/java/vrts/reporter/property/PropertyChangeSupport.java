package vrts.reporter.property;

import java.beans.PropertyChangeListener;

/**
* Change support whose property names are matched after DefaultPropertySet.normalizeKey, so a
* listener added for "visible" hears the set's "VISIBLE" events.
**/
public class PropertyChangeSupport extends java.beans.PropertyChangeSupport {

    public PropertyChangeSupport(Object source) {
        super(source);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        super.addPropertyChangeListener(DefaultPropertySet.normalizeKey(propertyName), listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        super.removePropertyChangeListener(DefaultPropertySet.normalizeKey(propertyName), listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        super.firePropertyChange(DefaultPropertySet.normalizeKey(propertyName), oldValue, newValue);
    }
}
