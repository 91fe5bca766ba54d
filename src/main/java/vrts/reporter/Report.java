package vrts.reporter;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.body.DefaultBodyModel;
import vrts.reporter.render.core.BaseRenderingManager;
import vrts.reporter.title.DefaultTitleModel;
import vrts.reporter.title.TitleModel;
import vrts.reporter.type.TimeFrame;

/** The Report class is the Model portion of the MVC model we use in this architecture.
 * Subclasses of Report are responsible for retrieving the data needed for the
 * report and setting one or more body models for the report.  The model objects
 * are maintained in this abstract class and can be retrieved after a call
 * to loadData().
 */
public abstract class Report implements PropertyChangeListener {

  private ReportProperties properties = null;
  protected Vector bodyModels = new Vector(4);
  protected BodyModel bodyModel;
  protected int bodyModelIndex = 0;

  protected TitleModel titleModel = null;

  private BaseRenderingManager displayManager = null;

  protected Report() {
  }

  /** Initializes this Report with the specified ReportProperties.
   * This method clears the body models and rebuilds the report model objects.
   * @see #setProperties(vrts.reporter.ReportProperties)
   */
  public void initialize(ReportProperties p) {
    // The models are cleared first so that resetModelProperties, run by setProperties, builds a
    // fresh DefaultBodyModel for each body. If the properties define no body, setBodyModelIndex(0)
    // then throws IndexOutOfBoundsException.
    bodyModels.removeAllElements();
    setProperties(p);
    setBodyModelIndex(0);
  }

  /** Resets all properties, including ActiveProperties.
   * @see #resetActiveProperties()
   * @see #resetModelProperties()
   */
  public void resetAllProperties() {
    resetActiveProperties();
    resetModelProperties();
  }

  /** Resets the active reporting properties.
   */
  public void resetActiveProperties() {
    getProperties().resetActiveProperties();
  }

  /**
   * Resets all model properties defined by the
   * current active properties.
   */
  public void resetModelProperties() {
    ReportProperties rp = getProperties();
    if (rp != null) {
      CoreReportProperties activeProps = rp.getActiveProperties();
      BodyProperties[] bpa = activeProps.getBodyProperties();
      // The model count only grows here. Models beyond the active body count are kept, and null
      // slots are filled below.
      if (getBodyModelCount() < bpa.length)
        setBodyModelCount(bpa.length);
      for (int i=0 ; i<bpa.length ; i++) {
        BodyModel model = getBodyModel(i);
        if (model == null) {
          model = new DefaultBodyModel(bpa[i]);
          setBodyModel(i, model);
        } else {
          model.setProperties(bpa[i]);
        }
      }
      TitleModel tm = getTitleModel();
      if (tm == null) {
        setTitleModel(new vrts.reporter.title.DefaultTitleModel(activeProps.getTitleProperties(), rp));
      } else {
        // An existing title model is updated only if it is a DefaultTitleModel. Other types are
        // left untouched.
        if (tm instanceof vrts.reporter.title.DefaultTitleModel)
          ((vrts.reporter.title.DefaultTitleModel)tm).setProperties(activeProps.getTitleProperties());
      }
    }
  }

  /** Stores the specified parameters as the ReportProperties used to retrieve
   * and format data in this Report.  The user will still need to invoke
   * "loadData()" after setting the properties.
   */
  public void setProperties(ReportProperties rp) {
    if (rp == null) throw new IllegalArgumentException("ReportProperties may not be null");
    // The listener moves from the old properties to the new, so only changes to the current
    // properties reset the models.
    if (properties != null)
      properties.removeActivePropertyListener(this);
    properties = rp;
    properties.addActivePropertyListener(this);
    resetModelProperties();
  }

  /**
   * The ReportProperties for this Report instance.
   */
  public ReportProperties getProperties() {
    return properties;
  }

  /** Returns the common CoreReportProperties. */
  public CoreReportProperties getActiveProperties() {
    return properties.getActiveProperties();
  }

  /**
   * Returns the CoreReportProperties for the specified BaseRenderingManager.
   */
  public CoreReportProperties getActivePropertiesFor(BaseRenderingManager manager) {
    return properties.getActivePropertiesFor(manager);
  }

  public CoreReportProperties getActivePropertiesFor(Class managerClass) {
    return properties.getActivePropertiesFor(managerClass);
  }

  /** Loads the data given the ReportProperties specified in the
   * parameters in setProperties(props). Upon successful completion of this
   * method, the model object should be stored internally and retrieved on
   * call to getBodyModel().
   * <p>
   * This method can be invoked after a successful return from
   * {@link #initialize(ReportProperties)}.
   * @see #initialize(ReportProperties)
   */
  public abstract boolean loadData();

  /** Stores the specified BodyModel at the current body model index.
   */
  public void setBodyModel(BodyModel model) {
    setBodyModel(bodyModelIndex, model);
  }

  /** Gets the body model at the current body model index.
   */
  public BodyModel getBodyModel() {
    return getBodyModel(bodyModelIndex);
  }

  public final int getBodyModelIndex() {
    return bodyModelIndex;
  }

  public final void setBodyModelIndex(int index) {
    // Only the upper bound is checked. A negative index gets past it and makes Vector.elementAt
    // throw ArrayIndexOutOfBoundsException.
    if (index < getBodyModelCount()) {
      bodyModelIndex = index;
      // The bodyModel field is assigned only here, so setBodyModel calls made afterwards do not
      // change it.
      bodyModel = getBodyModel(index);
    } else {
      throw new IndexOutOfBoundsException();
    }
  }

  public void setBodyModelCount(int count) {
    // Vector.setSize pads with null slots or truncates the excess models.
    bodyModels.setSize(count);
  }

  public int getBodyModelCount() {
    return bodyModels.size();
  }

  public void addBodyModel(BodyModel model) {
    // This appends at the end, so the new model's index equals the old count.
    int index = getBodyModelCount();
    setBodyModelCount(index+1);
    setBodyModel(index, model);
  }

  public void setBodyModel(int index, BodyModel model) {
    bodyModels.setElementAt(model, index);
  }

  public BodyModel getBodyModel(int index) {
    return (BodyModel)bodyModels.elementAt(index);
  }

  public void setTitleModel(TitleModel model) {
    titleModel = model;
  }

  public TitleModel getTitleModel() {
    return titleModel;
  }

  /** Returns the event property specified by 'key'.  This
   * is a shortcut to getProperties().getProperty(key).
   */
  public Object getProperty(String key) {
    return properties.getProperty(key);
  }

  /** Sets the event property specified by 'key'.  This
   * is a shortcut to getProperties().setProperty(key, newValue).
   */
  public Object setProperty(String key, Object value) {
    return properties.setProperty(key, value);
  }

  /** Allows subclasses to specify a special action for this report.
   * Returns null by default.
   */
  public AbstractAction getCustomAction() {
    return null;
  }

  /** Convenience wrapper for getCustomAction().  Simply wraps an array
   *around the custom action.  */
  public Action[] getCustomActions() {
    Action action = getCustomAction();
    // No custom action yields null rather than an empty array.
    if(action == null)
      return null;
    Action[] actions = {action};
    return actions;
  }

  /** Returns the time frame */
  public TimeFrame getTimeFrame() {
    return (TimeFrame)getProperty(CoreReportProperties.TIMEFRAME);
  }

  public String toString() {
    // Only the first title row is used as the report's text.
    if((titleModel != null) && (titleModel.getText(0) != null)) {
      String title = titleModel.getText(0).toString();
      if(title != null)
        return title;
    }
    return super.toString();
  }

  /**
   * Sets the time frame property
   */
  public void setTimeFrame( TimeFrame newTimeFrame ) {
    if (newTimeFrame == null) {
      throw new IllegalArgumentException("newTimeFrame must not be null");
    }
    setProperty( CoreReportProperties.TIMEFRAME, newTimeFrame);
  }

  /**
   * Sets the Rendering manager that displays this report
   * Can be null.
   */
  public void setDisplayManager(BaseRenderingManager displayManager) {
    this.displayManager = displayManager;
  }

   /**
     * Returns the display manager which is displaying this report.
     * Can be null.
     */
  public BaseRenderingManager getDisplayManager() {
    return displayManager;
  }

  /**
   * Returns true if the <code>displayManager</code> is non-null.
   */
  public boolean isDisplayed() {
    return (getDisplayManager()!=null);
  }

  /**
    * Copies the formatted string representation of this model
    * into the system's clipboard.
    */
  public void copyToSystemClipboard() {
    int totalModels = getBodyModelCount();
    int[] models = new int[totalModels];
    for ( int i = 0; i < totalModels; i++ ) {
      models[i] = i;
    }
    copyToSystemClipboard( models, new DefaultClipboardFormatter() );
  }

  /**
    * Formats and copies the string representation of a sub
    * set of the body models to the system clipboard.
    */
  public void copyToSystemClipboard( int[] models, ClipboardFormatter formatter ) {
    // The formatter is sized before any body is added because setMaximumBodyModels discards
    // earlier body strings. Each entry in models must be below the count, or getBodyModel throws.
    formatter.setMaximumBodyModels( getBodyModelCount() );
    formatter.setTitleModel( getTitleModel() );
    for ( int i = 0; i < models.length; i++ ) {
      BodyModel body = getBodyModel( models[i] );
      // Null models are skipped, so their slots contribute no text.
      if ( body != null ) {
        formatter.setBodyModel( models[i], body );
      }
    }

    StringSelection ss = new StringSelection( formatter.toString() );
    Toolkit kit = Toolkit.getDefaultToolkit();
    Clipboard clip = kit.getSystemClipboard();
    // The StringSelection is passed as both the contents and the clipboard owner.
    clip.setContents( ss, ss );
  }

  public void propertyChange( java.beans.PropertyChangeEvent e ) {
    // Only a change to the normalized "active" key rebuilds the models. Other property changes are
    // ignored.
    if ( e.getPropertyName().equals(ReportProperties.normalizeKey("active")) ) {
      resetModelProperties();
    }
  }
}
