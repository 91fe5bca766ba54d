package vrts.reporter.render.core.chart;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DefaultListenerManager;
import vrts.reporter.body.chart.AreaProperties;
import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.body.chart.LegendProperties;
import vrts.reporter.event.BodyModelEvent;
import vrts.reporter.event.BodyModelListener;

/**
 * Chart Director.
 * <p>
 * A chart director is responsible for creating a {@link vrts.reporter.render.core.chart.Chart}
 * object from a {@link vrts.reporter.body.chart.ChartProperties}
 * object. The fundamental construction is:</p>
 * <UL>
 * <LI><B>{@link Chart}</B> Object that represents what the ChartProperties
 * represents.
 * <UL>
 * <LI><B>{@link Area}</B> Plot Area director
 * </LI>
 * <LI><B>{@link DataView}</B> Any data views director
 * </LI>
 * <LI><B>{@link Legend}</B> Legend surrounding the Plot Area director
 * </LI>
 * </UL>
 * </UL>
 * <p>
 * An Area Director knows how to get from a ChartProperties object
 * to the Area object it represents. Similarily, the Legend director
 * knows from a LegendProperties object to a Legend object it represents.
 * </p>
 * <p>
 * This class does its work when {@link #buildChart()} is called.</p>
 * <p>
 * When the Chart object is being constructed, it will add a PropertyChangeListener
 * to the ChartProperties object that it is given. When the ChartProperties
 * object changes, the ChartDirector will translate any changed properties to the
 * Chart object they represent. </p>
 * @see vrts.reporter.render.core.chart.AreaDirector
 * @see vrts.reporter.render.core.chart.DataViewDirector
 * @see vrts.reporter.render.core.chart.LegendDirector
 * @see vrts.reporter.render.core.chart.Chart
 * @see vrts.reporter.render.core.chart.Area
 * @see vrts.reporter.body.chart.ChartableModel
 * @see vrts.reporter.body.chart.ChartProperties
 * @see vrts.reporter.render.core.chart.ChartFactory
 */
public class ChartDirector {
 private ChartFactory myFactory = null;
 private ChartProperties myProps = null;
 private AreaDirector myAreaDirector = null;
 private LegendDirector myLegendDirector = null;
 private BodyModel myModel = null;
 private BodyModelListener myBML = null;
 private Chart myChart = null;
 private DataViewDirector[] myDataViewDirectors = null;
 private DefaultListenerManager lManager = new DefaultListenerManager();

 /**
  * Create a new Chart Director.
  * @param builder is the ChartFactory we're using.
  * @param model is the BodyModel whose ChartProperties are used to build
  * the Chart with.  Cannot be null.
  */
 public ChartDirector(ChartFactory builder, BodyModel model) {
  myFactory = builder;
  // The model is required because the chart properties are read from it straight away.
  if(model == null) throw new IllegalArgumentException("ChartModel cannot be null");
  myModel = model;
  myProps = myModel.getProperties().getChartProperties();
 }

 /**
  * Construct a Chart Object based off the
  * ChartProperties and install PropertyChangeListeners such that if
  * any of the properties change, the Chart is updated.
  * @return the Chart object that was built.
  */
 public Chart buildChart() {
  myChart = myFactory.createChart();
  myChart.setProperties(myProps);
  // Batching stays on while the area, legend, data views and colours are applied, and is switched
  // off only after assemble.
  myChart.setBatched(true);

	AreaProperties aProps = ( AreaProperties ) myProps.getProperty("area");
	 // The area director is created before setModel, since buildDataViews builds each data view
	 // against it.
	 myAreaDirector = new AreaDirector(myFactory, aProps);
	 myAreaDirector.buildAndAddArea(myChart);

	LegendProperties lProps = ( LegendProperties ) myProps.getProperty("legend");
   myLegendDirector = new LegendDirector(myFactory, lProps,			myProps.getDataViewProperties());
	Legend legend = myLegendDirector.buildLegend();
	myChart.setLegend(legend);

  setModel(myModel);
  setBackground(myProps.getBackground());
  lManager.addPropertyChangeListener(myProps, "background",
   new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     setBackground(myProps.getBackground());
    }
   });
  // At build time a null foreground is skipped; the listener below passes each new value on as it
  // is.
  Color foreground = myProps.getForeground();
  if(foreground != null) setForeground(foreground);
  lManager.addPropertyChangeListener(myProps, "foreground",
   new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     setForeground(myProps.getForeground());
    }
   });
  setOpaque(myProps.getOpaque());
  lManager.addPropertyChangeListener(myProps, "opaque",
   new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     setOpaque(myProps.getOpaque());
    }
   });
  myChart.assemble();
  myChart.setBatched(false);
  return myChart;
 }
 private void setBackground(Color color) {
  myChart.setBackground(color);
 }
 private void setOpaque(boolean opaque) {
  myChart.setOpaque(opaque);
 }

 private void setForeground(Color color) {
  myChart.setForeground(color);
 }
 /**
  * A null model is ignored. Otherwise the data views are rebuilt and the listener moves from the
  * old model to the new one. The chart then gets the model itself if it is already a
  * ChartableModel, or a factory-made one if not.
  */
 private void setModel(BodyModel model) {
  if(model != null) {

     buildDataViews(model, myAreaDirector);

   if(myModel != null) myModel.removeBodyModelListner(myBML);
   myModel = model;
   myModel.addBodyModelListener(myBML = new BodyModelListener() {
    public void bodyModelChanged(BodyModelEvent e) {
     setModel(( BodyModel ) e.getSource());
    }
   });
   ChartableModel cm = null;
   if(myModel instanceof ChartableModel) {
    cm = ( ChartableModel ) myModel;
   }
   else {
    cm = myFactory.createChartableModel(myModel);
   }
   myChart.setModel(cm);
  }
 }
 public void buildDataViews(BodyModel model, AreaDirector areaDirector) {
  // The previous batched state is restored at the end. This lets the method run inside buildChart,
  // where batching is already on, and on a later model change, where it is off.
  boolean batched = myChart.isBatched();
  myChart.setBatched(true);
  if(myDataViewDirectors != null) {
   for(int i = 0; i < myDataViewDirectors.length; i++) {
    if(myDataViewDirectors[i] != null) myDataViewDirectors[i].dispose();
   }
  }
  myChart.clearDataViews();

  ChartableModel chartModel = myFactory.createChartableModel(model);
  // The array is sized by the chartable model's data source count, while the loop runs to the body
  // model's data set count. The loop only fits when the latter is not larger.
  myDataViewDirectors =
   new DataViewDirector[chartModel.getNumChartDataSources()];

  for(int index = 0; index < model.getNumDataSets(); index++) {
   DataViewDirector dvd =
    new DataViewDirector(myFactory, index, chartModel,
     myProps.getDataViewProperties(index), areaDirector);
   dvd.buildAndAddDataView(myChart);
   myDataViewDirectors[index] = dvd;
  }
  myChart.setBatched(batched);
 }
 /**
  * Only valid after buildChart, as the area and legend directors and the data view array are used
  * without null checks.
  */
 public void dispose() {
  myAreaDirector.dispose();
  myLegendDirector.dispose();
  for(int i = 0; i < myDataViewDirectors.length; i++) {
   myDataViewDirectors[i].dispose();
  }
  if(myModel != null) myModel.removeBodyModelListner(myBML);
  lManager.removeAllPropertyChangeListeners();
  myFactory.recycleObject(myChart);
  myFactory = null;
  myProps = null;
  myAreaDirector = null;
  myDataViewDirectors = null;
  myLegendDirector = null;
  myModel = null;
  myBML = null;
  myChart = null;
 }
}
