/*
 * Tells the renderer framework which classes to use for HTML M-Chart bodies. Each getter loads its
 * class by name on the first call and caches it in a static field. It also reports the property
 * set as initialized.
 */
package vrts.reporter.render.html.chart;

import vrts.reporter.property.InitializedPropertySet;
import vrts.reporter.render.core.AbstractRendererFactory;

public class HTMLMChartBodyRendererFactory extends AbstractRendererFactory {

    static Class htmlMChartBodyRendererClass;
    static Class htmlChartPropertiesClass;

    public Class getRendererClass() {
        return (htmlMChartBodyRendererClass == null) ?
            (htmlMChartBodyRendererClass = classForName("vrts.reporter.render.html.chart.HTMLMChartBodyRenderer")) :
             htmlMChartBodyRendererClass;
    }

    public Class getPropertySetClass() {
        return (htmlChartPropertiesClass == null) ?
            (htmlChartPropertiesClass = classForName("vrts.reporter.render.html.chart.HTMLChartProperties")) :
             htmlChartPropertiesClass;
    }

    public int getPropertySetAttributes() {
        return InitializedPropertySet.INITIALIZED;
    }

    
   /**
    * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
    * message. This lets the getters declare no exceptions.
    */
   static Class classForName(String name) {
        try {
            return Class.forName(name);
        } 
        catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
