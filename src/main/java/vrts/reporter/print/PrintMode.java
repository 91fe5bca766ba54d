package vrts.reporter.print;

import java.util.Hashtable;

/**
 * class PrintMode
 *
 * The available print modes, looked up by name with decode.
 *
 */
public class PrintMode {
/**
 * Filled by the constructor, keyed by lower-case name. Only the three constants below exist, so
 * modes can be compared with ==.
 */
private static Hashtable table = new Hashtable(3);
private String name;
private PrintMode(String name) {
    this.name = name;
    table.put(name.toLowerCase(), this);
}
public String toString() {
    return name + " print mode";
}
public String getName() {
    return name;
}
/**
 * Case-insensitive. Returns null for an unknown name and throws NullPointerException for a null
 * name.
 */
public static PrintMode decode(String name) {
    PrintMode mode = (PrintMode)table.get(name.toLowerCase());
    return mode;
}
/**
* Print cell contents as plain text.
*
*/
public static final PrintMode FAST = new PrintMode("Fast");
/**
* Print cells through their renderers.
*
*/
public static final PrintMode NORMAL = new PrintMode("Normal");

/**
* Print cells through their renderers, as they appear
* within the application.
*
*/
public static final PrintMode WYSIWYG = new PrintMode("WYSIWYG");
} // end PrintMode
