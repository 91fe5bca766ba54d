/* Stand-in for JClass PageLayout's JCPrinter: written for this project from its callers.
   Base of the printers a JCDocument is rendered to. */
package com.klg.jclass.page;

import java.io.OutputStream;

public abstract class JCPrinter {
	private OutputStream out;

	public OutputStream getOutputStream() {
		return out;
	}

	public void setOutputStream(OutputStream os) {
		out = os;
	}

	/** Renders every page of the document; called by JCDocument.print. */
	protected abstract void printDocument(JCDocument doc);
}
