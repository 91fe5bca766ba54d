package vrts.reporter.title;

import java.awt.Color;
import java.awt.Font;
import java.util.Observable;
import java.util.Vector;

import vrts.reporter.type.GridGeometry;

/**
 * Abstract model for chart titles.  It supports multiple lines of text as well
 * as associated fonts and colors, potentially per row.
 */
public abstract class AbstractTitleModel extends Observable implements TitleModel {

  /**
   * The text lines of the title.
   */
  protected Vector textStore = new Vector(4);

  /**
   * The fonts to be using for the title.
   */
  protected Vector fontStore = new Vector(4);
  
  /**
   * The colors for the title rows.
   */
  protected Vector colorStore = new Vector(4);

  protected Color backgroundColor;
  protected Color foregroundColor;
  
  protected GridGeometry gridGeometry;
  
  /**
   * Sets the title text for a given row in the title.
   *
   * @param lineNo  The row number of the title we are setting.
   * @param line   The text to set underneath said title row. If the value is
   *              null it's as if an empty string is set.
   */
  public void setText(int lineNo, Object line) {
    // Growing the store pads the skipped rows with null, which getText reports as "". A negative
    // lineNo throws from setElementAt.
    if (textStore.size() <= lineNo) {
      textStore.setSize(lineNo + 1);
    }
    textStore.setElementAt(line, lineNo);
    // Observable only delivers notifyObservers after setChanged has been called, so dropping this
    // line silences the update.
    setChanged();
    notifyObservers();  
  }

  /**
   * Retrieves the title text for a given title row.   
   *
   * @param lineNo The title row whose text we want to retrieve.
   * @return    If a row has text specified for it, that is returned.  Otherwise
   *              we will return an empty string.  
   */  
  public Object getText(int lineNo) {
    Object line = null;
    // A row past the end is not an error. It reads as "", the same as a row padded with null.
    if (lineNo < textStore.size()) {
      line = textStore.elementAt(lineNo);
    }
    if (line == null) {
      line = "";
    }
    return line;
  }
  
  /**
   * Returns the number of rows of titling information.
   */
  public int getRowCount() {
    // This count includes null-padded gaps, so it can exceed the number of rows actually set.
    return textStore.size();
  }
  
  /**
   * Retrieves the font for a specified title row.
   *
   * @param row The row whose font we want to get.
   * @return If there is a font specified for the given row.  That font we
   *           return.  Otherwise, we calculate the appropriate font and 
   *           return that.
   */
  public Font getFont(int row) {
    Font font = null;
    // A row beyond the store, or a null slot, falls through to calculateFont. That method throws
    // an Error if no font is stored at or before the row.
    if (row < fontStore.size()) {
      font = (Font) fontStore.elementAt(row);
    }
    if (font == null) {
      font = calculateFont(row);
    }
    return font;      
  }

  /**
   * Sets the given title row's font. 
   *
   * @param row The title row whose font we want to set.
   * @param font the font to set for the given title row.
   */
  public void setFont(int row, Font font) {
    if (fontStore.size() <= row) {
      fontStore.setSize(row + 1);
    }
    fontStore.setElementAt(font, row);
    setChanged();
    notifyObservers();
  }
    
  /**
   * Calculates the font for a row whose exact font has not been set.
   * The logic goes like this:
   * <p>
   * Starting with the given row, or the last stored row if the given row is
   * beyond it, look backwards through the font store until a valid font is
   * found.  The font size is then decreased by two points per row of
   * distance, but not below 14 points (unless the found font is smaller).
   */
  private Font calculateFont(int row) {
    /**
     * Initialize the previous value to null, and let the loop that follows
     * set it appropriately.
     */ 
    Font prev = null;
    
    /**
     * If the row is between 0 and the maximum number of set rows, set the
     * search starting point to that row.  Otherwise, set it to the last
     * stored row. 
     */
    int start = Math.min(row, fontStore.size() - 1);
    
    /**
     * The row at which the preceding font was found.
     */
    int found = 0;

    /**
     * Look backwards through the font store, looking for a row whose
     * font was set specifically.
     */
    for (int i = start; i >= 0 && prev == null; i--) {
      // The loop condition stops at the first non-null font. found keeps the index before the
      // decrement, so it is the row that font came from.
      prev = (Font) fontStore.elementAt(i);    
      found = i;
    }
    
    /**
     * If we could not find a preceding set font, let's throw an error.
     */
    if (prev == null) {
      // This also fires on an empty store. There start is -1 and the loop never runs, so at least
      // row 0 must have a font before any getFont call.
      throw new Error("internal software error");
    }
    
    /**
     * Calculate the difference between the row we have found a preceding 
     * font and the one we are setting the font for.
     */
    int distance = row - found;

    /**
     * Try shrinking the font size by 2 points multiplied by the difference
     * in rows.
     */
    int size = prev.getSize() - distance * 2;
    // Example: a 24pt font found at row 0 gives 20pt for row 2. Row 6 would give 12pt, which is
    // raised to 14. A 10pt font stays 10pt at any distance.
    if (size < 14) {
      size = Math.min(prev.getSize(), 14);
    }
     
    /**
     * If the size did not change, return the font we found earlier.
     */ 
    if (size == prev.getSize()) {
      // The stored instance itself is returned when no shrinking applies, for example at distance
      // 0 or for a font of 14pt or less.
      return(prev);
    } 
    
    /**
     * Otherwise derive a font of the calculated size.
     */
    return(new Font(prev.getName(), prev.getStyle(), size));
  }

  /**
   * Retrieves the color of the text color for the specified title row. If 
   * there is no custom color set for that row then the defaulting color for
   * that row is retrieved. 
   *
   * @param lineNo The title row for which we want to retrieve the color of the
   *            text.
   * @return The color of the row's text.  
   */
  public Color getColor(int lineNo) {
    // Same lookup rule as getFont: a missing or null row falls back to calculateColor.
    Color c = null;
    if (lineNo < colorStore.size()) {
      c = (Color) colorStore.elementAt(lineNo);    
    }
    if (c == null) {
      c = calculateColor(lineNo);
    }
    return(c);
  }

  /**
   * Sets the given title row color for the row's text.  
   *
   * @param lineNo The title row whose color we want to set.
   * @param c The color for the given title row.
   */
  public void setColor(int lineNo, Color c) {
    if (colorStore.size() <= lineNo) {
      colorStore.setSize(lineNo + 1);
    }
    colorStore.setElementAt(c, lineNo);
    setChanged();
    notifyObservers();
  }

  /**
   * Calculates the colorstore value given a row whose color has
   * not been set.  The logic goes like this:
   * <p>
   * Starting with the given row, or the last stored row if the given row is
   * beyond it, look backwards through the color store until a valid color
   * is found.
   */
  private Color calculateColor(int row) {
    /**
     * Initialize the previous value to null, and let the loop that follows
     * set this value appropriately.
     */ 
    Color prev = null;
    
    /**
     * If the row is between 0 and the maximum number of set rows, set the
     * search starting point to that row.  Otherwise, set it to the last
     * stored row. 
     */
    int start = Math.min(row, colorStore.size() - 1);
    
    /**
     * Look backwards through the color store, looking for a row whose
     * color was set specifically.
     */
    for (int i = start; i >= 0 && prev == null; i--) {
      // Colors are copied down unchanged from the nearest set row at or above; unlike fonts, they
      // do not fade with distance.
      prev = (Color) colorStore.elementAt(i);    
    }
    
    /**
     * If we could not find a preceding set color, let's throw an
     * error.
     */
    if (prev == null) {
      // An empty color store also lands here, because start is -1 and the loop is skipped.
      throw new Error("internal software error");
    }
    return prev;
  }
  
  /**
   * Gets the Foreground color associated with titling system as a whole.
   *
   * @return The title's Foreground color.  
   */
  public Color getForeground() { 
    return foregroundColor; 
  }
  
  /**
   * Sets the Foreground color associated with the titling system as a whole.
   *
   * @param c The foreground color for the titling system.
   */
  public void setForeground(Color c) {
    // Unlike the per-row setters, this and the other whole-title setters below neither call
    // setChanged nor notify observers.
    foregroundColor = c;
  }
  
  /**
   * Gets the background color associated with the titling system.
   *
   * @return The background color.
   */
  public Color getBackground() {
    return backgroundColor;
  }
  
  /**
   * Sets the background color associated with titling system.
   *
   * @param c The background color for the titling system.
   */
  public void setBackground(Color c) {
    backgroundColor = c;
  }

  /**
   * Gets the layout geometry associated with the titling system
   * as a whole.
   *
   */
  public GridGeometry getGridGeometry() {
    return gridGeometry; 
  }

  /**
   * Sets the layout geometry associated with the title system
   * as a whole. 
   */
  public void setGridGeometry(GridGeometry gl) {
    gridGeometry = gl;
  }
}
