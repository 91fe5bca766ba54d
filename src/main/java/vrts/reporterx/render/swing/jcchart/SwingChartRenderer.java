/*
 * Draws a report chart as a JClass JCChart and maps mouse activity back to the report's data sets.
 * Data view i is paired with data set i of the SwingChartableModel. getDataPicks and
 * getToolTipText both walk the views in order, turn each view's nearest point into a row and
 * column of its data set, and keep it only within a distance set per chart type. A left click
 * fires the hyperlink of the nearest pick's DataCell, and hovering gives a tooltip, with a hand
 * cursor over linked cells. setProperties must run before setLegend and assemble, because both
 * read the stored properties.
 */
package vrts.reporterx.render.swing.jcchart;

import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.legend.JCLegend;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

import vrts.reporter.body.DataCoordinates;
import vrts.reporter.body.DataPick;
import vrts.reporter.body.DataSet;
import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.cell.DataCell;
import vrts.reporter.event.HyperlinkListenerSupport;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.render.core.chart.Area;
import vrts.reporter.render.core.chart.Axis;
import vrts.reporter.render.core.chart.Chart;
import vrts.reporter.render.core.chart.DataView;
import vrts.reporter.render.core.chart.Legend;
import vrts.reporter.render.core.chart.LegendDirector;
import vrts.reporter.render.swing.chart.SwingLegendProperties;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.util.Util;

public class SwingChartRenderer extends JCChart implements Chart
{
	private static final JCChart m_DefChart = new JCChart();
	private SwingChartableModel myModel = null;


	HyperlinkListenerSupport hyperlinkListeners;

	private boolean legendSized = false;

	private JComponent myHelperTarget = null;
	private LegendDirector myLegendDirector = null;
	private ChartProperties myProps = null;

	private SwingLegend m_legend = null;


public SwingChartRenderer()
{
	hyperlinkListeners = new HyperlinkListenerSupport( this );
	// Registering with the shared ToolTipManager makes Swing call getToolTipText on hover; expire
	// undoes it.
	ToolTipManager.sharedInstance().registerComponent( this );
	myHelperTarget = this;

	// Left-click on a linked data point fires a hyperlink event for the nearest pick
	super.addMouseListener(
		new MouseAdapter(){
			public void mouseClicked( MouseEvent e )
			{
				DataPick[] picks = getDataPicks( e );
				if( picks.length == 0 )
					return;

				// Keeps the smallest distance. On a tie the earlier view wins, because the
				// comparison is strict.
				DataPick thePick = picks[0];
				for( int i=1;i<picks.length;i++ )
					if( picks[i].getDistance() < thePick.getDistance() )
						thePick = picks[i];

				if( thePick == null )
					return;

				DataCoordinates coords = thePick.getCoordinates();
				Object datum = coords.getDataSet().getValueAt( coords.getRow(), coords.getColumn() );
				// Only a DataCell can carry a hyperlink event, and only an event whose modifiers
				// include button 1 fires it. A cell without an event fires nothing.
				if( ((datum instanceof DataCell) && ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)) )
				{
					ReportHyperlinkEvent event = ((DataCell)datum).getReportHyperlinkEvent();
					if( event == null )
						return;
						
					hyperlinkListeners.fireHyperlinkEvent( event );
				}
			}
		}
	);

}

public void setProperties( ChartProperties props ){
	myProps = props ;
}

public void setChartArea( Area newArea )
{
	if( newArea instanceof SwingArea )
	{
		super.setChartArea( (SwingArea) newArea );
	}
	else
		throw new IllegalArgumentException( "SwingChartRenderer area must be instance of SwingArea." );
}
public void setLegend(Legend newLegend) {
	if ( newLegend != null && newLegend instanceof SwingLegend) {
		m_legend = (SwingLegend)newLegend;
		// myProps must already be set, because its "legend" entry configures the legend before the
		// chart takes it.
		m_legend.setProperties((SwingLegendProperties)myProps.getProperty("legend"));
		super.setLegend((SwingLegend)newLegend);
	}
	else
		throw new IllegalArgumentException("SwingChartRenderer legend must be instance of SwingLegend.");
}

public void clearDataViews()
{
	super.resetDefaults();
}
public void setDataView( int index, DataView dv ){
	if( dv instanceof SwingDataView )
	{
		SwingDataView sdv = (SwingDataView) dv;
		super.setDataView( index, sdv );
		sdv.preloadToolTips();
	}
	else
		throw new IllegalArgumentException( "SwingChartRenderer DataView must be instance of SwingDataView." );
}
public void setModel( ChartableModel model ){
	if( model instanceof SwingChartableModel )
		myModel = (SwingChartableModel) model;
	else
		throw new IllegalArgumentException( "SwingChartRenderer model must be instance of SwingChartableModel." );
}


protected void setMaximumSize(GridGeometry g)
{
	// A null geometry leaves the current limit unchanged; the same holds for the two methods
	// below.
	if (g == null) return;
	Dimension d = g.getDimension();
	super.setMaximumSize(d);
}

protected void setMinimumSize(GridGeometry g)
{
	if (g == null) return;
	super.setMinimumSize(g.getDimension());
}
protected void setPreferredSize(GridGeometry g)
{
	if (g == null) return;
	super.setPreferredSize(g.getDimension());
}

/**
 * Both setSize overloads do nothing, so calls through them leave the chart's size unchanged.
 */
public void setSize(Dimension d)
{
}
public void setSize(int width, int height)
{
}
/**
 * Listeners are also added to the current legend, if there is one. A legend set later does not get
 * listeners added before it.
 */
public void addReportHyperlinkListener( ReportHyperlinkListener l ){
	hyperlinkListeners.addReportHyperlinkListener(l);
	if(m_legend != null)
		m_legend.addReportHyperlinkListener(l);
}
public void removeReportHyperlinkListener( ReportHyperlinkListener l ){
	hyperlinkListeners.removeReportHyperlinkListener(l);
	if(m_legend!= null)
		m_legend.removeReportHyperlinkListener(l);
}

public DataPick[] getDataPicks(MouseEvent e){
	Vector picks = new Vector();
	List list = getDataView();
	ListIterator li = list.listIterator();

	JCDataIndex di = null;
	Point p = e.getPoint();
	// Advances once per view, hit or not, so each view reads the data set at its own index.
	int dataSetIndex = 0;
    while ( li.hasNext() ){
    	SwingDataView v = ( SwingDataView ) li.next();
    	if ((di = v.coordToDataIndex(p.x, p.y, -1)) != null) {
    		if(di.getDistance() <= getMaxPickDistance(v.getChartType())){
    			DataSet dataSet = myModel.getDataSet(dataSetIndex);
    			int row = DataCoordinates.seriesIndexToRow( di.getSeriesIndex() );
    			// Chart points count from the data set's X origin.
    			int col = DataCoordinates.seriesPointToColumn( di.getPoint() + dataSet.getXOriginIndex() );
				DataCoordinates coords = new DataCoordinates(dataSet,row, col);
				DataPick pick = new DataPick( coords, di.getDistance() );
				picks.addElement( pick );
       		}
 		}
    	dataSetIndex++;
    }
    // The DataPick class is loaded once and cached in dataPickClass, so the picks can be copied
    // into a typed DataPick array.
    return (DataPick[]) Util.vectorToArray( picks, dataPickClass == null ? (dataPickClass = loadClass( "vrts.reporter.body.DataPick" )) : dataPickClass );
}

    // Pick tolerance per chart type code; other types never match
    public int getMaxPickDistance(int chartType){
		switch(chartType) {
			case 0:
			case 1:
				return 5;
			case 7:
				return 50;
			default:
				return 0;
		}
    }

	public String getToolTipText( MouseEvent event ) {
	    Point p = event.getPoint();
	    List list = getDataView();
	    ListIterator li = list.listIterator();

	    JCDataIndex di = null;
	    String tip = null;
	    int dataSetIndex = 0;
       	// The cursor is reset on every tooltip query and becomes a hand only while a linked cell
       	// is under the pointer.
       	setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
        // Stops at the first view that supplies a tip.
        while ( li.hasNext() && tip == null) {
	    	SwingDataView v = ( SwingDataView ) li.next();
	    	di = v.coordToDataIndex( p.x, p.y, -1 );
	    	// The index still advances when a view has no point near the mouse, which keeps view i
	    	// paired with data set i.
	    	if(di == null) {
	    		dataSetIndex++;
	    		continue;
	    	}
    		if ( di.getDistance() <= getMaxPickDistance(v.getChartType()) ) {
    			int col = di.getPoint() + myModel.getDataSet(dataSetIndex).getXOriginIndex();
    			// The row is the series index plus one, the column the point plus the X origin. For
    			// example, series 0, point 3 with origin 2 reads row 1, column 5.
    			int row = di.getSeriesIndex() + 1;
    			Object cell = myModel.getDataSet(dataSetIndex).getValueAt( row, col );
    			if ( cell != null && cell instanceof DataCell ) {
    				DataCell dc = ( DataCell )cell;
    				tip = dc.getToolTipText();
    				if( dc.isLink())
    				{
    					setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
    					// A linked cell without its own tooltip shows its hyperlink event's
    					// description.
    					if (tip == null) 
    						tip = dc.getReportHyperlinkEvent().getDescription();
    				}
    			}
    			// Falls back to the data view's own tip for that point when the cell gave none.
    			if(tip ==null)
    				tip = v.getToolTip( di.getPoint() );
   			}
   			dataSetIndex++;
        }
        getDataPicks( event );
        return tip;
    }

	public void setLegendDirector( LegendDirector director ){
		myLegendDirector = director;
	}

	public void assemble(){
		SwingArea sArea = (SwingArea)super.getChartArea();
		Axis xAxis = sArea.getXAxisAt(0);
		Axis yAxis = sArea.getYAxisAt(0);
		// When view 0 is inverted, the Y axis lies horizontally on screen, so the horizontal and
		// vertical action axes are swapped to match.
		if ( getDataView(0).isInverted() ) {
			sArea.setHorizActionAxis( yAxis );
			sArea.setVertActionAxis( xAxis );
		} else {
			sArea.setHorizActionAxis( xAxis );
			sArea.setVertActionAxis( yAxis );
		}

		// zoomIsEnabled must be present as a Boolean in the chart properties. The trigger is
		// placed in slot 0.
		if( ((Boolean)myProps.getProperty( "zoomIsEnabled" )).booleanValue() ) {
			// Mouse trigger that drives zooming
			setTrigger( 0,  new EventTrigger( 17, 1 ) );
		}
	}
	
	private void sizeLegend() {
		// Runs once, on the first layout. The flag is set even when no director is attached, so a
		// director set later is never asked to resize.
		if( !legendSized ) {
			
				JCLegend legend = getLegend();
				if ( legend instanceof SwingLegend ) {
					if (myLegendDirector != null)
						myLegendDirector.resizeLegend();
				}
			legendSized = true;			
		}		
	}	

	public void doLayout() {
		super.doLayout();
		sizeLegend();
	}

	/**
	 * Readies the renderer for reuse. It removes the children, reinitialises the JCChart and drops
	 * the model, properties and director. It also replaces the listener support, so listeners from
	 * the previous use are no longer notified by clicks on the chart.
	 */
	public void recycle()
	{
		super.removeAll();
		super.init();
		Util.recycleJComponent( this );
		myLegendDirector = null;
		myModel = null;
		myProps = null;
		hyperlinkListeners = new HyperlinkListenerSupport( this );
	}

	public boolean verify()
	{
		return false;
	}
	
	public void expire(){
		ToolTipManager.sharedInstance().unregisterComponent( this );
	}
	
	static Class dataPickClass;
	
	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError, so callers need not handle a
	 * checked exception.
	 */
	static Class loadClass( String className ) {
		try {
			return Class.forName( className );	
		} catch ( ClassNotFoundException e ) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

}
