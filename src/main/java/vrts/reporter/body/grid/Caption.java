/*
 * A grid caption cell whose alignment, font and tooltip are looked up in layers. A value set on
 * the cell itself wins, then the attached CaptionProperties, and for alignment a fixed default
 * comes last. Colors come only from the properties, through PropertyUtils. Horizontal alignment is
 * turned into a Swing constant using the SwingConstants class, which is found once by reflection
 * and cached in a static field. The properties object can be replaced with setProperties, and
 * every later getter reads the new one.
 */
package vrts.reporter.body.grid;

import java.awt.Color;
import java.awt.Font;

import vrts.reporter.cell.AbstractCell;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.VerticalAlignment;

public class Caption extends AbstractCell {
    
    // Alignment fields are null unless a value is explicitly set;
    // the caption properties are used otherwise.
    private HorizontalAlignment myHorizontalAlignment = null;
    private VerticalAlignment myVerticalAlignment = null;  
    /**
     * Starts as a fresh CaptionProperties, so the text-based constructors still have a fallback
     * source. It must not be null, since toString and the getters dereference it.
     */
    private CaptionProperties myProperties = new CaptionProperties();

    public Caption(String text, ReportHyperlinkEvent link, HorizontalAlignment hAlign, VerticalAlignment vAlign){
        super(text, link, CENTER);
        myHorizontalAlignment = hAlign;
        myVerticalAlignment = vAlign;
    }

    public Caption(String text, ReportHyperlinkEvent link){
        // The casts select the four-argument constructor, and both alignments stay null so they
        // fall through to the properties.
        this(text, link, (HorizontalAlignment)null, (VerticalAlignment)null);
    }

    public Caption(String text){
        this(text, null);
    }
    
    public Caption(CaptionProperties props){
        super(null);
        setProperties(props);
    }
    
    public void setProperties(CaptionProperties props){
        this.myProperties = props;
    }

    public String toString(){
        // With no cell value, as for a caption built only from properties, the properties' text is
        // returned instead.
        if (super.getObject() == null)
            return this.myProperties.getText();
        else
            return super.getObject().toString();		
    }


    public String createDisplayText(Object obj){
        // Null becomes an empty string rather than the text "null".
        return obj == null ? "" : obj.toString();
    }
	
    public int getHorizontalAlignment(){
        // Resolves the alignment through getHAlignment, then converts it to the matching
        // SwingConstants value; the class is looked up on the first call and reused afterwards.
        return getHAlignment().translateAlignmentTo(swingConstantsClass == null ? (swingConstantsClass = loadClass("javax.swing.SwingConstants")) : swingConstantsClass);
    }

    public int getVerticalAlignment(){
        return getVAlignment().getAlignment();
    }
	
	/** Returns the horizontal alignment of the text in the cell, HorizontalAlignment.LEFT if none is set. */
    public HorizontalAlignment getHAlignment(){
        HorizontalAlignment align = this.myHorizontalAlignment;
        if (align == null)
            align = this.myProperties.getHorizontalAlignment();
        if (align == null)
            align = HorizontalAlignment.LEFT;
        return align;
    }
	
	/** Returns the vertical alignment of the text in the cell, VerticalAlignment.TOP if none is set. */
    public VerticalAlignment getVAlignment(){
        VerticalAlignment align = this.myVerticalAlignment;
        if (align == null)
            align = this.myProperties.getVerticalAlignment();
        if (align == null)
            align = VerticalAlignment.TOP;
        return align;
    }

 	/**
	 * Sets the horizontal alignment of the text in the cell.
	 */
    public void setHorizontalAlignment(HorizontalAlignment alignment){
        this.myHorizontalAlignment = alignment;
        // Also passes the numeric value to the superclass; the alignment must be non-null, since
        // getAlignment is called on it.
        super.setHorizontalAlignment(alignment.getAlignment());
    }
    
    public void setText(String title){
        super.setObject(title);
    }

    /**
     * Sets the vertical alignment of the text in the cell.
     */
    public void setVerticalAlignment(VerticalAlignment alignment){
        this.myVerticalAlignment = alignment;
    }

    /** Returns the font of the cell. */
    public Font getFont(){
        Font font = super.getFont();
        if (font == null)
            font = this.myProperties.getFont();
        return font;
    }

    public Color getForeground(){
        return PropertyUtils.getForeground(myProperties);
    }
    
    public Color getBackground(){
        return PropertyUtils.getBackground(myProperties);
    }
    
    public String getToolTipText(){
        String text = super.getToolTipText();
        if (text == null)
            text = this.myProperties.getToolTipText();
        return text;
    }


    static Class swingConstantsClass;

    static Class loadClass(String name) {
         // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
         // lazy lookups in getters need no throws clause.
         try {
              return Class.forName(name);
         } catch(java.lang.ClassNotFoundException ex) {
              throw new java.lang.NoClassDefFoundError (ex.getMessage());
         }
    }


}
