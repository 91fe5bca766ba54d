package vrts.reporter.render.html;

import java.io.IOException;
import java.io.OutputStream;

import vrts.reporter.render.core.ReportRenderer;
import vrts.reporter.render.html.core.HTMLProducer;

/**
 * Extends the ReportRenderer contract to include the capabilities
 * specific to HTMLRenderers.
 * 
 * @see vrts.reporter.render.core.ReportRenderer
 */
public interface HTMLRenderer extends ReportRenderer, HTMLProducer {

    /**
     * Write the HTML for the report to the given OutputStream.
     *
     * @param out the OutputStream in which to put the HTML.
     */
    public abstract void toHTML(OutputStream out)
	throws IOException;

    /**
     * Set the root directory on the webserver that corresponds to the root
     * directory on the local system that contains the temporary files created
     * by the HTMLRenderers.
     *
     *@param urlRoot the directory in the pseudo-URL scheme that maps to the local system
     *               temporary files.
     */
    public abstract void setURLRoot(String urlRoot);

    /**
     * Retrieve the root directory on the webserver that corresponds to the root
     * directory on the local system that contains the temporary files created
     * by the HTMLRenderers.
     */
    public abstract String getURLRoot();
    
    /**
     * Test if deletion of temporary files is enabled.
     *
     *@return true if the temporary work files generated during the rendering
     *        process should be automatically deleted on exit from the VM.<br>
     *        false otherwise.
     *
     */
    public abstract boolean isDeleteTempFilesOnExit();

    /**
     * Enable deletion of temporary files.
     *
     *@param enable true if the temporary work files generated during the rendering
     *        process should be automatically deleted on exit from the VM.<br>
     *        false otherwise.
     *
     */
    public abstract void setDeleteTempFilesOnExit(boolean enable);

    /**
     * Retrieve the root directory on the local filesystem that 
     * will contain the temporary work files created during the rendering process.
     */
    public abstract String getCacheDirectory();
    
    /**
     * Set the root directory on the local filesystem that 
     * will contain the temporary work files created during the rendering process.
     */
    public abstract void setCacheDirectory(String dir);
}
