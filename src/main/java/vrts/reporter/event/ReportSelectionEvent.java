package vrts.reporter.event;

import java.util.EventObject;

/**
 * An event that encapsulates the product of a report selection.
 */

public class ReportSelectionEvent extends EventObject {
    
    // What's been selected.
    private Object object;
    
    // For cases when the event source cannot or should not be the one to act on
    // event.
    private Object target = null;
    
    
    public ReportSelectionEvent(Object source, Object object) {
    this(source, object, null);
    }

    /**
     * target stays null unless given. A null source throws IllegalArgumentException from
     * EventObject.
     */
    public ReportSelectionEvent(Object source, Object object, Object target) {
    super(source);
    this.object = object;
    this.target = target;
    }
    
    public Object getObject() {
    return object;
    }

    public Object getTarget() {
    return target;
    }
}
