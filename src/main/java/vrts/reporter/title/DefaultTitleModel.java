package vrts.reporter.title;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Observer;

import vrts.reporter.property.PropertySet;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.type.ReportColor;
import vrts.reporter.util.DynamicString;

/**
 * A default title model to be used with the default properties object
 */
public class DefaultTitleModel extends AbstractTitleModel
                               implements TitleModel, 
                                          Observer,
                                          PropertyChangeListener {

  /**
   *  The property set providing the actual defaults for Titles.
   */
  protected TitleProperties titleProps;
  
  /**
   * A property set that defines id/value pairs corresponding to ids that
   * can be inserted into the output text of Titles.
   */
  protected PropertySet substiSet;
  
  /**
   * A switch turning on and off the propagation of notification to observers
   */
  protected boolean batchUpdate = false;

  /**
   * The level of batch update nesting.
   */
  int batchUpdateCount = 0;

  /**
   * A switch turning on and off the rebuilding of the model
   */
  protected boolean batchRebuild = false;
  
  /**
   * The level of batch rebuild nesting.
   */
  int batchRebuildCount = 0;

  /**
   * Indication that a rebuild is necessary
   */
  private boolean rebuildPending = false;

  /**
   * Construct a TitleModel with its default properties
   */
  public DefaultTitleModel() {

    // Create the properties for the model based on its type.
    //
    TitleProperties tp = new TitleProperties();
    
    // The same instance serves as both the title properties and the substitution set.
    initialize(tp, tp);

  }

  /**
   * Constructs a TitleModel with its titleProps substiSet properties.
   */
  public DefaultTitleModel(TitleProperties titleProperties, PropertySet substitionSet) { 
    initialize(titleProperties, substitionSet);
  }

  /**
   * Set the properties for this title
   */
  public void setProperties(TitleProperties titleProperties) {
    initialize(titleProperties, substiSet);
  }
  
  /**
   * Initialize the state of the titling module according to the specified
   * set of properties.
   */
  public void initialize(TitleProperties tp,
			 PropertySet ss) {
    
    // Remove ourself as a property change listener of the old properties so
    // we don't keep that object in memory.
    if (titleProps != null) {
      // Unregister first so the old property set stops triggering rebuilds of this model.
      titleProps.removePropertyChangeListener(this);
    }
    
    // Set the new properties to be used.
    titleProps = tp;
    substiSet = ss;
    
    // Establish ourself as a listener for changes to the new property set.
    titleProps.addPropertyChangeListener(this);

    // Rebuilding here fills the text, font and color stores. The fallback in AbstractTitleModel
    // needs that, since it throws on an empty font or color store.
    rebuild();

  }

  /**
   * Rebuild the titles based on the current state of the property set.
   */
  protected void rebuild() {

    // While a batch rebuild is open, the request is only recorded as pending and the stores are
    // left as they are.
    if (batchRebuild) {
      rebuildPending = true;
      return;
    }

    // The exception is held rather than thrown at once, so the batch state is restored before it
    // propagates.
    RuntimeException somethingBad = null;

    // Hold off updates while we rebuild.
    setBatchUpdate(true);

    try {
      
      // Reconstruct the DynamicStrings for the exported source.
      //
      for (int i=0;  ;i++) {
      
        // Rows are read until the first null text. A gap in the indexed text keys therefore hides
        // every later row. Rows already in the model beyond that point are not cleared.
        String text = titleProps.getText(i);
        if (text == null) {
          break;
        }

        DynamicString ds = new DynamicString(text, substiSet);
        
        // getText returns "" for rows never set, so the instanceof check is what decides. The old
        // DynamicString is unhooked so it no longer forwards changes to this model.
        Object oldText = getText(i);
        if (oldText != null && (oldText instanceof DynamicString)) {
          DynamicString ods = (DynamicString) oldText;
          ods.deleteObserver(this);
        }
        
        // Notification from setText is suppressed here because rebuild opened a batch update
        // above.
        setText(i, ds);
        
        ds.addObserver(this);
        
        // obtain the font for this row
        Font f = titleProps.getFont(i);
        // A null font leaves any earlier stored font for this row in place. Otherwise getFont
        // derives one from a row above.
        if (f != null) {
          setFont(i, f);
        }
        
        // get the row color
        ReportColor c = titleProps.getColor(i);
        if (c != null) {
          setColor(i, c.toColor());
        }
      }

      // A value of another type throws ClassCastException here. It is caught below and rethrown
      // after the batch is closed.
      setGridGeometry((GridGeometry)titleProps.getProperty(TitleProperties.GRID_GEOMETRY));

      // obtain the background color for the title
      setBackground(titleProps.getBackground());

    } catch (RuntimeException e) {

      somethingBad = e;

    }

    // This keeps the changed flag set so the notifyObservers issued when the batch closes actually
    // reaches observers.
    setChanged();

    // This closes the batch opened above. When no batch was active on entry, it delivers a single
    // notification for the whole rebuild; otherwise the notification waits for the open batch.
    setBatchUpdate(false);

    if (somethingBad != null) {
      throw somethingBad;
    }
  }

  /**
   * Get the current titling properties for the document
   */
  public TitleProperties getProperties() {
    return titleProps;
  }

  /**
   * Set the update transaction in effect between observers and this model.
   * This unclear logic operates as follows:
   * 1) by default there is no batch session.  
   * 2) the first calling of this function passing true will enter a
   *    batch transaction and return false, representing the old state.
   * 3) subsequent calling of this function passing either true or false
   *     return true, representing the old state.
   * 4) the last calling of this function, balanced the first, will return
   *    true, representing the old state, and cause observers to be
   *    notified.
   * Return the previous state.
   */
  public synchronized boolean setBatchUpdate(boolean newState) {
    // Calls nest by count. For example true, true, false, false notifies only once, on the last
    // false. A false with no open batch is ignored.
    boolean oldState = batchUpdate;

    if (newState) {
      batchUpdateCount++;
      batchUpdate = true;
    } else {
      if (oldState) {
	batchUpdateCount--;
	if (batchUpdateCount == 0) {
	  batchUpdate = false;
	  // This goes through the override below, which now passes because batchUpdate was cleared
	  // first.
	  notifyObservers();
	}
      }
    }
    return oldState;
  }

  public boolean getBatchUpdate() {
    return batchUpdate;
  }

  /**
   * Same counting scheme as setBatchUpdate. Observers are notified when the count returns to zero.
   */
  public synchronized boolean setBatchRebuild(boolean newState) {
    boolean oldState = batchRebuild;

    if (newState) {
      batchRebuildCount++;
      batchRebuild = true;
    } else {
      if (oldState) {
        batchRebuildCount--;
        if (batchRebuildCount == 0) {
          batchRebuild = false;
          if (rebuildPending) {
            rebuildPending = false;
            rebuild();
          } else {
            notifyObservers();
          }
        }
      }
    }
    return oldState;
  }

  public boolean getBatchRebuild() {
    return batchRebuild;
  }

  /**
   * Notify observers unless a batch update is in progress.
   */
  public void notifyObservers() {
    notifyObservers(null);
  }

  /**
   * Notify observers with a message object unless a batch update is in
   * progress.
   */
  public void notifyObservers(Object arg) {
    // Skipped notifications leave the Observable changed flag set, so the next unsuppressed call
    // still delivers.
    if (getBatchUpdate()) {
      return;
    }
    super.notifyObservers(arg);
  }

  //
  // ---- methods from PropertyChangeListener and Observer
  //
  
  public void propertyChange(PropertyChangeEvent evt) {
    // Any property change, whatever its name, triggers a full rebuild.
    rebuild();
  }

  /**
   * Observe changes to the title text strings.
   */
  public void update(Observable o, Object arg) {
    // Changes in any observed DynamicString are forwarded to this model's observers, subject to
    // the batch suppression.
    setChanged();
    notifyObservers(null);
  }

}
