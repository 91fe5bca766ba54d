/*
 * Holds the settings HTML rendering needs: a cache directory for generated files, a base URL, and
 * a flag that schedules those files for deletion when the JVM exits. Callers set the fields
 * through the setters, or through the two-argument constructor, which calls both setters. The
 * three createTempFile overloads all end in the two-argument form, which defaults the prefix to
 * "tmp" and the suffix to ".html".
 */
package vrts.reporter.render.html;

import java.io.File;
import java.io.IOException;

import vrts.reporter.ReporterURL;

public class WebInfo implements Cloneable{

    private static final String DEFAULT_TMP_EXTENSION = ".html";
    private static final String DEFAULT_TMP_PREFIX = "tmp";

    /**
     * Starts as the current working directory, so temporary files go there until setCacheDirectory
     * is given a non-null path.
     */
    public File cacheDir        = new File(".");
    public ReporterURL URLbase  = null;
        
    private boolean deleteOnExit = false;

    public WebInfo() {}
    
    public WebInfo(String cache, String url) {
        setCacheDirectory(cache);
        setURLRoot(url);
    }

    public void setCacheDirectory(String cache) {
        if (cache != null) {
            cacheDir = new File(cache);
            // Creates any missing parent directories so later temp files can be written into the
            // folder. A null argument keeps the previous directory.
            cacheDir.mkdirs();
        }
    }
    
    public String getCacheDirectory() {
        return cacheDir.getPath();
    }

    public void setURLRoot(String root) {
        // null clears the root, which getURLRoot reports as "not set".
        URLbase = (root == null) ? null : new ReporterURL(root);
    }

    public String getURLRoot() {
        String base = null;
        if (URLbase != null) {
            base = URLbase.toString();
        }
        
        // string remains null if no URLbase has been set!
        return base;
    }

    /**
     * Set the flag which determines whether temporary files
     * are deleted on exit.
     */
    public void setDeleteTempFilesOnExit(boolean doDelete) {
        deleteOnExit = doDelete;
    }

    public boolean isDeleteTempFilesOnExit() {
        return deleteOnExit;
    }

    public File createTempFile() throws IOException {
        return createTempFile(DEFAULT_TMP_EXTENSION);
    }

    public File createTempFile(String suffix) throws IOException {
        return createTempFile(DEFAULT_TMP_PREFIX, suffix);
    }

    public File createTempFile(String prefix, String suffix)
        throws IOException
    {
        // With the defaults, this produces a name such as tmp12345.html inside cacheDir.
        File rv = File.createTempFile(prefix, suffix, cacheDir);

        // Deletion is registered once, when the file is created, so changing the flag later does
        // not affect files that already exist.
        if (isDeleteTempFilesOnExit()) {
            rv.deleteOnExit();
        }

        return rv;
    }
}
