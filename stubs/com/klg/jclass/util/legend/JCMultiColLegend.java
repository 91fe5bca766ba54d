/* Stand-in for JClass's JCMultiColLegend: written for this project from its callers; a legend whose
   items fill a grid: down the columns when vertical, along the rows when horizontal. */
package com.klg.jclass.util.legend;

public class JCMultiColLegend extends JCLegend {
	public void setNumRows(int n) { rows = n; revalidate(); }
	public void setNumColumns(int n) { cols = n; revalidate(); }
}
