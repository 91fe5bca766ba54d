package vrts.reporter.render.core.chart;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import vrts.reporter.body.DefaultListenerManager;
import vrts.reporter.body.chart.AxisProperties;
import vrts.reporter.body.chart.ChartTextRotation;
import vrts.reporter.type.CompassHeading;

/**
 * Axis Title Director.
 * <p>
 * An axis title director is responsible for creating an {@link vrts.reporter.render.core.chart.AxisTitle}
 * object that will represent an {@link vrts.reporter.body.chart.AxisProperties}
 * object in a {@link vrts.reporter.body.chart.ChartProperties}
 * object. To construct an XAxisTitle, the caller must pass in an AxisProperties
 * object that represents the Horizontal axis stored inside a
 * {@link vrts.reporter.body.chart.ChartProperties} object. To construct
 * a YAxisTitle, the Properties object that represents the Vertical access
 * must be passed in.</p>
 * <p>
 * This class does its work when {@link #buildAxisTitle()} is called.</p>
 * <p>
 * When the AxisTitle object is being constructed, it will add a PropertyChangeListener
 * to each AxisProperties object that it is given. When the associated
 * AxisProperties object changes, the AxisTitleDirector will translate any
 * changed properties to the AxisTitle object they represent. </p>
 * @see vrts.reporter.render.core.chart.ChartDirector
 * @see vrts.reporter.render.core.chart.AreaDirector
 * @see vrts.reporter.render.core.chart.AxisTitle
 * @see vrts.reporter.body.chart.AxisProperties
 * @see vrts.reporter.render.core.chart.ChartFactory
 */
public class AxisTitleDirector {
 private ChartFactory myFactory = null;
 private AxisProperties myProps = null;
 private AxisTitle myAxisTitle = null;
 private boolean myIsVertical = false;

 private DefaultListenerManager lManager = new DefaultListenerManager();

 /**
  * Create a new axis title director.
  * @param builder is the ChartFactory we're using.
  * @param isVertical is true if the axis will be a YAxis.
  * @param props is the AxisProperties object that is used to build the
  * AxisTitle with.  If null, a new AxisProperties object is used.
  */
 protected AxisTitleDirector(ChartFactory builder, boolean isVertical,
  AxisProperties props) {
  myFactory = builder;
  // A missing properties object is replaced by an empty one, so the getProperty calls in
  // buildAxisTitle always have a target.
  if (props == null) props = new AxisProperties();
  myFactory = builder;
  myProps = props;
  myIsVertical = isVertical;
 }

 /**
  * Construct an AxisTitle Object based off the
  * AxisProperties and install PropertyChangeListeners such that if
  * any of the properties change, the AxisTitle is updated.
  * @return the AxisTitle object that was built.
  */
 public AxisTitle buildAxisTitle() {
  // Created first because setCaption and setCaptionRotation skip their work while myAxisTitle is
  // null.
  myAxisTitle = myFactory.createAxisTitle();

  setCaption(( String ) myProps.getProperty("caption"));
  lManager.addPropertyChangeListener(myProps, "caption",
   new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     setCaption(( String ) evt.getNewValue());
    }
   });
  // Orientation defaults are applied before the stored captionRotation, which overrides them only
  // when non-null.
  if (myIsVertical) {
   setCaptionRotation(ChartTextRotation.ROTATE_90);
   myAxisTitle.setPlacement(CompassHeading.WEST);
  }
  else {
   setCaptionRotation(ChartTextRotation.ROTATE_NONE);
   myAxisTitle.setPlacement(CompassHeading.SOUTH);
  }
  // Keeps the WEST or SOUTH placement chosen above from being treated as a default.
  myAxisTitle.setPlacementIsDefault(false);
  setCaptionRotation(( ChartTextRotation ) myProps.getProperty("captionRotation"));
  lManager.addPropertyChangeListener(myProps, "captionRotation",
   new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     setCaptionRotation(( ChartTextRotation ) evt.getNewValue());
    }
   });
  return myAxisTitle;
 }

 /**
  * Shows the title only when the caption is non-empty; ignored before the title exists or after
  * dispose.
  */
 private void setCaption(String caption) {
  if (myAxisTitle != null) {
   myAxisTitle.setText(caption);
   myAxisTitle.setVisible((caption != null && caption.length() > 0));
  }
 }

 private void setCaptionRotation(ChartTextRotation rotation) {
  if (rotation != null && myAxisTitle != null) {
   myAxisTitle.setRotation(rotation);
  }
 }

 /**
  * Hands the title back to the factory; no further build is possible after this.
  */
 protected void dispose() {
  myFactory.recycleObject(myAxisTitle);
  myFactory = null;
  myProps = null;
  myAxisTitle = null;
 }
}
