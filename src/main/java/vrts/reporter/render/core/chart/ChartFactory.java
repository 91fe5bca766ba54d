package vrts.reporter.render.core.chart;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.util.Reusable;

/**
 * Chart Factory.
 * <p>
 * A ChartFactory is used to construct chart objects. Objects that are
 * no longer needed can be handed back through {@link #recycleObject(Reusable)}
 * so that they can be reused.</p>
 * <p>
 * The ChartFactory object is abstract; subclasses provide the
 * concrete chart objects.</p>
 * @see vrts.reporter.render.core.chart.ChartDirector
 * @see vrts.reporter.render.core.chart.Chart
 */
public abstract class ChartFactory {
 /**
  * Held for subclasses to read while they build objects; set through setChartProperties.
  */
 protected ChartProperties myProperties = null;
 /**
  * Separate counters per factory instance, both starting at zero, so the first names are X?1 and
  * Y?1 and both can exist at once. Names are unique only within one factory.
  */
 private int myLastX = 0;
 private int myLastY = 0;

 /**
  * Set the chart properties we should use while this factory is
  * building things.
  * @param props the set of properties we'd like to use.
  */
 public void setChartProperties(ChartProperties props) {
  myProperties = props;
 }

 /**
  * Provide a unique name to the internal naming system.
  * @return a unique name starting with X?
  */
 public String createXAxisName() {
  // Incremented before use, so the nth call returns X?n.
  myLastX++;
  return "X?" + myLastX;
 }

 /**
  * Provide a unique name to the internal naming system.
  * @return a unique name starting with Y?
  */
 public String createYAxisName() {
  myLastY++;
  return "Y?" + myLastY;
 }
 /**
  * Create a new Chart Object.
  * @return the newly created Chart.
  */
 public abstract Chart createChart();

 /**
  * Create a new AreaObject.
  * @return the newly created AreaObject.
  */
 public abstract Area createChartArea();
 /**
  * Create a new Chart Legend Object.
  * @return the newly created LegendObject.
  */
 public abstract Legend createChartLegend();

 /**
  * Create a new Data View Object.
  * @return the newly created DataView.
  */
 public abstract DataView createDataView();

 /**
  * Create a new Axis Object.
  * @return the newly created Axis.
  */
 public abstract Axis createAxis();
 /**
  * Create a new AxisTitle Object.
  * @return the newly created AxisTitle.
  */
 public abstract AxisTitle createAxisTitle();

 /**
  * Create a ChartableModel based off of a BodyModel.
  * @param model to use in transforming into a ChartableModel.
  * @return the ChartableModel for <tt>model</tt>.
  */
 public abstract ChartableModel createChartableModel(BodyModel model);

 /**
  * Recycle a Reusable Object back into this Factory.
  * @param recycleObject the object to hand back for reuse.
  */
 public abstract void recycleObject(Reusable recycleObject);
}
