package vrts.reporter.property;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Enumeration;

// this is an abstract class to help you in your quest to create your own linked propertysets quicker!


public abstract class LinkedPropertySet extends InitializedPropertySet  {
    /**
    
    if a property set is linked, then all of it's connections are also marked connected
    and has a reference to the other set
    
    */
    
    // The propertyset that we are linked with
    private DefaultPropertySet m_LinkedSet;
    
    /**
     * Cached lazily by getProperty and getCommonType.
     */
    static Class linkedPropertySetClass;
    static Class objectClass;
    
    public LinkedPropertySet() {
        super();
        m_LinkedSet = null;
    }

    public void setLink(DefaultPropertySet link) {
        // An invalid link is ignored silently, and the previous link stays in place.
        if (isValidLink(link)) {   // only creates valid links
            m_LinkedSet = link;
            // Only keys held locally are walked. Each nested linked child is linked to the value
            // at the same key in the new link.
            Enumeration keyList = super.getKeys(); // don't use on OUR keys
            while (keyList.hasMoreElements()) {
                cascadeLink((String)keyList.nextElement(), link);
            }
            return;
        }
    }
    
    // is this new link that we're setting up valid?
    
    protected boolean isValidLink(PropertySet link) {
        // This rejects the set itself and, by walking the new link's chain, any link whose chain
        // leads back to this set. The recursion stops at a link that is not a LinkedPropertySet.
        if (link == this) {
            return(false);        
        }
        else if (link instanceof LinkedPropertySet && ((LinkedPropertySet)link).getLink()!=null) {
            LinkedPropertySet lps = (LinkedPropertySet)link;
            return(isValidLink(lps.getLink()));
        }
        return(true);
    }
    
    private void cascadeLink(String key, PropertySet linkedSet) {
        // Indexed keys are paired element by element by position. Extra elements on either side
        // are left unlinked.
        if (getRestrictions(key).isIndexed()) {  // INDEXED PROPERTIES
            if (linkedSet instanceof RestrictedPropertySet) {
                Object[] myArray = getIndexedPropertyArray(key);
                Object[] linkArray = ((RestrictedPropertySet)linkedSet).getIndexedPropertyArray(key);
                cascadeArrayLink(myArray, linkArray);
            }
        }
        else { // SINGLE PROPERTIES
            // only interested if they are LinkedSets
            Object myVal = super.getProperty(key);  // don't call on OUR RestrictedProperties!
            Object linkVal = linkedSet.getProperty(key); 
            if ((myVal!=null && linkVal!=null) && (myVal instanceof LinkedPropertySet && linkVal instanceof DefaultPropertySet)) {
                LinkedPropertySet lps = (LinkedPropertySet)myVal;
                lps.setLink((DefaultPropertySet)linkVal);
            }
        }
    }
    
    public Object getProperty(String key) {
        // if this is one of your linked sets, you MUST call getProperty on your local dps
        Object rv = null;
        
        // override
        Class keyClass = getRestrictions(key).getConstraint();
        // A key constrained to a LinkedPropertySet type is always read locally, so nested linked
        // sets are never taken from the link.
        if (keyClass != null && 
            (linkedPropertySetClass==null?(linkedPropertySetClass=classForName("vrts.reporter.property.LinkedPropertySet")):linkedPropertySetClass)
            .isAssignableFrom(keyClass)) 
        {
            rv = super.getProperty(key);
        } 
        else {
            
            // check locally
            if (testLocal(key)) {
                rv = super.getProperty(key);
            }
            else {
                // check globally
                PropertySet link = getLink();
                // The order is: the link, only if it knows the key; then the local value; then the
                // link again without the test.
                if (link != null) {
                    if (link instanceof RestrictedPropertySet) {  // only take it if the link knows the key
                        if (((RestrictedPropertySet)link).test(key)) rv = link.getProperty(key);
                    }
                    else rv = link.getProperty(key);
                }
                
                // check locally if the link had nothing
                if (rv == null) rv = super.getProperty(key);
                
                if (rv == null && link != null) { rv = link.getProperty(key); }
            }
        }
                
        return(rv);
    }
    
    protected Object[] getIndexedPropertyArray(String key, boolean autocreate) {
        Object[] myArray = super.getIndexedPropertyArray(key, autocreate);
        Object[] rv = myArray;
        
        if (getLink() != null && getLink() instanceof RestrictedPropertySet) {
            RestrictedPropertySet rps = (RestrictedPropertySet) getLink();
            Object[] linkArray = rps.getIndexedPropertyArray(key, autocreate);
            // The arrays are merged only when the link's array is longer. A local array of length
            // 2 and a link array of length 5 give length 5. Positions 0 and 1 are local, and
            // positions 2 to 4 come from getIndexedProperty or, if that is null, from the link.
            if (linkArray.length>myArray.length) {
                Class commonType = getCommonType(myArray, linkArray);
                rv = (Object[]) Array.newInstance(commonType,linkArray.length);
                for (int i=0;i<linkArray.length;i++) {
                    if (i<myArray.length) rv[i]=myArray[i];
                    else {
                        rv[i] = getIndexedProperty(key, i);
                        if (rv[i]==null) rv[i]=linkArray[i];
                    }
                }
            }            
        }
        return(rv);
    }
    
    private Class getCommonType(Object[] first, Object[] second) {
        // Picks the more general of the two component types. String and Object give Object.
        // Unrelated types such as String and Integer also fall back to Object.
        Class common = objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass;
        Class firstType = first.getClass().getComponentType();
        Class secondType = second.getClass().getComponentType();
        
        if (secondType.isAssignableFrom(firstType)) common=secondType;
        else if (firstType.isAssignableFrom(secondType)) common=firstType;
        
        return(common);
    }
    
    private void cascadeArrayLink(Object[] myArray, Object[] linkArray) {
        for (int i=0; i<myArray.length; i++) {
            if (i<linkArray.length) {
                Object o1 = myArray[i];
                Object o2 = linkArray[i];
                if (o1 instanceof LinkedPropertySet && o2 instanceof DefaultPropertySet) {
                    LinkedPropertySet lps = (LinkedPropertySet)o1;
                    lps.setLink((DefaultPropertySet)o2);
                }
            }
        }
    }
    
    public DefaultPropertySet getLink() { 
        return(m_LinkedSet); 
    }
    
    protected Object tryAutoCreate(String key, Class type) throws Throwable {
        Object o = super.tryAutoCreate(key, type);
            
        DefaultPropertySet link = getLink();
        if (link != null) {
            Object sublink = link.getProperty(key);
            // An auto-created linked child is linked to the value the link holds under the same
            // key.
            if (o != null && sublink != null && (o instanceof LinkedPropertySet && sublink instanceof DefaultPropertySet)) {
                LinkedPropertySet lps = (LinkedPropertySet) o; // the auto created!
                lps.setLink((DefaultPropertySet)(sublink));
            }
        }
        
        return o;
    }

    public boolean isLinked() { return(getLink()!=null); }
  
    // don't check the link
    public boolean testLocal(String key) { return(super.test(key)); }
    
    public boolean test(String key) {
        boolean found = super.test(key);
        // A key counts as known if this set knows it or a RestrictedPropertySet link does.
        if (!found && isLinked() && getLink() instanceof RestrictedPropertySet) { found=((RestrictedPropertySet)getLink()).test(key); }
        return(found);
    }
    
    protected void print(PrintStream ps, String indent) {
        // print self
        super.print(ps, indent);
        
        // if i'm linked, print out links (except the ones you already got)
        if (getLink() != null) {
            String linkIndent = indent;
            Enumeration keys = getLink().getKeys();
            if (indent.length()>1) linkIndent = indent.substring(1);
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                if (testLocal(key)) continue;
                Object value = getProperty(key);
                // Entries taken from the link are marked with "*" and indented one character less.
                ps.println(linkIndent+"*"+key + "\t" + value.toString());
            
                if (value instanceof Object[]) {
                    Object[] oa = (Object[])value;
                    for (int i=0; i < oa.length; i++) {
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
    }
    
    /** initializes the properties of this set; implemented by subclasses
    */
    
    protected abstract void initialize();

    static Class classForName(String className) {
        try {
          return Class.forName(className);
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
     }
    
}
