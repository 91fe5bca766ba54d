/* Stand-in for Monarch Charts' AbstractChart: written for this project from its callers; keeps the attached plugins. */
package lt.monarch.chart;

import java.util.ArrayList;

public abstract class AbstractChart extends Chart {
    protected final ArrayList plugins = new ArrayList();

    public void addPlugin(ChartPlugin p) {
        plugins.add(p);
    }

    public void removePlugin(ChartPlugin p) {
        plugins.remove(p);
    }
}
