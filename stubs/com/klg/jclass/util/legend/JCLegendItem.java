/* Stand-in for JClass's JCLegendItem: written for this project from its callers; one legend entry.
   pos/dim/pickRectangle are relative to the legend, textPos/symbolPos relative to pos. drawType:
   1 filled rectangle, 2 image symbol, 3 outlined image symbol, 4 drawn by the legend renderer. */
package com.klg.jclass.util.legend;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class JCLegendItem {
	public Rectangle pickRectangle;
	public Point pos, textPos, symbolPos;
	public Dimension dim, textDim, symbolDim;
	public Object itemInfo, contents, symbol;
	public int drawType;
}
