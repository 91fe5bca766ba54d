package vrts.reporter.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** 
* Provides a platform-independent repository for images. 
* Cached ImageIcon and Image classes based on the file-name.
*
*/
public class IconCache {
	/**
	* The repository of cached icons for this facility.
	*/
	protected static Hashtable iconCache = new Hashtable();

	/**
	 * Both classes are resolved lazily on first use.
	 */
	static Class iconCacheClass;
	static Class iconFactoryClass;


	/**
	* Prevents instantiation, since this class works from only static methods.
	*/
	private IconCache() {
	}


	/**
	* Returns an Icon determined from the given file name.
	* @param file the file name to load the icon or image from.
	* @return the Icon or null if not found
	*/
	public static Icon getIcon( String file ) {
		Icon icon = null;

		// Failed loads return null and are not cached, so they are retried on every call. A null
		// file name makes Hashtable throw NullPointerException.
		if( (icon = (Icon)iconCache.get( file  )) != null ) {
			// we got the icon from the cache
			return icon;
		}

		// We don't have it in the cache - create it

		if( (icon = IconCache.loadImageIcon(file)) != null ) {
			IconCache.cacheIcon( file, icon );
		}

		return icon;
	} // end getIcon(String)


	/**
	* Caches the icon with the given file name / key.
	* @param file the file name to load the icon or image from.
	* @param icon the icon to cache
	*/
	protected static void cacheIcon( String file, Icon icon ) {
		iconCache.put( file, icon );
	} // end cacheIcon(String, Icon)


	/**
	* Loads an image icon from an image file - using the classloader.
	* @param String file - the name of the file.  Can be relative to either the
	*		IconCache class or the IconFactory class, since they
	*		are in the same package.
	* @return the ImageIcon or null if not found
	*/
	protected static ImageIcon loadImageIcon( String file ) {
		ImageIcon ic = null;

		InputStream is = null;
		try {
			is = (iconCacheClass == null ?
				( iconCacheClass = classForName("vrts.reporter.util.IconCache") ) :
				iconCacheClass).getResourceAsStream( file );
			byte[] buf = is.readAllBytes();
			ic = new ImageIcon(buf);

		} catch (Exception e) {
			// Any failure is printed and null is returned, never thrown.
			System.out.println("Error in streamed resource " + e);
			System.out.println("ImageLoader() can't load '" + file + "' with class '"
				+ (iconFactoryClass == null ?
					( iconFactoryClass = classForName("vrts.reporter.util.IconFactory") ) :
					iconFactoryClass).getName() + "'.");
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}

		return ic;
	} // end loadImageIcon(String)

/** Looks up a class by name, turning a missing class into a NoClassDefFoundError. */
	static Class classForName(String name) {
		// Used to resolve class literals by name at run time.
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	} 

}
