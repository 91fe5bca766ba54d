/* Stand-in for JClass PageLayout's JCTab: written for this project from its callers.
   A tab stop at a distance from the frame's left edge; alignment 2 puts the following text's right
   edge on the stop, 3 centres it on the stop, any other value starts it at the stop. */
package com.klg.jclass.page;

public class JCTab {
	double pos;
	int align;

	public JCTab(JCUnit.Measure position, int alignment) {
		pos = position.getAs(JCUnit.POINTS);
		align = alignment;
	}
}
