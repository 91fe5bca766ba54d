/* Stand-in for Monarch Charts' Chart: written for this project from its callers; a view made of series that can list its legend entries. */
package lt.monarch.chart;

import lt.monarch.chart.legend.Legend;

public abstract class Chart extends View {
    public abstract Legend.Entry[] createLegendEntries();
}
