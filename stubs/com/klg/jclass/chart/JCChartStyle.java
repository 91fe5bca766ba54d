/* Stand-in for JClass Chart's JCChartStyle: written for this project from its callers; the line,
   symbol and fill settings of one series, used when drawing it. Line patterns: 0 none, 1 solid,
   2 long dash, 3 short dash, 4 long-short-long, 5 dash-dot. Symbols: 0 none, 1 dot, 2 box,
   3 triangle, 4 diamond, 5 star, 6 vertical line, 7 horizontal line, 8 cross, 9 circle, 10 square. */
package com.klg.jclass.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

public class JCChartStyle {
	int linePattern = 1, lineWidth = 1, symbolShape, symbolSize = 6;
	Color lineColor, symbolColor, fillColor;

	JCChartStyle(int index) {
		fillColor = lineColor = symbolColor = JCFillStyle.COLORS[index % JCFillStyle.COLORS.length];
		symbolShape = index % 10 + 1;
	}

	public void setLinePattern(int p) { linePattern = p; }
	public void setLineColor(Color c) { lineColor = c; }
	public void setLineWidth(int w) { lineWidth = w; }
	public void setSymbolShape(int s) { symbolShape = s; }
	public void setSymbolColor(Color c) { symbolColor = c; }
	public void setSymbolSize(int s) { symbolSize = s; }
	public void setFillColor(Color c) { fillColor = c; }

	/** Null when no line is drawn. */
	Stroke lineStroke() {
		if (linePattern <= 0 || lineWidth <= 0)
			return null;
		float w = lineWidth;
		float[] dash = null;
		switch (linePattern) {
			case 2: dash = new float[] {10 * w, 5 * w}; break;
			case 3: dash = new float[] {4 * w, 4 * w}; break;
			case 4: dash = new float[] {10 * w, 4 * w, 4 * w, 4 * w}; break;
			case 5: dash = new float[] {8 * w, 4 * w, 2 * w, 4 * w}; break;
		}
		return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10f, dash, 0f);
	}

	void drawSymbol(Graphics2D g, int x, int y, int size) {
		int h = size / 2;
		if (symbolShape <= 0 || size <= 0)
			return;
		g.setColor(symbolColor != null ? symbolColor : Color.black);
		g.setStroke(new BasicStroke(1f));
		switch (symbolShape) {
			case 1: g.fillOval(x - h, y - h, size, size); break;
			case 2: g.fillRect(x - h, y - h, size, size); break;
			case 3: g.fillPolygon(new int[] {x - h, x, x + h}, new int[] {y + h, y - h, y + h}, 3); break;
			case 4: g.fillPolygon(new int[] {x, x + h, x, x - h}, new int[] {y - h, y, y + h, y}, 4); break;
			case 5: g.drawLine(x - h, y, x + h, y); g.drawLine(x, y - h, x, y + h); // fall through
			case 8: g.drawLine(x - h, y - h, x + h, y + h); g.drawLine(x - h, y + h, x + h, y - h); break;
			case 6: g.drawLine(x, y - h, x, y + h); break;
			case 7: g.drawLine(x - h, y, x + h, y); break;
			case 9: g.drawOval(x - h, y - h, size, size); break;
			default: g.drawRect(x - h, y - h, size, size);
		}
	}
}
