package vrts.reporter.cell;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;

import vrts.reporter.event.ReportHyperlinkEvent;

/*
 * The base DataCell class.  Handles default properties.
 */
public abstract class AbstractCell implements DataCell, Collatable, vrts.reporter.util.Comparable {
    protected Object dataObject = null;
    protected Icon icon = null;
    /**
     * Cached display text. toString fills it from createDisplayText on first use. Subclasses may
     * preset it, or set it back to null to force it to be recomputed.
     */
    protected String displayValue = null;
    /**
     * Holds one of LEFT, RIGHT or CENTER below, whose values equal the SwingConstants values of
     * the same names.
     */
    private int horizontalAlignment;

    /**
     * Constant for indicating left alignment.
     */
    public static final int LEFT     = 2;

    /**
     * Constant for indicating right alignment.
     */
    public static final int RIGHT  = 4;

    /**
     * Constant for indicating center alignment.
     */
    public static final int CENTER = 0;

    protected Color fgColor = null;
    protected Color bgColor = null;

    private Font font = null;

    private boolean isFooter=false;

	private ReportHyperlinkEvent hyperlinkEvent = null;
	private String tooltip = null;
	private int myCollationValue = 1073741823;

	//Constructors

   /**
    * Constructor method for this object.
    */
	public AbstractCell(Object object, ReportHyperlinkEvent rhe, int hAlignment) {
		// Display text is derived lazily in toString, so subclass fields assigned after super()
		// are already set when it first runs.
		this.dataObject = object;
		setHorizontalAlignment(hAlignment);
		setReportHyperlinkEvent(rhe);
    }

   /**
    * Constructor method for this object.
    */
	public AbstractCell(Object object, ReportHyperlinkEvent rhe) {
		this(object, rhe, LEFT);
    }

   /**
    * Constructor method for this object.
    */
	public AbstractCell(Object object) {
		this(object, null, LEFT);
    }

   /**
    * Constructor method for this object.
    */
    public AbstractCell() {
		// An empty String serves as the data object so that toString and compareTo have a non-null
		// object to work with.
		this(new String(""), null, LEFT);
    }
       
	/**
	 * Returns true if this cell is a link.
	 * This indicates whether the user will be able to click on the cell
	 * to follow the link, or possibly to launch a popup
	 */
	public boolean isLink() {
		
		return hyperlinkEvent != null;
		
	}
   
	/**
	 * Returns the ReportHyperlinkEvent associated with this cell's link.
	 * @return the ReportHyperlinkEvent, or null if this cell isn't a link
	 */
	public ReportHyperlinkEvent getReportHyperlinkEvent(){
		
		return hyperlinkEvent;
		
	}
	
	/**
	 * Sets the hyperlink that is associated with this cell
	 * using a ReportHyperlinkEvent.
	 * @param rhe the ReportHyperlinkEvent describing the hyperlink, or null
	 * if the cell no longer is a hyperlink
	 */
	public void setReportHyperlinkEvent(ReportHyperlinkEvent rhe){
		
		this.hyperlinkEvent = rhe;
		
	}
	
	//Access & mutation methods

   	/**
    * Returns the object stored in this cell.
    */
	public Object getObject() {
		return dataObject;
        }
       
   	/**
    * Sets the object stored in this cell.
    */
	public void setObject(Object newObject) {
		this.dataObject = newObject;
		this.displayValue = null;
        }
       
	/**
    * Returns the string to display in the corresponding column.
    */
	public String getText() {
		// Comes from toString, so a subclass that overrides toString, as LevelCell does, changes
		// what getText returns.
		return toString();
	}

   	/**
    * Returns the horizontal alignment of the cell.
    */
	public int getHorizontalAlignment() {
		return horizontalAlignment;
        }
       
   	/**
    * Sets the horizontal alignment of the cell.
    */
	public void setHorizontalAlignment(int alignment) {
		horizontalAlignment = alignment;
	}

	/**
	 * Gets the color that is to be used to render the foreground of the cell.
	 */
	public Color getForeground() {
		return fgColor;
	}
	/**
	 * Sets the color that is to be used to render the mainstream foreground of the cell.
	 */
	public void setForeground(Color col) {
		fgColor = col;
	}

	/**
	 * Sets the color that is to be used to render background of the cell.
	 */
	public void setBackground(Color col) {
		bgColor = col;
	}
	/**
	 * Gets the color that is to be used to render the background of the cell.
	 */
	public Color getBackground() {
		return bgColor;
	}

	/**
	 * Gets the font that is to be used to render the cell.
	 */
	public Font getFont() {
		return font;
	}
	/**
	 * Sets the font that is to be used to render the mainstream font of the cell.
	 */
     	public void setFont(Font theFont) {
            font = theFont;
        }
       
	/**
	 * Gets the icon that is to be used to render the mainstream icon of the cell.
	 */
	public Icon getIcon() {
		return icon;
	}
	/**
	 * Sets the icon that is to be used to render the mainstream icon of the cell.
	 */
	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	/**
	 * Returns string representation of cell data
	 */
	public String toString() {
		// A null result from createDisplayText is not cached, so it is recomputed on every call.
		if (displayValue == null) {
			displayValue = createDisplayText(dataObject);
		}
		return displayValue;
	}

	/**
	 * Gets the tooltip text (if any) associated with
	 * this Cell
	 */
	public String getToolTipText() {
	
		// An explicit tooltip takes precedence over the link description. With neither set, null
		// is returned.
		if ( tooltip != null ) {
			
			return tooltip;
			
		}
		else {
			if (getReportHyperlinkEvent() != null) {
				return getReportHyperlinkEvent().getDescription();
			}
			else {
				return null;
			}
		}
	}

	/**
	 * Sets the tooltip text on the cell
	 */
	public void setToolTipText(String newTooltip) {
	
		tooltip = newTooltip;
	
	}

	/**
	 * Sets the integer value assigned to this Cell when doing
	 * comparisons for collations.
	 */
	public void setCollationValue(int newValue) {
		
		myCollationValue = newValue;
	
	}
	/**
	 * Gets the integer value assigned to this Cell when doing
	 * comparisons for collations. The default is 1073741823.
	 */
	public int getCollationValue() {
		
		return myCollationValue;
	
	}

    /**
     * Compares this Object with the specified Object for order
     */
    public int compareTo(Object cell) {
        // Orders by the data objects' toString values, not by the display text, so formatting does
        // not affect sorting. The data object must be non-null.
        String s1 = getObject().toString();
        String s2 = null;
        int val = 0;
        if (cell instanceof AbstractCell) {
            s2 = ((AbstractCell)cell).getObject().toString();
        } else {
            s2 = cell.toString();
        }      
        val = s1.compareTo(s2);
        return val;
    }
}
