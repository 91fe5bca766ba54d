/*
 * Tells the generic renderer factory which renderer class and property-set class to use for
 * headers and footers, and marks that property set as indexed. Each class is resolved by name on
 * first use and cached in a static field.
 */
package vrts.reporter.render.swing;

import vrts.reporter.property.RestrictedPropertySet;
import vrts.reporter.render.core.AbstractRendererFactory;

public class SwingHeaderFooterFactory extends AbstractRendererFactory {

  static Class defaultHeaderFooterRendererClass;

  static Class headerFooterPropertiesClass;

  public Class getRendererClass() {
    return defaultHeaderFooterRendererClass == null ? (defaultHeaderFooterRendererClass = loadClass("vrts.reporter.render.swing.DefaultHeaderFooterRenderer")) : defaultHeaderFooterRendererClass;
  }

	public Class getPropertySetClass() {
    return headerFooterPropertiesClass == null ? (headerFooterPropertiesClass = loadClass("vrts.reporter.HeaderFooterProperties")) : headerFooterPropertiesClass;
  }
	/**
	 * Indexed fits the array of header or footer properties each renderer receives.
	 */
	public int getPropertySetAttributes() { return RestrictedPropertySet.INDEXED; }

  /**
   * A missing class becomes an unchecked NoClassDefFoundError, so the getters need no throws
   * clause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
