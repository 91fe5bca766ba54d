package vrts.reporter.render.html;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.HeaderFooterProperties;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.body.SidebarProperties;
import vrts.reporter.render.core.RendererAssistant;
import vrts.reporter.render.html.core.CSSAssist;
import vrts.reporter.render.html.core.HTMLStyle;
import vrts.reporter.render.html.core.HTMLStyleElement;
import vrts.reporter.title.TitleProperties;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.ReportColor;

/**
 * CSSGenerator is a class that knows how to generate CSS based on a 
   variety of sources: Fonts in Java, Reporter definitions, etcetera.
 */
public class CSSGenerator { 
	
	/**
	 * Both fields cache Class lookups. They are filled on first use and then reused by every call.
	 */
	static Class htmlDisplayManagerClass;
	static Class swingConstantsClass;

	/**
	 * Scales the given font based on the scale level
	 */
	protected static double getScaledFontSize(Font inFont, int scale) {
		return CSSAssist.getScaledFontSize(inFont, scale);
	}

	/**
	 * Adds the properties of a Java font to the given style element.
	 * @param inElement the style element receiving the font properties.
	 * @param inFont Font used to generate the properties.
	 * @param scale representing the number of sizes to grow the font.
	 */
	public static void addFontProperties(
		HTMLStyleElement inElement, 
		Font inFont,
		int scale) {
		CSSAssist.addFontProperties( inElement, inFont, scale);
	}

	/**
	 * Generates <code>HTMLStyles</code> for all the title elements.
	 * The given scale level is used to generate the the point size of the font.
	 * @param titleProperties The <code>TitleProperties</code>.
	 * @param scale An integer representing number of sizes to grow the font.
	 * @return An array of HTMLStyleElements with names such as
	 * <p>"title0", "title1", "title2".</p> 
	 */
	protected static HTMLStyleElement[] generateTitleElements(
		TitleProperties titleProperties,
		int scale) {
			
		if (titleProperties == null)
			return null;
		   
		// The gridGeometry property must be present, because the cast result is used without a
		// null check.
		GridGeometry gridGeom = (GridGeometry) titleProperties.getProperty("gridGeometry");
		int rows = gridGeom.getRows();
		int columns = gridGeom.getColumns();
		// There is one element per grid cell, numbered row by row. For example, 2 rows by 3
		// columns gives title0 to title5, and title3 is row 1, column 0.
		int styleElemCount = rows * columns;
		int styleElemIndex = 0;
		
		HTMLStyleElement[] styleElements = new HTMLStyleElement[styleElemCount];
	
		for (int row = 0; row < rows; ++row) 	     {
			for (int col = 0; col < columns; ++col) {
				HTMLStyleElement element = new HTMLStyleElement();
				element.setName("title"+styleElemIndex);
	
				// Font and colour are looked up by row only, so every column of a row gets the
				// same font and colour.
				Font titleFont = titleProperties.getFont(row);
				if (titleFont != null)
					addFontProperties(element, titleFont, scale);
				ReportColor repColor = titleProperties.getColor(row);
				if (repColor != null) {
			   	    Color titleColor = repColor.toColor();
					element.addProperty("color", ReportColor.colorToRGBString(titleColor));	   
				}
	
				styleElements[styleElemIndex ++] = element;
			}
	    }
	
	    return styleElements;
	}					
        	
    /**
     * Adds <code>HTMLStyleElements</code> for the header and footer backgrounds
     * and for every header and footer to the given style.
     * The given scale level is used to generate the the point size of the font.
     * @param style The <code>HTMLStyle</code> receiving the elements.
     * @param coreProperties The <code>CoreProperties</code>.
     * @param scale An integer representing number of sizes to grow the font.
     */
	protected static void generateHFElements(
		HTMLStyle style, 
		CoreReportProperties coreProperties,
		int scale) {
		
		HTMLStyleElement[] styleElements = null;
		HTMLStyleElement element;
		
		HeaderFooterProperties[] headerProperties = coreProperties.getHeaders();
		HeaderFooterProperties[] footerProperties = coreProperties.getFooters();

    	// Header and Footer background colors
		Color headerBGandBorder = coreProperties.getHeaderBackground();

		Color footerBGandBorder = coreProperties.getFooterBackground();

		// The background elements are added only when a colour is set. They are added before the
		// per-header and per-footer elements.
		if (headerBGandBorder != null)
    	{
		    element = new HTMLStyleElement("header");

			element.addProperty("background-color", ReportColor.colorToRGBString(headerBGandBorder));
			addStyleElements(style, new HTMLStyleElement[] {element});	
    	}
    	if (footerBGandBorder != null)
    	{
		    element = new HTMLStyleElement("footer");

			element.addProperty("background-color", ReportColor.colorToRGBString(footerBGandBorder));
			addStyleElements(style, new HTMLStyleElement[] {element});	
    	}
		
    	if (headerProperties != null) {  

    		for (int i = 0; i < headerProperties.length; i++) {

    			// Names follow the pattern header{i}left, header{i}center, header{i}right. A null
    			// entry in the array gives a null result, which addStyleElements skips.
    			styleElements = generateHFElement(headerProperties[i], "header"+i, scale);
				addStyleElements(style, styleElements);					
    		}   		
	    }
	
	    if (footerProperties != null) {  

    		for (int i = 0; i < footerProperties.length; i++) {
   
    			styleElements = generateHFElement(footerProperties[i], "footer"+i, scale);
				addStyleElements(style, styleElements);					
    		}   		
	    }
	    return;
	}
        				        	
    /**
     * Generates <code>HTMLStyleElement</code> for a particular sidebar.
     * The given scale level is used to generate the the point size of the font.
     * @param sidebarProperties The <code>sidebarProperties</code>.
     * @param scale An integer representing number of sizes to grow the font.
     * @param sidebarID represents the sidebar ID used in the stylesheet.
     * @return An HTMLStyleElement with a name such as "bodyXsidebarY". 
     */
	protected static HTMLStyleElement generateSidebarElement(
		SidebarProperties sidebarProperties,
		String sidebarID,
		int scale) {
		
		// Returns null when either argument is null, so the caller gets no element.
		if ((sidebarID == null) || (sidebarProperties == null))
			return null;
		
		HTMLStyleElement element = new HTMLStyleElement();
		element.setName(sidebarID);

		Font font = (Font) sidebarProperties.getProperty("font");
		if (font != null)
			addFontProperties(element, font, scale);
			
		ReportColor repColor = (ReportColor) sidebarProperties.getProperty("foreground");
		if (repColor != null) {
			Color sidebarColor = repColor.toColor();
			element.addProperty("color", ReportColor.colorToRGBString(sidebarColor));	   
		}
		
		repColor = (ReportColor) sidebarProperties.getProperty("background");
		if (repColor != null) {
		 	Color sidebarColor = repColor.toColor();
			element.addProperty("background-color", ReportColor.colorToRGBString(sidebarColor));	   
		}	
		
		// text-align is always added, so getAlignText() must return a non-null alignment.
		String sidebarAlign = translateHAlignment(sidebarProperties.getAlignText());
		element.addProperty("text-align", sidebarAlign);
	    
		return element;
	}
	
	/**
	 * Generates <code>HTMLStyles</code> for a header/footer element.
	 * The given scale level is used to generate the the point size of the font.
	 * @param headerFooterProps The <code>HeaderFooterProperties</code>.
	 * @param inID The base name of the style elements, such as "header0".
	 * @param scale An integer representing number of sizes to grow the font.
	 * @return An array of HTMLStyleElements with names such as
	 * <p>"header0left", "header0center". There is up to one style element
   * for each of left, center, and right that has a font.</p> 
   */
	protected static HTMLStyleElement[] generateHFElement(
		HeaderFooterProperties headerFooterProps,
		String inID,
		int scale) {
		
		if ((inID == null) || (headerFooterProps == null))
			return null;

		Vector allElems = new Vector();
		// The zero-length array only supplies the element type for toArray. If no font is set for
		// left, center or right, the result is an empty array, which addStyleElements skips.
		HTMLStyleElement[] styleElements = new HTMLStyleElement[0];

		Font font = headerFooterProps.getLeftFont();
		if (font != null) {
	    HTMLStyleElement element = new HTMLStyleElement();
			element.setName(inID+"left");
	    addFontProperties(element, font, scale);
	    allElems.add(element);
	  }
 	  font = headerFooterProps.getCenterFont();
		if (font != null) {
	    HTMLStyleElement element = new HTMLStyleElement();
			element.setName(inID+"center");
	    addFontProperties(element, font, scale);
	    allElems.add(element);
	  }
  	 font = headerFooterProps.getRightFont();
		if (font != null) {
	    HTMLStyleElement element = new HTMLStyleElement();
			element.setName(inID+"right");
	    addFontProperties(element, font, scale);
	    allElems.add(element);
	  }

		styleElements = (HTMLStyleElement[])(allElems.toArray(styleElements));	

	  return styleElements;
	}
		
	/**
	 * Generates <code>HTMLStyles</code> for all the body elements.
	 * The given scale level is used to generate the the point size of the font.
	 * @param coreProperties The <code>CoreReportProperties</code>.
	 * @param scale An integer representing number of sizes to grow the font.
	 * @return An array of HTMLStyleElements with names such as
	 * <p>"body0", "body1". There will be one style element for
	 * each <code>BodyProperty</code>. 
	 */
	protected static HTMLStyleElement[] generateBodyElements(
		HTMLStyle base,
		CoreReportProperties coreProperties,
		int scale) {
		
		if (coreProperties == null)
			return null;

	    // A fresh assistant is created for each call. Every body renderer it hands out is released
	    // by freeAll at the end of the loop.
	    RendererAssistant   assistant = new RendererAssistant(
	        (htmlDisplayManagerClass == null) ? (htmlDisplayManagerClass = loadClass(
	        "vrts.reporter.render.html.HTMLDisplayManager")) : htmlDisplayManagerClass);

		HTMLStyleElement styleElements[] = null;
		
		// getBodyProperties() must not be null. An empty array gives an empty result, which does
		// not count as generated in generateCSS.
		int actualBodyCount = coreProperties.getBodyProperties().length;
		int elemIndex = 0;

		styleElements = new HTMLStyleElement[actualBodyCount];
		
		for (int bodyIndex = 0; bodyIndex < actualBodyCount; ++ bodyIndex) {
			HTMLStyleElement element = new HTMLStyleElement();
			// elemIndex always equals bodyIndex, so the names run from body0 to body(n-1) in body
			// order.
			element.setName("body"+elemIndex);
			
			BodyProperties bodyProperties = coreProperties.getBodyProperties(bodyIndex);

			// Set the Background
			// There will be an HTMLBodyRenderer to talk to
			Color bodyColor = bodyProperties.getBackground();
			if (bodyColor != null)
	 			element.addProperty("background-color", ReportColor.colorToRGBString(bodyColor));	   
			// The renderer key is "BODY." plus the display type, and the result must be an
			// HTMLBodyRenderer. That renderer and the sidebars write straight into base. This
			// happens before generateCSS adds the returned body elements, so their styles come
			// first in the sheet.
			HTMLBodyRenderer renderer = (HTMLBodyRenderer) 
				assistant.createRenderer("BODY." + bodyProperties.getDisplayType());
			
			renderer.getStyleFromProperties(base, bodyProperties, bodyIndex, scale);
						
			// Sidebars
			addSidebarProperties(bodyProperties, bodyIndex, scale, base);
			styleElements[elemIndex] = element;
			++ elemIndex;
		}
		
		assistant.freeAll();
		return styleElements;
	}

	/**
	 * Sidebar numbering continues across the three sources. The listed sidebars take 0 to n-1, the
	 * left sidebar takes n, and the right sidebar takes the next free index. For example, 2 listed
	 * sidebars plus left and right give sidebar0, sidebar1, sidebar2 (left) and sidebar3 (right).
	 * With no list and no left sidebar, the right sidebar is sidebar0.
	 */
	private static void addSidebarProperties(
		BodyProperties bodyProperties, 
		int bodyIndex, 
		int scale, 
		HTMLStyle base) {
		    
		HTMLStyleElement sidebarStyle = null;
		
		int sidebarIndex = 0;
		if (bodyProperties.test("sidebar")) {
	      SidebarProperties propList[];

	      propList = bodyProperties.getSidebarProperties();
	      for(sidebarIndex = 0; sidebarIndex < propList.length; sidebarIndex++) {
        	SidebarProperties sidebarProperties = propList[sidebarIndex];
			sidebarStyle = generateSidebarElement(sidebarProperties, "body"+bodyIndex+"sidebar"+sidebarIndex, scale);
			base.addObject(sidebarStyle);
			 
         }
        }
		 
        if (bodyProperties.test("sidebarLeft")) {
		    sidebarStyle = generateSidebarElement(bodyProperties.getSidebarLeftProperties(), "body"+bodyIndex+"sidebar"+sidebarIndex, scale);
		    sidebarIndex ++;
		    base.addObject(sidebarStyle);
        }

        if (bodyProperties.test("sidebarRight")) {
		    sidebarStyle = generateSidebarElement(bodyProperties.getSidebarRightProperties(), "body"+bodyIndex+"sidebar"+sidebarIndex,	scale);
		    base.addObject(sidebarStyle);
        }
	}
			
	/**
	 * Simply adds the style elements to style.  If either parameter is <code>null</code>, or
	 * <code>styleElements</code> has no elements, nothing is done.
	 */	
	protected static void addStyleElements(HTMLStyle style, HTMLStyleElement styleElements[]) {
		if ((styleElements == null) ||
		    (style == null) ||
		    (styleElements.length == 0))
		    
			return;

		for (int i = 0; i < styleElements.length; ++i) 
			style.addObject(styleElements[i]);
	}
	
	/**
	 * Generates an <code>HTMLStyle</code> object based on a given <code>CoreProperties</code>.
	 * It can then be written out as CSS.
	 * @param coreProperties The <code>CoreProperties</code>.
	 * @return An HTMLStyle object, or <code>null</code> if neither title nor body
	 * elements were generated. The <code>CoreProperties</code> are used
	 * to generate the style elements in the following order:
	 * <ol><li>Title</li><li>Body and Sidebar</li><li>Header/Footer</li></ol>
	 * The scale of the parent report is used to dynamically grow or shrink
	 * the fonts of the generated styles.
	 */
	public static HTMLStyle generateCSS(CoreReportProperties coreProperties) {
		HTMLStyle style = new HTMLStyle();

		boolean generatedOne = false;
		HTMLStyleElement styleElements[] = null;
		
		// The "css" property must be an HTMLCSSProperties. Its logical scale is applied to every
		// font generated below.
		HTMLCSSProperties cssProperties = (HTMLCSSProperties) coreProperties.getProperty("css");
		int scale = cssProperties.getLogicalScale();

    // Generate the title css
		styleElements = generateTitleElements(coreProperties.getTitleProperties(), scale);
		// Only title and body elements count toward the result. Header and footer styles alone
		// still produce a null return, even though they were added to style.
		if (styleElements != null && styleElements.length > 0)
			generatedOne = true;
		addStyleElements(style, styleElements);

    // Generate the body css
		styleElements = generateBodyElements(style, coreProperties, scale);
		if (styleElements != null && styleElements.length > 0)
			generatedOne = true;
		addStyleElements(style, styleElements);

    // Generate the header/footer css
    	generateHFElements(style, coreProperties, scale);
    	
		if (generatedOne)
			return style;
		return null;
	}
	
	/**
	 * Translate the alignment from a <code>HorizontalAlignment</code> to a HTML
	 * equivalent string.
	 */
	public static String translateHAlignment(HorizontalAlignment inAlign) {
		
		// The alignment is translated into SwingConstants values, which is what the int overload
		// compares against.
		int halign = inAlign.translateAlignmentTo(
			(swingConstantsClass == null) ?
	    		(swingConstantsClass = loadClass("javax.swing.SwingConstants")) : swingConstantsClass
			);
				
		return translateHAlignment(halign);
	}

	/**
	 * Translate the alignment from a java integer to a HTML
	 * equivalent string.
	 */
	public static String translateHAlignment(int halign) {
		// Only RIGHT (4) and CENTER (0) are recognised. Every other value falls back to "left",
		// including LEADING and TRAILING.
		String value = "left";
		
		if (halign == 4) { // SwingConstants.RIGHT
		    value = "right";
        }
        else if (halign == 0) { // SwingConstants.CENTER
			value = "center";
        }
		
		return value;
	}

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
