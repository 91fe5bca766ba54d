package vrts.reporter.title;

import java.awt.Color;
import java.awt.Font;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.Resources;
import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.type.ReportColor;

/**
 * Contains all possible properties that a single title can have. Additionally
 * is used to specify the defaults that apply on a per rendering target basis.
 */   
public class TitleProperties extends LinkedPropertySet {



  // Predefined properties for a chart title.

  /**
   * The text that the title will display.  Actually this property consists of a
   * set properties one for each line of the title.
   */
  public static final String TEXT = "text"; 
  
  /**
   * The font that should be used for this title.
   */
  public static final String FONT = "font"; 
  
  /**
   * The title's text color.
   */
  public static final String COLOR = "color"; 
  
  /**
   * The title's background color.
   */
  public static final String BACKGROUND = "background";

  /**
   * The title's grid arrangement for the export source.
   */
  public static final String GRID_GEOMETRY = "gridGeometry";
  
  // Predefined defaults for the different rendering targets.  
  
  /**
   * The fall-back text that will be generated for new charts.
   */
  public static final String DEFAULT_TEXT = vrts.reporter.Resources.getString("Default_Title");

  /**
   * The fall-back second line text that will be generated for new charts.
   */
  public static final String DEFAULT_TEXT1 = new StringBuffer()
                           .append("%core.")
                           .append(CoreReportProperties.TIMEFRAME)
                           .append("%").toString();

  /**
   * The fall-back font for title text.
   */
  public static final Font DEFAULT_FONT = Resources.getFont("default.title.font");
  
  /**
   * The color used for the title's text.
   */
  public static final Color DEFAULT_COLOR = Resources.getColor("default.title.color");
  
  /**
   * Two rows by one column, matching the two default text rows set in initialize.
   */
  private static final GridGeometry DEFAULT_GRID_GEOMETRY = new GridGeometry(2, 1);

  /**
   ** Cached class objects for the property restrictions.
   */
  static Class stringClass;
  static Class fontClass;
  static Class reportColorClass;
  static Class gridGeometryClass;
  /**
   * BACKGROUND reuses the ReportColor class cached by the COLOR line. Each cache field is filled
   * on first use only.
   */
  public void setRestrictions() {

    setRestrictions(TEXT, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass), REQUIRED | INDEXED);

    setRestrictions(FONT, (fontClass == null ? (fontClass = classForName("java.awt.Font")) : fontClass), REQUIRED | INDEXED);

    setRestrictions(COLOR, (reportColorClass == null ? (reportColorClass = classForName("vrts.reporter.type.ReportColor")) : reportColorClass), REQUIRED | INDEXED);

    setRestrictions(BACKGROUND, (reportColorClass == null ? (reportColorClass = classForName("vrts.reporter.type.ReportColor")) : reportColorClass), REQUIRED);

    setRestrictions(GRID_GEOMETRY, (gridGeometryClass == null ? (gridGeometryClass = classForName("vrts.reporter.type.GridGeometry")) : gridGeometryClass), REQUIRED);
  }
  
  
  /**
   * Initialize the set of default properties for this instance.
   */
  protected void initialize() {
    
    // Set the default text, font, color and geometry for this title
    setProperty(TEXT, DEFAULT_TEXT);
    // This adds a second text row, so new titles show two lines. Only one font and one color entry
    // are set here.
    setProperty(getIndexedKey(TEXT,1), DEFAULT_TEXT1);
    setProperty(FONT, DEFAULT_FONT);
    setProperty(COLOR, DEFAULT_COLOR);
    setProperty(GRID_GEOMETRY, DEFAULT_GRID_GEOMETRY);
  }
  
  /**
   *    Return a single row of text from the text collection.
   *
   * @param lineNo The row number from the text collection that we want text
   *               for.
   * @return    null if no row exists, or the text from that row.      
   */
  public String getText(int lineNo) {

    // This returns null once lineNo passes the last text row. DefaultTitleModel.rebuild relies on
    // that null to stop.
    return (String)getProperty(getIndexedKey(TEXT, lineNo));
  }
  
  /**
   * Gets the font for a specified row of text in the title.
   *
   * @return The font that is associated with the specified row.
   */
  public Font getFont(int lineNo) {
    
    return (Font)getProperty(getIndexedKey(FONT, lineNo));
  }
  
  /**
   * Retrieves the color for a specified row of text in the title.
   *
   * @return The text color for the specified row.
   */
  public ReportColor getColor(int lineNo) {
    return ((ReportColor)getProperty(getIndexedKey(COLOR, lineNo)));
  }

  /**
   * Allocate a new properties set instance of this very type
   */
  protected DefaultPropertySet newInstance() {
    // This makes copies of the set keep the TitleProperties type and its typed getters.
    return new TitleProperties();
  }
  
  /**
   * Gets the background color associated with the titles.
   *
   * @return The background color for all titles.
   */
  public Color getBackground() {
    return PropertyUtils.getBackground(this);
  };

  /**
   * The names passed are fixed platform or library classes, so a lookup failure is turned into an
   * Error rather than a checked exception.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
