/* Stand-in for JClass PageLayout's JCAWTPrinter: written for this project from its callers.
   Prints a JCDocument through a java.awt.print.PrinterJob, each page drawn in paper coordinates
   (1 unit = 1 point). The printer dialog is shown once, by the first getGraphics() (or print) when
   showDialog is set. The job comes from PrinterJob.getPrinterJob(), unless the system property
   java.awt.printerjob names a PrinterJob class with a public no-arg constructor: this JDK no longer
   reads that property itself, so it is read here (e.g. -Djava.awt.printerjob=printer.PngPrinterJob). */
package com.klg.jclass.page.awt;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.JCPrinter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.List;

public class JCAWTPrinter extends JCPrinter {
	protected boolean showDialog;
	protected PrinterJob printerJob;
	protected PageFormat pageFormat;
	private boolean accepted;

	public static class PrinterJobCancelledException extends Exception {
		public PrinterJobCancelledException() {
			super("printer job cancelled");
		}
	}

	/** Shows no dialog and starts nothing yet. */
	public JCAWTPrinter(boolean showDialog) throws PrinterJobCancelledException {
		this.showDialog = showDialog;
		printerJob = newJob();
	}

	/** A printer with this page format; the printer dialog comes with the first getGraphics(). */
	public JCAWTPrinter(PageFormat pf) throws PrinterJobCancelledException {
		this(true);
		pageFormat = pf;
	}

	private static PrinterJob newJob() {
		String name = System.getProperty("java.awt.printerjob");
		if (name != null) {
			try {
				return (PrinterJob) Class.forName(name, true, Thread.currentThread().getContextClassLoader()).getConstructor().newInstance();
			} catch (Exception e) {
				// not a class we can make: use the platform's job
			}
		}
		return PrinterJob.getPrinterJob();
	}

	/** Null if the user cancelled the printer dialog; otherwise a scratch graphics. */
	public Graphics getGraphics() {
		if (printerJob == null) {
			printerJob = newJob();
		}
		if (showDialog && !accepted) {
			if (!printerJob.printDialog()) {
				return null;
			}
			accepted = true;
		}
		return new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
	}

	protected void printDocument(JCDocument doc) {
		if (getGraphics() == null) {
			return;
		}
		final List pages = doc.getPages();
		PageFormat pf = pageFormat != null ? pageFormat : printerJob.defaultPage();
		Book book = new Book();
		book.append(new Printable() {
			public int print(Graphics g, PageFormat f, int index) {
				if (index >= pages.size()) {
					return NO_SUCH_PAGE;
				}
				((JCPage) pages.get(index)).paint((Graphics2D) g);
				return PAGE_EXISTS;
			}
		}, pf, pages.size());
		printerJob.setPageable(book);
		try {
			printerJob.print();
		} catch (PrinterException e) {
			throw new RuntimeException("printing failed: " + e.getMessage(), e);
		}
	}
}
