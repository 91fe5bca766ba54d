package vrts.reporter;

import java.awt.Color;
import java.awt.Font;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.Icon;

import vrts.reporter.util.FontCache;
import vrts.reporter.util.IconCache;
import vrts.sig.l10n.JLocalization;

/**
 * Resources
 *
 * Manages accessing the resources of Reporter.  This class is intended
 * to have methods to obtain each different resource.  It is also the
 * entry point to change the locale of resource identifications.  To
 * access a resource, use the procedure:
 *
 * create an interface which extends this one.  Add human readable keys for
 * resources that exist within the Reporter bundle as constants
 * for each resource defined in this interface for reference by clients.
 *
 * create in the resource bundle the names as you choose for the resources
 * that correspond to the keys from above.
 *
 * use Resources.getXXX(String) to obtain resources based on the key
 */

public class Resources implements JLocalization {

	//------------------------------------------------------------
	// constants
	//------------------------------------------------------------

	/**
	 * The location of the reporter package.  This is where it will
	 * try to locate the ResourceBundle for a locale.
	 */
	public static final String DEFAULT_LOCATION = "vrts.reporter";

	// the default bundle
	public static final String DEFAULT_NAME = "Reporter";

	/**
	 * The default locale - the entire set of application resources
	 * should be accessible in this locale
	 */
	public static final Locale DEFAULT_LOCALE = Locale.getDefault();

	/**
	 * Always one of DateFormat.FULL, LONG, MEDIUM or SHORT, since setDateStyle rejects anything
	 * else.
	 */
	private static int m_dateStyle = DateFormat.LONG;
    /**
     * Rebuilt by updateDateFormatter after each style change and each bundle load attempt, so
     * formatDate follows the current locale.
     */
    private static DateFormat m_dateFormatter = null;

	//------------------------------------------------------------
	// static data
	//------------------------------------------------------------

	private static ResourceBundle defaultBundle;
	/**
	 * Starts as defaultBundle; after setBundle it is an InnerBundle that falls back to
	 * defaultBundle for missing keys.
	 */
	private static ResourceBundle bundle;

	//------------------------------------------------------------
	// instance data
	//------------------------------------------------------------

	private static Locale currentLocale = DEFAULT_LOCALE;
	/**
	 * The setters map null to these defaults, so neither field is ever null.
	 */
	private static String packageLocation = DEFAULT_LOCATION;
	private static String bundleName = DEFAULT_NAME;
	/**
	 * Reset at the start of every tryLoadingPackage, so it reports only the latest attempt.
	 */
	private static Exception lastBundleLoadError = null;

	/**
	 * This instance of Resources is present to allow (to some
	 * extent) the virtual reports functionality of vrts.sig.
	 * The static methods dealing with the reporter resources
	 * bundle serve most functional needs of Reporter's resources
	 * at this point.
	 */
	protected static Resources resources = new Resources();

	// Cached Class objects used when reporting load errors
    static Class fontClass;
    static Class colorClass;
    static Class iconCacheClass;

	static {
		// A missing default bundle is rethrown and fails class initialization; any other exception
		// is only printed, leaving defaultBundle and bundle null.
		try {
			defaultBundle =
				ResourceBundle.getBundle(DEFAULT_LOCATION + "." + DEFAULT_NAME);
		} catch (MissingResourceException err) {
			throw err;
		} catch (Exception err) {
			err.printStackTrace();
		}
		// The date formatter set up next reads the resources instance through getLocalization, so
		// this block must stay after the resources field initializer.
		bundle = defaultBundle;

		// setup the default date formatter
		updateDateFormatter();
	}

	//------------------------------------------------------------
	// constructors
	//------------------------------------------------------------

	private Resources() {}  // expressly prohibit direct instantiating

	//------------------------------------------------------------
	// override protected methods
	//------------------------------------------------------------

	/**
	 * Set the bundle to be used for resource retrieval
	 *
	 * @param newBundle	the resource bundle to use
	 */
	public static void setBundle(ResourceBundle newBundle) {
		if (newBundle == null)
			throw new IllegalArgumentException("newBundle must not be null");

		// Keys absent from newBundle resolve through the parent, defaultBundle.
		bundle = new InnerBundle(newBundle, defaultBundle);
	}

	//------------------------------------------------------------
	// protected methods
	//------------------------------------------------------------

	/**
	 * Just get a string without caring if it is formatted textually
	 *
	 * @param key identifying the String in the resource bundle
	 *
	 * @return the String that the resource bundle stores for this key
	 */
	public static String getString(String key) {
		// Throws MissingResourceException when neither the active bundle nor its fallback has the
		// key.
		return bundle.getString(key);
	}

	/**
	 * Locale compatible method to form a string following Java input
	 * requirements.
	 *
	 * @param key identifier corresponding to the format string
	 * @param args the Object[] of arbitrary arguments to be placed
	 * within the format string
	 *
	 * @return A string derived from the format string with the arguments
	 * substituted in.  Note that this method does no type checking and will
	 * throw runtime exeptions if the format specifiers do not match the
	 * actual runtime types.
	 *
	 * @see MessageFormat for information on the format specification.
	 */
	public static String getString(String key, Object[] args) {
		// The stored string is a MessageFormat pattern: "{0} of {1}" with {3, 10} gives "3 of 10".
		return MessageFormat.format(getString(key), args);
	}

	/**
	 * Get a Font instance
	 *
	 * @param key identifying the Font in the resource bundle
	 *
	 * @return the Font that the resource bundle stores for this key
	 */
	public static Font getFont(String key) {
        // A null from FontCache makes reportLoadError throw, so this method never returns null.
        Font f = FontCache.getFont(getString(key));
        if (f == null)
            reportLoadError((fontClass == null ? (fontClass = loadClass("java.awt.Font")) : fontClass).getName(), bundle.getString(key));
		return f;
	}

	/**
	 * Get a Color instance
	 *
	 * @param key identifying the Color in the resource bundle
	 *
	 * @return the Color that the resource bundle stores for this key
	 */
	public static Color getColor(String key) {
		// Color.decode accepts decimal, octal or hex forms such as "#FF0000"; other text throws
		// NumberFormatException instead of yielding null.
		Color c = Color.decode(getString(key));
        if (c == null)
            reportLoadError((colorClass == null ? (colorClass = loadClass("java.awt.Color")) : colorClass).getName(), bundle.getString(key));
		return c;
	}

	/**
	 * Get an Icon instance
	 *
	 * @param key identifying the Icon in the resource bundle
	 *
	 * @return the Icon that the resource bundle stores for this key
	 */
	public static Icon getIcon(String key) {
        // As with fonts, a null icon ends in MissingResourceException rather than a null return.
        Icon i = IconCache.getIcon(getString(key));
        if (i == null)
            reportLoadError((iconCacheClass == null ? (iconCacheClass = loadClass("vrts.reporter.util.IconCache")) : iconCacheClass).getName(), bundle.getString(key));
		return i;
	}

    /**
     * Always throws; the class name is used only to build the message.
     */
    protected static void reportLoadError(String className, String resourceString) {
        String message = "Failed to load resource from " + className + "using the resource string " + resourceString;
        throw new MissingResourceException(message, className, resourceString);
    }

	//------------------------------------------------------------
	// instance methods
	//------------------------------------------------------------

	/**
	 * JLocalization interface allowing clients and client services to
	 * manipulate resources through a generic console.
	 *
	 * @return the Java localization instance associated with this class
	 */
	public static JLocalization getLocalization() {
		return resources;
	}

	/**
	 * Try to load the bundle from the currently defined package directory.
	 */
	protected synchronized void tryLoadingPackage() {
		lastBundleLoadError = null;        // will be non-null if an exception is caught.
		ResourceBundle lastBundle = bundle;
		try {
			String bundlePath = bundleName;
			// An empty location loads the bare bundle name, for example "Reporter" instead of
			// "vrts.reporter.Reporter".
			if (packageLocation.length() > 0)
				bundlePath = packageLocation + "." + bundleName;
			ResourceBundle newBundle =
				ResourceBundle.getBundle(bundlePath, currentLocale);
			setBundle(newBundle);

		} catch (MissingResourceException err) {
			lastBundleLoadError = err;
			// On a missing bundle the previous one stays active; other exceptions propagate
			// uncaught.
			bundle = lastBundle;
		}
        // Runs even after a failed load, so a new locale still applies to dates.
        updateDateFormatter();
	}

	/**
	 * Set the name of the resource bundle to load
	 *
	 * @param resname The name of the bundle
	 */
	public void setResourceBundleName(String resname) {
		// Null restores DEFAULT_NAME; each of these setters reloads the bundle at once.
		bundleName = resname;
		if (bundleName == null)
			bundleName = DEFAULT_NAME;
		tryLoadingPackage();
	}

	/**
	 * Set the locale to be used in obtaining resources
	 *
	 * @param l The locale to set
	 */
	public void setLocale(Locale l) {
		currentLocale = l;
		if (currentLocale == null) {
			currentLocale = DEFAULT_LOCALE;
		}
		tryLoadingPackage();
	}

	/**
	 * Set the resource bundle location where the resources are
	 *
	 * e.g. "vrts.reporter" or "vrts.reporter.components.gui"
	 *
	 * @param pkgname the package description
	 */
	public void setResourceBundleLocation(String pkgname) {
		packageLocation = pkgname;
		if (packageLocation == null)
			packageLocation = DEFAULT_LOCATION;
		tryLoadingPackage();
	}

	/**
	 * Obtain the current resource location
	 */
	public String getResourceBundleLocation() {
		return packageLocation;
	}

	/**
	 * @return the current locale
	 */
	public Locale getLocale() {
		return currentLocale;
	}

	/**
	 * @return the current resource bundle name
	 */
	public String getResourceBundleName() {
		return bundleName;
	}

	/**
	 * @return The Exception thrown in the last attempt to load
	 * a resource bundle, or null if no last attempt failed.
	 */
	public static Exception getLastBundleLoadError() {
		return lastBundleLoadError;
	}

	/**
	 * @return true if the last attempt to load a resource bundle
	 * failed throwing an Exception.
	 */
	public static boolean lastBundleLoadFailed() {
		return (getLastBundleLoadError() != null);
	}

	//------------------------------------------------------------
	// private helpers
	//------------------------------------------------------------

    private static void updateDateFormatter() {
        // Uses the locale of the shared instance, which setLocale keeps in currentLocale.
        m_dateFormatter = DateFormat.getDateInstance(getDateStyle(), getLocalization().getLocale());
        m_dateFormatter.setTimeZone(TimeZone.getDefault());
    }

    /**
     * Localized method to format a date. It depends
     * on the style currently active in Resources and uses TimeZone.getDefault().
     *
     * @return the date passed in as a localized date string
     */
    public static String formatDate(Date date) {
        return m_dateFormatter.format(date);
    }

    /**
     * Retrieve the default style in which to format dates.
     */
    public static int getDateStyle() {
        return m_dateStyle;
    }

    /**
     * Sets the default date format style.
     * Allowed values:<br>
     * DateFormat.FULL <br>DateFormat.LONG<br>DateFormat.MEDIUM<br>DateFormat.SHORT<br>
     */
    public static void setDateStyle(int dateStyle) throws IllegalArgumentException {
        // The four styles fall through to the same assignment; any other value leaves the style
        // unchanged.
        switch (dateStyle) {
            case DateFormat.FULL:
            case DateFormat.LONG:
            case DateFormat.MEDIUM:
            case DateFormat.SHORT:
                m_dateStyle = dateStyle;
                updateDateFormatter();
                return;
            default:
                throw new IllegalArgumentException("Invalid date style given.");
        }
    }

	/**
	 * Looks keys up in the delegate first and then in the parent set by the constructor.
	 */
	protected static class InnerBundle extends ResourceBundle {

		/**
		 * The inner bundle which will have all references delegated to it.
		 * This bundle is set to be the child of the given parent.
		 */
		public InnerBundle(ResourceBundle bundle, ResourceBundle parent) {
			super.setParent(parent);
			this.delegate = bundle;
		}

		/**
		 * Gets an object for the given key from the delegate bundle.
		 * Returns null if the delegate bundle does not contain an
		 * object for the given key.
		 *
		 * @param key  the key for the desired object
		 * @return the object for the given key, or null
		 */
		public Object handleGetObject(String key) {
			// Any failure, including a missing key, becomes null so ResourceBundle goes on to the
			// parent bundle.
			try {
				Object value = delegate.getObject (key);
				return value;
			} catch (Exception ex) {
				return null;
			}
		}

		/**
		 * Returns an enumeration of the keys contained in
		 * the delegate bundle.
		 *
		 * @return an <code>Enumeration</code> of the keys
		 */
		public Enumeration getKeys() {
			// Lists the delegate's keys only; keys found only in the parent are not added.
			return delegate.getKeys();
		}

		/**
		 * The underlying resource bundle that this class delegates
		 * to.
		 */
		ResourceBundle delegate;
	}

    /**
     * Turns ClassNotFoundException into an unchecked error so the cached lookups can sit inside
     * expressions.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
} // Resources
