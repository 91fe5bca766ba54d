/*
 * Collects HTML image-map tags for a VxJChart. For each data view, from the last index down to the
 * first, it gets the chart area's drawable for that view, binds the view and recalculates the
 * area. If the drawable implements VxImageMapTagGenerator, it is given the stored properties and
 * asked for tags series by series. Those tags are appended to one list, so the last view's and
 * last series' tags come first. The header, footer and legend methods return null.
 */
package vrts.reporterx.render.html.jcchart;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDraw;
import com.klg.jclass.chart.JCChartArea;

import java.util.List;
import java.util.Vector;

import vrts.reporter.render.html.chart.HTMLChartProperties;

public class VxImageMapHandler {

	protected VxJChart m_Parent;
	protected HTMLChartProperties m_Props = null;
	
	
	public VxImageMapHandler(VxJChart parent){
		setParent(parent);
	}
	
	public String getFooterTag(String href, String extras ){
		return null;
	}
	
	public String getHeaderTag(String href, String extras  ){
		return null;
	}
	
	public void setProperties(HTMLChartProperties props){
		m_Props = props;
	}

	void setParent(VxJChart ssc){
		m_Parent = ssc;
	}

        public  List getLegendTagList(
		VxImageMapRules mapRules, 
		String[][] hrefItemArray, 
		String[][] extrasItemArray,
		String[] hrefTitleArray, 
		String[] extrasTitleArray){
		
		return null;
	}
	
	
	/**
	 * The arrays in tagRules are indexed [view][series][point]. Index i picks both the data view
	 * and the first slice, and j is passed as the series index. For example, two views with three
	 * series each give view 1's series 2, 1, 0, then view 0's.
	 */
	public List getTagList(VxImageMapRules rules, VxImageMapTagRules tagRules){

		Vector tags = new Vector();

		String[][] extras = null;
		String[][] hreftags = null;

		for(int i=tagRules.m_HREFArray.length-1; i>=0 ; i--){
			
			
			ChartDataView cdv = m_Parent.getDataView(i);
			JCChartArea area = m_Parent.getChartArea();
			ChartDraw draw = area.getDrawable(cdv);

			// Binding the view and recalculating the area comes before the tag request, so the
			// drawable works from this view's current layout.
			draw.setDataView( cdv );
			area.recalc();
			
			// Drawables that do not implement the interface are skipped, so their views add no
			// tags.
			if( !(draw instanceof VxImageMapTagGenerator) ){
				continue;
			}
			
			VxImageMapTagGenerator htmlDrawable = (VxImageMapTagGenerator)draw;
			// m_Props stays null until setProperties is called; VxFastPlotChartDraw.setProperties
			// ignores a null argument.
			htmlDrawable.setProperties(m_Props);

			for(int j=tagRules.m_HREFArray[i].length-1 ; j>=0 ; j--){
			
				extras = null;
				if(tagRules.m_Extras!=null){
					extras = tagRules.m_Extras[i];	
				}

				hreftags = null;
				if(tagRules.m_HREFArray!=null){
					hreftags = tagRules.m_HREFArray[i];
				}
			
				// For VxFastPlotChartDraw this adds one entry per point slot, with an empty string
				// where the point has no link.
				if ( hreftags != null)	
					tags.addAll(htmlDrawable.getImageMapTags(j, hreftags, extras, rules));	
			}	
		}
		
		return tags;
	}
}
