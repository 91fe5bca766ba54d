/*
 * Contract for chart drawables that emit HTML image-map tags. VxImageMapHandler tests each
 * drawable against it, passes it properties, and then requests tags one series at a time.
 */
package vrts.reporterx.render.html.jcchart;

import java.util.List;

import vrts.reporter.body.chart.ChartProperties;

public interface VxImageMapTagGenerator {
	
	public List getLegendTagList(
		VxImageMapRules mapRules, 
		String[][] hrefItemArray, 
		String[][] extrasItemArray,
		String[] hrefTitleArray, 
		String[] extrasTitleArray) 
			throws IllegalArgumentException;
	
	public List getImageMapTags(
		int series,
		String[][] hrefs,
		String[][] extras, 
		VxImageMapRules rules)
		throws IllegalArgumentException;
		

	public void setProperties(ChartProperties props);
}
