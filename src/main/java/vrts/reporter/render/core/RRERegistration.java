package vrts.reporter.render.core;

import vrts.reporter.property.RestrictedPropertySet;

/**
 * This class enables renderering environments to be used, and must comply
 * with at least a minimal subset of interfaces to operate properly. A
 * confluence of capabilities. Therefore, each registration is allocated and
 * exercised if and only if a <code>ReportProperties</code> is active, at
 * that time the current rendering environment is requested from the active
 * <code>ReportProperties</code> and the associated <code>RRERegistration</code>
 * managed by the <code>GlobalRendererManager</code> is used to resolve
 * all report rendering matters. A client must ask
 * <code>GlobalRendererManager</code> for <code>RRERegistration</code> instances,
 * and in fact, this class can be ignored in all but cases where the
 * <code>RRERegistration</code> instance is created on behalf of a client.
 *
 */
public class RRERegistration {

  private static final GlobalRendererManager m_GlobalManager =
    GlobalRendererManager.getSharedInstance();

  private String m_ID;
  private Class m_ManagerClass;
  private Class m_PropsClass;
  private RendererFactoryManager m_RFManager;

  /**
   * Constructor. Constructs an RRE registration object by requiring the
   * rendering environment's (RRE) name, manager class, and properties class.
   * The manager class is a class that contains the necessary functionality
   * to  operate the list of renderers specified by the RRE. This class
   * must provide a default constructor, which should be lightweight and
   * not require complex logic.
   *
   * @param name the display name
   * @param rreManagerClass the class that operates on this environment
   * @param propsClass the class that supports properties these renderers use
   */
  protected RRERegistration(String name, Class rreManagerClass, Class propsClass) {

    // m_RFManager stays null until initialize runs; isRegistered and the lookup methods depend on
    // that.
    m_RFManager = null;
    m_ManagerClass = null;
    m_PropsClass = null;
    m_ID = null;

    if(rreManagerClass == null) {
      throw new IllegalArgumentException("RRE Manager Class cannot be null");
    }
    if(propsClass == null) {
      throw new IllegalArgumentException("RRE Property Set cannot be null");
    }

    // Both checks use isAssignableFrom, so implementors and subclasses pass. The two reference
    // classes are resolved by name once and cached.
    if((baseRenderingManagerClass == null ? (baseRenderingManagerClass = classForName("vrts.reporter.render.core.BaseRenderingManager")) : baseRenderingManagerClass).isAssignableFrom(rreManagerClass)) {
      if((restrictedPropertySetClass == null ? (restrictedPropertySetClass = classForName("vrts.reporter.property.RestrictedPropertySet")) : restrictedPropertySetClass).isAssignableFrom(propsClass)) {
        // The name is checked only after both class checks, so a wrong class is reported first.
        if(name == null || name.length() == 0) { // must be non-null and non-zero length name
          throw new IllegalArgumentException("RRE Name/ID must be non-zero length.");
        }
        else {
          m_ID = name;
          m_ManagerClass = rreManagerClass;
          m_PropsClass = propsClass;
        }
      }
      else {
        throw new IllegalArgumentException
        ("RRE Properties Class must be instance of RestrictedPropertySet.");
      }
    }
    else {
      throw new IllegalArgumentException
      ("RRE Manager Class must be instance of BaseRenderingManager.");
    }
  }

  /**
   * Initializes this registration object with internal data that is
   * necessary for RRE operation. This method is invoked when this registration
   * is registered. This method is protected rather than private as the
   * <code>GlobalRendererManager</code> must effect this initialization.
   *
   * @throws RendererRegistrationException If an error occurs during registration.
   * @see GlobalRendererManager
   */
  protected void initialize() throws RendererRegistrationException {

    BaseRenderingManager manager = null;

    // create RME and populate m_RFManager based on registration and RMC
    try {
      // The manager class needs a public no-argument constructor. Any failure is wrapped, and
      // GlobalRendererManager then stores nothing.
      manager = (BaseRenderingManager) getManagerClass().newInstance();
    } catch (Exception e) {
      throw new RendererRegistrationException(e);
    }

    // From here on, registerRendererFactory and getRenderer take effect.
    m_RFManager = new RendererFactoryManager();

    // register everything!
    registerRenderers(manager, BaseRenderingManager.CORE_RENDERER_IDS);
    // The manager's own IDs follow the required core IDs. A null array from the manager is
    // skipped.
    registerRenderers(manager, manager.getDefaultRendererIDs());
    // The required cell types come first, then any extra types the manager supplies.
    registerCellRenderers(manager, BaseRenderingManager.CELL_RENDERER_IDS);
    registerCellRenderers(manager, manager.getDefaultCellRendererIDs());
  }

  /*------------------------------------------------------------
   * Rendering Manager Integration
   *------------------------------------------------------------*/

  private void registerRenderers(BaseRenderingManager manager, String[] rendererIDs)
    throws RendererRegistrationException {

    if(rendererIDs != null) {
      RendererFactory rfc;
      for(int i = 0; i < rendererIDs.length; i ++) {
        rfc = manager.getDefaultRendererFactory(rendererIDs[i]);

        // b/c responsible, non-null
        if(rfc == null) {
          // The first missing factory aborts the whole initialization.
          throw new RendererRegistrationException("Renderer ID ["+rendererIDs[i]+"]. Render factory cannot be null.");
        }
        m_RFManager.registerRendererFactory(rendererIDs[i], rfc);
      }
    }
  }

  private void registerCellRenderers(BaseRenderingManager manager, Class[] rendererIDs)
    throws RendererRegistrationException {

    if(rendererIDs != null) {

      // get the default renderer
      Class defaultRenderer = manager.getDefaultCellRenderer();

      // without a default renderer nothing is registered
      if(defaultRenderer == null) {
        // Without a default, no cell renderer at all is registered, not even type-specific ones,
        // and no error is raised.
        return;
      }

      // register it first
      registerCellRenderer(null, defaultRenderer);

      // for each type that has a renderer, register it;
      // types without one fall back to the default already registered
      Class clazz;
      for(int i = 0; i < rendererIDs.length; i ++) {
        // A null result registers nothing for that type, and lookups for it fall back to the
        // default.
        clazz = manager.getDefaultCellRenderer(rendererIDs[i]);

        if(clazz != null)
          registerCellRenderer(rendererIDs[i], clazz);
      }
    }
  }

  /*------------------------------------------------------------
   * Registration Information Methods
   *------------------------------------------------------------*/

  /**
   * Returns whether or not this registration object has been registered with
   * the rendering framework. This object serves internally to the
   * GlobalRendererManager and this method is used to post-condition registration.
   *
   * @return true if registered, false otherwise.
   */
  public boolean isRegistered() {
    // True once initialize has created the factory manager.
    return m_RFManager != null;
  }

  /**
   * Returns the identifier that is associated with this rendering environment.
   *
   * @return a string that identifies this renderering environment.
   */
  public String getID() {
    return m_ID;
  }

  /**
   * Returns the class that operates on this rendering environment.
   *
   * A non-null value must be returned.
   *
   * @return the manager class for this rendering environment.
   */
  public Class getManagerClass() {
    return m_ManagerClass;
  }

  /**
   * Returns the class that creates a properties object that this
   * class interprets for consistency and correctness.
   *
   * A non-null value must be returned.
   *
   * @return the properties class for this rendering environment.
   */
  public Class getPropertiesClass() {
    return m_PropsClass;
  }

  /**
   * Returns a instance of a properties object that this
   * class interprets for consistency and correctness.
   *
   * A non-null value must be returned.
   *
   * @return a properties object for this rendering environment.
   */
  public RestrictedPropertySet getProperties() throws Exception {
    // Each call creates a new instance. Reflection failures, including a missing public
    // no-argument constructor, reach the caller.
    return (RestrictedPropertySet) getPropertiesClass().newInstance();
  }

  /*------------------------------------------------------------
   * Registration Maintenance Methods
   *------------------------------------------------------------*/

  /**
   * <p>Registers a renderer factory with its associated renderer ID.
   * When considering special cell factories, this ID should be created
   * by <code>createCellRendererKey</code>.</p>
   *
   * <p>The renderer is only installed if this RRE has been registered,
   * that is, once its renderer factory manager has been created.</p>
   *
   * @param rendererID the ID we wish to associate to this factory
   * @param rFactory the factory that creates instance of objects
   */
  public void registerRendererFactory(String rendererID,
    RendererFactory rFactory) {

    // Before initialize this call silently does nothing.
    if(m_RFManager != null) {
      m_RFManager.registerRendererFactory(rendererID, rFactory);
    }
  }

  /**
   * <p>Registers a cell renderer factory with its associated cell data class
   * ID. The <code>rendererClass</code> is wrapped with
   * <code>CellRendererFactory</code> for use by the RFM.</p>
   *
   * <p>The <code>dataCellClass</code>, if it is a non-<code>Cell</code> type,
   * must be derived from Cell. Also, it must at least provide a renderer.</p>
   *
   * <p>If <code>dataCellClass</code> is <code>null</code>, the default cell
   * renderer is registered.</p>
   *
   * <p>The renderer is only installed if this RRE has been registered,
   * that is, once its renderer factory manager has been created.</p>
   *
   * @param dataCellClass the cell data class
   * @param rendererClass the cell renderer class
   */
  public void registerCellRenderer(Class dataCellClass,
    Class rendererClass) {

    // get the ID, create the factory, then register it
    String key = createCellRendererKey(dataCellClass);
    // CellRendererFactory is an inner class, so each instance holds a reference to this
    // registration.
    CellRendererFactory crf = new CellRendererFactory(rendererClass);

    // register it
    registerRendererFactory(key, crf);
  }

  /*------------------------------------------------------------
   * Renderer Lookup Methods
   *------------------------------------------------------------*/

  /**
   * <p>Returns a renderer factory whose associated ID matches that specified.
   * When considering special cell factories, this ID should be created
   * by <code>createCellRendererKey</code>. This method is simply a wrapper
   * to RFM.</p>
   *
   * @return the renderer factory or <code>null</code> if none exists for ID
   */
  public RendererFactory getRenderer(String id) {
    RendererFactory rf = null;

    if(m_RFManager != null) {
      rf = m_RFManager.getRendererFactory(id);
    }

    return rf;
  }

  /**
   * <p>Returns the cell renderer factory which maps to the cell renderer
   * type specicifed, or <code>null</code> if the no renderer maps to this
   * type. This method simply delegates to the RFM.</p>
   *
   * <p>The <code>dataCellClass</code>, if it is a non-<code>Cell</code> type,
   * must be derived from Cell.</p>
   *
   * <p>If <code>dataCellClass</code> is <code>null</code>, the default cell
   * renderer is returned.</p>
   *
   * @return the cell renderer that maps to the data cell type, or <code>null</code>
   */
  public RendererFactory getCellRenderer(Class dataCellClass) {

    String key = createCellRendererKey(dataCellClass);
    RendererFactory rf = getRenderer(key);

    // if null and we were not looking for the Cell, look for default
    if(rf == null && dataCellClass != null) {
      // Only the exact class and the default are tried; superclasses of the cell class are not
      // searched.
      key = createCellRendererKey(null);
      rf = getRenderer(key);
    }

    return rf;
  }

  private String createCellRendererKey(Class dataCellClass) {
    String key;

    // if null, fine, uses default ID
    StringBuffer keySBuf = new StringBuffer(BaseRenderingManager.ID_CELL);
    keySBuf.append('.');
    if(dataCellClass == null) {
      keySBuf.append(BaseRenderingManager.ID_DEFAULT);
    }
    else {
      // Class does not override hashCode, so the key is identity-based: a hash of 4711 gives
      // "CELL.4711". It holds for one Class object within a run and may differ between runs.
      keySBuf.append(new Integer(dataCellClass.hashCode()));
    }
    key = keySBuf.toString();

    return key;
  }

  /**
   * Returns the renderer manager that is responsible for operating
   * this RRE. This is only used by the reporting components to
   * get the necessary renderer factories. A client should not
   * call this method without a good reason.
   */
  public RendererFactoryManager getRendererManager() {
    return m_RFManager;
  }

  /*------------------------------------------------------------
   * Inner Classes: Cell Renderer Factory
   *------------------------------------------------------------*/

  /**
   * This class is a wrapper that creates instance of cell renderers. This type
   * of renderer requires more knowledge and therefore must have its own
   * factory implementation.
   */
  public class CellRendererFactory extends AbstractRendererFactory {

    private Class m_Class;

    public CellRendererFactory(Class renderer) {
      // The class is stored as given, with no null or type check.
      m_Class = renderer;
    }

    public Class getRendererClass() {
      return m_Class;
    }
  }

  /*------------------------------------------------------------
   * Class Lookups
   *------------------------------------------------------------*/

  static Class baseRenderingManagerClass;
  static Class restrictedPropertySetClass;
  
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class is treated as fatal and becomes an Error, not a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
