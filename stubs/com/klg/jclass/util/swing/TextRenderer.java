/* Stand-in for JClass's TextRenderer: written for this project from its callers; tells HTML text
   apart and paints it with a JLabel through a CellRendererPane. */
package com.klg.jclass.util.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JLabel;

public class TextRenderer {
	private final JLabel label = new JLabel();

	public static boolean isHTML(String s) {
		return s != null && s.regionMatches(true, 0, "<html>", 0, 6);
	}

	public void drawHTMLText(Graphics g, CellRendererPane pane, Component c, String text, int x, int y, int w, int h) {
		label.setFont(c.getFont() != null ? c.getFont() : g.getFont());
		label.setForeground(g.getColor());
		label.setText(text);
		pane.paintComponent(g, label, c instanceof Container ? (Container) c : null, x, y, w, h);
	}
}
