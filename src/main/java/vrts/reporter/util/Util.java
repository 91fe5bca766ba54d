/*
 * Static helpers shared across the reporter: parsing colors and fonts from strings, finding the
 * enclosing Frame or Applet of an AWT component to set cursors or status text, text formatting
 * (wrapping, padding, thousands separators, fixed decimals), a level-filtered debug printer,
 * Vector and array conversion, parsing of the java.version property, and walking up to a
 * BaseRenderingManager. The methods are mostly independent. Debug output depends on the flag and
 * level set through setDebug and setDebugLevel. The version queries share one parsed array, cached
 * on first use. Some helpers reuse class-wide formatter and buffer objects rather than creating
 * new ones per call.
 */
package vrts.reporter.util;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.lang.reflect.Array;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;

import vrts.reporter.Resources;
import vrts.reporter.render.core.BaseRenderingManager;

public final class Util {

    /**
     * These initial values are overwritten by the static block below, which runs after the field
     * initializers in textual order.
     */
    private static boolean _debugOn = true;
    private static int _debugLevel = 1;
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat(
            "EEE, MMM d, ''yy",
            Resources.getLocalization().getLocale()
        );
    /**
     * Scratch buffer for insertNewLines, cleared with setLength(0) at the start of each use, so
     * its content only lives for one call.
     */
    private static StringBuffer strbuf = new StringBuffer(256);
    private static final String NEWLINE = "\n";
    /**
     * Default-locale formatter reused by formatNumber, which changes its fraction-digit settings
     * on every call.
     */
    private static NumberFormat numberFormat = NumberFormat.getInstance();

    /**
     * Cursor objects created once and reused by the three cursor setters.
     */
    private final static Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);
    private final static Cursor HAND_CURSOR = new Cursor(Cursor.HAND_CURSOR);
    private final static Cursor WAIT_CURSOR = new Cursor(Cursor.WAIT_CURSOR);

    // debugging stays off until setDebug is called
    static {
        _debugOn = false;
        _debugLevel = 0;
    }

    /**
     * Not instantiable; every member is static.
     */
    private Util() {
    }

    /**
     * Parses a decimal integer and packs it as 0xRRGGBB, so "16711680" gives pure red and "255"
     * pure blue; anything parseInt rejects, including null, yields null rather than an exception.
     */
    public static Color makeColor(String rgb) {
        int rgbval = 0;
        Color newColor = null;

        try {
            rgbval = Integer.parseInt(rgb);
            newColor = new Color(rgbval);
        } catch (Exception e) {
            return null;
        }

        return newColor;
    }

    /**
     * Expects exactly three comma-separated parts: family, numeric style and point size, for
     * example "Dialog,1,12" for 12-point bold Dialog, since style 1 is Font.BOLD. A wrong part
     * count or a non-integer style or size returns null. StringTokenizer skips empty parts, so
     * "Dialog,,1,12" still counts as three tokens.
     */
    public static Font makeFont(String values) {
        String fontFamily = null;
        String tmp = null;
        int fontStyle = 0;
        int fontSize = 0;
        Font newFont = null;

        StringTokenizer st = new StringTokenizer(values, ",");

        if (st.countTokens() != 3) {
            return null;
        }

        fontFamily = st.nextToken();

        try {
            tmp = st.nextToken();
            fontStyle = Integer.parseInt(tmp);
            tmp = st.nextToken();
            fontSize = Integer.parseInt(tmp);
            newFont = new Font(fontFamily, fontStyle, fontSize);
        } catch (Exception e) {
            return null;
        }

        return newFont;
    }

    public static void setDefaultCursor(java.awt.Component c) {
    		// The cursor goes on the enclosing Frame, not on the component, so it applies to the
    		// whole window; nothing happens when the component has no Frame ancestor.
    		Frame f = findFrame(c);
    		if (f != null) {
	        f.setCursor(DEFAULT_CURSOR);
	        // Flushing the toolkit pushes the cursor change to the display at once instead of
	        // waiting for pending events.
	        c.getToolkit().sync();
    		}
    }

    public static void setHandCursor(java.awt.Component c) {
    		Frame f = findFrame(c);
    		if (f != null) {
	        f.setCursor(HAND_CURSOR);
	        c.getToolkit().sync();
    		}
    }

    public static void setWaitCursor(java.awt.Component c) {
    		Frame f = findFrame(c);
    		if (f != null) {
	        f.setCursor(WAIT_CURSOR);
	        c.getToolkit().sync();
    		}
    }

    /**
     * Shows msg in the status area of the enclosing Applet; outside an applet the call does
     * nothing.
     */
    public static void showStatusMessage(java.awt.Component c, java.lang.String msg) {
        Applet a = findApplet(c);
        if (a != null) {
        	a.showStatus(msg);            
        }
    }
    
    /**
     * Searches ancestors only, starting at the parent, so a Frame passed in is not itself
     * returned; null when no ancestor is a Frame.
     */
    public static Frame findFrame(java.awt.Component from) {
    	Component c = from.getParent();
    	
    	while (c != null && (! (c instanceof Frame))) {
    		c = c.getParent();
    	}
    	
    	return (Frame) c;
    }

    /**
     * Same ancestor walk as findFrame, stopping at the first Applet, or null when there is none.
     */
    public static Applet findApplet(java.awt.Component from) {
    	Component c = from.getParent();
    	
    	while (c != null && (! (c instanceof Applet))) {
    		c = c.getParent();
    	}
    	
    	return (Applet) c;
    }
    
    /**
     * Shallow copy: the new table holds the same key and value objects. Each entry is logged at
     * debug level 0. A null source gives null.
     */
    public static Hashtable copyObject(Hashtable source) {
        if (source != null) {
            Hashtable target = new Hashtable();
            Enumeration keys = source.keys();

            while (keys.hasMoreElements()) {
                Object o = keys.nextElement();
                debug(0, "CopyObject: key = " + o + " arg = " + source.get(o));
                target.put(o, source.get(o));
            }

            return target;
        } else {
            return null;
        }
    }

    /**
     * Fixes the decimals to exactly d using the shared formatter. For example, 1234.5 with d = 2
     * gives "1,234.50" under an English locale. Rounding follows NumberFormat's default half-even
     * mode.
     */
    public static String formatNumber(Number n, int d) {
        numberFormat.setMaximumFractionDigits(d);
        numberFormat.setMinimumFractionDigits(d);
        return numberFormat.format(n);
    }

    /**
     * Edits a copy of st in place so no line exceeds width characters. Existing newlines restart
     * the count. Example with width 5: "aaa bbb ccc" becomes "aaa\nbbb\nccc".
     */
    public static String wordWrap(int width, String st) {
        StringBuffer buf = new StringBuffer(st);
        int lastspace = -1;
        int linestart = 0;

        for (int i = 0; i < buf.length(); i++) {
            if (buf.charAt(i) == ' ') {
                lastspace = i;
            }

            if (buf.charAt(i) == '\n') {
                lastspace = -1;
                linestart = i + 1;
            }

            // Fires once the index passes the last allowed column of the current line; with width
            // 5 and linestart 0 that is i = 5, and the space at 3 becomes the break.
            if (i > (linestart + width - 1)) {
                if (lastspace != -1) {
                    buf.setCharAt(lastspace, '\n');
                    linestart = lastspace + 1;
                    lastspace = -1;
                } else {
                    // No space on this line, so the word is split; the inserted newline shifts the
                    // current character to i + 1, which the next iteration examines.
                    buf.insert(i, '\n');
                    linestart = i + 1;
                }
            }
        }

        return buf.toString();
    }

    /**
     * Breaks only at existing spaces, and only when the span from the line start j to a space
     * exceeds columns; the line then ends at the previous space lasti. Example with columns 5: "aa
     * bb cc dd" has spaces at 2, 5 and 8; at 8 the span exceeds 5, so "aa bb" is emitted, j
     * becomes 6 and the result is "aa bb\ncc dd". Strings no longer than columns come back
     * unchanged.
     */
    public static String insertNewLines(String src, int columns) {
        if (src.length() > columns) {
            int j = 0;
            int lasti = 0;

            strbuf.setLength(0);

            for (int i = src.indexOf(" "); i >= 0; i = src.indexOf(" ", i + 1)) {
                // Requiring lasti > j keeps a single word longer than columns from producing an
                // empty line; such a word stays whole on its own line.
                if ((i - j) > columns && lasti > j) {
                    strbuf.append(src.substring(j, lasti));
                    strbuf.append(NEWLINE);
                    j = lasti + 1;
                    // Rewinding i to lasti makes the next indexOf search from lasti + 1, so
                    // following spaces are measured from the new start j.
                    i = lasti;
                }

                lasti = i;
            }

            strbuf.append(src.substring(j, src.length()));

            return strbuf.toString();
        } else {
            return src;
        }
    }

    /**
     * Pad out an integer to an arbitrary precision with zeros.
     */
    public static String zeroFill(int num, int length) {
        // A number whose digits already reach length is returned unchanged; 42 with length 5 gives
        // "00042".
        String s = "" + num;

        for (int i = s.length(); i < length; i++) {
            s = "0" + s;
        }

        return s;
    }

    /**
     * Takes an Integer and inserts the comma as the thousands separator.
     */
    public static String commaFormatedInt(int num) {
        String str = "" + num;
        String tmp = "" + str.charAt(0);
        int lastChar = str.length() - 1;

        // Strings of three characters or fewer, such as 999 or -99, need no separator and are
        // returned as is.
        if (lastChar > 2){
	        for (int i = 1; i < lastChar; i++) {
	            // A comma precedes digit i when the characters from i to the end number a multiple
	            // of three. The i == 1 && num < 0 test stops a comma right after the minus sign,
	            // so -123 stays "-123" while 1234567 becomes "1,234,567".
	            if (((str.length() - i) % 3) == 0 && !(i == 1 && num < 0)) {
	                tmp += ",";
	            }
	
	            tmp += str.charAt(i);
	        }
	
	        str = tmp + str.charAt(lastChar);
			
        }
        
        return str;
    }

    public static boolean debugIsOn() {
        return _debugOn;
    }

    public static void setDebug(boolean flag) {
        if (flag == true) {
            // The on/off notice is printed to standard output whatever the current debug state.
            System.out.println("Debug is on");
        } else {
            System.out.println("Debug is off");
        }

        _debugOn = flag;
    }

    public static void setDebugLevel(int level) {
        // Negative levels are clamped to 0. The confirmation goes through debug, so it appears
        // only while debugging is on.
        if (level > 0) {
            _debugLevel = level;
        } else {
            _debugLevel = 0;
        }

        debug(0, "Debug level reset to " + _debugLevel);
    }

    public static int getDebugLevel() {
        return _debugLevel;
    }

    public static void debug(int level, Object o1) {
        // Level 0 messages print whenever debugging is on; higher levels also need setDebugLevel
        // at or above them. The timestamp and the objects' text share one output line.
        if (_debugOn && (level <= _debugLevel)) {
            System.out.print(getTimeStamp());
            System.out.println(o1.toString());
        }
    }

    public static void debug(int level, Object o1, Object o2) {
        if (_debugOn && (level <= _debugLevel)) {
            System.out.print(getTimeStamp());
            System.out.print(o1.toString());
            System.out.println(o2.toString());
        }
    }

    public static void debug(int level, Object o1, Object o2, Object o3) {
        if (_debugOn && (level <= _debugLevel)) {
            System.out.print(getTimeStamp());
            System.out.print(o1.toString());
            System.out.print(o2.toString());
            System.out.println(o3.toString());
        }
    }

    public static String getTimeStamp() {
        // GregorianCalendar.toString lists the calendar's internal fields rather than a formatted
        // date, so every debug line starts with that long field dump.
        return (new GregorianCalendar()).toString();
    }

    /**
     * The array's runtime component type is clazz, so callers can cast the result to, say,
     * String[]. An element not assignable to clazz makes the store throw ArrayStoreException, and
     * a primitive clazz fails the Object[] cast. A null vector gives null.
     */
    public static Object[] vectorToArray(Vector v, Class clazz) {
        if (v == null) {
            return null;
        }

        Object[] array = (Object[]) Array.newInstance(clazz, v.size());

        for (int i = 0; i < array.length; i++) {
            array[i] = v.elementAt(i);
        }

        return array;
    }

    public static Vector arrayToVector(Object[] array) {
        // Elements keep their array order in a Vector sized to the array.
        Vector v = new Vector(array.length);

        for (int i = 0; i < array.length; i++) {
            v.addElement(array[i]);
        }

        return v;
    }

	private static Boolean isJava2 = null;

	/**
	 * Cached elements of the java.version property.
	 */
	private static int[] javaVersionElements = null;

	/**
	 * The major version is the first element.
	 */
	public static int getJavaVersionMajor() {
		return getJavaVersionElements()[0];
	}

	/**
	 * The minor version is the second element.
	 */
	public static int getJavaVersionMinor() {
		int[] elements = getJavaVersionElements();
		return elements.length > 1 ? elements[1] : 0;
	}

	/**
	 * The revision is the third element.
	 */
	public static int getJavaVersionRevision() {
		int[] elements = getJavaVersionElements();
		return elements.length > 2 ? elements[2] : 0;
	}

	/**
	 * Check that the system java version is at least
	 * major.minor.revision.
	 */
	public static boolean isJavaVersionAtLeast(int major, int minor, int revision) {
		// Compares part by part and decides at the first part that differs. On a 1.4.2 runtime,
		// (1, 3, 9) returns true at the minor step because 3 < 4, and (1, 4, 2) reaches the
		// revision test and returns true since 2 <= 2. Missing minor or revision parts count as 0.
		if (major != getJavaVersionMajor())
			return major < getJavaVersionMajor();
		if (minor != getJavaVersionMinor())
			return minor < getJavaVersionMinor();
		return revision <= getJavaVersionRevision();
	}

	/**
	 * Check if the java version is at least 1.2.
	 */
	public static boolean isJava2() {

		if (isJava2 != null)
			return isJava2.booleanValue();

		int[] elements = getJavaVersionElements();

		// Only a major of 1 with a minor below 2 is rejected, so "1.1.8" gives false while "1.3.1"
		// and a major of 9 or more give true.
		if (elements[0] == 1 && elements[1] < 2)
			return false;

		return true;
	}

	/**
	 * Get an array of the elements of the java.version property.
	 * Each element is an integer, so 1.2.2_1 returns {1,2,2,1}.
	 * A token that is not a number is set to -1.
	 */
	public static int[] getJavaVersionElements() {
		// Parsed once; every later caller receives the same array instance.
		if (javaVersionElements != null)
			return javaVersionElements;

    		String version = System.getProperty("java.version");
		Vector elements = new Vector();
		// Splitting on '.', '_' and '-' turns "1.4.2_05" into the tokens 1, 4, 2 and 05.
		StringTokenizer stok = new StringTokenizer(version, "._-");

		while (stok.hasMoreElements()) {
			String element = stok.nextToken();
			elements.addElement(element);
		}

		javaVersionElements = new int[elements.size()];

		for (int i = 0; i < javaVersionElements.length; i++) {
			try {
				// Integer.decode accepts hex and octal prefixes, so a leading zero makes a token
				// octal: "05" decodes to 5, while "08" fails and is stored as -1.
				Integer iValue = Integer.decode((String) elements.elementAt(i));
				javaVersionElements[i] = iValue.intValue();
			}
			catch (NumberFormatException e) {
				javaVersionElements[i] = -1;
			}
		}

		return javaVersionElements;
	}

    /**
     * Recurses up through getParent and returns the first BaseRenderingManager, which may be child
     * itself; a null child or reaching the top of the hierarchy gives null.
     */
    public static BaseRenderingManager getParentDisplayManager(Component child) {
        BaseRenderingManager dm = null;

        if (child instanceof BaseRenderingManager) {
            dm = (BaseRenderingManager) child;
        } else if (child != null) {
            return getParentDisplayManager(child.getParent());
        }

        return dm;
    }
    
    public static void recycleJComponent(JComponent comp) {
        // Null clears each explicit size so Swing computes it again from the component's UI and
        // layout, and the empty Dimension sets the current size to zero before reuse.
        comp.setMinimumSize(null);
        comp.setMaximumSize(null);
        comp.setPreferredSize(null);
        comp.setSize(new Dimension());
    }
}
