/*
 * Renders one header or footer line into a page frame from a HeaderFooterProperties object. Each
 * slot's style and text are built on first request and cached; text placeholders are resolved
 * against the given property set through DynamicString. print writes left text, tabs to the
 * midpoint for center text, tabs to the right edge for right text, then ends the line.
 */
package vrts.reporter.print;

import com.klg.jclass.page.EndOfFrameException;
import com.klg.jclass.page.JCFrame;
import com.klg.jclass.page.JCTab;
import com.klg.jclass.page.JCTextStyle;
import com.klg.jclass.page.JCUnit;

import java.awt.Font;

import vrts.reporter.HeaderFooterProperties;
import vrts.reporter.property.PropertySet;
import vrts.reporter.util.DynamicString;

/**
	Class that represents a report header or footer.
*/
class ReportHeaderFooter {
	
	ReportHeaderFooter(HeaderFooterProperties p, PropertySet s) {
		properties = p;
		substitutionProperties = s;
	}
	
	public JCTextStyle	getLeftStyle() {
		if (leftStyle == null) {
			leftStyle = createStyle(properties.getLeftFont(),
									2);
		}
		return leftStyle;
	}
	
	public JCTextStyle	getCenterStyle() {
		if (centerStyle == null) {
			centerStyle = createStyle(properties.getCenterFont(),
										4);
		}
		return centerStyle;
	}
	
	public JCTextStyle	getRightStyle() {
		if (rightStyle == null) {
			rightStyle = createStyle(properties.getRightFont(),
									3);
		}
		return rightStyle;
	}
	
	/**
	 * Clones HEADING7 so the shared constant is untouched; a null font keeps that style's font,
	 * and the style is made immutable before caching.
	 */
	public JCTextStyle	createStyle(Font f, int alignment) {
		JCTextStyle	style = (JCTextStyle)JCTextStyle.HEADING7.clone();
		if (f != null) {
			style.setFont(f);
		}
		style.setAlignment(alignment);
		style = style.getImmutable();
		return style;
	}
	
	/**
	 * A null slot caches "", so later calls return "" without rechecking the properties.
	 */
	public String getLeftText() {
		if (left == null) {
			if (properties.getLeft() == null) {
				left = "";
			} else {
				left =  new DynamicString(properties.getLeft(), substitutionProperties);
			}
		}
		return left.toString();
	}

	public String getCenterText() {
		if (center == null) {
			if (properties.getCenter() == null) {
				center = "";
			} else {
				center =  new DynamicString(properties.getCenter(), substitutionProperties);
			}
		}
		return center.toString();
	}
	
	public String getRightText() {
		if (right == null) {
			if (properties.getRight() == null) {
				right = "";
			} else {
				right =  new DynamicString(properties.getRight(), substitutionProperties);
			}
		}
		return right.toString();
	}
	
	
	JCTextStyle   leftStyle,
					centerStyle,
					rightStyle;
	
	/**
	 * Typed Object because each holds either an empty String or a DynamicString.
	 */
	Object			left,
					right,
					center;
	
	HeaderFooterProperties	properties;
	
	PropertySet				substitutionProperties;

	public void	print(JCFrame frm) {
		JCTextStyle				tabStyle = (JCTextStyle)JCTextStyle.NORMAL.clone();
		JCUnit.Measure			rightTabPos = frm.getSize().getWidth();
		// For a frame 540 points wide, the center tab sits at 270 and the right tab at 540;
		// cloning keeps the right tab's width from being halved.
		JCUnit.Measure			centerTabPos = (JCUnit.Measure)rightTabPos.clone();
		centerTabPos.divide(2.0);
		
		tabStyle.addTab(new JCTab(centerTabPos, 3));
		tabStyle.addTab(new JCTab(rightTabPos, 2));
		
		// If the frame runs out of room, the remaining pieces and the newline are skipped.
		try {
			frm.print(getLeftStyle(), getLeftText());
			frm.tab(tabStyle);
			frm.print(getCenterStyle(), getCenterText());
			frm.tab(tabStyle);
			frm.print(getRightStyle(), getRightText());
			frm.newLine(JCTextStyle.NORMAL);
		} catch (EndOfFrameException e) {
			// dont care
		}
	}
}
