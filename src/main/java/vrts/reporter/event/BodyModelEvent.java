package vrts.reporter.event;

import java.util.EventObject;

/**
 * BodyModelEvent describes a change in the data model for a Report.
 */
public class BodyModelEvent extends EventObject {
    
    public static final int     RESET = 0;
    public static final int     DATA_SET_REPLACED = 1;
    
    private int     type;
    private int     dataSetIndex;
    
    /**
     * Shorthand for a RESET event. The data set index is -1, since no single data set is named.
     */
    public BodyModelEvent(Object source) {
    this(source, RESET, -1);
    }

    public BodyModelEvent(Object source, int type, int dataIndex) {
    super(source);
    this.type = type;
    this.dataSetIndex = dataIndex;
    }


    /**
     * Event type.
     */
    public int getType() {
    return type;
    }


    /**
     * The index of the report body DataSet that has been changed.
     */
    public int getDataSetIndex() {
    return dataSetIndex;
    }

}
