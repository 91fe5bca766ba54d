package vrts.reporter.render.swing;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.property.DefaultPropertySet;

/**
 * Swing renderer related properties for a Report.
 */
public class SwingReportProperties extends CoreReportProperties {

    /**
     * Minimum body size Property name.
     */
    public static final String MIN_BODY_SIZE = "minBodySize";

    /**
     * Resolved by name on first use in setRestrictions and cached in these fields for later calls.
     */
    static Class swingDisplayManagerClass;
    static Class swingBodyPropertiesClass;
    static Class gridGeometryClass;

    /**
     * Java Bean constructor method.
     */
    public SwingReportProperties() {
        // Turn off autoinit.
        // This prevents unrestricted properties being added
        // via setProperty().
        setAutoInitialize(false);
    }

    // restrict the ranges of properties
    public void setRestrictions() {
        super.setRestrictions();
        super.setRRERendererRestrictions(swingDisplayManagerClass == null ? (swingDisplayManagerClass = classForName("vrts.reporter.render.swing.SwingDisplayManager")) : swingDisplayManagerClass);
        setRestrictions("body", swingBodyPropertiesClass == null ? (swingBodyPropertiesClass = classForName("vrts.reporter.render.swing.SwingBodyProperties")) : swingBodyPropertiesClass, REQUIRED | INDEXED | AUTOCREATE);
        setRestrictions(MIN_BODY_SIZE, gridGeometryClass == null ? (gridGeometryClass = classForName("vrts.reporter.type.GridGeometry")) : gridGeometryClass);
    }

    protected void initialize() {
        // Do nothing. Turn off Autoinit to prevent unrestricted properties
        // being added via setProperty.
    }

    /**
     * Copies of this set are built through the constructor, so they also keep autoinit off.
     */
    protected DefaultPropertySet newInstance() {
        return new SwingReportProperties();
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so callers need no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException clNotFoundEx) {
            throw new NoClassDefFoundError(clNotFoundEx.getMessage());
        }
    }
}
