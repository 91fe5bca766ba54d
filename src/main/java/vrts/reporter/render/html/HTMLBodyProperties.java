package vrts.reporter.render.html;

import vrts.reporter.body.BodyProperties;
import vrts.reporter.property.DefaultPropertySet;

/**
 *  The HTML version of the BodyProperties class. Does nothing of interest,
 *  really.
 *
 *
 */
public class HTMLBodyProperties extends BodyProperties {

    /**
     * This is loaded lazily on the first setRestrictions call and then reused by every instance.
     */
    static Class htmlDisplayManagerClass;

  //------------------------------------------------------
  /**
   *  Primes the parent with the supported properties.
   */
    public void setRestrictions (){
        super.setRestrictions ();
        // This limits these properties to the HTML display manager. The class is loaded by name on
        // first use only.
        super.setRRERendererRestrictions ((htmlDisplayManagerClass ==
          null ? (htmlDisplayManagerClass = classForName ("vrts.reporter.render.html.HTMLDisplayManager")) : htmlDisplayManagerClass));
    } //setRestrictions

  //------------------------------------------------------
  /**
   *  Does nothing.
   */
  public void initialize (){} //initialize

  //------------------------------------------------------
  /**
   *  Create a new instance of this property set.
   *  @return Returns a shiny new instance of this property set.
   */
  protected DefaultPropertySet newInstance (){
    // Returns the HTML subclass, so new property sets created through newInstance keep this type.
    return new HTMLBodyProperties();
  } //newInstance

  //------------------------------------------------------
  static Class classForName (String className){

    try{
      // A missing class surfaces as NoClassDefFoundError, an Error, so callers need no checked
      // exception handling.
      return Class.forName(className);
    }catch(ClassNotFoundException e ) {
      throw new NoClassDefFoundError(e.getMessage());
    }

   }
}
