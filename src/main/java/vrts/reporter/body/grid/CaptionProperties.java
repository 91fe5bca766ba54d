/*
 * A typed property set for grid captions. Each key is restricted to one value class, a few keys
 * get starting defaults, and typed getters cast the stored values back. The restriction classes
 * are looked up by reflection and cached in static fields on first use. The tooltip getter merges
 * two keys, preferring toolTip over Hovertip.
 */
package vrts.reporter.body.grid;

import java.awt.Font;

import vrts.reporter.Resources;
import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.ReportColor;
import vrts.reporter.type.VerticalAlignment;

public class CaptionProperties extends LinkedPropertySet {
    /**
     * Key strings are matched exactly, so the mixed capitalization (Text, Hyperlink, Hovertip
     * against the lower-case keys) must be kept when reading or writing.
     */
    public static final String TEXT = "Text";
    public static final String FONT = "font";
    public static final String FOREGROUND = "foreground";
    public static final String BACKGROUND = "background";
    public static final String HORIZONTAL_ALIGNMENT = "horizontalAlignment";
    public static final String VERTICAL_ALIGNMENT = "verticalAlignment";
    public static final String HYPERLINK = "Hyperlink";
    public static final String HOVERTIP = "Hovertip";
    public static final String TOOLTIP = "toolTip";
    public static final String DEFAULT_TEXT = "";
    /**
     * Read from Resources when the class loads; it can be null, which initialize guards against.
     */
    public static final Font DEFAULT_FONT = Resources.getFont("default.grid.caption.font");
    
    
    public void setRestrictions(){
        // The String keys take no flags, while the alignment and font keys also carry AUTOCREATE.
        // Each ternary fills the shared class cache on the first restriction that needs it, so
        // later keys reuse the same Class object.
        setRestrictions(TEXT, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
        setRestrictions(VERTICAL_ALIGNMENT, verticalAlignmentClass == null ? (verticalAlignmentClass = loadClass("vrts.reporter.type.VerticalAlignment")) : verticalAlignmentClass, AUTOCREATE);
        setRestrictions(HORIZONTAL_ALIGNMENT, horizontalAlignmentClass == null ? (horizontalAlignmentClass = loadClass("vrts.reporter.type.HorizontalAlignment")) : horizontalAlignmentClass, AUTOCREATE);
        setRestrictions(HYPERLINK, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
        setRestrictions(TOOLTIP, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
        setRestrictions(HOVERTIP, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
        setRestrictions(FONT, fontClass == null ? (fontClass = loadClass("java.awt.Font")) : fontClass, AUTOCREATE);
        setRestrictions(FOREGROUND, reportColorClass == null ? (reportColorClass = loadClass("vrts.reporter.type.ReportColor")) : reportColorClass);
        setRestrictions(BACKGROUND, reportColorClass == null ? (reportColorClass = loadClass("vrts.reporter.type.ReportColor")) : reportColorClass);
    }
    
    /**
     * Defaults are empty text and TOP and LEFT alignment. The resource font is set only when one
     * was found, so a missing resource leaves FONT unset rather than storing null.
     */
    protected void initialize(){
        setProperty(TEXT, DEFAULT_TEXT);
        if (DEFAULT_FONT != null)
            setProperty(FONT, DEFAULT_FONT);
        setProperty(VERTICAL_ALIGNMENT, VerticalAlignment.TOP);
        setProperty(HORIZONTAL_ALIGNMENT, HorizontalAlignment.LEFT);
    }
    
    /**
     * Lets the base class create another set of this exact type instead of a plain
     * DefaultPropertySet.
     */
    protected DefaultPropertySet newInstance(){
        return new CaptionProperties();
    }
    
    public String getText(){
        return (String) getProperty(TEXT);
    }
    
    public VerticalAlignment getVerticalAlignment(){
        return (VerticalAlignment) getProperty(VERTICAL_ALIGNMENT);
    }

    public HorizontalAlignment getHorizontalAlignment(){
        return (HorizontalAlignment) getProperty(HORIZONTAL_ALIGNMENT);
    }
    
    public String getHyperlink(){
        return (String) getProperty(HYPERLINK);
    }
    
    public String getToolTipText(){
        // An explicit toolTip wins; Hovertip is read only when toolTip is null, and the result is
        // null when neither is set.
        String tip = (String) getProperty(TOOLTIP);
        if (tip == null)
            tip = (String) getProperty(HOVERTIP);
        return tip;
    }
    
    public Font getFont() {
        return (Font) getProperty(FONT);
    }

    public ReportColor getForeground() {
        return (ReportColor) getProperty(FOREGROUND);
    }

    public ReportColor getBackground() {
        return (ReportColor) getProperty(BACKGROUND);
    }

    static Class stringClass;
    static Class verticalAlignmentClass;
    static Class horizontalAlignmentClass;
    static Class fontClass;
    static Class reportColorClass;

    static Class loadClass(String name) {
         try {
              return Class.forName(name);
         } catch(java.lang.ClassNotFoundException ex) {
              throw new java.lang.NoClassDefFoundError (ex.getMessage());
         }
    }


}
