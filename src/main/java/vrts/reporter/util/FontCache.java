package vrts.reporter.util;

import java.awt.Font;
import java.util.Hashtable;

/** 
* Provides a static platform-independent repository for fonts. 
* Cached fonts based on the font-descriptor (<name>:<attribute>:<size>). (e.g. Dialog:1:30)
*
*/
public class FontCache {
	/**
	* The repository of cached fonts for this facility.
	*/
	protected static Hashtable fontCache = new Hashtable();


	/**
	* Prevents instantiation, since this class works from only static methods.
	*/
	private FontCache() {
		// do nothing
	}


	/**
	* Returns a Font decoded from the given descriptor.
	* @param descriptor the encoded string descriptor for the font to get
	* @return the Font from the cache or null if not found, using the format provided
	*   by Font.decode(String). [name]:[style]:[size]
	* @see java.awt.Font.decode(java.lang.String)
	*/
	public static Font getFont( String descriptor ) {
		Font font = null;

		// The key is the exact descriptor string, so different spellings of the same font get
		// separate entries. A null descriptor makes Hashtable throw NullPointerException.
		if( (font = (Font)fontCache.get( descriptor )) != null ) {
			// we got the font from the cache
			return font;
		}

		// We don't have it in the cache - create it

		if( (font = FontCache.decodeFont( descriptor )) != null ) {
			// Checking and storing are separate steps, so two threads may decode the same
			// descriptor. The last put wins, which is harmless because Font is immutable.
			FontCache.cacheFont( descriptor, font );
		}

		return font;
	} // end getFont(String)


	/**
	* Caches the Font with the given descriptor.
	* @param descriptor the encoded string descriptor used as the cache key
	* @param font the Font to cache
	*/
	protected static void cacheFont( String descriptor, Font font ) {
		fontCache.put( descriptor, font );
	} // end cacheFont(String, Font)


	/**
	* Returns a Font decoded from the given descriptor without caching it.
	* @param descriptor the encoded string descriptor for the font to get
	* @return the decoded Font, using the format provided
	*  by Font.decode(String). [name]:[style]:[size]
	* @see java.awt.Font.decode(java.lang.String)
	*/
	protected static Font decodeFont(String descriptor) {
		// Font.decode does not return null. An unknown name still yields a font, and that font is
		// cached like any other.
		Font f = Font.decode( descriptor );
		return f;
	} // end decodeFont(String)
}
