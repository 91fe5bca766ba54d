/*
 * Builds the Swing pieces of a report chart on top of JClass chart classes, and each create call
 * returns a new object. Only createChartableModel has logic. It may first rewrite the body model
 * so that an area, stacked area, bar or stacked bar chart gets a second data view, hidden from the
 * legend, when its first data set has one series or only zero or hole values. That view redraws
 * the same data set as a thin line or as box markers in the first view's series 0 colour. The data
 * sets and the "chart" properties are then wrapped in a SwingChartableModel.
 */
package vrts.reporterx.render.swing.jcchart;

import com.klg.jclass.chart.JCFillStyle;

import java.awt.Color;
import java.util.Vector;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataSet;
import vrts.reporter.body.DefaultBodyModel;
import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.body.chart.DataViewProperties;
import vrts.reporter.body.chart.SymbolShape;
import vrts.reporter.cell.DataCell;
import vrts.reporter.render.core.chart.Area;
import vrts.reporter.render.core.chart.Axis;
import vrts.reporter.render.core.chart.AxisTitle;
import vrts.reporter.render.core.chart.Chart;
import vrts.reporter.render.core.chart.ChartFactory;
import vrts.reporter.render.core.chart.DataView;
import vrts.reporter.render.core.chart.Legend;
import vrts.reporter.type.ReportColor;
import vrts.reporter.util.Reusable;

public class SwingChartFactory extends ChartFactory 
{
	/**
	 * Set while createOverlayIfNeeded runs. The method is synchronized, so only a nested call on
	 * the same thread can see it true, and such a call returns without touching the model.
	 */
	private boolean m_overlayInProgress = false;
	
public SwingChartFactory() {}

public Axis createAxis()
{
	return new SwingAxis();
}
public AxisTitle createAxisTitle()
{
	return new SwingAxisTitle();
}
public Chart createChart()
{
	return new SwingChartRenderer();
}
public Area createChartArea()
{
	return new SwingArea();
}
public Legend createChartLegend()
{
	return new SwingLegend();
}
public ChartableModel createChartableModel( BodyModel origModel )
{
	if( origModel == null )
		throw new IllegalArgumentException("BodyModel cannot be null");

	// Runs before the data sets are copied, so an overlay's duplicate of data set 0 is included in
	// the chartable model.
	createOverlayIfNeeded(origModel);   	

	Vector dataSets = new Vector( origModel.getNumDataSets() );
	for(int i=0;i<origModel.getNumDataSets();i++)
		dataSets.addElement( origModel.getDataSet( i ) );

	ChartProperties props = (ChartProperties) origModel.getProperties().getProperty( "chart" );

	ChartableModel chartable = new SwingChartableModel( dataSets, props );

	return chartable;
}
public DataView createDataView()
{
	return new SwingDataView();
}

public void recycleObject( Reusable o )
{
}
private synchronized void createOverlayIfNeeded(BodyModel model)
{
  	if(m_overlayInProgress) return;
  	m_overlayInProgress=true;

  	DataViewProperties dvp2 = null;
   	// Matches a DefaultBodyModel with one data set, or a model whose two slots hold the same data
   	// set object. That second shape is what this method leaves after adding an overlay, so a
   	// repeated call rebuilds the overlay instead of appending a third data set.
   	if((model instanceof DefaultBodyModel && model.getNumDataSets()==1) ||
   		(model.getNumDataSets()==2 && model.getDataSet(0) == model.getDataSet(1)) ){
   		DefaultBodyModel bodyModel= (DefaultBodyModel) model;
	    ChartProperties chartProperties = bodyModel.getProperties().getChartProperties();
		DataViewProperties dvp=chartProperties.getDataViewProperties(0);

		// Chart types are compared by reference. Each branch copies the axes of view 0 and lets
		// clearTailSeries hide series 1 onwards, so the overlay draws only series 0.
		if (dvp.getProperty("chartType") == ChartType.AREA_CHART ) {
			if(model.getDataSet(0).getNumSeries() == 1 ||
				isEmptyData(model.getDataSet(0))){
					dvp2 = new DataViewProperties();
					dvp2.setAutoInitialize( true );
					dvp2.setProperty("XAxis",dvp.getProperty("XAxis"));
					dvp2.setProperty("YAxis",dvp.getProperty("YAxis"));
					dvp2.setProperty("chartType",ChartType.PLOT_CHART);
					dvp2.setProperty("seriesStyle0.line.color",getOverlayColor(dvp));
					dvp2.setProperty("seriesStyle0.line.width", "2");
					dvp2.setProperty("seriesStyle0.symbol.shape",SymbolShape.NONE);
					clearTailSeries(dvp2, model);
			}
		}
		else if (dvp.getProperty("chartType") == ChartType.STACKAREA_CHART ){
			if(model.getDataSet(0).getNumSeries()==1 ||
				isEmptyData( model.getDataSet(0))
				){
					dvp2 = new DataViewProperties();
					dvp2.setAutoInitialize( true );
					dvp2.setProperty("XAxis",dvp.getProperty("XAxis"));
					dvp2.setProperty("YAxis",dvp.getProperty("YAxis"));
					dvp2.setProperty("chartType",ChartType.PLOT_CHART);
					dvp2.setProperty("seriesStyle.line.color",getOverlayColor(dvp));
					dvp2.setProperty("seriesStyle.line.width", "2");
					dvp2.setProperty("seriesStyle.symbol.shape",SymbolShape.NONE);
					dvp2.setProperty("seriesStyle.symbol.size","0");
					clearTailSeries(dvp2, model);
			}
		}
		else if (dvp.getProperty("chartType") == ChartType.BAR_CHART
			|| dvp.getProperty("chartType") == ChartType.STACKBAR_CHART )
		{
			// Bar charts get a scatter overlay of size-5 boxes with no connecting line, rather
			// than a line plot.
			if( model.getDataSet(0).getNumSeries()==1 ||
				isEmptyData( model.getDataSet(0))
				){
					dvp2 = new DataViewProperties();
					dvp2.setAutoInitialize( true );
					dvp2.setProperty("XAxis",dvp.getProperty("XAxis"));
					dvp2.setProperty("YAxis",dvp.getProperty("YAxis"));
					dvp2.setProperty("chartType",ChartType.SCATTER_PLOT);
					dvp2.setProperty("seriesStyle.symbol.color",getOverlayColor(dvp));
					dvp2.setProperty("seriesStyle.symbol.shape",SymbolShape.BOX);
					dvp2.setProperty("seriesStyle.symbol.size","5");
					dvp2.setProperty("seriesStyle.line.width", "0");
					clearTailSeries(dvp2, model);
			}
		}
		if(dvp2 != null)
		{
			// The data set change is bracketed by silent update. An existing slot 1 is overwritten
			// rather than appended to, so the count stays at two.
			dvp2.setProperty("visibleInLegend", new Boolean(false));
			chartProperties.setProperty("dataView1", dvp2);
			bodyModel.setSilentUpdate(true);
			if(bodyModel.getNumDataSets()>1){
				bodyModel.setDataSet(1, bodyModel.getDataSet(0));
			}
			else{
				bodyModel.addDataSet(bodyModel.getDataSet(0));
			}
			bodyModel.setSilentUpdate(false);
		}
	}
   	m_overlayInProgress=false;
}

private void clearTailSeries( DataViewProperties dvProps, BodyModel model )
{
	// Series 0 keeps the style the caller set. Every later series gets no symbol, size 0 and line
	// width 0. With one series the loop does not run.
	int numSeries = model.getDataSet(0).getNumSeries();
	for( int i=1;i<numSeries;i++ ){
		dvProps.setProperty( "seriesStyle" + i + ".symbol.shape", SymbolShape.NONE );
		dvProps.setProperty( "seriesStyle" + i + ".symbol.size", "0" );
		dvProps.setProperty( "seriesStyle" + i + ".line.width", "0" );
	}
}

/**
 * True only when every Y value, after unwrapping a DataCell, is a Number equal to zero or to the
 * hole value. A null or non-numeric value makes the result false and ends both loops. No series,
 * or only empty series, count as empty. Example: 0 and the hole value give true; 0 and 3 give
 * false at the 3.
 */
private boolean isEmptyData( DataSet data )
{
	boolean isEmpty = true;
	for(int i=0; i< data.getNumSeries() && isEmpty;i++){
		Vector v = data.getYSeries(i);
		for(int j=0; j<v.size() && isEmpty;j++){
			Object o = v.elementAt(j);
			if (o != null && o instanceof DataCell)
				o = ((DataCell)o).getObject();
			if (o != null && o instanceof Number){
				Number num = (Number)o;
				isEmpty = (num.doubleValue() == 0 || num.doubleValue()== data.getHoleValue() );
			}
			else {
				isEmpty = false;
			}
		}
	}
	return isEmpty;
}

private ReportColor getOverlayColor(DataViewProperties dvp){
	// Takes the fill colour of series 0 in the base view, or the first JClass default colour when
	// none is set.
	Color c = dvp.getSeriesStyle(0).getFillColor();
	if(c == null)
		c = (Color)JCFillStyle.getDefaultColors()[0];
	return new ReportColor(c);
}


}
