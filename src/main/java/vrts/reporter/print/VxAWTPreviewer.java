/*
 * Shows a document's pages in a modal dialog where the user can page through and print them. The
 * constructor requires a JCAWTScreenPrinter and takes its JCPrintPage component. It sizes the
 * dialog from the document's current page, builds the buttons, scroll pane and status label, and
 * calls createPage, which attaches the document and shows page 0. actionPerformed navigates
 * through showPage, the only method that changes currentPage and the status text; Print sends the
 * document to a printer or to a file, depending on the document's printer. Both the Close button
 * and the window's close box end in dispose, which drops the document and printer references.
 */
package vrts.reporter.print;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.JCPrinter;
import com.klg.jclass.page.awt.JCAWTPrinter;
import com.klg.jclass.page.awt.JCAWTScreenPrinter;
import com.klg.jclass.page.awt.JCPrintPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import vrts.reporter.Resources;

/**
 * Implementation of the preview mode.
 * The document is supposed to have an instance of
 * JCAWTScreenPrinter as the printer.
 */

public class VxAWTPreviewer extends JDialog implements WindowListener, ActionListener {

  // widgets
  protected JButton   firstButton;
  protected JButton   prevButton;
  protected JButton   nextButton;
  protected JButton   lastButton;
  protected JButton   printButton;
  protected JButton   closeButton;

  protected JScrollPane pane;
  protected JLabel    status;

  /**
   * Zero-based index of the page on screen.
   */
  int currentPage = 0;

  protected JCAWTScreenPrinter printer;
  protected JCDocument         document;
  protected JCPrintPage        printPage;

  public VxAWTPreviewer(String title, JFrame frame, JCDocument document) {
    this(title, frame, document, new JCAWTScreenPrinter());
  }

  public VxAWTPreviewer(String title, JFrame frame, JCDocument document, JCPrinter printer) {

    super(frame, title);

    // The printer is used only for its screen component, which is cast to JCPrintPage; any other
    // printer type is rejected before that cast.
    if(!(printer instanceof JCAWTScreenPrinter))
      throw new RuntimeException("Printer must be instance of JCAWTScreenPrinter");

    this.printer  = (JCAWTScreenPrinter) printer;
    this.document = document;
    this.printPage = (JCPrintPage) this.printer.getComponent();

    // Position the preview frame within the screen bounds.  If the
    // requested size is larger than that allowed, set the preview size
    // to the largest available.
    int request_height = getPageHeight() + 133;
    int request_width  = getPageWidth() + 88;

    Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();

    if(request_height > screen_size.height)
        request_height = screen_size.height;

    if(request_width > screen_size.width)
        request_width = screen_size.width;


    setSize(request_width, request_height);

    // create layout and buttons
    setModal(true);

    getContentPane().setLayout(new BorderLayout());

    setBackground(Color.lightGray);

    JPanel buttons = new JPanel();

    buttons.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));

    buttons.add(firstButton = new JButton(Resources.getString("First")));
    firstButton.addActionListener(this);

    buttons.add(prevButton = new JButton(Resources.getString("Previous")));
    prevButton.addActionListener(this);

    buttons.add(nextButton = new JButton(Resources.getString("Next")));
    nextButton.addActionListener(this);

    buttons.add(lastButton = new JButton(Resources.getString("Last")));
    lastButton.addActionListener(this);

    buttons.add(printButton = new JButton(Resources.getString("Print")));
    printButton.addActionListener(this);

    buttons.add(closeButton = new JButton(Resources.getString("Close")));
    closeButton.addActionListener(this);

    // The scroll view is 5 percent larger than the page on each axis, truncated: 612 by 792 gives
    // 642 by 831.
    Dimension d = new Dimension(
                    (int)(getPageWidth()  * 1.05),
                    (int)(getPageHeight() * 1.05)
                  );

    pane = new JScrollPane();

    pane.setSize(d);

    getContentPane().add(buttons, BorderLayout.NORTH);
    getContentPane().add(pane,    BorderLayout.CENTER);

    getContentPane().add(status = new JLabel("", JLabel.LEFT), BorderLayout.SOUTH);

    // create actual page
    createPage(d);

    addWindowListener(this); // to detect the selection of the frame's sys. menu Close operation

  }

  public void createPage(Dimension d) {

    // The page component is placed in the scroll pane before the document is set, and showPage(0)
    // follows, so a document with no pages makes this call, and the constructor, throw.
    pane.setViewportView(printPage);

    printPage.setPreferredSize(d);
    printPage.setSize(d);
    printPage.setDocument(document);

    // display page
    showPage(0);

  }

  public void showPage(int pageIndex) {
    // Accepts only indexes 0 through getNumPages()-1; any other index throws without changing
    // currentPage. The status shows the one-based number, so index 2 of 5 reads as 3, the
    // localized "_of_" text, 5 and a period.
    if (pageIndex < getNumPages() && pageIndex > -1) {

      currentPage = pageIndex;
      printPage.setPage(pageIndex);
      status.setText((currentPage + 1)+Resources.getString("_of_")+getNumPages()+".");

    } else {
      throw new RuntimeException("Page index out of range " + pageIndex);
    }
  }

  void close() {

    // Hidden first, then disposed, so the Close button and the window's close box share one path.
    setVisible(false);

    dispose();

  }

  // @see java.awt.Window.dispose();
  public void dispose() {

    // Drops the references and detaches the page from the scroll pane before the window is
    // released, so no page method may be called afterwards.
    document   = null;
    printer    = null;
    printPage  = null;

    pane.setViewportView(null);

    super.dispose();

  }

  // Returns num of pages in the document.
  protected int getNumPages() {
    // Reads the document's page list afresh on every call.
    return document.getPages().size();
  }

  // ActionListener implementation //

  public void actionPerformed(ActionEvent e) {

    if(e.getSource() instanceof JButton) {

      JButton button = (JButton)e.getSource();

      // Buttons are matched against the fields; events from other sources are ignored.
      if(button.equals(firstButton)) {
        showPage(0);

      } else if(button.equals(prevButton)) {
        // Previous and Next do nothing at the ends, so they never pass showPage an out-of-range
        // index.
        if (currentPage > 0) showPage(currentPage - 1);

      } else if(button.equals(nextButton)) {
        if(currentPage < getNumPages()-1) showPage(currentPage + 1);

      } else if(button.equals(lastButton)) {
        showPage(getNumPages()-1);

      } else if(button.equals(printButton)) {

        if(document != null) {

          // When the document's printer is the screen printer, a separate JCAWTPrinter is built
          // with a page format whose imageable area matches the current page's origin and size;
          // cancelling its dialog returns without printing.
          if(document.getPrinter() instanceof JCAWTScreenPrinter) {

              // Create an AWT Printer and print it

              // Get any page and use its geometry
              JCPage page = document.getFlow().getCurrentPage();
              Rectangle2D r2d = page.getPageSize();

              PageFormat pageFormat = new PageFormat();
              Paper paper = new Paper();
              paper.setImageableArea(r2d.getX(), r2d.getY(), r2d.getWidth(), r2d.getHeight());

              // Now modify the paper object to have the correct size
              pageFormat.setPaper(paper);

              JCAWTPrinter awtPrinter;
              try {
                  awtPrinter = new JCAWTPrinter(pageFormat);
              } catch (JCAWTPrinter.PrinterJobCancelledException x) {
                  return;
              }
              awtPrinter.getGraphics();  // this has the side effect of setting a graphics transform
              document.print(awtPrinter); // awtPrinter has been passed into document

          } else if(document.getPrinter() instanceof JCAWTPrinter) {

            // A document already bound to an AWT printer prints through it unchanged.
            document.print();

          } else {

            // Any other printer writes to a stream. The user picks a file, the printer's stream is
            // swapped for it, the document is printed, the file is flushed and closed, and the old
            // stream is put back; dismissing the chooser prints nothing.
            JFileChooser chooser = new JFileChooser();
            int           returnVal;
            File  file;

            returnVal = chooser.showSaveDialog(this);

            if(returnVal == JFileChooser.APPROVE_OPTION) {

              file = chooser.getSelectedFile();

              OutputStream os    = null;
              OutputStream oldOs = null;

              try {

                os    = new FileOutputStream(file);
                oldOs = document.getPrinter().getOutputStream();

                document.getPrinter().setOutputStream(os);
                document.print     ();

                os.flush ();
                os.close ();

                document.getPrinter().setOutputStream(oldOs);

              } catch(IOException ioe) {

                // The previous stream is restored before the error dialog, so the printer does not
                // stay pointed at the failed file.
                document.getPrinter().setOutputStream(oldOs);

                JOptionPane.showMessageDialog(null, ioe.toString(), Resources.getString("File_error"), JOptionPane.ERROR_MESSAGE);

                return;

              }

            }


          } // endif document.getPrinter() instanceof JCAWTPrinter
        } // endif document != null

      } else if(button.equals(closeButton)) {
        close();
      }
    }
  }

  // @return the page width from the current page of the document.
  public int getPageWidth() {
    // Truncated by the cast, so a width of 612.5 becomes 612.
    return (int)document.getFlow().getCurrentPage().getPageSize().getWidth();
  }

  // @return the page height from the current page of the document.
  public int getPageHeight() {
    return (int)document.getFlow().getCurrentPage().getPageSize().getHeight();
  }

  public JCPrinter getPrinter() {
    return printer;
  }

  // WindowListener implementation //

  public void windowActivated(WindowEvent e) {
  }

  public void windowClosed(  WindowEvent e) {
  }

  /**
   * The close box goes through close, so the dialog is hidden and its references dropped just as
   * with the Close button.
   */
  public void windowClosing( WindowEvent e) {
    close();
  }

  public void windowDeactivated(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }

  public void windowIconified(  WindowEvent e) {
  }

  public void windowOpened(     WindowEvent e) {
  }

}
