package vrts.reporter;

import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.InitializedPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.RestrictedPropertySet;
import vrts.reporter.render.core.BaseRenderingManager;
import vrts.reporter.render.core.GlobalRendererManager;
import vrts.reporter.render.core.RRERegistration;

/**
 * This class encapsulates the load-time properties for report components.
 * <p>
 * Besides the "core" and "active" property sets, it holds one property set
 * per registered rendering environment (RRE), each linked to the core set.
 */

public class ReportProperties extends InitializedPropertySet {

    /**
     * Static initializers run in textual order. The manager reference is assigned before the block
     * below calls Reporter.initialize(), which registers the rendering environments that
     * _setRestrictions reads.
     */
    private static GlobalRendererManager m_GRM =
        GlobalRendererManager.getSharedInstance();

    static {
        // Bootstrap RRE information into the global renderer registrar
        Reporter.initialize();
    }

    // Reserved property sets of a report
    /** The standard attributes set */
    public static final String CORE = "core";

    /** The active attributes set */
    static final String ACTIVE = "active";

    private Hashtable m_RREKeyTable = null;

    private Hashtable m_RREMgrTable = null;

    /** The report class name */
    public static final String CLASSNAME = "className";

    /** The report timespan */
    public static final String TIMESPAN = "timeSpan";

    /** The report timespan unit */
    public static final String TIMESPAN_UNIT = "timeSpanUnit";

    /** The report timeframe */
    public static String TIMEFRAME = "timeFrame";

    /** The report body */
    public static final String BODY = "body";

    /** The report title */
    public static final String TITLE = "title";

    /** The report application */
    public static final String APPLICATION = "application";

    /** The report body layout */
    public static final String BODY_LAYOUT = "bodyLayout";

    /** The report print properties */
    public static final String PRINT = "print";

    /** The report header */
    public static final String HEADER = "header";

    /** The report footer */
    public static final String FOOTER = "footer";

    /**The contructor. */
    public ReportProperties() {
        // Order matters. The key tables must exist before any property access, because updatedKey
        // reads m_RREKeyTable. ACTIVE starts as the core set itself, and RRE sets are linked to
        // core only once core exists.
        _setRestrictions();
        initPropertySet(CORE);
        super.setProperty( ACTIVE, getCoreProperties() );
        linkRREProperties();
    }



    private void linkRREProperties() {
        // Reserved core and active keys are skipped. Every other registered id must map to a
        // LinkedPropertySet, or the cast throws ClassCastException.
        Enumeration rreList = m_RREKeyTable.keys();
        while ( rreList.hasMoreElements() ) {
            String id = ( String ) rreList.nextElement();
            if ( !id.toLowerCase().equals( CORE ) && !id.toLowerCase().equals( ACTIVE ) ) {
                LinkedPropertySet props = ( LinkedPropertySet ) getProperty( id );
                props.setLink( getCoreProperties() );
            }
        }
    }



    private void initPropertySet(String key) {
        CoreReportProperties cp = new CoreReportProperties();
        cp.setAutoInitialize(true);
        cp.initialize();

        super.setProperty(key, cp);
    }

    /**
     * Does nothing; the core property set is initialized by the constructor.
     */
    protected void initialize() {

    }

    /**
     * Does nothing; the restrictions are set by {@link #_setRestrictions}.
     */
    public void setRestrictions() {

    }

    /**
     * Called by the constructor. The no-argument setRestrictions is a no-op so that this method
     * defines the allowed sets. The Boolean.class values are only markers: updatedKey checks for
     * presence alone.
     */
    public void _setRestrictions() {
        RRERegistration[] rreInfoList = m_GRM.getRenderingEnvironmentRegistry();

        m_RREKeyTable = new Hashtable( rreInfoList.length );
        m_RREMgrTable = new Hashtable( rreInfoList.length );

        m_RREKeyTable.put(
                          InitializedPropertySet.normalizeKey( CORE ), Boolean.class );
        m_RREKeyTable.put(
            InitializedPropertySet.normalizeKey( ACTIVE ), Boolean.class );

        for ( int i = 0; i < rreInfoList.length; i++ ) {
            Class props = rreInfoList[i].getPropertiesClass();
            String name = rreInfoList[i].getID();
            Class mgr = rreInfoList[i].getManagerClass();

            setRestrictions( name, props, REQUIRED | AUTOCREATE );
            m_RREKeyTable.put( name, Boolean.class );
            // Maps each manager class to its RRE id, so getRREProperties can look up a set by
            // renderer class.
            m_RREMgrTable.put( mgr, name );
        }

        setRestrictions(CORE, CoreReportProperties.class, REQUIRED );

        setRestrictions(ACTIVE, CoreReportProperties.class, REQUIRED );
    }

    /**
     * Get the standard attributes property set of reports.
     * @return The CoreReportProperties object.
     */
    public CoreReportProperties getCoreProperties() {
        return ( CoreReportProperties ) super.getProperty( CORE );
    }

    /**
     * Returns null for a manager class that was never registered.
     */
    public CoreReportProperties getRREProperties( Class managerClass ) {
        String rreID = ( String ) m_RREMgrTable.get( managerClass );
        CoreReportProperties props = null;
        if ( rreID != null ) {
            props = ( CoreReportProperties ) super.getProperty( rreID );
        }
        return props;

    }

    public CoreReportProperties getActiveProperties() {
        return ( CoreReportProperties ) super.getProperty( ACTIVE );
    }

    public CoreReportProperties getActivePropertiesFor( BaseRenderingManager manager ) {
        return getActivePropertiesFor( manager.getClass() );
    }

    /**
     * Switches ACTIVE to the RRE's set, which listeners added through addActivePropertyListener
     * are notified about. resetActiveProperties switches back to core.
     */
    public CoreReportProperties getActivePropertiesFor( Class managerClass ) {

        RestrictedPropertySet rreProps = getRREProperties( managerClass );

        if ( rreProps == null ) {
            throw new IllegalArgumentException( "getActivePropertiesFor(..) Exception. RRE Manager not registered: " + managerClass.toString() );
        }

        setProperty( ACTIVE, rreProps );
        return ( CoreReportProperties ) rreProps;

    }

    public void addActivePropertyListener( PropertyChangeListener listener ) {
        addPropertyChangeListener( ACTIVE, listener );
    }

    public void removeActivePropertyListener( PropertyChangeListener listener ) {
        removePropertyChangeListener( ACTIVE, listener );
    }

    public void resetActiveProperties() {
        setProperty( ACTIVE, getCoreProperties() );
    }

    /**
     * Unreserved keys get the "core." prefix. A write under core is mirrored into the active set
     * without the prefix. For example, "title.text" is stored as "core.title.text" and
     * "title.text" is also set on the active set. When active is core itself, the same value is
     * written twice.
     */
    public Object setProperty( String key, Object value, boolean silent ) {

        String newKey = updatedKey( key );

        Object rv = super.setProperty( newKey, value, silent );

        if ( newKey.startsWith( CORE + "." ) ) {
            String baseKey = newKey.substring( CORE.length() + 1 );
            getActiveProperties().setProperty( baseKey, value, silent );
        }

        return rv;

    }

    public Object getProperty( String key ) {
        return super.getProperty( updatedKey( key ) );
    }

    // Keys that don't name a reserved or RRE property set are routed into the core set
    private String updatedKey( String key ) {
        // A key whose primary part is core, active or a registered RRE id passes unchanged. Any
        // other key is moved under core.
        if ( m_RREKeyTable.get( normalizeKey( super.getPrimaryKey( key ) ) ) == null ) {
            key = CORE + "." + key;
        }
        return key;
    }

    /**
     * Instances made through newInstance run the full constructor, so they get their own key
     * tables and linked RRE sets.
     */
    protected DefaultPropertySet newInstance() {
        return new ReportProperties();
    }

    public Object clone() {
        ReportProperties rps = (ReportProperties)super.clone();
        // Relinks the clone's RRE sets to the clone's own core set.
        rps.linkRREProperties();
        return rps;
    }

    /**
     * Returns <code>(String) getProperty("core.title.text")</code>, or the
     * default string if no title text is set.
     */
    public String toString() {
        String text = ( String ) getProperty( "core.title.text" );
        if ( text != null ) {
            return text;
        }
        return super.toString();
    }
}
