/* A stand-in printer device for machines without a printer (not part of any library): a
   java.awt.print.PrinterJob that shows no dialogs (printDialog() answers true, pageDialog(pf)
   returns pf) and "prints" each page into a white BufferedImage of the page format's size
   (1 pixel = 1 point), written as page-1.png, page-2.png, ... into the folder named by the system
   property printer.dir (default: the working directory).
   Select it with -Djava.awt.printerjob=printer.PngPrinterJob; this JDK's PrinterJob.getPrinterJob()
   no longer reads that property, but the page-layout stand-in's JCAWTPrinter does, and
   new printer.PngPrinterJob() works anywhere. */
package printer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class PngPrinterJob extends PrinterJob {
	private Printable printable;
	private Pageable pageable;
	private PageFormat format = new PageFormat();
	private String jobName = "";
	private int copies = 1;
	private boolean cancelled;

	public PngPrinterJob() {
	}

	public void setPrintable(Printable p) {
		setPrintable(p, new PageFormat());
	}

	public void setPrintable(Printable p, PageFormat pf) {
		printable = p;
		format = pf;
		pageable = null;
	}

	public void setPageable(Pageable p) {
		if (p == null) {
			throw new NullPointerException();
		}
		pageable = p;
		printable = null;
	}

	public boolean printDialog() {
		return true;
	}

	public PageFormat pageDialog(PageFormat pf) {
		return pf;
	}

	public PageFormat defaultPage(PageFormat pf) {
		return (PageFormat) pf.clone();
	}

	public PageFormat validatePage(PageFormat pf) {
		return pf;
	}

	/** Renders the pages until NO_SUCH_PAGE (or the Pageable's page count) into PNG files. */
	public void print() throws PrinterException {
		cancelled = false;
		File dir = new File(System.getProperty("printer.dir", System.getProperty("user.dir")));
		dir.mkdirs();
		for (int i = 0; !cancelled; i++) {
			Printable p = printable;
			PageFormat pf = format;
			if (pageable != null) {
				int n = pageable.getNumberOfPages();
				if (n != Pageable.UNKNOWN_NUMBER_OF_PAGES && i >= n) {
					break;
				}
				p = pageable.getPrintable(i);
				pf = pageable.getPageFormat(i);
			}
			if (p == null) {
				throw new PrinterException("nothing to print");
			}
			BufferedImage img = new BufferedImage((int) Math.ceil(pf.getWidth()), (int) Math.ceil(pf.getHeight()), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(Color.white);
			g.fillRect(0, 0, img.getWidth(), img.getHeight());
			g.setColor(Color.black);
			int r = p.print(g, pf, i);
			g.dispose();
			if (r == Printable.NO_SUCH_PAGE) {
				break;
			}
			try {
				ImageIO.write(img, "png", new File(dir, "page-" + (i + 1) + ".png"));
			} catch (IOException e) {
				throw new PrinterException("cannot write page " + (i + 1) + ": " + e.getMessage());
			}
		}
	}

	public void setCopies(int n) {
		copies = n;
	}

	public int getCopies() {
		return copies;
	}

	public String getUserName() {
		return System.getProperty("user.name");
	}

	public void setJobName(String name) {
		jobName = name;
	}

	public String getJobName() {
		return jobName;
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
