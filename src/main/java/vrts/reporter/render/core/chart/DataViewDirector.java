package vrts.reporter.render.core.chart;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import vrts.reporter.body.DefaultListenerManager;
import vrts.reporter.body.chart.AxisProperties;
import vrts.reporter.body.chart.ChartStyleProperties;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.body.chart.ChartableDataSource;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.body.chart.DataSeriesProperties;
import vrts.reporter.body.chart.DataViewProperties;
import vrts.reporter.body.chart.LinePattern;
import vrts.reporter.body.chart.LineStyleProperties;
import vrts.reporter.body.chart.SymbolShape;
import vrts.reporter.body.chart.SymbolStyleProperties;
import vrts.reporter.type.ReportColor;
import vrts.reporter.type.TimeUnit;
import vrts.reporter.util.PoolManager;

/**
 * Builds the DataView for data set myIndex of the model and registers listeners, so that property
 * changes made after the build reach the view.
 */
public class DataViewDirector {

	// Private data
	private ChartFactory myFactory = null;
	private DataViewProperties myProps = null;
	private DataView myDataView = null;
	private ChartableModel myModel = null;
	private AreaDirector myAreaDirector = null;
	private String myXAxisName = null;
	private String myYAxisName = null;
	private int myIndex = 0;
	private DefaultListenerManager lManager = 
	    new DefaultListenerManager();

	/**
	 * Creates a DataViewDirector.
	 * 
	 * @param builder
	 *            The ChartFactory that created the object.
	 * @param p
	 *            The DataViewProperties for this object.
	 */
	protected DataViewDirector(ChartFactory builder,
			int i,
			ChartableModel m,
			DataViewProperties p,
			AreaDirector ad) {

		myFactory = builder;
		// Null properties fall back to defaults. A null model or area director is rejected,
		// because the data source and axis lookups depend on them.
		if (p == null) {
			p = new DataViewProperties();
		}
		if (m == null) {
			throw new IllegalArgumentException("Model cannot be null.");
		}
		if (ad == null) {
			throw new IllegalArgumentException("AreaDirector cannot be null.");
		}

		myFactory = builder;
		myProps = p;
		myModel = m;
		myIndex = i;
		myAreaDirector = ad;
	}
	
	/**
	 * Builds the new DataView and adds it to the Chart.
	 * @param chart The Chart to add to.
	 * @return The new DataView.
	 */
	public DataView buildAndAddDataView(Chart chart) {
		
		// Build
		myDataView = myFactory.createDataView();

            // Data source, chart type, axes and time settings are applied while batched. Batching
            // ends before the hole value and series setup.
            myDataView.setBatched(true);
		
		// Set data
		myDataView.setDataSource(myIndex, myModel);

		// Add the DataView to the Chart
		chart.setDataView(myIndex, myDataView);
		
		
		// Set the style properties individually. If any of these change
		// AFTER building the DataView that's OK; react to them individually.
		
		// ChartType
		setChartType((ChartType)myProps.getProperty("chartType"));
		lManager.addPropertyChangeListener(myProps, 
            "chartType",
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					setChartType((ChartType)evt.getNewValue());
				}
			}
		);
		
		// XAxis
		setXAxis((String)myProps.getProperty("XAxis"));
		lManager.addPropertyChangeListener(myProps,
            "XAxis",
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					// Reads the property again rather than the event value. Unlike the Y axis, an
					// X axis change also sets the data source again.
					setXAxis((String)myProps.getProperty("XAxis"));
					resetDataSource();
				}
		});
		
		// YAxis
		setYAxis((String)myProps.getProperty("YAxis"));
		lManager.addPropertyChangeListener(myProps,
            "YAxis",
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					setYAxis((String)myProps.getProperty("YAxis"));
				}
			}
		);
		
		// Axis time base
		resetAxisTimeBase();

        // Timebase of Axis
        AxisProperties ap = myAreaDirector.findXAxisPropsByName(myXAxisName);
        // Looked up once, by the X axis name resolved above. If no axis properties match, the time
        // unit stays as the data source has it and no listener is added.
        if (ap != null) {
            // TimeUnit
            setTimeUnit((TimeUnit)ap.getProperty("timeUnit"));
            lManager.addPropertyChangeListener(ap, 
                "timeUnit",
                new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        setTimeUnit((TimeUnit)evt.getNewValue());
                    }
                }
            );
        }
		
		myDataView.setBatched(false);
		
		// Set hole
		myDataView.setHoleValue(getDataSource().getHoleValue());
		
		// Set up all the series
		setupSeries();
		
		// Inverted
		setInverted((Boolean)myProps.getProperty("invert"));
		lManager.addPropertyChangeListener(myProps,
            "invert",
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					setInverted((Boolean)evt.getNewValue());
				}
			}
		);
		
		// VisibleInLegend
		// VisibleInLegend is Optional. If it is null, leave the default.
		Boolean boolVal = (Boolean)myProps.getProperty("visibleInLegend");
		// Null means the view keeps its own legend default.
		if (boolVal != null) {
			myDataView.setVisibleInLegend(boolVal.booleanValue());
		}

		return myDataView;
	}
	
	/**
	 * A null "invert" property means not inverted.
	 */
	private void setInverted(Boolean b) {
		boolean val = false;
		if (b != null) {
			val = b.booleanValue();
		}
		myDataView.setInverted(val);
	}
	
	/**
	 * Runs once, at build time, and adds no listeners. A series style takes priority over the
	 * DataView's style for index i. A series with neither is skipped entirely, including its
	 * hyperlink and tooltip.
	 */
	private void setupSeries() {
		
		// Style
		for (int i = 0; i < getDataSource().getNumSeries(); i++) {
			DataSeriesProperties props = myProps.getSeriesProperties(i);
			
			// First, see if this series has a style set. Otherwise, get the DataView's style.
			ChartStyleProperties style = props.getSeriesStyle();
			if (style == null) {
				style = myProps.getSeriesStyle(i);
			}
			
			if (style == null) {
				continue;
			}
			
			// Fill color
			ReportColor rc = (ReportColor)style.getProperty("fillColor");
			if (rc != null) {
				myDataView.setSeriesFillColor(i, rc.toColor());
			}

			// Transparency
			Float trans = (Float)style.getProperty("transparency");
			if (trans != null) {
				myDataView.setSeriesTransperancy(i, trans.floatValue());
			}
			
			// HyperlinkURL and TooltipText
			// Don't check.
			myDataView.setSeriesHyperlink(i, props.getURL());
			myDataView.setSeriesTooltip(i, props.getToolTipText());
			
			LineStyleProperties lsp = style.getLineStyle();
			// The line and symbol style objects are dereferenced without a check, so every style
			// must supply both.
			LinePattern linePattern = lsp.getPattern();
			if (linePattern != null) {
				myDataView.setSeriesLinePattern(i, linePattern);
			}
			
			Color c = lsp.getColor();
			if (c != null) {
				myDataView.setSeriesLineColor(i, c);
			}
				
			// Line width must always be set. 
			myDataView.setSeriesLineWidth(i, lsp.getWidth());
				
			// Symbol
			SymbolStyleProperties ssp = style.getSymbolStyle();
			SymbolShape ss = ssp.getShape();
			if (ss != null) {
				myDataView.setSeriesSymbolShape(i, ss);
			}
			
			c = ssp.getColor();
			if (c != null) {
				myDataView.setSeriesSymbolColor(i, c);
			}
		
			// Size must always be set.
			myDataView.setSeriesSymbolSize(i, ssp.getSize());
		
		} // For each series
	}
	
	private void setTimeUnit(TimeUnit tu) {
		if (tu != null) {
			getDataSource().setTimeUnit(tu);
		}
	}
	
	private void resetAxisTimeBase() {
		// Uses the axis named by myXAxisName, so this must run after setXAxis.
		Date timeBase = getDataSource().getBaseDate().getTime();
		getXAxis().setTimeBase(timeBase);
	}
	
	private void setXAxis(String name) {
		Axis ax = myAreaDirector.getXAxisByName(name);
		// Stores the name the resolved axis reports, not the argument, so later getXAxis lookups
		// use that name.
		myXAxisName = ax.getName();
		myDataView.setXAxis(ax);
	}
	
	private Axis getXAxis() {
		return myAreaDirector.getXAxisByName(myXAxisName);
	}
	
	private void setYAxis(String name) {
		Axis ax = myAreaDirector.getYAxisByName(name);
		myYAxisName = ax.getName();
		myDataView.setYAxis(ax);
	}
	
	private Axis getYAxis() {
		return myAreaDirector.getYAxisByName(myYAxisName);
	}
		
	private void setChartType(ChartType type) {
		if (type == null) {
			// Default
			type = ChartType.STACKBAR_CHART;
		}
		myDataView.setChartType(type);
		
		// Policy: When you set the ChartType for the DataView
		// set up the chart-specific properties.
		
		// For Candle
		if (type == ChartType.CANDLE) {
			setupCandleChart();
		}
	}
	
	private void setupCandleChart() {
		int width = myProps.getCandleChartProperties().getMaxWidth();
		// Any negative max width keeps the view's default; 0 and above are passed on.
		if (width > -1) {
			myDataView.setCandleMaxWidth(width);
		}
	}
	
	private void resetDataSource() {
		// The model is non-null from construction until dispose.
		if (myModel != null) {
			myDataView.setDataSource(myIndex, myModel);
		}
	}
	
	private ChartableDataSource getDataSource() {
		// The data set is chosen by the same index as the view's slot in the chart.
		return myModel.getDataSource(myIndex);
	}
	
	/**
	 * Returns the DataView to the shared pool and drops all references. The director must not be
	 * used after this.
	 */
	protected void dispose() {
	        PoolManager.getSharedInstance().checkIn(myDataView);
	        lManager.removeAllPropertyChangeListeners();
	        lManager = null;
		myFactory = null;
		myProps = null;
		myDataView = null;
		myModel = null;
		myAreaDirector = null;
	}
}
