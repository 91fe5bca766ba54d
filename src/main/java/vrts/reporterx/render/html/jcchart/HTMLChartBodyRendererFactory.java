/*
 * Tells the renderer framework which body renderer class and property set class to use for HTML
 * charts. Each class is loaded by name on first request and cached in a static field. The property
 * set is reported as initialized.
 */
package vrts.reporterx.render.html.jcchart;

import vrts.reporter.property.InitializedPropertySet;
import vrts.reporter.render.core.AbstractRendererFactory;

public class HTMLChartBodyRendererFactory extends AbstractRendererFactory {

  static Class htmlChartBodyRendererClass = null;
  static Class htmlChartPropertiesClass = null;

  public Class getRendererClass() {
    return (htmlChartBodyRendererClass == null
      ? htmlChartBodyRendererClass =
        classForName("vrts.reporterx.render.html.jcchart.HTMLChartBodyRenderer")
      : htmlChartBodyRendererClass);
  }

  public Class getPropertySetClass() {
    return (htmlChartPropertiesClass == null
      ? htmlChartPropertiesClass =
        classForName("vrts.reporter.render.html.chart.HTMLChartProperties")
      : htmlChartPropertiesClass);
  }

  public int getPropertySetAttributes() {
    return InitializedPropertySet.INITIALIZED;
  }

  /**
   * A missing class becomes NoClassDefFoundError, an unchecked error, so callers need not declare
   * or catch it.
   */
  static Class classForName(String className) {
	try {
	  return Class.forName(className);
	} catch (ClassNotFoundException cnfe) {
	  throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
	}
  }

}
