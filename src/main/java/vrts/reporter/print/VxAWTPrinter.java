/*
 * Configures a JClass AWT printer from the platform's default page, optionally inset by margins
 * given in points. It can then let the user edit that format in the page dialog and confirm the
 * printer dialog. A cancel detected in either dialog surfaces as PrinterJobCancelledException from
 * the constructor. Once built, getPageDimensions and getPageMargins report the size and margins of
 * the chosen page format.
 */
package vrts.reporter.print;

import com.klg.jclass.page.awt.JCAWTPrinter;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;

public class VxAWTPrinter extends JCAWTPrinter implements PrintJobAttributes {

    public VxAWTPrinter() throws JCAWTPrinter.PrinterJobCancelledException {
        this(true);
    }

    /**
     * The argument becomes showPageDialog, and the printer dialog is always requested on this
     * path.
     */
    public VxAWTPrinter(boolean showPrinterDialog) throws JCAWTPrinter.PrinterJobCancelledException {
        this(true, showPrinterDialog);
    }

    public VxAWTPrinter(boolean showPrinterDialog, boolean showPageDialog) throws JCAWTPrinter.PrinterJobCancelledException {
        this(showPrinterDialog, showPageDialog, null);
    }

    public VxAWTPrinter(boolean showPrinterDialog, boolean showPageDialog, Insets pageMargins) throws JCAWTPrinter.PrinterJobCancelledException {
        super(false);

        // set the inherited dialog flag directly
        super.showDialog = showPrinterDialog;
  	    if (printerJob == null) { // Remember the last printer java picks
  	        printerJob = PrinterJob.getPrinterJob();
  	    }

        PageFormat page = printerJob.defaultPage();
        Paper      paper = page.getPaper();

       // Set printable area.
      if(pageMargins != null)
      {
        // The imageable area starts at the left and top margins and spans what is left: a
        // 612-point-wide page with 72-point side margins gets a width of 468.
        double width  = (page.getWidth()  - pageMargins.left - pageMargins.right);
        double height = (page.getHeight() - pageMargins.top  - pageMargins.bottom);

        paper.setImageableArea(pageMargins.left, pageMargins.top, width, height);
        page.setPaper(paper);
      }

  	    PageFormat pf = null;
        if (showPageDialog) {
            // allow the user to cancel the page dialog
  	        pf = printerJob.pageDialog(page);
  	        if (pf == null) {
  		        throw new JCAWTPrinter.PrinterJobCancelledException();
  	        }
        } else {
            // Without the page dialog, a fresh PageFormat takes the paper, margins included, and
            // starts in portrait orientation.
            pf = new PageFormat();
            pf.setPaper(paper);
        }
  	    super.pageFormat = pf; // set the inherited page format

        // Sanity check: Create a Graphics on the spot and throw a
        // PrinterJobCancelledException if it returns null.  This can happen
        // if the user selects "Cancel" in the printer dialog.

        if(showPrinterDialog) {
            Graphics2D tempGraphics = (Graphics2D) getGraphics();
            if(tempGraphics == null) throw new JCAWTPrinter.PrinterJobCancelledException();
        }

    }

    /**
    *    Returns the page size.
    */
    public Dimension getPageDimensions(int pageNumber) {
        // Returns null when no page format is set; otherwise the full paper size, truncated to
        // ints.
        Dimension pageSize = null;

        if( super.pageFormat != null ) {
            int width  = new Double(pageFormat.getWidth()).intValue();
            int height = new Double(pageFormat.getHeight()).intValue();

            pageSize = new Dimension(width, height);
        }

        return pageSize;
    }

    /**
    *    Calculates the page margins using the image area
    *
    *        ----------------page space----------------
    *       |                                          |
    *       |                top                       |
    *       |                                          |
    *       |         ---------------------------      |
    *       |        |                           |     |
    *       |        |                           |     |
    *  left |        |      imageable area       |right|
    *       |        |                           |     |
    *       |        |                           |     |
    *       |        |                           |     |
    *       |         ---------------------------      |
    *       |                                          |
    *       |               bottom                     |
    *       |                                          |
    *        ------------------------------------------
    */
    public Insets getPageMargins(int pageNumber) {
         Insets margins = new Insets(0, 0, 0, 0);

         if(super.pageFormat != null) {
             // Each margin is the space outside the imageable area on that side: with width 612,
             // imageable x 72 and imageable width 468, right is 612 - 468 - 72 = 72. All margins
             // stay zero when no page format is set.
             int left   = (int)pageFormat.getImageableX();
             int right  = (int)(pageFormat.getWidth() - pageFormat.getImageableWidth() - left);
             int top    = (int)pageFormat.getImageableY();
             int bottom = (int)(pageFormat.getHeight() - pageFormat.getImageableHeight() - top);

             margins = new Insets(top, left, bottom, right);
         }

         return margins;
     }
}
