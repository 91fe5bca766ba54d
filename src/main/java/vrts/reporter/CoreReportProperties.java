package vrts.reporter;

import java.awt.Color;
import java.util.Enumeration;

import vrts.reporter.body.BodyProperties;
import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.render.core.GlobalRendererManager;
import vrts.reporter.render.core.RendererFactory;
import vrts.reporter.render.core.RendererFactoryManager;
import vrts.reporter.title.TitleProperties;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.type.TimeFrame;
import vrts.reporter.type.TimeUnit;

/**
 * A CoreReportProperties object stores the core report properties
 * such as time frame, title, body, headers and footers. Being a
 * LinkedPropertySet, properties that are set explicitly
 * in one PropertySet can be inherited from another.
 */
public class CoreReportProperties extends LinkedPropertySet {

  /** Defines the default/dummy time frame set by initialize(). */
  protected static final TimeFrame DUMMY_TIMEFRAME = new TimeFrame(0);

  /** This property defines the class of the abstract ReportProperties
   * implementation that will receive the contents of an anonymous property
   * set.
   */
  public static final String CLASSNAME = "className";
  public static final String TIMESPAN = "timeSpan";
  public static final String TIMESPAN_UNIT = "timeSpanUnit";
  public static String TIMEFRAME = "timeFrame";
  public static final String BODY = "body";
  public static final String TITLE = "title";
  public static final String APPLICATION = "application";
  public static final String BODY_LAYOUT = "bodyLayout";
  public static final String PRINT = "print";
  public static final String HEADER = "header";
  public static final String HEADER_BACKGROUND = "headerBackground";
  public static final String FOOTER = "footer";
  public static final String FOOTER_BACKGROUND = "footerBackground";
  public static final String BACKGROUND = "background";

  /**
   * Class objects are loaded on first use by setRestrictions and cached in static fields shared by
   * all instances. HEADER and FOOTER share one cache, and the three background keys share another.
   */
  static Class stringClass;
  static Class timeFrameClass;
  static Class integerClass;
  static Class timeUnitClass;
  static Class titlePropertiesClass;
  static Class bodyPropertiesClass;
  static Class gridGeometryClass;
  static Class printPropertiesClass;
  static Class headerFooterPropertiesClass;
  static Class reportColorClass;

  public void setRestrictions() {
    // Each key is bound to the class its value must have, plus flags where given. The same class
    // is reused when it is already cached.
    setRestrictions(CLASSNAME, stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
    setRestrictions(TIMEFRAME, timeFrameClass==null?(timeFrameClass=classForName("vrts.reporter.type.TimeFrame")):timeFrameClass, REQUIRED);
    setRestrictions(TIMESPAN, integerClass==null?(integerClass=classForName("java.lang.Integer")):integerClass, REQUIRED);
    setRestrictions(TIMESPAN_UNIT, timeUnitClass==null?(timeUnitClass=classForName("vrts.reporter.type.TimeUnit")):timeUnitClass, REQUIRED);
    setRestrictions(TITLE, titlePropertiesClass==null?(titlePropertiesClass=classForName("vrts.reporter.title.TitleProperties")):titlePropertiesClass, REQUIRED | AUTOCREATE);
    setRestrictions(BODY, bodyPropertiesClass==null?(bodyPropertiesClass=classForName("vrts.reporter.body.BodyProperties")):bodyPropertiesClass, REQUIRED | INDEXED | AUTOCREATE);
    setRestrictions(BODY_LAYOUT, gridGeometryClass==null?(gridGeometryClass=classForName("vrts.reporter.type.GridGeometry")):gridGeometryClass, REQUIRED);
    setRestrictions(PRINT, printPropertiesClass==null?(printPropertiesClass=classForName("vrts.reporter.print.PrintProperties")):printPropertiesClass, REQUIRED | AUTOCREATE);
    setRestrictions(HEADER, headerFooterPropertiesClass==null?(headerFooterPropertiesClass=classForName("vrts.reporter.HeaderFooterProperties")):headerFooterPropertiesClass, INDEXED | AUTOCREATE);
    setRestrictions(FOOTER, headerFooterPropertiesClass==null?(headerFooterPropertiesClass=classForName("vrts.reporter.HeaderFooterProperties")):headerFooterPropertiesClass, INDEXED | AUTOCREATE);
    setRestrictions(BACKGROUND, reportColorClass==null?(reportColorClass=classForName("vrts.reporter.type.ReportColor")):reportColorClass);
    setRestrictions(HEADER_BACKGROUND, reportColorClass==null?(reportColorClass=classForName("vrts.reporter.type.ReportColor")):reportColorClass);
    setRestrictions(FOOTER_BACKGROUND, reportColorClass==null?(reportColorClass=classForName("vrts.reporter.type.ReportColor")):reportColorClass);
  }

  /**
   * This does nothing when no RendererFactoryManager is registered for managerClass. Each
   * top-level renderer ID becomes a property key restricted to its factory's property-set class.
   */
  protected void setRRERendererRestrictions(Class managerClass) {
    GlobalRendererManager grm = GlobalRendererManager.getSharedInstance();
    RendererFactoryManager rfManager = grm.getRendererManager(managerClass);

    if (rfManager!=null) {
      Enumeration rendererNames = rfManager.getRendererIDs();
      while (rendererNames.hasMoreElements()) {
        String rendererID = (String)rendererNames.nextElement();
        if (isTopLevelRenderer(rendererID)) {
          RendererFactory factory = rfManager.getRendererFactory(rendererID);
          if (factory != null) {
            Class rendererProps = factory.getPropertySetClass();
            int attribs = factory.getPropertySetAttributes();
            // Factories that are null or report no property-set class are skipped.
            if (rendererProps != null)
              setRestrictions(rendererID, rendererProps, (attribs | AUTOCREATE));
          }
        }
      }
    }
  }

  /**
   * The comparison is case-insensitive because the ID is upper-cased first, so "body", "Body" and
   * "CELL" are all excluded.
   */
  private boolean isTopLevelRenderer(String id) {
    String rendererID = id.toUpperCase();
    return !rendererID.equals("BODY".toUpperCase()) &&
      !rendererID.equals("CELL".toUpperCase());
  }

  /**
   * These defaults are a time span of -1, the dummy TimeFrame(0), DAYS and a one-cell
   * GridGeometry. Explicit settings later override them.
   */
  protected void initialize() {
    setProperty(TIMESPAN, new Integer(-1));
    setProperty(TIMEFRAME, DUMMY_TIMEFRAME);
    setProperty(TIMESPAN_UNIT, TimeUnit.DAYS);
    setProperty(BODY_LAYOUT, new GridGeometry(1));
  }

  /** Gets the string name of the ReportProperties implementation
   * corresponding to the receiver.  This is defined in the CLASSNAME property.
   */
  public String getClassName() {
    return (String)getProperty(CLASSNAME);
  }

  /** Gets the time frame.
   */
  public TimeFrame getTimeFrame() {
    return (TimeFrame)getProperty(TIMEFRAME);
  }

  /** Gets the time span. */
  public int getTimeSpan() {
    // This unboxes directly, so it throws NullPointerException if getProperty yields null for
    // TIMESPAN.
    return ((Integer)getProperty(TIMESPAN)).intValue();
  }

  /** Returns the properties specifying the title. */
  public TitleProperties getTitleProperties() {
    return (TitleProperties)getProperty(TITLE);
  }

  /** Returns the body properties for all DataSets.  Returns a BodyProperties
   * array for all DataSets in the Body.
   */
  public BodyProperties[] getBodyProperties() {
    return (BodyProperties[])getIndexedPropertyArray(BODY);
  }

  /** Returns the body properties for a specific DataSet given by index.
   */
  public BodyProperties getBodyProperties(int index) {
    return (BodyProperties)getIndexedProperty(BODY, index);
  }

  public void setFooter(int index, HeaderFooterProperties footer) {
    setIndexedProperty(FOOTER, index, footer);
  }

  public HeaderFooterProperties getFooter(int index) {
    return (HeaderFooterProperties)getIndexedProperty(FOOTER, index);
  }

  public void setHeader(int index, HeaderFooterProperties header) {
    setIndexedProperty(HEADER, index, header);
  }

  public HeaderFooterProperties getHeader(int index) {
    return (HeaderFooterProperties)getIndexedProperty(HEADER, index);
  }

  /** Returns the footers as an array if a footer is defined.
   * Otherwise, it will return null. */
  public HeaderFooterProperties[] getFooters() {
    // When no footer is defined this returns null rather than an empty array, so callers must
    // check.
    if (test(FOOTER))
      return (HeaderFooterProperties[])getIndexedPropertyArray(FOOTER);
    else
      return null;
  }

  /** Returns the headers as an array if a header is defined.
   * Otherwise, it will return null. */
  public HeaderFooterProperties[] getHeaders() {
    // When no header is defined this returns null rather than an empty array, so callers must
    // check.
    if (test(HEADER))
      return (HeaderFooterProperties[])getIndexedPropertyArray(HEADER);
    else
      return null;
  }

  public Color getBackground() {
    return PropertyUtils.getBackground(this);
  }

  public Color getHeaderBackground() {
    return PropertyUtils.getAsColor(this, HEADER_BACKGROUND);
  }

  public Color getFooterBackground() {
    return PropertyUtils.getAsColor(this, FOOTER_BACKGROUND);
  }

  /**
   * This always yields a plain CoreReportProperties. A subclass that needs its own type from this
   * factory must override it.
   */
  protected DefaultPropertySet newInstance() {
    return new CoreReportProperties();
  }

  /** Gets a printable version of the receiver.  Returns the title
    * if it is defined, otherwise returns the result of the
    * superclass toString().
    */
  public String toString() {
    // This reads the title's "text" property. It falls back to the superclass text only when that
    // text is null.
    String text =
      (String)((TitleProperties)getProperty(TITLE)).getProperty("text");
    return text!=null?text:super.toString();
  }

  /**
   * Loads the named class, used by setRestrictions().
   */
  static Class classForName(String className) {
    try {
      // ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError, so
      // setRestrictions declares nothing and fails on the first missing class.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
