/* Stand-in for JClass PageLayout's JCFlow: written for this project from its callers.
   Fills the flow frames of a document, frame after frame and page after page, making new pages
   from the templates when one is full. Page tables are split by rows (the header rows repeat in
   each frame); embedded components are placed inline like large characters. */
package com.klg.jclass.page;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class JCFlow {
	private JCDocument doc;
	private JCPage page;
	private JCFrame frame;
	private List listeners = new ArrayList();

	public JCFlow(JCDocument doc) {
		this.doc = doc;
		doc.flow = this;
		startPage();
	}

	private void startPage() {
		page = doc.addPage();
		frame = page.nextFlowFrame(null);
		if (frame == null) {
			throw new IllegalStateException("page template without a flow frame");
		}
	}

	public JCPage getCurrentPage() {
		return page;
	}

	public int getCurrentPageNumber() {
		return doc.getPages().indexOf(page) + 1;
	}

	public JCFrame getCurrentFrame() {
		return frame;
	}

	public void addFlowListener(JCFlowListener l) {
		listeners.add(l);
	}

	public void newParagraph() {
		frame.flush();
	}

	public void newLine() {
		try {
			frame.endLine(JCTextStyle.NORMAL);
		} catch (EndOfFrameException e) {
			nextFrame();
		}
	}

	public void newPage() {
		frame.flush();
		startPage();
		JCFlowEvent e = new JCFlowEvent(this);
		for (int i = 0; i < listeners.size(); i++) {
			((JCFlowListener) listeners.get(i)).pageBegin(e);
		}
	}

	private void nextFrame() {
		frame.flush();
		JCFrame f = page.nextFlowFrame(frame);
		if (f == null) {
			newPage();
		} else {
			frame = f;
		}
	}

	/** Places c inline at its size (1 pixel = 1 point), shrunk only if larger than a frame. */
	public void embedComponent(Component c, int flags) {
		for (;;) {
			double s = Math.min(1, Math.min(frame.w / Math.max(1, c.getWidth()), frame.h / Math.max(1, c.getHeight())));
			try {
				frame.box(new JCFrame.ComponentItem(c, s), null);
				return;
			} catch (EndOfFrameException e) {
				nextFrame();
			}
		}
	}

	/** Lays the table out at the insertion point, continuing by rows in the following frames. */
	public void print(JCPageTable table) {
		double left = frame.cx, top = frame.top;
		frame.flush();
		double below = frame.top;
		int r = 0;
		for (;;) {
			double room = frame.w - left;
			if (table.alignment == 5 && Math.abs(table.width() - room) > 0.01) {
				table.scaleTo(room);
			}
			double[] hh = table.headers == null ? new double[0] : table.headers.rowHeights();
			double[] rh = table.rowHeights();
			double used = 0;
			for (int i = 0; i < hh.length; i++) {
				used += hh[i];
			}
			int k = r;
			while (k < rh.length && top + used + rh[k] <= frame.h + JCFrame.TOL) {
				used += rh[k++];
			}
			if (k == r && r < rh.length) {
				if (!(top < JCFrame.TOL && frame.items.isEmpty())) {
					nextFrame();
					left = top = below = 0;
					continue;
				}
				used += rh[k++];
			}
			double tw = table.width();
			double x = table.alignment == 3 ? left + room - tw : table.alignment == 4 ? left + (room - tw) / 2 : left;
			JCPageTable.Chunk c = table.new Chunk(r, k, hh, rh);
			c.x = Math.max(left, x);
			c.y = top;
			c.w = tw;
			c.h = used;
			frame.items.add(c);
			r = k;
			if (r >= rh.length) {
				// one point below the table keeps its bottom line clear of what follows
				frame.top = Math.max(top + used + 1, below);
				frame.x0 = frame.cx = 0;
				return;
			}
			nextFrame();
			left = top = below = 0;
		}
	}

	public void endFlow() {
		frame.flush();
	}
}
