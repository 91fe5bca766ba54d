/*
 * Builds a chart legend through a factory, applies LegendProperties to it, and keeps it in step
 * with later changes. buildLegend creates the legend and hands it the data view properties. It
 * sets the grid once, then for visibility, anchor, colors and opacity it applies the current value
 * and registers a listener that reapplies each new value through the same public setters. The
 * setters dereference the legend, so they only work after buildLegend. dispose returns the legend
 * to the shared pool and drops the listeners.
 */
package vrts.reporter.render.core.chart;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import vrts.reporter.body.DefaultListenerManager;
import vrts.reporter.body.chart.DataViewProperties;
import vrts.reporter.body.chart.LegendProperties;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.type.ReportColor;
import vrts.reporter.util.PoolManager;

public class LegendDirector {

	// Private data
	private ChartFactory m_Factory = null;
	private LegendProperties m_LegendProps = null;
	/**
	 * Never null after construction: a null argument becomes a one-element array holding default
	 * DataViewProperties.
	 */
	private DataViewProperties[] m_DVProps = null;
	private Legend m_Legend = null;
	/**
	 * Holds every listener buildLegend registers, so dispose can remove them all at once.
	 */
	private DefaultListenerManager m_Listeners = new DefaultListenerManager();

	/**
	 * Creates a LegendDirector.
	 * 
	 * @param builder
	 *            The ChartFactory that created the object.
	 * @param lp
	 *            The LegendProperties for this object.
	 */
	protected LegendDirector(ChartFactory builder,
			LegendProperties lp,
			DataViewProperties[] dvps) {

		m_Factory = builder;
		if (lp == null) {
			lp = new LegendProperties();
		}
		if (dvps == null) {
			dvps = new DataViewProperties[] { new DataViewProperties() };
		}

		m_Factory = builder;
		m_LegendProps = lp;
		m_DVProps = dvps;
	}

	// Support legend reacting to property changes
	public void setVisible(boolean b) {
		m_Legend.setVisible(b);
	}

	public void setAnchor(CompassHeading h) {
		if (h == null) {
			// Default
			h = CompassHeading.SOUTH;
		}
		m_Legend.setAnchor(h);
	}

	public void setBackground(ReportColor c) {
		m_Legend.setBackground(c);
	}

	public void setForeground(ReportColor c) {
		m_Legend.setForeground(c);
	}

	/**
	 * Takes a Boolean so that an unset "opaque" property (null) reads as not opaque.
	 */
	public void setOpaque(Boolean b) {
		boolean val = false;
		if (b != null) {
			val = b.booleanValue();
		}
		m_Legend.setOpaque(val);
	}

	public void setNumRows(int n) {
		m_Legend.setNumRows(n);
	}

	public void setNumColumns(int n) {
		m_Legend.setNumColumns(n);
	}

	// Build
	public Legend buildLegend() {
		// Assigned first because every setter called below goes through m_Legend.
		m_Legend = m_Factory.createChartLegend();

		m_Legend.setDataViewProperties(m_DVProps);

		GridGeometry gg = m_LegendProps.getGridGeometry();
		setNumRows(gg.getRows());
		// A geometry of rows alone reads 1 column; passing that on would override the rows.
		if (gg.getColumns() > 1) {
			setNumColumns(gg.getColumns());
		}

		// Changes to the grid geometry are ignored after building
		m_Listeners.addPropertyChangeListener(m_LegendProps,
            "gridGeometry",
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					}
			});

		// Visible
		setVisible(((Boolean) m_LegendProps.getProperty("visible")).booleanValue());
		m_Listeners.addPropertyChangeListener(m_LegendProps,
            "visible",
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					setVisible(((Boolean) evt.getNewValue()).booleanValue());
				}
			});

		// Anchor
		setAnchor((CompassHeading) m_LegendProps.getProperty(
            "anchor"));
		m_Listeners.addPropertyChangeListener(m_LegendProps, "anchor",
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					setAnchor((CompassHeading) evt.getNewValue());
				}
			});

		// Background
		setBackground((ReportColor) m_LegendProps.getProperty("background"));
		m_Listeners.addPropertyChangeListener(m_LegendProps, "background",
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					setBackground((ReportColor) evt.getNewValue());
				}
			});

		// Foreground
		setForeground((ReportColor) m_LegendProps.getProperty("foreground"));
		m_Listeners.addPropertyChangeListener(m_LegendProps, "foreground",
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					setForeground((ReportColor) evt.getNewValue());
				}
			});

		// Opaque
		setOpaque((Boolean) m_LegendProps.getProperty("opaque"));
		m_Listeners.addPropertyChangeListener(m_LegendProps, "opaque",
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					setOpaque((Boolean) evt.getNewValue());
				}
			});

		// The size is set only here and in resizeLegend; no listener watches the preferred width
		// or height.
		sizeLegend(m_Legend, m_LegendProps);

		return m_Legend;
	}

	public void resizeLegend() {
		// Does nothing before buildLegend or after dispose, when m_Legend is null.
		if ((m_Legend != null) && (m_LegendProps != null)) {
			sizeLegend(m_Legend, m_LegendProps);
		}
	}

	// Size the Legend.
	private void sizeLegend(Legend legend, LegendProperties lp) {

		// Each dimension starts from the current size and is replaced only where its property
		// tests as set. The size is applied only if both values are positive. Example: a 120x0
		// legend with only preferredHeight 40 gives 120x40, which is applied; with neither set,
		// 120x0 is left alone.
		Dimension d = legend.getSize();
		int prefWidth = d.width;
		int prefHeight = d.height;

		if (lp.test("preferredWidth")) {
			prefWidth = lp.getPreferredWidth();
		}
		if (lp.test("preferredHeight")) {
			prefHeight = lp.getPreferredHeight();
		}
		if ((prefWidth > 0) && (prefHeight > 0)) {
			Dimension newD = new Dimension(prefWidth, prefHeight);
			legend.setPreferredSize(newD);
		}
	}

	protected void dispose() {
	        // The legend is checked in before the fields are cleared, while the reference still
	        // exists. Removing the listeners stops later property changes from reaching this
	        // director.
	        PoolManager.getSharedInstance().checkIn(m_Legend);
		m_Listeners.removeAllPropertyChangeListeners();
		m_Factory = null;
		m_LegendProps = null;
		m_Legend = null;
	}
}
