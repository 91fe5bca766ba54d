/*
 * Gives ReportSelector implementations a listener registry and event firing by handing every call
 * to one ReportSelectionSupport built at construction, so subclasses only decide when to fire.
 */
package vrts.reporter.event;

/**
 * A base class for building objects that are ReportSelectors.  All functionality
 * is simply delegated to ReportSelectionSupport.
 */
public abstract class AbstractReportSelector implements ReportSelector {
    
    ReportSelectionSupport audience;
    
    public AbstractReportSelector() {
        this(null);
    }
    
    /**
     * A null source makes the selector itself the source stamped on fired events, so the
     * no-argument constructor reports this object.
     */
    public AbstractReportSelector(Object source) {
        if (source == null) {
            source = this;
        }
        audience = new ReportSelectionSupport(source);
    }
    
    
    public void addReportSelectionListener(ReportSelectionListener l) {
        audience.addReportSelectionListener(l);
    }
    
    
    public void removeReportSelectionListener(ReportSelectionListener l) {
        audience.removeReportSelectionListener(l);
    }
    
    
    public void fireReportSelectionEvent(Object o) {
        audience.fireReportSelectionEvent(o);
    }
    
    
    public void fireReportSelectionEvent(Object o, Object t) {
        audience.fireReportSelectionEvent(o, t);
    }
    
    
    public void forwardEvent(ReportSelectionEvent e) {
        audience.forwardEvent(e);
    }
    
}
