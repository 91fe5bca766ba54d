/*
 * Describes a data cell as a keyed property set: string keys name each attribute, setRestrictions
 * ties most keys to the type a stored value must have, and the getters read values back by key and
 * cast or convert them. Horizontal alignment starts out as LEFT, so its getter has a value to
 * unwrap from the start.
 */
package vrts.reporter.cell;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;

import vrts.reporter.ReporterURL;
import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.ReportColor;

/*
 * Defines getters and SetProperties for DataCell objects 
 */
public class DataCellProperties extends LinkedPropertySet {

        public static final String BACKGROUND = "background";
	public static final String FOREGROUND = "foreground";
	public static final String FONT = "font";
	public static final String HORIZONTAL_ALIGNMENT = "horizontalAlignment";
        public static final String ICON = "icon";
	public static final String DATA_OBJECT = "dataObject";
	public static final String URL = "url";
        public static final String TEXT = "text";
	public static final String TOOLTIP = "tooltip";

        protected void initialize() {
                setProperty(HORIZONTAL_ALIGNMENT, HorizontalAlignment.LEFT);
        }
	
	protected void setRestrictions() {
		setRestrictions(TEXT, String.class);
		setRestrictions(URL, ReporterURL.class);
		setRestrictions(TOOLTIP, String.class);
		setRestrictions(BACKGROUND, ReportColor.class);
		setRestrictions(FOREGROUND, ReportColor.class);
                // Alignment and font are the two keys flagged REQUIRED and AUTOCREATE; DATA_OBJECT
                // has no restriction, so getObject can return a value of any type.
                setRestrictions(HORIZONTAL_ALIGNMENT, HorizontalAlignment.class, REQUIRED | AUTOCREATE);
		setRestrictions(FONT, Font.class, REQUIRED | AUTOCREATE);
		setRestrictions(ICON, Icon.class);

	}
	
	/**
	 * Background and foreground are read through PropertyUtils instead of a direct cast, since
	 * their keys are restricted to ReportColor while these getters return Color.
	 */
	public Color getBackground() { return PropertyUtils.getBackground(this); }
        public Font getFont() { return (Font)getProperty(FONT); }
	public Color getForeground() { return PropertyUtils.getForeground(this); }
	/**
	 * Unwraps the stored HorizontalAlignment into its int code.
	 */
	public int getHorizontalAlignment() {
                return ((HorizontalAlignment)getProperty(HORIZONTAL_ALIGNMENT)).getAlignment();
        }
	public Icon getIcon() { return (Icon)getProperty(ICON); }
	public Object getObject() { return getProperty(DATA_OBJECT); }
	public ReporterURL getURL() { return (ReporterURL)getProperty(URL); }
	public String getText() { return (String)getProperty(TEXT); }
	public String getToolTipText() { return (String)getProperty(TOOLTIP); }
	
        protected DefaultPropertySet newInstance() {
                return new DataCellProperties();
        }  
}
