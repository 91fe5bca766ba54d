/*
 * Fixed (0) and Scale (1) policies register under their lowercased names, so decode finds them
 * regardless of case. The table field is declared first so it exists before the constants'
 * constructors write to it.
 */
package vrts.reporter.type;

import java.util.Hashtable;

public class ResizePolicy {

    private static Hashtable table = new Hashtable(2);

    int policy;

    String string;

    public static ResizePolicy FIXED = new ResizePolicy("Fixed", 0);

    public static ResizePolicy SCALE = new ResizePolicy("Scale", 1);

    public ResizePolicy() {
        this.policy = SCALE.getPolicy();
        this.string = SCALE.toString();
    }

    protected ResizePolicy(String name, int policy) {
        this.policy = policy;
        this.string = name;
        table.put(name.toLowerCase(), this);
    }

    /**
     * Returns null for an unrecognized name such as "stretch".
     */
    public static ResizePolicy decode(String str) {
        ResizePolicy rp = (ResizePolicy) table.get(str.toLowerCase());
        return rp;
    }

    public int getPolicy() {
        return policy;
    }

    public ResizePolicy getCanonical() {
        return this;
    }

    public String toString() {
        return string;
    }

}
