/* Stand-in for JClass PageLayout's JCPageTable: written for this project from its callers.
   A table of cells with fixed column widths (points); rows are made on demand. Each cell has a
   frame that grows downward with its content (2 pt padding); a row is as high as its highest cell.
   An optional header table with the same columns repeats above the rows in every frame the table
   is split over by JCFlow.print. Cells are drawn with their background and thin black lines. */
package com.klg.jclass.page;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class JCPageTable {
	static final double PAD = 2;

	private JCDocument doc;
	private double[] widths;
	private List rows = new ArrayList();
	JCPageTable headers;
	private Color background;
	int alignment = 1;

	/** columnWidths: one JCUnit.Measure per column. */
	public JCPageTable(JCDocument doc, List columnWidths) {
		this.doc = doc;
		widths = new double[columnWidths.size()];
		for (int i = 0; i < widths.length; i++) {
			widths[i] = ((JCUnit.Measure) columnWidths.get(i)).getAs(JCUnit.POINTS);
		}
	}

	/** 1 or 2 left, 3 right, 4 centre, 5 stretched to the frame width. */
	public void setAlignment(int a) {
		alignment = a;
	}

	public JCPageTable getHeaders() {
		return headers;
	}

	public JCPageTable createHeaders() {
		List w = new ArrayList();
		for (int i = 0; i < widths.length; i++) {
			w.add(new JCUnit.Measure(JCUnit.POINTS, widths[i]));
		}
		headers = new JCPageTable(doc, w);
		return headers;
	}

	public Cell getCell(int row, int col) {
		while (rows.size() <= row) {
			rows.add(new Cell[widths.length]);
		}
		Cell[] r = (Cell[]) rows.get(row);
		if (r[col] == null) {
			r[col] = new Cell(col);
		}
		return r[col];
	}

	public void setBackgroundColor(Color c) {
		background = c;
	}

	/** Fits the table to the room right of the frame's insertion point. */
	public void fitToFrame(JCFrame frame, JCTextStyle style) {
		scaleTo(frame.w - frame.cx);
	}

	double width() {
		double t = 0;
		for (int i = 0; i < widths.length; i++) {
			t += widths[i];
		}
		return t;
	}

	/** Scales the columns (and the header's) to the given total width. */
	void scaleTo(double total) {
		double f = total / width();
		for (int i = 0; i < widths.length; i++) {
			widths[i] *= f;
		}
		for (int i = 0; i < rows.size(); i++) {
			Cell[] r = (Cell[]) rows.get(i);
			for (int j = 0; j < r.length; j++) {
				if (r[j] != null && r[j].frame != null) {
					r[j].frame.setWidth(widths[j] - 2 * PAD);
				}
			}
		}
		if (headers != null) {
			headers.scaleTo(total);
		}
	}

	double[] rowHeights() {
		double min = JCTextStyle.NORMAL.font.getLineMetrics("Xg", JCFrame.FRC).getHeight() + 2 * PAD;
		double[] h = new double[rows.size()];
		for (int i = 0; i < h.length; i++) {
			Cell[] r = (Cell[]) rows.get(i);
			h[i] = min;
			for (int j = 0; j < r.length; j++) {
				if (r[j] != null && r[j].frame != null) {
					h[i] = Math.max(h[i], r[j].frame.usedHeight() + 2 * PAD);
				}
			}
		}
		return h;
	}

	/** Draws rows from..to-1 at x, y (page coordinates); returns the y below them. */
	private double paintRows(Graphics2D g, int from, int to, double[] rh, double x, double y) {
		for (int i = from; i < to; i++) {
			Cell[] r = (Cell[]) rows.get(i);
			double cx = x;
			for (int j = 0; j < widths.length; j++) {
				Rectangle2D.Double box = new Rectangle2D.Double(cx, y, widths[j], rh[i]);
				Color bg = r[j] != null && r[j].background != null ? r[j].background : background;
				if (bg != null) {
					g.setColor(bg);
					g.fill(box);
				}
				if (r[j] != null && r[j].frame != null) {
					r[j].frame.paint(g, cx + PAD, y + PAD);
				}
				g.setColor(Color.black);
				g.setStroke(new BasicStroke(0.5f));
				g.draw(box);
				cx += widths[j];
			}
			y += rh[i];
		}
		return y;
	}

	/** The part of the table placed in one frame: the header rows and rows from..to-1. */
	class Chunk extends JCFrame.Item {
		int from, to;
		double[] hh, rh;

		Chunk(int from, int to, double[] hh, double[] rh) {
			this.from = from;
			this.to = to;
			this.hh = hh;
			this.rh = rh;
		}

		void draw(Graphics2D g, double ox, double oy) {
			double y = oy + this.y;
			if (headers != null) {
				y = headers.paintRows(g, 0, hh.length, hh, ox + x, y);
			}
			paintRows(g, from, to, rh, ox + x, y);
		}
	}

	public class Cell {
		private int col;
		private Color background;
		JCFrame frame;

		Cell(int col) {
			this.col = col;
		}

		public void setBackgroundColor(Color c) {
			background = c;
		}

		/** The cell's content frame: the column width less padding; it grows downward. */
		public JCFrame getFrame() {
			if (frame == null) {
				frame = new JCFrame(widths[col] - 2 * PAD);
			}
			return frame;
		}
	}
}
