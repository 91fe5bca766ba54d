/*
 * Keeps one lazily created, shared table that maps each rendering-environment manager class to its
 * RRERegistration. Registering first calls initialize on the registration, which builds its
 * renderer factory manager, and stores the entry only if that succeeds. Lookups by manager class
 * then return the registration or its RendererFactoryManager. Registering the same class again
 * replaces the earlier entry.
 */
package vrts.reporter.render.core;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Shared registry of rendering environments, keyed by their manager class.
 */
public class GlobalRendererManager {

  private Hashtable m_ManagerTable;
  private static GlobalRendererManager m_Instance = null;

  private GlobalRendererManager() {
    m_ManagerTable = new Hashtable(4);
  }

  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized GlobalRendererManager getSharedInstance() {
    if(m_Instance == null) {
      m_Instance = new GlobalRendererManager();
    }
    return m_Instance;
  }

  public synchronized RendererFactoryManager getRendererManager(Class rreManagerClass) {

    RendererFactoryManager manager = null;
    RRERegistration regInfo = getRRERegistration(rreManagerClass);

    // A class that was never registered yields null here, while a null class makes
    // getRRERegistration throw IllegalArgumentException.
    if(regInfo != null) {
      manager = regInfo.getRendererManager();
    }
    return manager;
  }

  public boolean isRenderingEnvironmentRegistered(Class rreManagerClass) {
    return getRRERegistration(rreManagerClass) != null;
  }

  /*------------------------------------------------------------
   * Registration
   *------------------------------------------------------------*/

  public RRERegistration getRRERegistration(Class rreManagerClass) {

    if(rreManagerClass == null) {
      throw new IllegalArgumentException("rreManagerClass cannot be null.");
    }

    return (RRERegistration)m_ManagerTable.get(rreManagerClass);
  }

  public void registerRenderingEnvironment(
    String name, Class rreManagerClass, Class propsClass)
    throws RendererRegistrationException {

    registerRenderingEnvironment(new RRERegistration(name, rreManagerClass, propsClass));
  }

  public synchronized void registerRenderingEnvironment(RRERegistration rreInfo)
    throws RendererRegistrationException {

    if(rreInfo == null) {
      throw new IllegalArgumentException("RRERegistration cannot be null.");
    }

    // this method throws an Exception if this class cannot be instantiated
    // see method impl for details
    rreInfo.initialize();

    m_ManagerTable.put(rreInfo.getManagerClass(), rreInfo);
  }

  /*------------------------------------------------------------
   * Registration Access
   *------------------------------------------------------------*/

  public synchronized RRERegistration[] getRenderingEnvironmentRegistry() {
    // The array is sized and filled while holding this object's lock, which registration also
    // takes, so the count matches the keys. The order follows the table's enumeration, not the
    // registration order.
    RRERegistration[] registry = new RRERegistration[m_ManagerTable.size()];

    Enumeration keyList = m_ManagerTable.keys();
    int index = 0;
    while(keyList.hasMoreElements()) {
      registry[index ++]= getRRERegistration(((Class)keyList.nextElement()));
    }
    return registry;
  }
}
