package vrts.reporter.render.core;

/**
 * Makes, and takes back, the renderers of one renderer ID, and names the property set class
 * (with its RestrictedPropertySet flags) that the ID's properties must have.
 */
public interface RendererFactory {

    public ReportRenderer createRenderer();

    public void dispose(ReportRenderer renderer);

    public Class getPropertySetClass();

    public int getPropertySetAttributes();
}
