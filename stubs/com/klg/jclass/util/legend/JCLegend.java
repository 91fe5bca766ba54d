/* Stand-in for JClass's JCLegend: written for this project from its callers; a component listing
   the items its populator gives. recalc() fetches and lays out the items (and sizes a legend that
   has no size yet); painting recalcs, then calls drawLegendItem for every item.
   Anchor codes: compass bits 1 east, 2 west, 16 north, 32 south; orientation 0 horizontal,
   1 vertical. */
package com.klg.jclass.util.legend;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JLabel;

import com.klg.jclass.util.swing.TextRenderer;

public class JCLegend extends JComponent {
	public static TextRenderer textRend = new TextRenderer();
	private static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 11);
	private static final int INSET = 5, HGAP = 12, VGAP = 3, TEXT_GAP = 5;

	protected List legendItems;
	protected JCLegendRenderer legendRenderer;
	private JCLegendPopulator populator;
	private int anchor = 1, orientation = 1;
	int rows, cols;
	private CellRendererPane pane;

	/** Also makes the populator the renderer when it is one. */
	public void setLegendPopulator(JCLegendPopulator p) {
		populator = p;
		legendRenderer = p instanceof JCLegendRenderer ? (JCLegendRenderer) p : null;
	}

	public void setAnchor(int a) { anchor = a; revalidate(); }
	public int getAnchor() { return anchor; }
	public void setOrientation(int o) { orientation = o; revalidate(); }
	public int getOrientation() { return orientation; }

	public List getLegendItems() {
		if (legendItems == null) {
			legendItems = populate();
			layout(legendItems);
		}
		return legendItems;
	}

	public boolean isTitleItem(JCLegendItem item) {
		return item.itemInfo == null;
	}

	public CellRendererPane getCellRendererPane() {
		if (pane == null) {
			pane = new CellRendererPane();
			add(pane);
		}
		return pane;
	}

	/** A legend with no items yet keeps no size, so it is not fixed at the size of an empty one. */
	public void recalc() {
		legendItems = populate();
		Dimension d = layout(legendItems);
		if (getHeight() == 0 && count(legendItems) > 0)
			setSize(d.width, d.height);
	}

	private static int count(List groups) {
		int n = 0;
		for (int i = 0; i < groups.size(); i++)
			n += ((List) groups.get(i)).size();
		return n;
	}

	/** The set preferred size, else the size the items need. */
	public Dimension getPreferredSize() {
		if (isPreferredSizeSet())
			return super.getPreferredSize();
		return layout(populate());
	}

	private List populate() {
		return populator != null ? populator.createLegendItems(this) : new ArrayList();
	}

	private Font font() {
		Font f = getFont();
		return f != null ? f : DEFAULT_FONT;
	}

	/** Places the items in a grid and returns the size they take. */
	private Dimension layout(List groups) {
		List items = new ArrayList();
		for (int i = 0; i < groups.size(); i++)
			items.addAll((List) groups.get(i));
		Font f = font();
		FontMetrics fm = getFontMetrics(f);
		int sym = Math.max(8, fm.getAscent() - 1), n = items.size();
		for (int k = 0; k < n; k++) {
			JCLegendItem it = (JCLegendItem) items.get(k);
			String s = it.contents instanceof String ? (String) it.contents : "";
			Dimension t;
			if (TextRenderer.isHTML(s)) {
				JLabel l = new JLabel(s);
				l.setFont(f);
				t = l.getPreferredSize();
			} else
				t = new Dimension(fm.stringWidth(s), fm.getHeight());
			boolean title = isTitleItem(it);
			int sw = title ? 0 : sym + TEXT_GAP, h = Math.max(title ? 0 : sym, t.height);
			it.textDim = t;
			it.symbolDim = new Dimension(sym, sym);
			it.symbolPos = new Point(0, (h - sym) / 2);
			it.textPos = new Point(sw, (h - t.height) / 2);
			it.dim = new Dimension(sw + t.width, h);
		}
		int r, c;
		if (orientation == 0) {
			r = Math.max(1, Math.min(rows > 0 ? rows : 1, n));
			c = Math.max(1, (n + r - 1) / r);
		} else {
			c = Math.max(1, Math.min(cols > 0 ? cols : 1, n));
			r = Math.max(1, (n + c - 1) / c);
		}
		int[] colW = new int[c], rowH = new int[r];
		for (int k = 0; k < n; k++) {
			JCLegendItem it = (JCLegendItem) items.get(k);
			int row = orientation == 0 ? k / c : k % r, col = orientation == 0 ? k % c : k / r;
			colW[col] = Math.max(colW[col], it.dim.width);
			rowH[row] = Math.max(rowH[row], it.dim.height);
		}
		int[] colX = new int[c], rowY = new int[r];
		int w = INSET, h = INSET;
		for (int i = 0; i < c; i++) {
			colX[i] = w;
			w += colW[i] + (i < c - 1 ? HGAP : 0);
		}
		for (int i = 0; i < r; i++) {
			rowY[i] = h;
			h += rowH[i] + (i < r - 1 ? VGAP : 0);
		}
		for (int k = 0; k < n; k++) {
			JCLegendItem it = (JCLegendItem) items.get(k);
			int row = orientation == 0 ? k / c : k % r, col = orientation == 0 ? k % c : k / r;
			it.pos = new Point(colX[col], rowY[row]);
			it.pickRectangle = new Rectangle(it.pos, it.dim);
		}
		return new Dimension(w + INSET, h + INSET);
	}

	protected void paintComponent(Graphics g) {
		if (isOpaque() && getBackground() != null) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		recalc();
		Font f = font();
		for (int i = 0; i < legendItems.size(); i++) {
			List group = (List) legendItems.get(i);
			for (int k = 0; k < group.size(); k++)
				drawLegendItem(g, f, (JCLegendItem) group.get(k));
		}
	}

	/** Draws the symbol (by drawType) and then the text of one item. */
	public void drawLegendItem(Graphics g, Font f, JCLegendItem it) {
		Color fg = getForeground() != null ? getForeground() : Color.black;
		int x = it.pos.x + it.symbolPos.x, y = it.pos.y + it.symbolPos.y;
		if (!isTitleItem(it)) {
			if (it.drawType == 1) {
				if (legendRenderer != null)
					legendRenderer.setFillGraphics(g, it);
				g.fillRect(x, y, it.symbolDim.width - 1, it.symbolDim.height - 1);
				Color o = legendRenderer != null ? legendRenderer.getOutlineColor(it) : null;
				g.setColor(o != null ? o : fg);
				g.drawRect(x, y, it.symbolDim.width - 1, it.symbolDim.height - 1);
			} else if ((it.drawType == 2 || it.drawType == 3) && it.symbol instanceof java.awt.Image) {
				g.drawImage((java.awt.Image) it.symbol, x, y, null);
				if (it.drawType == 3) {
					g.setColor(fg);
					g.drawRect(x, y, it.symbolDim.width - 1, it.symbolDim.height - 1);
				}
			} else if (it.drawType == 4 && legendRenderer != null)
				legendRenderer.drawLegendItemSymbol(g, f, it);
		}
		g.setColor(fg);
		g.setFont(f);
		String s = it.contents instanceof String ? (String) it.contents : "";
		int tx = it.pos.x + it.textPos.x, ty = it.pos.y + it.textPos.y;
		if (TextRenderer.isHTML(s))
			textRend.drawHTMLText(g, getCellRendererPane(), this, s, tx, ty, it.textDim.width, it.textDim.height);
		else
			g.drawString(s, tx, ty + g.getFontMetrics(f).getAscent());
	}
}
