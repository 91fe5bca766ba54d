package vrts.reporter.print;

import com.klg.jclass.page.JCTextStyle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import vrts.reporter.HeaderFooterProperties;
import vrts.reporter.Resources;
import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.type.MeasurementUnits;

/**
    The print properties object. It lets the user format certain parts
    of the report for printing. This includes setting the header(s)
    footer(s) text (date, page number etc.).
*/
public class PrintProperties extends LinkedPropertySet {
    
	//default page settings for printing
	private static final String DEFAULT_PAGE_WIDTH = "8.5";
	/**
	 * The default page is 8.5 by 11.0 in the units below. initialize() stores these values as the
	 * starting page size.
	 */
	private static final String DEFAULT_PAGE_HEIGHT = "11.0";
	private static final MeasurementUnits DEFAULT_PAGE_UNITS = MeasurementUnits.INCH;
    
    // published property names
    /** the template spec property constant*/
    public final static String TEMPLATE = "template";
    /** the header property constant*/
    public final static String HEADER = "header";
    /** the footer property constant*/
    public final static String FOOTER = "footer";
    /** the first header property constant*/
    public final static String FIRST_HEADER = "firstHeader";
    /** the first footer property constant*/
    public final static String FIRST_FOOTER = "firstFooter";
    /**
     * This format is shared by every instance. The first constructor call fills it in, and
     * setDefaultPrintDateFormat replaces it for all instances at once.
     */
    protected static SimpleDateFormat defaultDateFormat = null;
    /** the page number property constant*/
    public final static String	PAGE_NO = "pageNo";
    /** the total pages property constant*/
    public final static String	TOTAL_PAGES = "totalPages";
    /** the print date property constant*/ 
    public final static String	PRINT_DATE = "printDate";
    /** the print date format property constant*/
    public final static String	PRINT_DATE_FORMAT = "printDateFormat";
    /** the body layout property constant*/
    public final static String	BODY_LAYOUT = "bodyLayout";
    /** the pageWidth length property constant*/
    public final static String PAGE_WIDTH = "pageWidth";
    /** the pageHeight length property constant */
    public final static String PAGE_HEIGHT = "pageHeight";
    /** the page measurement units property constant */
    public final static String PAGE_UNITS = "pageUnits";
    /** the table properties property constant*/
    public final static String	TABLE = "table";
    /** the margin properties property constant*/
    public final static String	MARGINS = "margins";
    
    // classes used for restrictions
    static Class stringClass 					= null;
    /**
     * These Class fields start as null. setRestrictions fills each one on first use, so each class
     * name is looked up only once.
     */
    static Class headerFooterPropertiesClass	= null;
    static Class simpleDateFormatClass			= null;
    static Class gridGeometryClass 				= null;
    static Class doubleClass					= null;
    static Class measurementUnitsClass			= null;
    static Class tablePrintPropertiesClass		= null;
    static Class marginPropertiesClass			= null;
    
	/** standard constructor; sets up the localized default print date format
	    the first time it is called.
	*/
    public PrintProperties() {
 		// Only the first construction sets the default. Later constructions keep whatever is
 		// already stored, including a format set through setDefaultPrintDateFormat.
 		if (defaultDateFormat == null) {
			// DateFormat.getDateInstance is declared to return a DateFormat, so the cast to
			// SimpleDateFormat can fail for some locales.
			try {
				// make sure the date format is localized
				defaultDateFormat = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.MEDIUM, Resources.getLocalization().getLocale());
			}
			catch (ClassCastException cce) {
				// the localized format is not a SimpleDateFormat,
				//  in this case we will take the default format
				defaultDateFormat = new SimpleDateFormat();
			}
		}
    }
    
	/**
	 * Installs two headers and one footer. Header 0 is the title and header 1 is a second title
	 * line in a smaller heading font. The footer shows the title on the left, page number over
	 * total pages in the centre and the print date on the right. The %...% tokens are filled in
	 * through DynamicString when a header or footer prints.
	 */
	protected void initialize() {
		HeaderFooterProperties	h = new HeaderFooterProperties();
		h.setCenter("%title.text%");
		h.setCenterFont(JCTextStyle.HEADING3.getFont());
		setHeader(0, h);
		
		h = new HeaderFooterProperties();
		h.setCenter("%title.text1%");
		h.setCenterFont(JCTextStyle.HEADING4.getFont());
		setHeader(1, h);

		HeaderFooterProperties	f = new HeaderFooterProperties();
		f.setLeft("%title.text%");
		f.setCenter("%core.print.pageNo%/%core.print.totalPages%");
		f.setRight("%core.print.printDate%");
		f.setLeftFont(JCTextStyle.HEADING.getFont());
		f.setCenterFont(JCTextStyle.HEADING.getFont());
		f.setRightFont(JCTextStyle.HEADING.getFont());
		setFooter(0, f);
		
		//set up pageHeight, pageWidth measurements
		setProperty(PAGE_HEIGHT,  								  //key
					DEFAULT_PAGE_HEIGHT);						  //value
		setProperty(PAGE_WIDTH, 								  //key
					DEFAULT_PAGE_WIDTH); 						  //value
		setProperty(PAGE_UNITS, 								  //key
					DEFAULT_PAGE_UNITS); 						  //value
	}
	
    /**
     * Returns a fresh instance. Its constructor only touches the shared date format.
     */
    protected DefaultPropertySet newInstance() {
  		return new PrintProperties();
  	}
  	
  	/**
  	 * Binds each key to the class its values must have. The four header and footer keys share one
  	 * cached class. PAGE_NO, TOTAL_PAGES and PRINT_DATE get no restriction here.
  	 */
  	protected void setRestrictions() {
  		// establish the restrictions for this property set
		setRestrictions(TEMPLATE, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
		setRestrictions(	HEADER,
							headerFooterPropertiesClass == null ? (headerFooterPropertiesClass = classForName("vrts.reporter.HeaderFooterProperties")) : headerFooterPropertiesClass,
							INDEXED | AUTOCREATE);
		setRestrictions(	FOOTER,
							headerFooterPropertiesClass == null ? (headerFooterPropertiesClass = classForName("vrts.reporter.HeaderFooterProperties")) : headerFooterPropertiesClass,
							INDEXED | AUTOCREATE);
 		setRestrictions(	FIRST_HEADER,
							headerFooterPropertiesClass == null ? (headerFooterPropertiesClass = classForName("vrts.reporter.HeaderFooterProperties")) : headerFooterPropertiesClass,
							INDEXED | AUTOCREATE);
		setRestrictions(	FIRST_FOOTER,   //key
							//value
							headerFooterPropertiesClass == null ? (headerFooterPropertiesClass = classForName("vrts.reporter.HeaderFooterProperties")) : headerFooterPropertiesClass,
							INDEXED | AUTOCREATE);
									            
		setRestrictions(	PRINT_DATE_FORMAT,   //key
							//value
							simpleDateFormatClass == null ? (simpleDateFormatClass = classForName("java.text.SimpleDateFormat")) : simpleDateFormatClass);
		setRestrictions(	BODY_LAYOUT,   //key
							//value
							gridGeometryClass == null ? (gridGeometryClass = classForName("vrts.reporter.type.GridGeometry")) : gridGeometryClass,
							REQUIRED);
		setRestrictions(	PAGE_WIDTH,
				 			doubleClass == null ? (doubleClass = classForName("java.lang.Double")) : doubleClass,
				 			REQUIRED);
		setRestrictions(	PAGE_HEIGHT,
				 			doubleClass == null ? (doubleClass = classForName("java.lang.Double")) : doubleClass,
				 			REQUIRED);
		setRestrictions(	PAGE_UNITS,
				 			measurementUnitsClass == null ? (measurementUnitsClass = classForName("vrts.reporter.type.MeasurementUnits")) : measurementUnitsClass,
				 			REQUIRED);
		setRestrictions(	TABLE,
				 			tablePrintPropertiesClass == null ? (tablePrintPropertiesClass = classForName("vrts.reporter.print.TablePrintProperties")) : tablePrintPropertiesClass,
				 			REQUIRED | AUTOCREATE);
		setRestrictions(	MARGINS,
				 			marginPropertiesClass == null ? (marginPropertiesClass = classForName("vrts.reporter.print.MarginProperties")) : marginPropertiesClass,
				 			REQUIRED | AUTOCREATE);
  	}
  	    
	/**
 	 * Sets the template spec property
 	 * @param value the template spec string
 	 */
	public void setTemplate(String value) {
		setProperty(TEMPLATE, value);
	}
	
	/**
	 * Gets the template spec
	 * @return the template spec string
	 */
	public String	getTemplate() {
		return (String)getProperty(TEMPLATE);
	}
    
    /**
	 * Sets a new header properties object
	 * @param index the index into the array
	 * @param value the header footer properties object
	 */
	public void setHeader(int index, HeaderFooterProperties value) {
		// The index selects one entry of the header list. initialize() fills indexes 0 and 1.
		setIndexedProperty(HEADER, index, value);
	}
	
	/**
	 * Gets a header properties object
	 * @return the header footer properties object
	 */
	public HeaderFooterProperties	getHeader(int index) {
		return (HeaderFooterProperties)getIndexedProperty(HEADER, index);
	}
	
	/**
	 * Sets a new first page header properties object
	 * @param index the index into the array
	 * @param value the header footer properties object
	 */
	public void setFirstHeader(int index, HeaderFooterProperties value) {
		setIndexedProperty(FIRST_HEADER, index, value);
	}
	
	/**
	 * Gets a first page header properties object
	 * @return the first page header footer properties object
	 */
	public HeaderFooterProperties	getFirstHeader(int index) {
		return (HeaderFooterProperties)getIndexedProperty(FIRST_HEADER, index);
	}
	
	/**
	 * Sets a new footer properties object
	 * @param index the index into the array
	 * @param value the header footer properties object
	 */
	public void setFooter(int index, HeaderFooterProperties	value) {
		setIndexedProperty(FOOTER, index, value);
	}
	
	/**
	 * Gets a footer properties object
	 * @return the header footer properties object
	 */
	public HeaderFooterProperties	getFooter(int index) {
		return (HeaderFooterProperties)getIndexedProperty(FOOTER, index);
	}
	
	/**
	 * Sets a new first page footer properties object
	 * @param index the index into the array
	 * @param value the header footer properties object
	 */
	public void setFirstFooter(int index, HeaderFooterProperties	value) {
		setIndexedProperty(FIRST_FOOTER, index, value);
	}

	/**
	 * Gets a first page footer properties object
	 * @return the header footer properties object
	 */
	public HeaderFooterProperties	getFirstFooter(int index) {
		return (HeaderFooterProperties)getIndexedProperty(FIRST_FOOTER, index);
	}
	
	/**
	 * Sets the print date format property
	 * @param value the date format object
	 */
	public void setPrintDateFormat(SimpleDateFormat value) {
		setProperty(PRINT_DATE_FORMAT, value);
	}
	
	/**
	 * Gets the print date format property, or the default print date
	 * format if none is set
	 * @return the print date format property object
	 */
	public SimpleDateFormat getPrintDateFormat() {
		// Any instance has run the constructor, and the default can never be set to null, so the
		// fallback means this never returns null.
		SimpleDateFormat sdf = (SimpleDateFormat)getProperty(PRINT_DATE_FORMAT);
		if (sdf == null)
			sdf = getDefaultPrintDateFormat();
		
		return sdf;
	}
		
	/**
	 * gets the table print properties object
	 * @return the table properties object
	 * @see vrts.reporter.print.TablePrintProperties
	 */
	public TablePrintProperties	getTableProperties() {
		return (TablePrintProperties)getProperty(TABLE);
	}
	
	/**
	 * Gets the default print data format.  This is the format used
	 * when no print date format is set.
	 * @return the default print date format
	 * @see #setPrintDateFormat
	 */
	public static SimpleDateFormat getDefaultPrintDateFormat() {
		// Returns null until the first PrintProperties has been constructed.
		return defaultDateFormat;
	}
	
	/**
	 * Sets the default print date format
	 * @param value the date format object to use as the default value
	 * @exception IllegalArgumentException thrown if a null is passed in
	 * @see #setPrintDateFormat
	 */
	public static void    setDefaultPrintDateFormat(SimpleDateFormat value) {
		// Rejecting null keeps the fallback in getPrintDateFormat non-null.
		if (value == null)
			throw new IllegalArgumentException("null parameter not allowed");
		defaultDateFormat = value;
	}
		
	/**
	 * Returns null when test reports no FIRST_HEADER value. ReportDocument then uses the regular
	 * headers on page one too.
	 */
	HeaderFooterProperties[] getFirstHeaders() {
		if (test(FIRST_HEADER)) {
			return (HeaderFooterProperties[])getIndexedPropertyArray(FIRST_HEADER);
		}
		return null;
	}
	
	HeaderFooterProperties[] getFirstFooters() {
		if (test(FIRST_FOOTER)) {
			return (HeaderFooterProperties[])getIndexedPropertyArray(FIRST_FOOTER);
		}
		return null;
	}
	
	HeaderFooterProperties[] getFooters() {
		if (test(FOOTER)) {
			return (HeaderFooterProperties[])getIndexedPropertyArray(FOOTER);
		}
		return null;
	}
	
	HeaderFooterProperties[] getHeaders() {
		if (test(HEADER)) {
			return (HeaderFooterProperties[])getIndexedPropertyArray(HEADER);
		}
		return null;
	}
	
	/**
	 * Gets the pageWidth property
	 * @return pageWidth
	 */
	public double getPageWidth() {
		// Unboxing throws NullPointerException if the property is unset. initialize() sets it.
		return ((Double)getProperty(PAGE_WIDTH)).doubleValue();
	}
	
	/**
	 * Gets the pageHeight property
	 * @return pageHeight property
	 */
	public double getPageHeight() {
		return ((Double)getProperty(PAGE_HEIGHT)).doubleValue();
	}

	/**
	 * Gets the page measurement units property
	 * @return the page measurement units property
	 * @see vrts.reporter.type.MeasurementUnits
	 */
	public MeasurementUnits getPageUnits() {
		return (MeasurementUnits)getProperty(PAGE_UNITS);
	}

	/**
	 * Gets the margin properties
	 * @return the margin properties object
	 * @see vrts.reporter.print.MarginProperties
	 */
	public MarginProperties getMargins() {
		return (MarginProperties)getProperty(MARGINS);
	}
	
	/**
	 * Gets the measurement unit
	 * @return the measurement units
	 * @see vrts.reporter.type.MeasurementUnits
	 */
	public MeasurementUnits getMeasurementUnits() {
		// This reads the same property as getPageUnits.
		return (MeasurementUnits)getProperty(PAGE_UNITS);
	}	
	
	/**
	 * Turns the checked exception into an Error, so the inline lookups in setRestrictions need no
	 * try block. A missing class stops construction of the restrictions.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// cant handle this one
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
