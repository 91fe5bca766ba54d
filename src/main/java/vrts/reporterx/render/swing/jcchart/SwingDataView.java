/*
 * Binds a SwingChartableModel's DataSource to a JClass ChartDataView and maps the reporter's chart
 * settings onto it. setDataSource has to come first: it gets the model's cached DataSource, passes
 * it to the superclass, and registers a listener through lManager. On each data change that
 * listener resets the X axis time base to the source's base date and rebuilds the tooltips.
 * preloadToolTips builds one string per X point, holding the formatted X value and each series'
 * non-null Y value, laid out in the reporter's text format style. recycle removes the listeners
 * and resets the source, chart type, style, axes and flags on the superclass.
 */
package vrts.reporterx.render.swing.jcchart;

import com.klg.jclass.chart.ChartDataEvent;
import com.klg.jclass.chart.ChartDataListener;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCCandleChartFormat;
import com.klg.jclass.chart.JCChartStyle;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import vrts.reporter.Reporter;
import vrts.reporter.ReporterURL;
import vrts.reporter.Resources;
import vrts.reporter.TextFormatStyle;
import vrts.reporter.body.DataSet;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.body.chart.LinePattern;
import vrts.reporter.body.chart.SymbolShape;
import vrts.reporter.render.core.chart.Axis;
import vrts.reporter.render.core.chart.DataView;

/** Used to implement JClass Chart.<br>
 *
  *
  */


public class SwingDataView extends ChartDataView implements DataView {

    private static final ChartDataView m_DefDataView  = new ChartDataView();

    private SwingChartableModel 	myModel;
    private SwingChartableModel.DataSource	myDataSource;
    private String[]			toolTips;
    /**
     * The default tooltip date format, in the localized locale, used when the X axis has no time
     * format of its own.
     */
    private final SimpleDateFormat SDF =
                    new SimpleDateFormat("MMM d, yyyy", Resources.getLocalization().getLocale());
    private ChartDataListener 	myCDL = null;
    /**
     * Keeps the listeners this view attaches to data sources so they can all be removed together.
     */
    private JCChartListenerManager lManager = new JCChartListenerManager();


    public SwingDataView() {
    }


	/**
	 * Throws IllegalArgumentException for any other model type. The earlier listeners are removed
	 * before the new one is added, so after rebinding the old source no longer drives this view.
	 */
	public void setDataSource(int index, ChartableModel model) {

	    if (!(model instanceof SwingChartableModel))
		throw new IllegalArgumentException("BodyModel must be instance of SwingChartableModel");

	    myModel = (SwingChartableModel)model;

	    myDataSource = (SwingChartableModel.DataSource)myModel.getChartDataSource(index);

	    super.setDataSource(myDataSource);

		lManager.removeAllChartDataListeners();

		lManager.addChartDataListener(myDataSource, new ChartDataListener()
										{
											public void chartDataChange(ChartDataEvent evt)
											{
												// The X axis must also implement the reporter Axis
												// interface, or this cast throws ClassCastException.
												Axis axis = (Axis)getXAxis();
	        									SwingChartableModel.DataSource ds = (SwingChartableModel.DataSource)getDataSource();
												// The base date can change when the first row
												// changes, so it is reread to keep the axis time
												// labels in line with the date offsets
												// convertToDouble produces.
												axis.setTimeBase(ds.getBaseDate().getTime());
												preloadToolTips();
											}
                                        }
									);

	}


	public ChartableModel getModel() {
	    return myModel;
	}

	/**
	 * An argument that is not a JCAxis is ignored and the current axis is kept.
	 */
	public void setXAxis(Axis x) {
	    if (x instanceof JCAxis)
		super.setXAxis((JCAxis)x);
	}

	public void setYAxis(Axis y) {
	    if (y instanceof JCAxis)
		super.setYAxis((JCAxis)y);
	}

	/**
	 * Maps each reporter chart type to a JClass chart-type code, and a type not listed leaves the
	 * current type unchanged. CANDLE_COMPLEX uses the same code as CANDLE, then turns on complex
	 * candles with fixed colors for series 0.
	 */
	public void setChartType(ChartType type) {


		if(type == vrts.reporter.body.chart.ChartType.STACKBAR_CHART )
		{
			super.setChartType( 10);
		}
		else if( type == vrts.reporter.body.chart.ChartType.BAR_CHART)
		{
			super.setChartType( 9);
		}
		else if( type == vrts.reporter.body.chart.ChartType.AREA_CHART)
		{
			super.setChartType( 8);
		}
		else	if( type == vrts.reporter.body.chart.ChartType.PIE_CHART)
		{
			super.setChartType( 11);
		}
		else	if( type == vrts.reporter.body.chart.ChartType.PLOT_CHART)
		{
			super.setChartType( 0);
		}
		else	if( type == vrts.reporter.body.chart.ChartType.SCATTER_PLOT)
		{
			super.setChartType( 1);
		}
		else	if( type == vrts.reporter.body.chart.ChartType.HILO_CHART)
		{
			super.setChartType( 5);
		}
		else	if( type == vrts.reporter.body.chart.ChartType.HILO_OPEN_CLOSE)
		{
			super.setChartType( 6);
		}
		else	if( type == vrts.reporter.body.chart.ChartType.CANDLE)
		{
			super.setChartType( 7);
		}
		else if( type == vrts.reporter.body.chart.ChartType.STACKAREA_CHART)
		{
			super.setChartType( 12);
		}
		else if(type == vrts.reporter.body.chart.ChartType.CANDLE_COMPLEX)
		{
				super.setChartType( 7);
		// This cast relies on setChartType just above having switched the view to the candle type.
		JCCandleChartFormat cf = (JCCandleChartFormat)getChartFormat();

	    cf.setComplex( true);

        cf.getCandleOutlineStyle(0).setFillColor(java.awt.Color.blue);

        JCChartStyle cs = cf.getHiloStyle(0);
        cs.setLineColor( java.awt.Color.blue);
        cs.setLineWidth( 2);

        cs = cf.getRisingCandleStyle(0);
        cs.setLineColor ( java.awt.Color.cyan);
        cs.setFillColor( java.awt.Color.cyan);

       	cs = cf.getFallingCandleStyle(0);
      	cs.setLineColor( java.awt.Color.black);
	    cs.setFillColor( java.awt.Color.blue);

    }


}


	/**
	 * This setter and the series setters below skip null arguments and negative sizes, so passing
	 * one keeps the current style instead of clearing it.
	 */
	public void setSeriesLinePattern(int seriesNum, LinePattern pattern) {
		if(pattern != null)
        	super.getChartStyle(seriesNum).setLinePattern(pattern.getPatternValue());
    }


	public void setSeriesLineColor(int seriesNum, Color c) {
		if( c != null)
        	super.getChartStyle(seriesNum).setLineColor(c);
    }


	public void setSeriesLineWidth(int seriesNum, int width) {
		if( width >= 0)
        	super.getChartStyle(seriesNum).setLineWidth(width);
    }


	public void setSeriesSymbolShape(int seriesNum, SymbolShape shape) {
		if(shape != null)
        	super.getChartStyle(seriesNum).setSymbolShape(shape.getShapeValue());
    }




	public void setSeriesSymbolColor(int seriesNum, Color c) {
		if(c!=null)
        	super.getChartStyle(seriesNum).setSymbolColor(c);
    }


	public void setSeriesSymbolSize(int seriesNum, int size) {
		if( size >= 0)
        	super.getChartStyle(seriesNum).setSymbolSize(size);
    }


	public void setSeriesFillColor(int seriesNum, Color c) {
		if(c!=null)
        	super.getChartStyle(seriesNum).setFillColor(c);
    }


	public void setSeriesTransperancy(int seriesNum, float value) {
		// NYI
    }


	public void setSeriesHyperlink(int seriesNum, ReporterURL url) {
		// NYI
    }


	public void setSeriesTooltip(int seriesNum, String tooltip) {
		// NYI
    }


	public void setInverted(boolean isInverted) {
        super.setInverted(isInverted);
    }


    public void setCandleMaxWidth(int maxWidth) {
		// NYI
    }


	public void expire() {

    }


    // internal api...

    public ChartDataModel getDataSource() {
	return myDataSource;
    }

    /**
     * The index counts X points from the X origin. The array exists only after preloadToolTips has
     * run from the data-change listener.
     */
    public String getToolTip(int dataIndex) {
	return toolTips[dataIndex];
    }

    protected void preloadToolTips() {
	    DataSet dataSet = myDataSource.getDataSet();

        // empty...
	    Vector xSeries = dataSet.getXSeries();
        if (xSeries == null)
            return;

	    // Counts only the points from the X origin on, matching convertSeries. The array is
	    // replaced only when that count changes.
	    int points = xSeries.size() - dataSet.getXOriginIndex();
	    if (toolTips == null || points != toolTips.length) // get new array if no array or wrong length
		toolTips = new String[points];


	    // buld array of toolTips for each point of every series
	    StringBuffer sb = new StringBuffer(512);
	    int numSeries = myDataSource.getNumSeries();
	    Vector[] y = new Vector[numSeries];
	    String[] sLabels = myDataSource.getSeriesLabels();
	    for (int j = 0; j < numSeries; j++) {
		y[j] = dataSet.getYSeries(j);
	    }

	    DateFormat df;
	    JCAxis axis = (JCAxis)getXAxis();
	    // A non-empty time format on the axis takes priority over SDF.
	    String   tf = axis.getTimeFormat();
	    if (tf != null && tf.length() > 0)
		df = new SimpleDateFormat(axis.getTimeFormat());
	    else
		df = SDF;

	    int offset = dataSet.getXOriginIndex();

        TextFormatStyle currentStyle = Reporter.getTextFormatStyle();

	    String stylePrefix = "";
	    String styleLineBreak = " ";
	    String styleSeperator = " ";
	    String stylePostfix = "";

	    // HTML style wraps each tip in html tags and separates its lines with paragraph tags, and
	    // CRLF style separates lines with newlines. Any other style puts everything on one line
	    // separated by spaces.
	    if (currentStyle == TextFormatStyle.HTML)
	    {
	        stylePrefix = "<html>";
	        styleLineBreak = "<p>";
	        styleSeperator = " ";
	        stylePostfix = "</html>";
	    }
	    else if (currentStyle == TextFormatStyle.CRLF)
	    {
	        stylePrefix = "";
	        styleLineBreak = "\n";
	        styleSeperator = " ";
	        stylePostfix = "";
	    }

	    for (int i = 0; i < points; i++) {
			sb.append(stylePrefix); // start

			// x value
			Object dv = xSeries.elementAt(i+offset);
			Date d = myDataSource.getDate( dv);
			if( d != null) { // allows times as x
				String   dStr = df.format(d);// SimpleDateFormats aren't synchronized!
				sb.append(dStr);
			} else { // if our data set returns unknown object, use that toString
				if( dv != null){
					sb.append(dv.toString());
				}
			}

			// y values for this point
			for (int j = 0; j < numSeries; j++) {
				// Y values past the end of a shorter series, or that are null, are left out. For
				// example, in plain style, X value 3 with series A holding 7 gives "3 A 7".
				if( i+offset < y[j].size() )
				{
					if( y[j].elementAt(i+offset) != null)
					{
						String ps = y[j].elementAt(i+offset).toString();
			    		sb.append(styleLineBreak);
			    		sb.append(sLabels[j]);
			    		sb.append(styleSeperator);
			    		sb.append(ps);
					}
				}
			}
			sb.append(stylePostfix); // end

			toolTips[i] = sb.toString(); // save tip
			// Emptying the buffer lets one StringBuffer serve every point.
			sb.setLength(0);
	    }

    }

	public void chartDataChange(ChartDataEvent evt) {
		super.chartDataChange(evt);
	}

    public void recycle()
    {
    	// The listeners are removed first so the old data source stops driving this view.
    	lManager.removeAllChartDataListeners();
    	super.setDataSource( (ChartDataModel)null);
		super.setChartType(0);

        super.setChartStyle(null);
		super.setInverted( false);

        super.setSeries(null);

        super.xaxis = null;
		super.yaxis = null;
        super.setParent( null);
		super.setPointLabels( null);
		super.setVisible(true);
		super.setAutoLabel(false);
   }

	public boolean verify() {
		return true;
	}

}
