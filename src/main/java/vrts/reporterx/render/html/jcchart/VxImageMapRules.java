/*
 * Holds image-map settings: a data view, a series, a point index, a plot radius, a map type and a
 * map method, each with its own getter and setter. The constructors fill only the view, series and
 * point, so the radius, type and method stay zero until set. getTagList passes it through to
 * getImageMapTags, and the VxFastPlotChartDraw implementation reads none of its fields.
 */
package vrts.reporterx.render.html.jcchart;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;

public class VxImageMapRules {

	protected ChartDataView m_View;
	/**
	 * This radius is separate from VxFastPlotChartDraw.plotRadius, which comes from the
	 * "plotradius" chart property.
	 */
	protected int m_PlotRadius;
	protected int m_Type;
	protected int m_MapMethod;	
	protected int m_Point;
	protected ChartDataViewSeries m_Series;

	public VxImageMapRules(){
	}

	public VxImageMapRules(ChartDataView cdv){
		m_View = cdv;
	}

	public VxImageMapRules(ChartDataView cdv, ChartDataViewSeries cdvs){
		m_View = cdv;
		m_Series = cdvs;
	}

	public VxImageMapRules(ChartDataView cdv, ChartDataViewSeries cdvs, int pt){
		m_View = cdv;
		m_Series = cdvs;
		m_Point = pt;
	}
	
	public ChartDataView getDataView(){
		return m_View;
	}

	public int getMapMethod(){
		return m_MapMethod;
	}

	public int getMapType(){
		return m_Type;
	}

	public int getPlotRadius(){
		return m_PlotRadius;
	}

	public int getPoint(){
		return m_Point;
	}

	public ChartDataViewSeries getSeries(){
		return m_Series;
	}
	
	public void setDataView(ChartDataView cdv){
		m_View = cdv;
	}

	public void setMapMethod(int method){
		m_MapMethod = method;
	}

	public void setMapType(int type){
		m_Type = type;
	}

	public void setPlotRadius(int pr){
		m_PlotRadius = pr;
	}

	public void setPoint(int pt){
		m_Point = pt;
	}

	public void setSeries(ChartDataViewSeries cdvs){
		m_Series = cdvs;
	}	
	
}
