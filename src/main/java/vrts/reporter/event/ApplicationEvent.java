/*
 * Carries an application request from a source object: an id telling which kind of request it is,
 * an untyped parameters object and an optional tooltip text, all fixed at construction and read
 * back through getters.
 */
package vrts.reporter.event;

import java.util.EventObject;

/**
 * Events for Application related stuff.
 */


public class ApplicationEvent extends EventObject {

    /**
     * Request kinds for the id field; the constructor does not check that a given id is one of
     * these.
     */
    public static final int
        REPORT_REQUEST = 1,
        FRAME_REQUEST = 2,
        DIALOG_REQUEST = 3,
        HELP_REQUEST = 4,
    TROUBLE_GUIDE_REQUEST = 5;

    /**
     * Command name for report links
     */
    private static final String linkCommand = "report-link";


    private Object  parameters = null;
    private int id;
    private String  toolTip = null;

    public ApplicationEvent(Object argSource,
                            int id,
                            Object argKeyValues,
                            String toolTipText) {
        super(argSource);
        this.parameters = argKeyValues;
        this.id = id;
        this.toolTip = toolTipText;

        }

    public ApplicationEvent(Object argSource,
                            int id,
                            Object argKeyValues) {
        this(argSource, id, argKeyValues, null);
    }


    public Object getParameters() {
    return parameters;
    }

    public int getId(){
    return this.id;
    }

    public String getToolTipText(){
    return this.toolTip;
    }
}
