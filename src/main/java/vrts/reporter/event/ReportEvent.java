package vrts.reporter.event;

import java.util.EventObject;

/**
 * A ReportEvent describes a change to a report.
 */
public class ReportEvent extends EventObject {
    
    /**
     * The report heading has changed.
     */
    public static final int HEADING_CHANGED = 0;
    /**
     * The report structure has changed.  It's a way of saying, I've changed
     * everything, so start from scratch.
     */
    public static final int STRUCTURE_CHANGED = 1;
    /**
     * The Report data has changed.
     */
    public static final int DATA_CHANGED = 2;
    /**
     * Some of the Report's properties have changed.
     */
    public static final int PROPERTY_CHANGED = 3;
    
    /**
     * Like every type, these are stored as an int. The name and value stay null unless the
     * four-argument constructor supplies them.
     */
    public static final int PROPERTY_ADDED = 4;
    public static final int PROPERTY_REMOVED = 5;
    
    
    /**
     * How much has changed about the report?
     */
    private int type;
    
    /**
     * Name of the Property that has changed when
     * type == PROPERTY_CHANGED.
     */
    private String propertyName;
    
    /**
     * The NEW value of the Property that has changed when
     * type == PROPERTY_CHANGED.
     */
    private Object propertyValue;

    /**
     * Create ReportEvent with STRUCTURE_CHANGED.
     * @param src Source of the event.
     */
    public  ReportEvent(Object src) {
    // STRUCTURE_CHANGED is the default, telling listeners to start from scratch.
    this(src, STRUCTURE_CHANGED, null, null);
    }

    public  ReportEvent(Object src, int reason) {
    this(src, reason, null, null);
    }

    /**
     * reason is not checked against the constants above. name and value may be null for types that
     * carry no property.
     */
    public  ReportEvent(Object src, int reason, String name, Object value) {
    super(src);
    type = reason;
    propertyName = name;
    propertyValue = value;
    }

    public String getPropertyName() {
    return propertyName;
    }
    
    public Object getPropertyValue() {
    return propertyValue;
    }
    
    public int getType() {
    return type;
    }

}
