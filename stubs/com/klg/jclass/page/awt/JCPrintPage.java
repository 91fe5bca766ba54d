/* Stand-in for JClass PageLayout's JCPrintPage: written for this project from its callers.
   A component showing one page of a JCDocument at 1 point = 1 pixel, white on a grey ground. */
package com.klg.jclass.page.awt;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPage;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

public class JCPrintPage extends JComponent {
	private JCDocument doc;
	private int index;

	public void setDocument(JCDocument d) {
		doc = d;
		repaint();
	}

	/** Shows page index (0-based). */
	public void setPage(int i) {
		index = i;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		g.setColor(Color.lightGray);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (doc == null || index < 0 || index >= doc.getPages().size()) {
			return;
		}
		JCPage p = (JCPage) doc.getPages().get(index);
		Rectangle2D r = p.getPageSize();
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(Math.max(0, (getWidth() - r.getWidth()) / 2), Math.max(0, (getHeight() - r.getHeight()) / 2));
		g2.setColor(Color.white);
		g2.fill(r);
		p.paint(g2);
		g2.dispose();
	}
}
