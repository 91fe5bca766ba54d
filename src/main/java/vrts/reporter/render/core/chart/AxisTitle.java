/*
 * Declares the setters that carry an axis title's text, visibility, rotation and compass
 * placement, the placement paired with an IsDefault flag.
 */
package vrts.reporter.render.core.chart;

import vrts.reporter.body.chart.ChartTextRotation;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.util.Reusable;

/**
 * Rendering-side title of a chart axis.
 */
public interface AxisTitle extends Reusable {

	public void setText(String text);

	public void setVisible(boolean visible);

	public void setRotation(ChartTextRotation rotation);

	public void setPlacement(CompassHeading placement);

	public void setPlacementIsDefault(boolean isDefault);
}
