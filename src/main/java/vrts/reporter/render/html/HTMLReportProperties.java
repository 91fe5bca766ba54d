package vrts.reporter.render.html;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.property.DefaultPropertySet;

/**
 * ReportProperties implementation for HTML.
 */
public class HTMLReportProperties extends CoreReportProperties
{
/**
 * </P>
 * <l>css</l> - The URL(S) to the CSS source.
 * </P>
 */
    public static final String CSS         = "css";

/**
 * </P>
 * <l>isAccessible</l> - a controllable flag indicating whether or not the rendering of the
 * HTML should be accessible.  Default: true.
 * </P>
 * The {@link #getProperty(String)} call for this property may return <b>null</b>,
 * even though if present it should be one of <b>Boolean</b>.
 */
    public static final String IS_ACCESSIBLE = "isAccessible";


/**
 * <p>
 * HTMLReportProperties() constructor
 * </p>
 */
    public HTMLReportProperties()
    {
        super();
        // Automatic initialization is off for every instance, including those made by newInstance.
        setAutoInitialize( false );
    }

/**
 * <p>
 * Establishes the restrictions...
 * ...Derived classes may add additional restrictions.
 * </p>
 */
    public void setRestrictions()
    {
        // Base restrictions are set first; the entries below are added on top of them.
        super.setRestrictions();

        // The ternary loads the class on the first call only and caches it in the static field.
        super.setRRERendererRestrictions( 
            htmlDisplayManagerClass == null ?
                    (htmlDisplayManagerClass = classForName("vrts.reporter.render.html.HTMLDisplayManager"))
                    :htmlDisplayManagerClass
        );

        setRestrictions( 
            "body", 
            htmlBodyPropertiesClass == null ?
                (htmlBodyPropertiesClass = classForName("vrts.reporter.render.html.HTMLBodyProperties"))
                :htmlBodyPropertiesClass,
            REQUIRED | INDEXED | AUTOCREATE | INITIALIZED );

        setRestrictions( 
            CSS, 
            htmlCSSPropertiesClass == null ?
                (htmlCSSPropertiesClass = classForName("vrts.reporter.render.html.HTMLCSSProperties"))
                :htmlCSSPropertiesClass,
            REQUIRED | AUTOCREATE );

        // isAccessible() casts this property to Boolean, matching the type restricted here.
        setRestrictions( 
            IS_ACCESSIBLE, 
            booleanClass == null ?
                (booleanClass = classForName("java.lang.Boolean"))
                :booleanClass);
    }
    static Class htmlDisplayManagerClass;
    static Class htmlBodyPropertiesClass;
    static Class htmlCSSPropertiesClass;
    static Class booleanClass;

/**
 * <p>
 * A hook for derived classes to add additional initialization.
 * ...Not performed by default.
 * </p>
 */
    protected void initialize()
   {

   }

/**
 * <p>
 * create a new report properties object
 * </p>
 */
    protected DefaultPropertySet newInstance()
    {
        // Returns this subclass rather than a plain DefaultPropertySet; a subclass wanting its own
        // type here must override this.
        return new HTMLReportProperties();
    }

/**
 * <p>
 * test the property accessibility flag.
 * Returns <b>true</b> if either of the following conditions are met:
 * <ul>
 * <li>the property has not been assigned a value
 * <li>the assigned value is boolean <b>&nbsp;true&nbsp;</b>.
 * </ul>
 * <b>false</b> if the assigned value is boolean <b>&nbsp;false&nbsp;</b>
 * </p>
 * <p>
 * Implemented using {@link #getProperty( String aName )},
 * </p>
 * @return <b>true</b> if the property has not been assigned a value.
 * @return <b>true</b> if the assigned value is boolean <b>&nbsp;true&nbsp;</b>
 * @return <b>false</b> if the assigned value is boolean <b>&nbsp;false&nbsp;</b>
 */
    public boolean isAccessible()
    {   
        // Unset means accessible, and only an explicit Boolean false turns it off. A value of
        // another type throws ClassCastException.
        boolean rv = true;
        Boolean val = (Boolean) getProperty( IS_ACCESSIBLE );
        if ( val != null ) {
            rv = val.booleanValue();
        }
        return rv;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class surfaces as NoClassDefFoundError instead of a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
