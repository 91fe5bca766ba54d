/* Stand-in for JClass PageLayout's JCAWTScreenPrinter: written for this project from its callers.
   A printer whose output is a component (JCPrintPage) showing one page of a document on screen. */
package com.klg.jclass.page.awt;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPrinter;

import java.awt.Component;

public class JCAWTScreenPrinter extends JCPrinter {
	private JCPrintPage page = new JCPrintPage();

	public JCAWTScreenPrinter() {
	}

	public Component getComponent() {
		return page;
	}

	/** "Printing" to the screen shows the document's first page. */
	protected void printDocument(JCDocument doc) {
		page.setDocument(doc);
		page.setPage(0);
	}
}
