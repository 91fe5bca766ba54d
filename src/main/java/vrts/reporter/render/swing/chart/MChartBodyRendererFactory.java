/*
 * Supplies the renderer and property-set classes by name. Each class is loaded once and cached in
 * a static field shared by all factory instances.
 */
package vrts.reporter.render.swing.chart;

import vrts.reporter.render.core.AbstractRendererFactory;

/** 
 * Factory supplying the M Chart body renderer and property set classes.
 *
 */
public class MChartBodyRendererFactory extends AbstractRendererFactory {
    static Class mBodyRendererClass;
    static Class mSwingChartPropertiesClass;

    public MChartBodyRendererFactory() {
        super();
    }

    /**
     * The assignment inside the conditional stores the loaded class, so later calls skip the
     * lookup.
     */
    public Class getRendererClass() {
        return (mBodyRendererClass == null ?
            (mBodyRendererClass = 
             loadClass("vrts.reporter.render.swing.chart.MChartBodyRenderer"))
            : mBodyRendererClass);
    }

    public Class getPropertySetClass() {
        return (mSwingChartPropertiesClass == null ?
            (mSwingChartPropertiesClass = 
             loadClass("vrts.reporter.render.swing.chart.SwingChartProperties"))
            : mSwingChartPropertiesClass);
    }
    
    /**
     * A missing class is rethrown as NoClassDefFoundError, keeping the lookup's message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
