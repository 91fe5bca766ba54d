package vrts.reporter.print;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCFrame;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.JCPrinter;

import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import vrts.reporter.HeaderFooterProperties;
import vrts.reporter.ReportProperties;

/**
	Class to handle printing a report.  This will add headers
	and footers to the page.
*/
public class ReportDocument extends JCDocument {
	
	
	/**
	 * Construct a document for reporting.
	 * @param report the report properties object
	 * @param p the print object
	 * @param templates list of predefined page templates to use
	 */
	public ReportDocument(	ReportProperties			report,
							JCPrinter					p,
							List						templates) {
		super(p, templates);
		reportProps = report;
		// The print settings are read from the "print" entry of the core properties. The cast
		// fails if that entry holds any other type.
		printProperties = (PrintProperties)reportProps.getCoreProperties().getProperty("print");
	}
	
	protected PrintProperties getPrintProperties() {
		return printProperties;
	}
	
	/**
	 * Print the headers and footers.
	 */
	public void	PrintHeadersAndFooters() {
		// do the headers and footers.
		createHeadersAndFooters();
		// The total page count and the print date are set once, before the loop, so every page
		// receives the same values.
		int		totalPgs = getPageCount();
		printProperties.setProperty(PrintProperties.TOTAL_PAGES,
									  new Integer(totalPgs));
		
		printProperties.setProperty(PrintProperties.PRINT_DATE,
									  printProperties.getPrintDateFormat().format(new Date()));
		List pages = getPages();
		// Only the first page in list order counts as the first page.
		boolean first = true;
		
		for (ListIterator iter = pages.listIterator(); iter.hasNext(); ) {
			JCPage  page = (JCPage)iter.next();
			
			// PAGE_NO is updated before this page's headers and footers are added.
			printProperties.setProperty(PrintProperties.PAGE_NO,
										  new Integer(page.getPageNumber()));
			
			 addHeadersAndFooters(page, first);
			 first = false;
		}
	}
	
	// adds headers and footers to the provided page
	protected void addHeadersAndFooters(JCPage page, boolean firstPage) {
		JCFrame headerFrm = getFrame(page, PrintProperties.HEADER),
			 	footerFrm = getFrame(page, PrintProperties.FOOTER);
		
		if (headerFrm != null) {
			printHeaders(headerFrm, firstPage);
		}
		if (footerFrm != null) {
			printFooters(footerFrm, firstPage);
		}
	}
	
	// gets the frame object by name
	protected JCFrame getFrame(JCPage p, String name) {
		JCFrame		rc = null;
		try {
			// Any exception is swallowed. A page without a frame of this name gets no header or
			// footer.
			rc = p.stringToFrame(name);
		} catch (Exception e) {
		}
		return rc;
	}
	
	// creates headers and footers from the print properties object. //
	protected void createHeadersAndFooters() {
		// Each array is null when its property is unset.
		firstHeaders = createHeadersFooters(getPrintProperties().getFirstHeaders());
		headers = createHeadersFooters(getPrintProperties().getHeaders());
		firstFooters = createHeadersFooters(getPrintProperties().getFirstFooters());
		footers = createHeadersFooters(getPrintProperties().getFooters());
	}
	
	protected ReportHeaderFooter[] createHeadersFooters(HeaderFooterProperties[] pa) {
		if (pa == null) {
			return null;
		}
		ReportHeaderFooter	hf[] = new ReportHeaderFooter[pa.length];
		
		for (int i = 0; i < pa.length; i++)
			hf[i] = new ReportHeaderFooter(pa[i], reportProps); 
		
		return hf;
	}
	
	
	// Prints out the header in this frame
	protected void printHeaders(JCFrame frm, boolean firstPg) {
		ReportHeaderFooter[]	hf;
		
		// The first-page set replaces the regular headers only on page one, and only when it has
		// been set.
		if (firstPg && firstHeaders != null) {
			hf = firstHeaders;
		} else {
			hf = headers;
		}
		if (hf != null) {
			for (int i = 0; i < hf.length; i++) {
				hf[i].print(frm);
			}
		}
	}
	
	// Prints out the footer in this frame//
	protected void printFooters(JCFrame frm, boolean firstPg) {
		ReportHeaderFooter[]  ff;
		
		if (firstPg && firstFooters != null)
			ff = firstFooters;
		else 
			ff = footers;
			
		if (ff != null) {
			for (int i = 0; i < ff.length; i++) {
				ff[i].print(frm);
			}
		}
			
	}

	
	protected ReportHeaderFooter[]	firstFooters,
									firstHeaders,
									footers,
									headers;
	
	
	protected PrintProperties		printProperties;
	
	protected ReportProperties		reportProps;

}
