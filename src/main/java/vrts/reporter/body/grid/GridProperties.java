/*
 * A property set for a whole grid, each key restricted to one class. It holds the caption's
 * CaptionProperties as a nested value, along with a row height, a border size and colors. Only the
 * row height gets a default. The restriction classes are loaded by reflection once and cached in
 * static fields.
 */
package vrts.reporter.body.grid;

import java.awt.Color;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.type.RowHeight;

public class GridProperties extends LinkedPropertySet {
    public static final String CAPTION = "Caption";
    public static final String ROW_HEIGHT = "rowHeight";
    public static final String BORDER_SIZE = "borderSize";
    public static final String FOREGROUND = "foreground";
    public static final String BACKGROUND = "background";
    
    public static final RowHeight DEFAULT_ROW_HEIGHT = new RowHeight("15P");
    
    
    protected void initialize(){
        setProperty(ROW_HEIGHT, DEFAULT_ROW_HEIGHT);
    }
    
    public void setRestrictions(){
        // CAPTION is REQUIRED and AUTOCREATE; ROW_HEIGHT is REQUIRED and gets its value from
        // initialize.
        setRestrictions(CAPTION, captionPropertiesClass == null ? (captionPropertiesClass = loadClass("vrts.reporter.body.grid.CaptionProperties")) : captionPropertiesClass, REQUIRED | AUTOCREATE);
        setRestrictions(ROW_HEIGHT, rowHeightClass == null ? (rowHeightClass = loadClass("vrts.reporter.type.RowHeight")) : rowHeightClass, REQUIRED);
        setRestrictions(BORDER_SIZE, integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass, AUTOCREATE);
        setRestrictions(FOREGROUND, reportColorClass == null ? (reportColorClass = loadClass("vrts.reporter.type.ReportColor")) : reportColorClass);
        setRestrictions(BACKGROUND, reportColorClass == null ? (reportColorClass = loadClass("vrts.reporter.type.ReportColor")) : reportColorClass);
    }
    
    public RowHeight getRowHeight(){
        return (RowHeight) getProperty(ROW_HEIGHT);
    }
    
    public int getBorderSize(){
		// If getProperty returns null, the unboxing throws NullPointerException, so callers rely
		// on a border size being present.
		return ((Integer)getProperty(BORDER_SIZE)).intValue();
    }
    
    public Color getForeground(){
        // Colors are stored as ReportColor but returned as java.awt.Color, so they go through
        // PropertyUtils instead of a direct cast.
        return PropertyUtils.getForeground(this);
    }
    
    public Color getBackground(){
        return PropertyUtils.getBackground(this);
    }
    
	public CaptionProperties getCaptionProperties(){
        return (CaptionProperties) getProperty(CAPTION);
    }
    
    protected DefaultPropertySet newInstance(){
        // Lets the base class create another GridProperties rather than a plain
        // DefaultPropertySet.
        return new GridProperties();
    }

    static Class captionPropertiesClass;
    static Class rowHeightClass;
    static Class integerClass;
    static Class reportColorClass;

    static Class loadClass(String name) {
         try {
              return Class.forName(name);
         } catch(java.lang.ClassNotFoundException ex) {
              throw new java.lang.NoClassDefFoundError (ex.getMessage());
         }
    }

}
