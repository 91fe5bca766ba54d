package vrts.reporter.render.core.chart;

import java.util.List;

import vrts.reporter.util.Reusable;

/**
 * Rendering-side plot area of a chart. AreaDirector fills it with the X and Y axes, and with the
 * 3-D depth, elevation and rotation, from AreaProperties.
 */
public interface Area extends Reusable {

	/**
	 * @param axes the X axes, each an Axis
	 */
	public void setXAxes(List axes);

	/**
	 * @param axes the Y axes, each an Axis
	 */
	public void setYAxes(List axes);

	public void setDepth(int depth);

	public void setElevation(int elevation);

	public void setRotation(int rotation);
}
