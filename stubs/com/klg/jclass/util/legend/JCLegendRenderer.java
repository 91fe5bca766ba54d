/* Stand-in for JClass's legend renderer: written for this project from its callers; draws the
   symbols of items whose look only the populator knows. */
package com.klg.jclass.util.legend;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public interface JCLegendRenderer {
	Color getOutlineColor(JCLegendItem item);
	void setFillGraphics(Graphics g, JCLegendItem item);
	void drawLegendItemSymbol(Graphics g, Font f, JCLegendItem item);
}
