/* Stand-in for JClass Chart's JCAxisTitle: written for this project from its callers; the caption
   drawn beside an axis. Rotation codes 0-3 = 0/90/180/270 degrees; placement codes are compass
   bits (1 east, 2 west, 16 north, 32 south) that align the caption along its axis. */
package com.klg.jclass.chart;

public class JCAxisTitle {
	String text;
	int rotation, placement;
	boolean visible = true, placementIsDefault = true;

	public void setText(String text) { this.text = text; }
	public void setVisible(boolean b) { visible = b; }
	public void setRotation(int r) { rotation = r; }
	public int getRotation() { return rotation; }
	public void setPlacement(int p) { placement = p; }
	public void setPlacementIsDefault(boolean b) { placementIsDefault = b; }

	boolean shown() { return visible && text != null && text.length() > 0; }
}
