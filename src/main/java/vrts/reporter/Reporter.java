package vrts.reporter;

import java.awt.Color;
import java.util.Hashtable;

import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.print.PrintManager;
import vrts.reporter.print.ReportPrinter;
import vrts.reporter.render.core.BaseRenderingManager;
import vrts.reporter.render.core.GlobalRendererManager;
import vrts.reporter.render.core.RendererFactory;
import vrts.reporter.render.core.RendererRegistrationException;
import vrts.reporter.render.core.RenderingManagerEnum;
import vrts.reporter.render.swing.SwingDisplayManager;

/**
 * Reporter is responsible for doing any initialization and maintenance of the
 * Reporter framework.
 *
 * Before any other classes can be used, the initialize() method must be called.
 * The initialize() method is safe to call any number of times.
 *
 * The singleton method {@link #getSharedInstance} will return the
 * shared Reporter object.
 *
 */
public class Reporter {

    /**
     * These constants are restored when a null color is passed to the setters.
     */
    private static final Color DEFAULT_LINK_COLOR = Color.blue;
    private static final Color DEFAULT_CLICK_COLOR = Color.red;

    private static Reporter shared = null;
    /**
     * This stays false while SWING registration fails, so each initialize() call retries and
     * creates a new shared instance and factory.
     */
    private static boolean initialized = false;

    private static ReportFactory factory;
    private static ReportHyperlinkListener hyperlinkListener;
    /**
     * Keys are lowercase schemes. "_default" receives URLs that have no scheme.
     */
    private static Hashtable applicationHyperlinkListeners = new Hashtable();
    private static PrintManager printManager = null;
    private static TextFormatStyle textStyle = TextFormatStyle.HTML;
    private static boolean ignoreHyperlinkErrors = false;
    private static Color defaultLinkColor = DEFAULT_LINK_COLOR;
    private static boolean useDefaultLinkColor = true;
    private static Color defaultClickColor = DEFAULT_CLICK_COLOR;
    private static boolean useDefaultClickColor = true;
    private static boolean underlineLinkPolicy = true;

    /**
     * This must be declared above the static block. Otherwise initialize() would run while m_GRM
     * is still null. For the same reason, fields with initializers placed after the block would
     * overwrite the values initialize() sets.
     */
    private static final GlobalRendererManager m_GRM =
        GlobalRendererManager.getSharedInstance();

    static {
        initialize();

        // One shared listener instance, so freeDisplayManager can remove exactly the instance that
        // was added.
        hyperlinkListener = new ReportHyperlinkListener() {
            public void reportHyperlinkActivated( ReportHyperlinkEvent he ) {
                Reporter.dispatchHyperlinkEvent(he);
            }
        };
    }

    /**
     * Private Constructor. This is a singleton class.
     */
    private Reporter() {
    }

    /**
     * Initialize the Reporter framework. This must be called by any
     * classes/applications before any classes in the vrts.reporter package
     * are used.
     *
     * This method may be called more than once.
     *
     * @return true if the framework is initialized
     */
    public static final boolean initialize() {
        if ( !initialized ) {
            shared = new Reporter();
            // Replaces the factory on every attempt made while the framework is uninitialized,
            // including one set earlier through setReportFactory.
            setReportFactory( new ReportFactory() );
            try {
                // The flag is set only if registration completes. On failure the stack trace is
                // printed and false is returned.
                initializeAllRREs();
                initialized = true;
            } catch (RendererRegistrationException rre) {
                rre.printStackTrace();
            }
        }

        return initialized;
    }

    private static void initializeAllRREs()
        throws RendererRegistrationException {

        // SWING is registered non-silently, so a failure here aborts initialization, and HTML is
        // then not attempted. HTML is silent, so the framework initializes without it if its
        // classes fail to load.
        registerRRE( "SWING",
                "vrts.reporter.render.swing.SwingDisplayManager",
                "vrts.reporter.render.swing.SwingReportProperties", false );
        registerRRE( "HTML",
            "vrts.reporter.render.html.HTMLDisplayManager",
            "vrts.reporter.render.html.HTMLReportProperties", true );
    }

    private static void registerRRE( String id,
                                     String manager,
                                     String properties, boolean silent )
        throws RendererRegistrationException {
        try {
            Class managerClass = Class.forName( manager );
            Class propsClass = Class.forName( properties );
            m_GRM.registerRenderingEnvironment( id, managerClass, propsClass );
        }
        catch ( Exception e ) {
            // In silent mode, any failure, from loading a class or from the registration call, is
            // dropped.
            if (!silent) throw new RendererRegistrationException(e);
        }
    }

    /**
     * Registers a renderer factory with the rre identified by rreManagerClass.
     *
     * @param rreManagerClass
     * @param rendererID
     * @param factory
     * @throws RendererRegistrationException
     */
    public static void registerRendererFactory
        ( Class rreManagerClass, String rendererID, RendererFactory factory)
        throws RendererRegistrationException {
        m_GRM.getRRERegistration(rreManagerClass).registerRendererFactory(
            rendererID, factory);
    }

    /**
     *
     * @param manager
     * @param rendererID
     * @return renderer factory for the rre/renderer type identified by
     * rendererID registered into the rre identified by manager
     *
     */
    public static RendererFactory getRendererFactory
        (BaseRenderingManager manager, String rendererID) {
        // The lookup uses the manager's runtime class.
        return getRendererFactory(manager.getClass(), rendererID);
    }

    /**
     *
     * @param rreManagerClass
     * @param rendererID
     * @return renderer factory for the rre/renderer type identified by
     * rendererID registered into the rre identified by rreManagerClass
     *
     */
    public synchronized static RendererFactory getRendererFactory(
        Class rreManagerClass, String rendererID) {
        return m_GRM.getRRERegistration(rreManagerClass).
            getRenderer(rendererID);
    }

    /**
     *
     * @param manager
     * @param dataCellClass
     * @return renderer factory for the rre/data cell renderer factory registered
     * into the rre identified by manager and data cell class dataCellClass
     *
     */
    public static  RendererFactory getCellRendererFactory
        (BaseRenderingManager manager, Class dataCellClass) {
        return getCellRendererFactory(manager.getClass(), dataCellClass);
    }

    /**
     *
     * @param rreManagerClass
     * @param dataCellClass
     * @return renderer factory for the rre/data cell renderer factory registered
     * into the rre identified by rreManagerClass and data cell class dataCellClass
     *
     */
    public synchronized static RendererFactory getCellRendererFactory(
        Class rreManagerClass, Class dataCellClass) {
        return m_GRM.getRRERegistration(rreManagerClass).
            getCellRenderer(dataCellClass);
    }

    /**
     * Initialize the framework for printing.
     *
     * This method replaces the printManager, so any previously registered
     * PrintManager will be replaced by the default.
     */
    public static final void initializePrinting() {
        // Overwrites any PrintManager set earlier.
        setPrintManager( new ReportPrinter() );
    }

    /**
     * Get the Shared Reporter object. This will never return null, but may be
     * initialized with default or previously set values. In general, it is safe
     * to just call the static Reporter methods.
     *
     * @return The shared Reported object.
     */
    public static Reporter getSharedInstance() {
        // shared is assigned before RRE registration, so it is non-null even when initialize
        // returns false.
        initialize();
        return shared;
    }

    /**
     * Creates a new report. This is merely a convenience method for calling
     * {@link ReportFactory#createReport}
     *
     * @param p
     *            the report properties
     */
    public static Report createReport( ReportProperties p ) {
        // factory is set during class initialization, and setReportFactory ignores null, so this
        // field is never null here.
        return factory.createReport( p );
    }

    /**
     * Sets the ReportFactory object to be used by calls to
     * {@link #createReport}.
     */
    public static void setReportFactory( ReportFactory f ) {
        // Null is ignored silently rather than rejected.
        if ( f != null ) {
            factory = f;
        }
    }

    /**
     * Gets the report factory
     */
    public static ReportFactory getReportFactory() {
        if ( factory == null ) {
            factory = new ReportFactory();
        }
        return factory;
    }

    /**
     * Sets the PrintManager instance to use to make calls to printReport.
     *
     * @param pm
     *            The PrintManager
     */
    public static void setPrintManager( PrintManager pm ) {
        printManager = pm;
    }

    /**
     * Gets the PrintManager instance. This will return the defalt PrintManager
     * unless one was set with {@link #setPrintManager}.
     *
     * @return the PrintManager
     */
    public static PrintManager getPrintManager() {
        // A default printer is created lazily on first use.
        if ( printManager == null ) {
            initializePrinting();
        }
        return printManager;
    }

    public static SwingDisplayManager createDisplayManager() {
        SwingDisplayManager dm = new SwingDisplayManager();
        // Swing managers get the shared listener, so their hyperlinks go through
        // dispatchHyperlinkEvent.
        dm.addReportHyperlinkListener( hyperlinkListener );
        return dm;
    }

    /**
     * Creates a render a Rendering Manager based on the subType.
     * @param subType the type of rendering manager
     * @return the rendering manager based on subType
     * @throws IllegalArgumentException if a Rendering Manager could not be
     *          created based on the subType
     */
    public static BaseRenderingManager createDisplayManager(
        RenderingManagerEnum subType) throws IllegalArgumentException {
        BaseRenderingManager dm = null;
        try {
            // subType.toString() must be a fully qualified class name with an accessible
            // no-argument constructor. A class that is not a BaseRenderingManager raises
            // ClassCastException, which is not translated below.
            dm = (BaseRenderingManager)
                 Class.forName(subType.toString()).newInstance();
            if (dm instanceof SwingDisplayManager) {
                ((SwingDisplayManager)dm).addReportHyperlinkListener(
                    hyperlinkListener);
            }
            return dm;
        }
        catch (ClassNotFoundException ex) {
            throw new IllegalArgumentException("Subtype specified unavailable");
        }
        catch (InstantiationException iex) {
            throw new IllegalArgumentException(
                "Subtype could not be instantiated");
        }
        catch (IllegalAccessException iaex) {
            throw new IllegalArgumentException("Subtype could not be accessed");
        }
    }

    /**
     * Free resources associated with the display manager.
     */
    public static void freeDisplayManager( SwingDisplayManager dm ) {
        // Removes the same shared listener that createDisplayManager added.
        dm.removeReportHyperlinkListener( hyperlinkListener );
    }

    /**
     * Set a hyperlink handler for the specified scheme. This allows the client
     * code to recieve notification when an anchor with a custom URL, ie.
     * DB://somehost/reportname?args, is clicked.
     *
     * To remove a hander for a scheme call with a null listener.
     *
     * @param scheme
     *            the scheme
     * @param listener
     *            the listener to add for the conditions above
     */
    public static void setHyperlinkListener( String scheme,
                                             ReportHyperlinkListener listener ) {
        // The scheme is lowercased, so "DB" and "db" share one handler. A null scheme throws
        // NullPointerException. Register under "_default" to handle URLs without a scheme.
        if ( listener == null ) {
            applicationHyperlinkListeners.remove( scheme.toLowerCase() );
        }
        else {
            applicationHyperlinkListeners.put( scheme.toLowerCase(), listener );
        }

    }

    /**
     * Pass the hyperlink event to the correct listener.
     */
    private static void dispatchHyperlinkEvent( ReportHyperlinkEvent he ) {
        String scheme = he.getURL().getScheme();
        // A missing scheme maps to the "_default" key.
        if ( scheme == null ) {
            scheme = "_default";
        }
        else {
            scheme = scheme.toLowerCase();
        }

        ReportHyperlinkListener listener =
            ( ReportHyperlinkListener ) applicationHyperlinkListeners
                .get( scheme );

        if ( listener == null ) {
            if ( !isIgnoreHyperlinkErrors() ) {
                // An Error is thrown, not an Exception, unless isIgnoreHyperlinkErrors is true, in
                // which case the event is dropped.
                throw new Error( "No hyperlink listener registered for scheme ["
                                 + scheme + "]" );
            }
        }
        else {
            listener.reportHyperlinkActivated( he );
        }

    }

    /**
     * Sets the style of text formatting within the Reporter framework. This
     * effects the formatting of various Component's and their subcomponents
     * bodies, ie. the text. If style is null, the setting is changed to none.
     *
     * @param style
     *            The style for reporter text. Defaults to HTML.
     */
    public static void setTextFormatStyle( TextFormatStyle style ) {
        if ( style == null ) {
            // Null is stored as NONE, so getTextFormatStyle never returns null.
            style = TextFormatStyle.NONE;
        }
        textStyle = style;
    }

    /**
     * The the text format style currently in use by the Reporter framework.
     *
     * @return The text format style.
     *
     * @see #setTextFormatStyle
     */
    public static TextFormatStyle getTextFormatStyle() {
        return textStyle;
    }

    /**
     * True to silently ignore hyperlinks whose scheme has no registered
     * listener instead of throwing an Error. The default is false.
     */
    public static boolean isIgnoreHyperlinkErrors() {
        return ignoreHyperlinkErrors;
    }

    /**
     * Sets the policy for hyperlinks whose scheme has no registered listener.
     */
    public static void setIgnoreHyperlinkErrors( boolean ignore ) {
        ignoreHyperlinkErrors = ignore;
    }

    /**
     * Sets the policy for underlining link text. A value of <code>true</code>
     * will result in link text being underlined if specified by the link text
     * style. If the link text style is set to plain however, this policy has no
     * effect. A value of <code>false</code> overrides any link text style and
     * link text will not be underlined.
     *
     * By default the policy is <code>true</code>.
     *
     * @param underline
     *            the link underlining policy
     */
    public static void setUnderlineLinkPolicy( boolean underline ) {
        underlineLinkPolicy = underline;
    }

    /**
     * Returns the current policy for link underlining. The actual policy setting
     * may be changed with
     * {@link #setUnderlineLinkPolicy(boolean) setUnderlineLinkPolicy()}.
     *
     * @see #setUnderlineLinkPolicy
     *
     * @return the link underlining policy
     */
    public static boolean getUnderlineLinkPolicy() {
        return underlineLinkPolicy;
    }

    /**
     * The default color to use for link text. The default is
     * <code>Color.blue</code>.
     */
    public static Color getDefaultLinkColor() {
        // Returns null while the default is disabled, but the stored color is kept for when it is
        // enabled again.
        return getUseDefaultLinkColor() ? defaultLinkColor : null;
    }

    /**
     * Sets the default color to use for link text.
     */
    public static void setDefaultLinkColor( Color linkColor ) {
        // Null restores blue rather than clearing the color.
        if ( linkColor == null ) {
            linkColor = DEFAULT_LINK_COLOR;
        }
        defaultLinkColor = linkColor;
    }

    /**
     * True to use the default link color for link text with no other color
     * specified, false otherwise. This defaults to <code>true</code>.
     */
    public static void setUseDefaultLinkColor( boolean useIt ) {
        useDefaultLinkColor = useIt;
    }

    /**
     * True to use the default link color.
     *
     * @see #setUseDefaultLinkColor
     */
    public static boolean getUseDefaultLinkColor() {
        return useDefaultLinkColor;
    }

    /**
     * The default color to use for clicked link text. The default is
     * <code>Color.red</code>.
     */
    public static Color getDefaultLinkClickColor() {
        // Returns null while disabled. The stored click color is kept.
        return getUseDefaultLinkClickColor() ? defaultClickColor : null;
    }

    /**
     * Sets the default color to use for clicked link text.
     *
     * @param clickColor
     *            the color; <code>null</code> restores <code>Color.red</code>
     */
    public static void setDefaultLinkClickColor( Color clickColor ) {
        if ( clickColor == null ) {
            clickColor = DEFAULT_CLICK_COLOR;
        }
        defaultClickColor = clickColor;
    }

    /**
     * Set to true to change the color of clicked link text to the default click
     * color if the click color for a report is not specified, false to disable
     * the effect if not specified.
     */
    public static void setUseDefaultLinkClickColor( boolean useIt ) {
        useDefaultClickColor = useIt;
    }

    /**
     * True to use the default link click color.
     *
     * @see #setUseDefaultLinkClickColor
     */
    public static boolean getUseDefaultLinkClickColor() {
        return useDefaultClickColor;
    }

}
