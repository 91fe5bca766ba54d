/* Stand-in for JClass PageLayout's JCPage: written for this project from its callers.
   One page of a JCDocument: its size and its frames, made from a JCPageTemplate. */
package com.klg.jclass.page;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class JCPage {
	private JCPageTemplate template;
	private List frames = new ArrayList();
	private int pageNumber;

	JCPage(JCPageTemplate t) {
		template = t;
		for (int i = 0; i < t.frames.size(); i++) {
			frames.add(((JCFrame) t.frames.get(i)).copy());
		}
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int n) {
		pageNumber = n;
	}

	/** The frame of that name, or null. */
	public JCFrame stringToFrame(String name) {
		for (int i = 0; i < frames.size(); i++) {
			JCFrame f = (JCFrame) frames.get(i);
			if (f.name.equals(name)) {
				return f;
			}
		}
		return null;
	}

	public Rectangle2D getPageSize() {
		return new Rectangle2D.Double(0, 0, template.width, template.height);
	}

	/** The flow frame after the given one (the first if null), or null. */
	JCFrame nextFlowFrame(JCFrame after) {
		int i = after == null ? 0 : frames.indexOf(after) + 1;
		for (; i < frames.size(); i++) {
			if (((JCFrame) frames.get(i)).flow) {
				return (JCFrame) frames.get(i);
			}
		}
		return null;
	}

	/** Draws the page content; user space is points with the page's top-left at 0,0. */
	public void paint(Graphics2D g) {
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		for (int i = 0; i < frames.size(); i++) {
			JCFrame f = (JCFrame) frames.get(i);
			f.paint(g, f.x, f.y);
		}
	}
}
