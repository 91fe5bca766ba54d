/*
 * Adds optional initialization to restricted sets for child sets that are auto-created under a
 * key. A created child inherits this set's auto-initialize flag, and the key's restriction flags
 * decide whether its initialize runs. clone copies the flag to the new set.
 */
package vrts.reporter.property;

public abstract class InitializedPropertySet extends RestrictedPropertySet {
    
    public static final int  INITIALIZED =     16;
    public static final int  UNINITIALIZED =   32;    
        
    private boolean m_AutoInitialize = false;
    
    public InitializedPropertySet() { super(); }
    
    protected Object tryAutoCreate(String key, Class type) throws Throwable {
        Object o = super.tryAutoCreate(key, type);
        if (o!=null && o instanceof InitializedPropertySet) {
            InitializedPropertySet ips = (InitializedPropertySet)o;
            ips.setAutoInitialize(getAutoInitialize());
            
            boolean localNo = super.getRestrictions(key).checkFlag(UNINITIALIZED);
            boolean localYes = super.getRestrictions(key).checkFlag(INITIALIZED);
            boolean doInit = false;
            
            // your local flags over all else
            if (localNo) { if (localYes) doInit=true; else doInit=false; }
            else if (localYes) doInit=true;
            else doInit = getAutoInitialize();
            
            if (doInit) ips.initialize();
        }
        return o;
    }
    
    
    public boolean getAutoInitialize() { return m_AutoInitialize; }
    
    public void setAutoInitialize(boolean init) { m_AutoInitialize=init; }
    
    public Object clone() {
        InitializedPropertySet ips = (InitializedPropertySet)super.clone();
        ips.setAutoInitialize(getAutoInitialize());
        return(ips);
    }
    
    protected abstract void initialize();
}
