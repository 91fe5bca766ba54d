package vrts.reporter.render.html.core;

import java.awt.Font;

import javax.swing.SwingConstants;

// **********************************************************************
//
// <p><strong>CSSAssist</strong></p>
// Static helpers that translate fonts and alignments into CSS property
// values for the HTML output.
//
// **********************************************************************

public class CSSAssist {
  public static final String ATR_TEXT_ALIGN = "text-align";
  public static final String ATR_BACKGROUND_COLOR = "background-color";
  /**
   * Rows are picked by scale 1 to 4. Each row holds six ascending point-size thresholds, and later
   * rows step up faster.
   */
  protected static int[][] m_Scalar = {
        {  6,  8, 10, 12, 14, 18 },
        {  6,  8, 12, 14, 18, 24 },
        {  8, 10, 12, 16, 22, 30 },
        { 10, 12, 16, 22, 30, 48 }
      };


 

 
 
  /*
   * Translates the font point size into an em size.
   *    The scale (clamped to 1 .. 4) selects a row of m_Scalar; starting at
   *    0.7em, 0.3em is added for each threshold in that row below the point size.
   */
  public static double getScaledFontSize(Font font, int scale) {
    if (scale < 1) scale = 1;
    if (scale > 4) scale = 4;
    // Scale is clamped first, so any int is a valid row index. For example, scale 0 or -5 uses row
    // 0 and scale 9 uses row 3.
    int [] lookupTable = m_Scalar[scale -1];
    int pointSize = font.getSize();

    double emSize = .7;
    int index = 0;
    // Counting stops at the first threshold that is not below the point size. For example, scale 2
    // and 12pt pass 6 and 8, stop at 12 and give 1.3em. The range is 0.7em to 2.5em.
    while (index < 6 && lookupTable[index++] < pointSize)
      emSize = emSize + .3;
    return emSize;    
  }

  /*
   * Adds font-family, weight, style and size properties for the font.
   * A scale above 0 gives the size in em, otherwise in points.
   */
  public static void addFontProperties(HTMLStyleElement style, Font font, int scale) {
    if (font == null) return;
    if (style == null) style = new HTMLStyleElement();
    StringBuffer buf;
    // Any case of "sansserif" becomes the CSS generic family name. Other names pass through
    // unchanged.
    if (font.getName().toLowerCase().equals ("sansserif"))
      buf = new StringBuffer("Sans-Serif");
    else
      buf = new StringBuffer (font.getName());

    style.addProperty("font-family", buf.toString());
    if (font.isBold()) 
      style.addProperty("font-weight", "bold");
    if (font.isItalic()) 
      style.addProperty("font-style", "italic");
    
    // Any scale of 0 or less writes the raw point size, for example "10pt".
    if (scale > 0)
      style.addProperty("font-size", new StringBuffer().append(getScaledFontSize(font, scale)).append("em").toString());
    else
      style.addProperty("font-size", new StringBuffer().append(font.getSize()).append("pt").toString());
  }

  /**
   * Only RIGHT and CENTER are mapped, so LEADING, TRAILING and any other value give left.
   */
  public static String translateHAlignSwing(int halign) {
    String value = "left";
    if(halign == SwingConstants.RIGHT)
      value="right";
    else if(halign == SwingConstants.CENTER)
      value="center";
    return value;
  }

  
  /**
   * Here 2 means right and 1 means center. Every other value, including 0 and negatives, gives
   * left.
   */
  public static String translateHAlignHTML(int halign) {
    String value = "left";
    if(halign == 2)
      value="right";
    else if(halign == 1)
      value="center";
    return value;
  }
}
