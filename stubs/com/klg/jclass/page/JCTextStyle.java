/* Stand-in for JClass PageLayout's JCTextStyle: written for this project from its callers.
   A text style: font, colour, line alignment (1 default = left, 2 left, 3 right, 4 centre) and tab
   stops. The predefined styles are immutable; clone() gives a mutable copy.
   stringToStyle format: the name of a predefined style, case-insensitive, surrounding blanks
   ignored: NORMAL (SansSerif 10), DEFAULT_TEXT (SansSerif 10), HEADING (SansSerif bold 10),
   HEADING3 (bold 8), HEADING4 (bold 7), HEADING7 (SansSerif 9). Any other string gives
   DEFAULT_TEXT. A HEADING3 line over a HEADING4 line fits an 18 pt header frame. */
package com.klg.jclass.page;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

public class JCTextStyle implements Cloneable {
	public static final JCTextStyle NORMAL = fixed(Font.PLAIN, 10);
	public static final JCTextStyle DEFAULT_TEXT = fixed(Font.PLAIN, 10);
	public static final JCTextStyle HEADING = fixed(Font.BOLD, 10);
	public static final JCTextStyle HEADING3 = fixed(Font.BOLD, 8);
	public static final JCTextStyle HEADING4 = fixed(Font.BOLD, 7);
	public static final JCTextStyle HEADING7 = fixed(Font.PLAIN, 9);

	private static final String[] NAMES = {"NORMAL", "DEFAULT_TEXT", "HEADING", "HEADING3", "HEADING4", "HEADING7"};
	private static final JCTextStyle[] STYLES = {NORMAL, DEFAULT_TEXT, HEADING, HEADING3, HEADING4, HEADING7};

	Font font = new Font("SansSerif", Font.PLAIN, 10);
	Color color = Color.black;
	int alignment = 1;
	List tabs = new ArrayList();
	private boolean immutable;

	public JCTextStyle() {
	}

	private static JCTextStyle fixed(int fontStyle, int size) {
		JCTextStyle s = new JCTextStyle();
		s.font = new Font("SansSerif", fontStyle, size);
		s.immutable = true;
		return s;
	}

	public static JCTextStyle stringToStyle(String name) {
		for (int i = 0; name != null && i < NAMES.length; i++) {
			if (NAMES[i].equalsIgnoreCase(name.trim())) {
				return STYLES[i];
			}
		}
		return DEFAULT_TEXT;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font f) {
		check();
		font = f;
	}

	public void setColor(Color c) {
		check();
		color = c;
	}

	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int a) {
		check();
		alignment = a;
	}

	/** Adds a tab stop, kept in order of position. */
	public void addTab(JCTab tab) {
		check();
		int i = 0;
		while (i < tabs.size() && ((JCTab) tabs.get(i)).pos <= tab.pos) {
			i++;
		}
		tabs.add(i, tab);
	}

	public void makeImmutable() {
		immutable = true;
	}

	public JCTextStyle getImmutable() {
		immutable = true;
		return this;
	}

	public Object clone() {
		try {
			JCTextStyle s = (JCTextStyle) super.clone();
			s.tabs = new ArrayList(tabs);
			s.immutable = false;
			return s;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	private void check() {
		if (immutable) {
			throw new IllegalStateException("immutable text style");
		}
	}
}
