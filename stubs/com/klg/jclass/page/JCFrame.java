/* Stand-in for JClass PageLayout's JCFrame: written for this project from its callers.
   A rectangle on a page (or the content area of a page-table cell) that text runs, tabs, icons,
   images, embedded components and page tables are laid into line by line. Positions are in points
   relative to the frame's top-left. Text wraps at word boundaries at the frame width. A fixed
   frame throws EndOfFrameException when a line no longer fits its height; a cell frame grows. */
package com.klg.jclass.page;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class JCFrame {
	static final double TOL = 0.5;
	static final FontRenderContext FRC = new FontRenderContext(null, true, true);

	String name;
	boolean flow;
	double x, y, w, h;
	boolean bounded = true;

	/** Content placed so far, in frame coordinates. */
	List items = new ArrayList();

	// current line: top, left start, cursor, pending runs, segments (0 = before any tab)
	double top, x0, cx;
	private List line = new ArrayList();
	private JCTextStyle lineStyle;
	private double[] segPos = new double[8], segW = new double[8];
	private int[] segAlign = new int[8];
	private int seg;
	private boolean wrapped;

	/** Operations of a cell frame, replayed when its width changes. */
	private List ops;

	JCFrame(String name, double x, double y, double w, double h, boolean flow) {
		this.name = name;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.flow = flow;
	}

	/** An unbounded frame for a table cell. */
	JCFrame(double width) {
		this(null, 0, 0, width, 1e9, false);
		bounded = false;
		ops = new ArrayList();
	}

	JCFrame copy() {
		return new JCFrame(name, x, y, w, h, flow);
	}

	public JCUnit.Dimension getSize() {
		return new JCUnit.Dimension(JCUnit.POINTS, w, h);
	}

	public JCUnit.Point getLocation() {
		return new JCUnit.Point(x, y);
	}

	public JCUnit.Point getInsertionPoint() {
		return new JCUnit.Point(cx, top);
	}

	public void setInsertionPoint(JCUnit.Point p) {
		flush();
		x0 = cx = p.x;
		top = p.y;
	}

	public void print(JCTextStyle style, String text) throws EndOfFrameException {
		record(new Object[] {style, text});
		int i = 0;
		int n = text.length();
		while (i < n) {
			char c = text.charAt(i);
			int j = i + 1;
			if (c == '\n') {
				endLine(style);
			} else if (c == ' ' || c == '\t') {
				while (j < n && (text.charAt(j) == ' ' || text.charAt(j) == '\t')) {
					j++;
				}
				if (!(wrapped && line.isEmpty())) {
					addText(style, text.substring(i, j), true);
				}
			} else {
				while (j < n && " \t\n".indexOf(text.charAt(j)) < 0) {
					j++;
				}
				String word = text.substring(i, j);
				if (seg == 0 && !line.isEmpty() && cx + width(style, word) > w) {
					endLine(style);
					wrapped = true;
				}
				// a word longer than the whole line is broken between characters
				while (seg == 0 && line.isEmpty() && word.length() > 1 && width(style, word) > w - x0) {
					int k = word.length() - 1;
					while (k > 1 && width(style, word.substring(0, k)) > w - x0) {
						k--;
					}
					addText(style, word.substring(0, k), false);
					endLine(style);
					wrapped = true;
					word = word.substring(k);
				}
				addText(style, word, false);
			}
			i = j;
		}
	}

	public void newLine(JCTextStyle style) throws EndOfFrameException {
		record(new Object[] {style, null});
		endLine(style);
	}

	/** Moves to the next tab stop of the style to the right of the cursor; no stop, no move. */
	public void tab(JCTextStyle style) throws EndOfFrameException {
		record(new Object[] {style, Boolean.TRUE});
		for (int i = 0; i < style.tabs.size(); i++) {
			JCTab t = (JCTab) style.tabs.get(i);
			if (t.pos > cx + 0.001 && seg < segPos.length - 1) {
				seg++;
				segPos[seg] = t.pos;
				segAlign[seg] = t.align;
				segW[seg] = 0;
				cx = cursor();
				return;
			}
		}
	}

	public void embedImage(JCTextStyle style, Image img) throws EndOfFrameException {
		Item it = new ImageItem(img);
		it.w = img.getWidth(null);
		it.h = img.getHeight(null);
		box(it, style);
	}

	public void embedIcon(JCTextStyle style, Icon icon) throws EndOfFrameException {
		Item it = new IconItem(icon);
		it.w = icon.getIconWidth();
		it.h = icon.getIconHeight();
		box(it, style);
	}

	/** Places an object of it.w x it.h inline, its bottom on the baseline. */
	void box(Item it, JCTextStyle style) throws EndOfFrameException {
		record(new Object[] {style, it});
		if (seg == 0 && !line.isEmpty() && cx + it.w > w) {
			endLine(style);
		}
		addRun(style, it, it.h, 0, false);
	}

	private void addText(JCTextStyle style, String s, boolean space) throws EndOfFrameException {
		if (s.length() == 0) {
			return;
		}
		LineMetrics lm = style.font.getLineMetrics(s, FRC);
		TextItem t = new TextItem(s, style.font, style.color);
		t.w = width(style, s);
		addRun(style, t, lm.getAscent(), lm.getDescent() + lm.getLeading(), space);
	}

	private void addRun(JCTextStyle style, Item it, double asc, double desc, boolean space) throws EndOfFrameException {
		Run r = new Run();
		r.it = it;
		r.asc = asc;
		r.desc = desc;
		r.rel = segW[seg];
		r.seg = seg;
		r.space = space;
		line.add(r);
		if (bounded && top + lineHeight(null) > h + TOL) {
			line.remove(line.size() - 1);
			throw new EndOfFrameException();
		}
		if (lineStyle == null && style != null) {
			lineStyle = style;
		}
		segW[seg] += it.w;
		cx = cursor();
	}

	private double cursor() {
		double sw = segW[seg];
		if (seg == 0) {
			return x0 + sw;
		}
		int a = segAlign[seg];
		return a == 2 ? segPos[seg] : a == 3 ? segPos[seg] + sw / 2 : segPos[seg] + sw;
	}

	/** Height of the pending line ({ascent, descent} in out if given). */
	private double lineHeight(double[] out) {
		double asc = 0, desc = 0;
		for (int i = 0; i < line.size(); i++) {
			Run r = (Run) line.get(i);
			asc = Math.max(asc, r.asc);
			desc = Math.max(desc, r.desc);
		}
		if (out != null) {
			out[0] = asc;
			out[1] = desc;
		}
		return asc + desc;
	}

	/** Ends the current line; an empty line advances by the style's font height. */
	void endLine(JCTextStyle style) throws EndOfFrameException {
		if (line.isEmpty()) {
			LineMetrics lm = style.font.getLineMetrics("Xg", FRC);
			double lh = lm.getAscent() + lm.getDescent() + lm.getLeading();
			if (bounded && top + lh > h + TOL) {
				throw new EndOfFrameException();
			}
			top += lh;
			resetLine();
			return;
		}
		commit();
	}

	/** Ends the current line if it holds anything. */
	void flush() {
		if (!line.isEmpty()) {
			commit();
		}
	}

	private void commit() {
		// trailing blanks do not count for alignment
		while (!line.isEmpty() && ((Run) line.get(line.size() - 1)).space) {
			Run r = (Run) line.remove(line.size() - 1);
			segW[r.seg] -= r.it.w;
		}
		double[] m = new double[2];
		double lh = lineHeight(m);
		double[] start = new double[seg + 1];
		int a = lineStyle == null ? 1 : lineStyle.alignment;
		double room = w - x0 - segW[0];
		start[0] = x0 + (a == 3 ? room : a == 4 ? room / 2 : 0);
		for (int s = 1; s <= seg; s++) {
			start[s] = segAlign[s] == 2 ? segPos[s] - segW[s] : segAlign[s] == 3 ? segPos[s] - segW[s] / 2 : segPos[s];
		}
		Item last = null;
		for (int i = 0; i < line.size(); i++) {
			Run r = (Run) line.get(i);
			Item it = r.it;
			it.x = start[r.seg] + r.rel;
			it.y = top + m[0] - r.asc;
			if (it instanceof TextItem && last instanceof TextItem && ((TextItem) last).join((TextItem) it)) {
				continue;
			}
			items.add(it);
			last = it;
		}
		top += lh;
		resetLine();
	}

	private void resetLine() {
		line.clear();
		lineStyle = null;
		seg = 0;
		segW[0] = 0;
		cx = x0 = 0;
		wrapped = false;
	}

	static double width(JCTextStyle style, String s) {
		return style.font.getStringBounds(s, FRC).getWidth();
	}

	private void record(Object op) {
		if (ops != null) {
			ops.add(op);
		}
	}

	/** Sets a cell frame's width and lays its content out again. */
	void setWidth(double width) {
		w = width;
		List old = ops;
		ops = new ArrayList();
		items.clear();
		top = 0;
		resetLine();
		try {
			for (int i = 0; i < old.size(); i++) {
				Object[] o = (Object[]) old.get(i);
				JCTextStyle s = (JCTextStyle) o[0];
				if (o[1] instanceof Item) {
					box((Item) o[1], s);
				} else if (o[1] == null) {
					newLine(s);
				} else if (o[1] == Boolean.TRUE) {
					tab(s);
				} else {
					print(s, (String) o[1]);
				}
			}
		} catch (EndOfFrameException e) {
			// a cell frame never fills
		}
	}

	/** Height used so far, the pending line included (it is ended). */
	double usedHeight() {
		flush();
		return top;
	}

	void paint(Graphics2D g, double ox, double oy) {
		for (int i = 0; i < items.size(); i++) {
			((Item) items.get(i)).draw(g, ox, oy);
		}
	}

	private static class Run {
		Item it;
		double asc, desc, rel;
		int seg;
		boolean space;
	}

	/** Something placed in a frame at x, y (frame coordinates), w x h points. */
	abstract static class Item {
		double x, y, w, h;

		abstract void draw(Graphics2D g, double ox, double oy);
	}

	static class TextItem extends Item {
		String text;
		Font font;
		Color color;

		TextItem(String text, Font font, Color color) {
			this.text = text;
			this.font = font;
			this.color = color;
		}

		boolean join(TextItem t) {
			if (t.font != font || t.color != color || Math.abs(x + w - t.x) > 0.01 || t.y != y) {
				return false;
			}
			text += t.text;
			w += t.w;
			return true;
		}

		void draw(Graphics2D g, double ox, double oy) {
			g.setFont(font);
			g.setColor(color == null ? Color.black : color);
			g.drawString(text, (float) (ox + x), (float) (oy + y + font.getLineMetrics(text, FRC).getAscent()));
		}
	}

	static class ImageItem extends Item {
		Image img;

		ImageItem(Image img) {
			this.img = img;
		}

		void draw(Graphics2D g, double ox, double oy) {
			g.drawImage(img, (int) Math.round(ox + x), (int) Math.round(oy + y), null);
		}
	}

	static class IconItem extends Item {
		Icon icon;

		IconItem(Icon icon) {
			this.icon = icon;
		}

		void draw(Graphics2D g, double ox, double oy) {
			icon.paintIcon(null, g, (int) Math.round(ox + x), (int) Math.round(oy + y));
		}
	}

	/** A component painted at its size times scale. */
	static class ComponentItem extends Item {
		Component c;
		double scale;

		ComponentItem(Component c, double scale) {
			this.c = c;
			this.scale = scale;
			w = c.getWidth() * scale;
			h = c.getHeight() * scale;
		}

		void draw(Graphics2D g, double ox, double oy) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.translate(ox + x, oy + y);
			g2.scale(scale, scale);
			g2.clipRect(0, 0, c.getWidth(), c.getHeight());
			c.printAll(g2);
			g2.dispose();
		}
	}
}
