/* Stand-in for JClass's legend populator: written for this project from its callers; supplies the
   legend's items as one List of JCLegendItems per group (per data view for a chart). */
package com.klg.jclass.util.legend;

import java.util.List;

public interface JCLegendPopulator {
	List createLegendItems(JCLegend legend);
}
