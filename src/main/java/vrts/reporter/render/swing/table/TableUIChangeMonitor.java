package vrts.reporter.render.swing.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import vrts.reporter.body.table.TableProperties;

/**
 * Keeps a showing table in step with its properties, which setModel applies only once. Any change
 * to them makes the TabularModel, which listens first, rebuild the table's columns; the monitor
 * then applies the table-level settings again (background, showGrid, autoResizeMode, rowHeight)
 * and sets up the new column headers (renderers, reordering, sort icon, widths).
 */
public class TableUIChangeMonitor implements PropertyChangeListener
{
	private final DefaultTableRenderer table;
	private final TableProperties props;

	/**
	 * props may be null, and then nothing is monitored.
	 */
	public TableUIChangeMonitor(DefaultTableRenderer table, TableProperties props)
	{
		this.table = table;
		this.props = props;
	}

	public void startMonitoring()
	{
		if (props != null)
			props.addPropertyChangeListener(this);
	}

	public void stopMonitoring()
	{
		if (props != null)
			props.removePropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		table.setProperties(props);
		table.setShowGrid(props.getShowGrid());
		table.setAutoResizeMode(props.getAutoResizeMode());
		table.determineRowHeight();
		table.initializeColumnHeaders();
	}
}
