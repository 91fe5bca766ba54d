/* Stand-in for JClass PageLayout's JCDocument: written for this project from its callers.
   A list of pages made from page templates, filled by a JCFlow and by direct frame calls, and
   printed on a JCPrinter. */
package com.klg.jclass.page;

import java.util.ArrayList;
import java.util.List;

public class JCDocument {
	/** One 8.5 x 11 inch template with one flow frame inside half-inch margins. */
	public static List BLANK_8p5X11 = new ArrayList();

	static {
		JCPageTemplate t = new JCPageTemplate(612, 792);
		t.frames.add(new JCFrame("body", 36, 36, 540, 720, true));
		BLANK_8p5X11.add(t);
	}

	private JCPrinter printer;
	private List templates;
	private List pages = new ArrayList();
	JCFlow flow;

	public JCDocument(JCPrinter printer, List templates) {
		this.printer = printer;
		this.templates = templates;
	}

	/** Adds a page from the template for its position (the last template repeats). */
	JCPage addPage() {
		JCPage p = new JCPage((JCPageTemplate) templates.get(Math.min(pages.size(), templates.size() - 1)));
		pages.add(p);
		return p;
	}

	public List getPages() {
		return pages;
	}

	public int getPageCount() {
		return pages.size();
	}

	public JCFlow getFlow() {
		return flow;
	}

	public JCPrinter getPrinter() {
		return printer;
	}

	public void print() {
		print(printer);
	}

	public void print(JCPrinter p) {
		p.printDocument(this);
	}
}
