package vrts.reporter.render.html.core;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
* This class is used to track the dependencies of the HTMLProducers used to create
* other HTML Producers. It is useful to track these dependencies for informational
* purposes and to inform users of the framework which external dependencies must
* be included to use the returned HTML. For instance, if a producer returns images
* and/or javascript required for proper HTML operations when executed this
* class *can* be used to determine the dependencies, their types and desitations.
*/
public class HTMLDependencyManager {

  /**
  * This constant represents the HTML Head.
  */
  public final static Integer HTML_HEAD=new Integer(0);

  /**
  * This constant represents the HTML Body.
  */
  public final static Integer HTML_BODY=new Integer(1);

  /**
  * Maps each dependent to its table of dependencies and their sections.
  */
  private static WeakHashMap m_htmlDeps = new WeakHashMap ();

  /**
  * Private Constructor which ensures this class cannot be instantiated.
  */
  private HTMLDependencyManager(){}

  /**
  * This method adds an HTML HEAD dependency to the HTML Producer framework.
  * This should be called everytime the addHeadDependency is called for an HTML
  * Producer implementation.
  *
  * @param dependent      This is the HTML Producer which is the parent and
  *                       calls the addHeadDependency method.
  * @param dependsOn      This is the HTML Producer added as a dependent.
  */
  public static void addHTMLHeadDependency(Object dependent, HTMLProducer dependsOn) {
    // A producer holds one domain per dependent. Adding it again as a body dependency moves it out
    // of the head.
    addDependency(HTML_HEAD,dependent,dependsOn);
  }

  /**
  * This method removes an HTML dependency (HEAD or BODY) from the HTML Producer
  * framework.
  *
  * @param dependent      This is the HTML Producer which is the parent.
  * @param dependsOn      This is the HTML Producer to remove as a dependent.
  */
  public static void removeHTMLDependency(Object dependent, HTMLProducer dependsOn) {
    // Removes the pair whatever its domain. Calling it for a pair that was never recorded does
    // nothing.
    removeDependency(dependent,dependsOn);
  }

  /**
  * This method returns any HTML HEAD dependencies from the HTML Producer framework for
  * the given object.
  *
  * @param dependant This is the root of the search.
  * @param recurse   Walk the dependencies recursively.
  * @return This method returns the list of dependencies.
  */
  public static HTMLProducer[] getHTMLHeadDependencies(Object dependant, boolean recurse) {
    // Only producers recorded with the HEAD constant are returned. With recurse, matching
    // producers from every level are included.
    return getDependents(HTML_HEAD,dependant, recurse);
  }

  /**
  * This method adds an HTML BODY dependency to the HTML Producer framework.
  * This should be called everytime the addBodyDependency is called for an HTML
  * Producer implementation.
  *
  * @param dependent      This is the HTML Producer which is the parent and
  *                       calls the addBodyDependency method.
  * @param dependsOn      This is the HTML Producer added as a dependent.
  */
  public static void addHTMLBodyDependency(Object dependent, HTMLProducer dependsOn) {
    addDependency(HTML_BODY,dependent,dependsOn);
  }

  /**
  * This method removes *all* dependencies of this object.
  *
  * @param dependent      This is the HTML Producer which is the parent and the
  *                       object whose dependencies will be cleared.
  */
  public static void removeHTMLDependent(Object dependent) {
      // Only the dependent's own table is dropped. Other dependents that list it keep their
      // entries.
      m_htmlDeps.remove(dependent);
  }

  /**
  * This method returns any HTML BODY dependencies from the HTML Producer framework for
  * the given object.
  *
  * @param dependant This is the root of the search.
  * @param recurse   Walk the dependencies recursively.
  * @return This method returns the list of dependencies.
  */
  public static HTMLProducer[] getHTMLBodyDependencies(Object dependant, boolean recurse) {
    return getDependents(HTML_BODY,dependant, recurse);
  }

  /**
  * This method does the actual adding of the table to the m_htmlDeps structure.
  *
  * @param domain     The domain whose dependent is being added. This is Integer
  *                   0 for a dependency to the HTML Head and Integer 1 for a
  *                   dependency to the HTML Body.
  * @param dependent  The dependent calling a method to add the dependency. This
  *                   will be an object instance of the dependent HTMLProducer.
  * @param dependsOn  The actual object which is a dependency of the given dependent.
  */
  private static void addDependency(Object domain, Object dependent, HTMLProducer dependsOn) {
    // Get the current mapping
    WeakHashMap depTable = (WeakHashMap)m_htmlDeps.get(dependent);

    // If null then no mapping exists.
    if(depTable == null) {
      // Create the mapping of HTMLProducer to Domain (Head/Body).
      depTable=new WeakHashMap();
      // Both maps hold their keys weakly. A dependent or producer no longer referenced elsewhere
      // can vanish from the tables without any remove call.
      m_htmlDeps.put(dependent,depTable);
    }

    // Put the given object in the mapping.
    depTable.put(dependsOn, domain);
  }

  /**
  * This method removes a recorded dependency of a given HTML Producer. This call
  * removes the given dependency without respect to Domain (HTML Head or HTML Body).
  *
  * @param dependent    The dependent whose dependency is removed. This
  *                     will be an object instance of the dependent HTMLProducer.
  * @param dependsOn    The actual object which is a dependency of the given dependent.
  */
  private static void removeDependency(Object dependent, HTMLProducer dependsOn) {
    // Get the current mapping
    WeakHashMap depTable = (WeakHashMap)m_htmlDeps.get(dependent);

    // If null then no mapping exists.
    if(depTable != null) {
      // Remove the reference from the table.
      depTable.remove(dependsOn);
    }
  }

  /**
  * This method returns any dependencies from the HTML Producer framework for
  * the given object *within a single domain*.
  *
  * @param section    The domain to recurse over.
  * @param dependant  This is the root of the search. THis is the object which is
  *                   the parent of all relationships. In other words, this is the
  *                   dependent object.
  * @param recurse    Walk the table recursively.
  */
  private static HTMLProducer[] getDependents(Integer section, Object dependant, boolean recurse) {
    // Get the current mapping.
    WeakHashMap depTable = (WeakHashMap)m_htmlDeps.get(dependant);
    // Keys are unique, so a producer reached along several paths is returned once.
    Hashtable allDeps=new Hashtable();
    HTMLProducer []deps;
    HTMLProducer depLoop;

    // If null then no mapping exists.
    if(depTable != null) {
      // The dependency graph must have no cycles. A producer that reaches itself recurses here
      // until the stack overflows.
      Iterator nodes = depTable.keySet().iterator();
      while(nodes.hasNext()) {
        depLoop = (HTMLProducer) nodes.next();

        // If root node has the right domain, add to direct dependencies.
        if(depTable.get(depLoop)== section)
          allDeps.put(depLoop,section);

        // Also add the sub dependencies with matching section as the root dependent.
        if(recurse == true) {
          // Recurse on every node regardless of its own section, collecting the
          // sub dependencies that match the requested section.
          deps = getDependents(section,depLoop, recurse);

          for(int x=0; x < deps.length; x++)
            allDeps.put(deps[x], section);
        }
      }
    }

    // Create the array to return.
    deps = new HTMLProducer[allDeps.size()];

    // Add all the unique elements of allDeps to the deps array for return to the caller.
    Iterator getAll = allDeps.keySet().iterator();
    // Result order follows the Hashtable, not the order in which dependencies were added.
    int index=0;
    // Add all elements to return.
    while(getAll.hasNext())
      deps[index++] = (HTMLProducer) getAll.next();

    // An unknown dependent yields an empty array, never null.
    return deps;
  }
} //end of class
