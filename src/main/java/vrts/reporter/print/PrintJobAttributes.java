package vrts.reporter.print;

import java.awt.Dimension;
import java.awt.Insets;

/**
 * Both sizes are asked for per page, so an implementation may give each page its own paper size
 * and margins.
 */
public interface PrintJobAttributes {

  //--------------------------------------------------------------------
  // public methods

  /**
   * This method is called to determine the size of the printer paper.
   * The result is returned as a Dimension object.
   * All units are scaled to 1/72" and represented by integer values,
   * usually with some rounding applied for inexact scaling.
   * For example, 17" x 22" would be scaled to 1224 x 1584.
   *
   * @param pageNumber the page number indicator.
   * @return the size of the page.
   */
  public Dimension getPageDimensions(int pageNumber);

  /**
   * This method is called to determine the size of the printer's margins.
   * The result is returned as an Insets object, with the
   * size getting set to the values:
   *    top margin, left margin, 
   *    bottom margin, right margin.
   * All units are scaled to 1/72" and represented by integer values,
   * usually with some rounding applied for inexact scaling.
   * For example, 1.5" top/bottom and 1.25" left/right margins would 
   * be scaled to 108 x 90 x 108 x 90.
   * 
   * @param pageNumber the page number indicator.
   * @return the margins of the page.
   */
  public Insets getPageMargins(int pageNumber);
}
