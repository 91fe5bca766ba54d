package vrts.reporter.render.core.chart;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;

import vrts.reporter.body.DefaultListenerManager;
import vrts.reporter.body.chart.AxisAnnotationMethod;
import vrts.reporter.body.chart.AxisAnnotationRotation;
import vrts.reporter.body.chart.AxisPlacement;
import vrts.reporter.body.chart.AxisProperties;
import vrts.reporter.body.chart.AxisValue;
import vrts.reporter.body.chart.ChartTextRotation;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.type.TimeUnit;

/**
 * Axis Director.
 * <p>
 * An axis director is responsible for creating an {@link vrts.reporter.render.core.chart.Axis}
 * object that will represent an {@link vrts.reporter.body.chart.AxisProperties}
 * object in a {@link vrts.reporter.body.chart.ChartProperties}
 * object. To construct an XAxis, the caller must pass in an AxisProperties
 * object that represents the Horizontal axis stored inside a
 * {@link vrts.reporter.body.chart.ChartProperties} object. To construct
 * a YAxis, the Properties object that represents the Vertical access
 * must be passed in.</p>
 * <p>
 * This class does its work when {@link #buildAxis()} is called.</p>
 * <p>
 * When the Axis object is being constructed, it will add a PropertyChangeListener
 * to each AxisProperties object that it is given. When the associated
 * AxisProperties object changes, the AxisDirector will translate any
 * changed properties to the Axis object they represent. </p>
 * @see vrts.reporter.render.core.chart.ChartDirector
 * @see vrts.reporter.render.core.chart.AreaDirector
 * @see vrts.reporter.render.core.chart.Axis
 * @see vrts.reporter.body.chart.AxisProperties
 * @see vrts.reporter.render.core.chart.ChartFactory
 */
public class AxisDirector {
 private ChartFactory myFactory = null;
 private AxisProperties myProps = null;
 private Axis myAxis = null;
 private AxisTitle myAxisTitle = null;
 private boolean myIsVertical = false;

 private DefaultListenerManager lManager = new DefaultListenerManager();

 /**
  * Create a new axis director.
  * @param builder is the ChartFactory we're using.
  * @param isVertical is true if the axis will be a YAxis.
  * @param props is the AxisProperties object that is used to build the
  * Axis with.  If null, a new AxisProperties object is used.
  */
 protected AxisDirector(ChartFactory builder, boolean isVertical,
  AxisProperties props) {
  myFactory = builder;
  // A missing properties object is replaced by an empty one, so every getProperty call in
  // buildAxis has a target and each property falls back to the defaults in the setters below.
  if (props == null) props = new AxisProperties();
  myFactory = builder;
  myProps = props;
  myIsVertical = isVertical;
 }

 /**
  * Get the Axis object that was created by us, building it first if
  * {@link #buildAxis()} was not yet called.
  * @return the Axis that was created.
  */
 public Axis getAxis() {
  // Builds on first request; later calls return the same Axis until buildAxis is called again.
  if(myAxis == null) buildAxis();
  return myAxis;
 }
 /**
  * Get the AxisProperties object that represents the Axis that will be
  * built.
  * @return the AxisProperties object of the Axis we're representing.
  */
 public AxisProperties getProperties() {
  return myProps;
 }

 /**
  * Construct an Axis Object based off the
  * AxisProperties and install PropertyChangeListeners such that if
  * any of the properties change, the Axis is updated.
  * @return the Axis object that was built.
  */
 public Axis buildAxis() {
  // Each call takes a new Axis and AxisTitle from the factory and registers a further set of
  // listeners.
  myAxis = myFactory.createAxis();
  myAxis.setVertical(myIsVertical);

  // The title must exist before setCaption and setCaptionRotation run, since both do nothing while
  // myAxisTitle is null.
  myAxisTitle = myFactory.createAxisTitle();
  myAxis.setTitle(myAxisTitle);

  setCaption(( String ) myProps.getProperty("caption"));
  lManager.addPropertyChangeListener(myProps, "caption",
   new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     setCaption(( String ) evt.getNewValue());
    }
   });
  // Orientation defaults come first: a vertical axis gets a title turned 90 degrees on the west
  // side, a horizontal one an unrotated title on the south side. The stored captionRotation below
  // overrides the rotation only when it is non-null, because setCaptionRotation ignores null.
  if (myIsVertical) {
   setCaptionRotation(ChartTextRotation.ROTATE_90);
   myAxisTitle.setPlacement(CompassHeading.WEST);
  } else {
   setCaptionRotation(ChartTextRotation.ROTATE_NONE);
   myAxisTitle.setPlacement(CompassHeading.SOUTH);
  }
  // Marks the orientation-based placement as chosen rather than default, so the WEST or SOUTH
  // setting stands.
  myAxisTitle.setPlacementIsDefault(false);
  setCaptionRotation(( ChartTextRotation ) myProps.getProperty("captionRotation"));
  lManager.addPropertyChangeListener(myProps, "captionRotation",
   new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     setCaptionRotation(( ChartTextRotation ) evt.getNewValue());
    }
   });

  // The name is resolved once here; no listener follows later changes to it.
  setName(( String ) myProps.getProperty("name"));
  setAnnotationMethod(( AxisAnnotationMethod ) myProps.getProperty("annotationMethod"));
  lManager.addPropertyChangeListener(myProps, "annotationMethod",
   new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     setAnnotationMethod(( AxisAnnotationMethod ) evt.getNewValue());
    }
   });
  setAnnotationRotation(( AxisAnnotationRotation ) myProps.getProperty("annotationRotation"));
  lManager.addPropertyChangeListener(myProps, "annotationRotation",
   new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     setAnnotationRotation(( AxisAnnotationRotation ) evt.getNewValue());
    }
   });
  setPlacement(( AxisPlacement ) myProps.getProperty("placement"));
  lManager.addPropertyChangeListener(myProps, "placement",
   new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     setPlacement(( AxisPlacement ) evt.getNewValue());
    }
   });
  setTimeUnit(( TimeUnit ) myProps.getProperty("timeUnit"));
  lManager.addPropertyChangeListener(myProps, "timeUnit",
   new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     setTimeUnit(( TimeUnit ) evt.getNewValue());
    }
   });
  setGridVisible(( Boolean ) myProps.getProperty("gridVisible"));
  lManager.addPropertyChangeListener(myProps, "gridVisible",
   new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     setGridVisible(( Boolean ) evt.getNewValue());
    }
   });
  setNumSpacing(( Float ) myProps.getProperty("numSpacing"));
  lManager.addPropertyChangeListener(myProps, "numSpacing",
   new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     setNumSpacing(( Float ) evt.getNewValue());
    }
   });
  setTickSpacing(( Float ) myProps.getProperty("tickSpacing"));
  lManager.addPropertyChangeListener(myProps, "tickSpacing",
   new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     setTickSpacing(( Float ) evt.getNewValue());
    }
   });
  setTimeFormat(( SimpleDateFormat ) myProps.getProperty("timeFormat"));
  lManager.addPropertyChangeListener(myProps, "timeFormat",
   new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     setTimeFormat(( SimpleDateFormat ) evt.getNewValue());
    }
   });
  setMin(( AxisValue ) myProps.getProperty("min"));
  lManager.addPropertyChangeListener(myProps, "min",
   new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     setMin(( AxisValue ) myProps.getProperty("min"));
    }
   });
  setMax(( AxisValue ) myProps.getProperty("max"));
  lManager.addPropertyChangeListener(myProps, "max",
   new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     setMax(( AxisValue ) myProps.getProperty("max"));
    }
   });
  setReversed(( Boolean ) myProps.getProperty("reverse"));
  lManager.addPropertyChangeListener(myProps, "reverse",
   new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     setReversed(( Boolean ) evt.getNewValue());
    }
   });
  return myAxis;
 }

 /**
  * A null or empty name is replaced by a factory-generated one, for example X?1 for the first
  * unnamed horizontal axis and Y?1 for the first vertical one. Each generated name advances that
  * factory's counter.
  */
 private void setName(String axisName) {
  if (axisName == null || axisName.length() == 0) {
   if (myIsVertical) {
    axisName = myFactory.createYAxisName();
   } else {
    axisName = myFactory.createXAxisName();
   }
  }
  myAxis.setName(axisName);
 }

 private void setAnnotationRotation(AxisAnnotationRotation rotation) {
  if (rotation == null)
  {
   rotation = AxisAnnotationRotation.ROTATE_NONE;
  }
  myAxis.setAnnotationRotation(rotation);
 }

 /**
  * Null defaults by orientation: time labels on the horizontal axis, values on the vertical one.
  */
 private void setAnnotationMethod(AxisAnnotationMethod method) {
  if (method == null) {
   if (myIsVertical == false) {
    method = AxisAnnotationMethod.TIME_LABELS;
   }
   else {
    method = AxisAnnotationMethod.VALUE;
   }
  }
  myAxis.setAnnotationMethod(method);
 }

 /**
  * Null defaults to days.
  */
 private void setTimeUnit(vrts.reporter.type.TimeUnit timeUnit) {
  if (timeUnit == null) {
   timeUnit = TimeUnit.DAYS;
  }
  myAxis.setTimeUnit(timeUnit);
 }

 /**
  * Null hands spacing back to the axis default; a value is widened from float to double.
  */
 private void setNumSpacing(Float spacing) {
  if (spacing == null) {
   myAxis.setNumSpacingIsDefault(true);
  }
  else {
   myAxis.setNumSpacing(spacing.doubleValue());
  }
 }

 private void setTickSpacing(Float spacing) {
  if (spacing == null) {
   myAxis.setTickSpacingIsDefault(true);
  }
  else {
   myAxis.setTickSpacing(spacing.doubleValue());
  }
 }

 /**
  * The format is passed on as its pattern string. A null format or an empty pattern
  * returns the axis to its default time format.
  */
 private void setTimeFormat(SimpleDateFormat sdf) {
  String pattern = null;
  if (sdf != null) {
   pattern = sdf.toPattern();
  }
  if (pattern == null || pattern.equals("")) {
   myAxis.setTimeFormatIsDefault(true);
  }
  else {
   myAxis.setTimeFormat(pattern);
  }
 }

 private void setPlacement(AxisPlacement place) {
  if (place == null) {
   place = AxisPlacement.AUTOMATIC;
  }
  myAxis.setPlacement(place);
 }

 /**
  * Null hides the grid.
  */
 private void setGridVisible(Boolean b) {
  if (b == null) {
   myAxis.setGridVisible(false);
  }
  else {
   myAxis.setGridVisible(b.booleanValue());
  }
 }

 /**
  * Null returns the maximum to the axis default; a value is set first and then the default flag is
  * cleared.
  */
 private void setMax(AxisValue maxValue) {
  if (maxValue == null) {
   myAxis.setMaxIsDefault(true);
  }
  else {
   myAxis.setMax(maxValue.doubleValue());
   myAxis.setMaxIsDefault(false);
  }
 }

 /**
  * Same rule as setMax, for the lower bound.
  */
 private void setMin(AxisValue minValue) {
  if (minValue == null) {
   myAxis.setMinIsDefault(true);
  }
  else {
   myAxis.setMin(minValue.doubleValue());
   myAxis.setMinIsDefault(false);
  }
 }

 /**
  * Null is treated as false, so the axis is not reversed.
  */
 private void setReversed(Boolean reverse) {
  boolean val = false;
  if (reverse != null) {
   val = reverse.booleanValue();
  }
  myAxis.setReversed(val);
 }

 /**
  * The title is shown only for non-empty text. Calls made before the title exists or after dispose
  * are ignored.
  */
 private void setCaption(String caption) {
  if (myAxisTitle != null) {
   myAxisTitle.setText(caption);
   myAxisTitle.setVisible((caption != null && caption.length() > 0));
  }
 }

 /**
  * Null leaves the current rotation in place, so the orientation defaults survive an unset
  * captionRotation.
  */
 private void setCaptionRotation(ChartTextRotation rotation) {
  if (rotation != null && myAxisTitle != null) {
   myAxisTitle.setRotation(rotation);
  }
 }

 /**
  * Returns the title and axis to the factory and drops all references; with myFactory null, no
  * further build is possible.
  */
 protected void dispose() {
  myFactory.recycleObject(myAxisTitle);
  myFactory.recycleObject(myAxis);
  lManager.removeAllPropertyChangeListeners();
  myFactory = null;
  myProps = null;
  myAxis = null;
  myAxisTitle = null;
 }
}
