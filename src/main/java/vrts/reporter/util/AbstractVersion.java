package vrts.reporter.util;

import java.util.Hashtable;

/**
 * Accepts a package name and returns the version both as a formatted string
 * and as separate strings for the component, build version, and build date. It can also
 * be used as a generic component version retriever in applications that are not 
 * merged with a specific installer's build/version process.
 **/

public abstract class AbstractVersion
{
    /**
     * These static fields are shared by every subclass, so a setter on one affects all of them.
     */
    protected static String PACKAGE = "Unknown";
    protected static String BUILD_VERSION = "Unknown";
    protected static String BUILD_DATE = "Unknown";

    //Cache versions.
    protected static Hashtable versionHashTable = new Hashtable();

    /**
     * Returns the formatted version string for the given package name.
     * The package's specification title and implementation version are used
     * when available, otherwise the package name and the build version.
     * The resulting string is cached per package for future use.
     */
    public static String getVersionString(String p) {
        // Once a package's string is cached, later calls to setBuildVersion or setBuildDate do not
        // change it.
        String versionString = (String)versionHashTable.get(p);
        if (versionString == null) {
        	Package tp = Package.getPackage(p);
        	// Package.getPackage gives null when the package is not known to the caller's class
        	// loader. A null implementation version is printed as "null".
        	if (tp != null && tp.getSpecificationTitle()!=null) {
        		versionString = format(tp.getSpecificationTitle(), tp.getImplementationVersion(), getBuildDate());
			} else {
        		versionString = format(p, getBuildVersion(), getBuildDate());
			}
            versionHashTable.put(p, versionString);
        }
        return versionString;
    }

    public static void setPackage(String p) {
        PACKAGE = p;
    }

    public static String getPackage() {
        return PACKAGE;
    }

    public static void setBuildVersion(String b) {
        BUILD_VERSION = b;
    }

    public static String getBuildVersion() {
        return BUILD_VERSION;
    }

    public static void setBuildDate(String b) {
        BUILD_DATE = b;
    }

    public static String getBuildDate() {
        return BUILD_DATE;
    }

    public static String getVersionString() {
        return getVersionString(getPackage());
    }

    private static String format(String p, String b, String d ) {
        // For example, format("x", "1.2", "Unknown") gives "x (build: 1.2 on Unknown)".
        return new StringBuffer().append(p).append(" (build: ").append(b)
          .append(" on ").append(d).append(")").toString();
    }
}
