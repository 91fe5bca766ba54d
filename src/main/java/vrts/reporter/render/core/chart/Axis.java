/*
 * Declares the setters through which a renderer's axis receives orientation, title, annotation,
 * time, spacing, placement, grid and range settings. getName is its only getter, letting data
 * views match an axis by name. Several values come with a separate IsDefault setter, so value and
 * flag travel side by side.
 */
package vrts.reporter.render.core.chart;

import java.util.Date;

import vrts.reporter.body.chart.AxisAnnotationMethod;
import vrts.reporter.body.chart.AxisAnnotationRotation;
import vrts.reporter.body.chart.AxisPlacement;
import vrts.reporter.type.TimeUnit;
import vrts.reporter.util.Reusable;

/**
 * Rendering-side chart axis. AxisDirector fills it from AxisProperties; data views find their
 * axes by name.
 */
public interface Axis extends Reusable {

	public void setVertical(boolean vertical);

	public void setTitle(AxisTitle title);

	public void setName(String name);

	/**
	 * Returns the name given through setName, which data views compare against.
	 */
	public String getName();

	public void setAnnotationMethod(AxisAnnotationMethod method);

	public void setAnnotationRotation(AxisAnnotationRotation rotation);

	public void setTimeUnit(TimeUnit unit);

	public void setTimeBase(Date timeBase);

	public void setNumSpacing(double spacing);

	public void setNumSpacingIsDefault(boolean isDefault);

	public void setTickSpacing(double spacing);

	public void setTickSpacingIsDefault(boolean isDefault);

	/**
	 * @param format a SimpleDateFormat pattern
	 */
	public void setTimeFormat(String format);

	public void setTimeFormatIsDefault(boolean isDefault);

	public void setPlacement(AxisPlacement placement);

	public void setGridVisible(boolean visible);

	/**
	 * Min and max each take their own IsDefault flag, set apart from the value.
	 */
	public void setMin(double min);

	public void setMinIsDefault(boolean isDefault);

	public void setMax(double max);

	public void setMaxIsDefault(boolean isDefault);

	public void setReversed(boolean reversed);
}
