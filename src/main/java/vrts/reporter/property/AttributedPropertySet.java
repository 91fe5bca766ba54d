/*
 * Keeps a table of attributes for a class, keyed by normalized property names. The constructor
 * looks up the table for the class and, when none is stored, creates it and fills it through
 * initializeAttributes, which subclasses implement with setAttributes calls.
 */
package vrts.reporter.property;

import java.util.Enumeration;
import java.util.Hashtable;

/**
*Base class for property sets that maintain constant attribute sets
**/

public abstract class AttributedPropertySet extends DefaultPropertySet 
{

protected final Hashtable masterAttributes=new Hashtable();
private Hashtable attributeSet;

protected Class clazz;

public AttributedPropertySet() {init(this.getClass());}

protected AttributedPropertySet(Class clazz) {init(clazz);}

private void init(Class clazz) {
    this.clazz=clazz;
    attributeSet=(Hashtable)masterAttributes.get(clazz);
    if (attributeSet==null) {
        attributeSet=new Hashtable();
        masterAttributes.put(this.getClass(),attributeSet);
        // This runs from the constructor, so subclass field initializers have not run yet when
        // initializeAttributes executes.
        initializeAttributes();
    }
}

abstract void initializeAttributes();

protected void setAttributes(String key,Object attributes) {
    // Keys pass through normalizeKey, so they are trimmed and upper-cased: " color" and "COLOR"
    // share one entry.
    attributeSet.put(normalizeKey(key),attributes);
}

protected String[] getAttributeKeys() {
    String[] allKeys=new String[attributeSet.size()];
    Enumeration en=attributeSet.keys();
    int i=0;
    while(en.hasMoreElements()) {
      allKeys[i++]=(String)en.nextElement();
    }
    return(allKeys);
}

protected Object getAttributes(String key) {
    return(attributeSet.get(normalizeKey(key)));
}

}
