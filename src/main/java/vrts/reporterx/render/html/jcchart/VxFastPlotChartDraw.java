package vrts.reporterx.render.html.jcchart;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.FastPlotChartDraw;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.MinMax;
import com.klg.jclass.chart.PlotPoint;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;
import java.util.Vector;

import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.render.html.core.HTMLMapArea;

/**
 * Class extends JClass's FastPlotChartDraw class.
 * Overrides draw methods to keep track of where
 * the data points are placed so that an imagemap
 * can be generated for the HyperLinked data points.
 *
 */

public class VxFastPlotChartDraw extends FastPlotChartDraw
	implements VxImageMapTagGenerator{
	
	/**
	 * Inherited PlotPoint but with access to some of the package
	 * protected variables.
	 */
	static class MyPlotPoint extends PlotPoint{
		/**
		 * Kept by every point created here; nothing in this class reads it.
		 */
		private final VxFastPlotChartDraw owner;
		MyPlotPoint(VxFastPlotChartDraw owner){
			this.owner=owner;
		}
		
		/**
		 * These accessors expose the inherited px, py, valid and drawPoint fields to the enclosing
		 * draw class.
		 */
		int getPX(){ return(px); }
		int getPY(){ return(py); }
		boolean isValid(){ return(valid); }
		boolean isDrawPoint(){ return(drawPoint); }	
		
		void setPX(int ppx){ px=ppx; }
		void setPY(int ppy){ py=ppy; }
		void setValid(boolean v){ valid=v;}
		void setDrawPoint(boolean v){ drawPoint=v; }
	}
	
	/**
	 * Pixel positions of plotted points, indexed [series][point], rebuilt by each draw(gc, start,
	 * end) and read by getImageMapTags. Slots of skipped series stay null.
	 */
	protected MyPlotPoint [][] dataPoints ;
	protected int plotRadius;
	public VxFastPlotChartDraw(){
		// Radius in pixels of each circle area in the image map. setProperties can replace it.
		plotRadius = 5;
	}

	protected void populateGraphPoints(){
	}
	
	public void draw(Graphics gc, int startPoint, int endPoint) {
		// The superclass paints the chart; this pass only recomputes point positions and draws
		// nothing itself.
		super.draw(gc, startPoint,endPoint);
		// Cleared first, so an early return or a failed pass leaves no positions from an earlier
		// chart.
		dataPoints = null;
	    try {
	      // Draw the drawing area.  
	      if (seriesList == null)
 		return;
	      Rectangle clipBounds = gc.getClipBounds();
	      if (clipBounds.width==0 || clipBounds.height==0)
		return;

	      // Check for validity of passed in points. 
	      boolean partialUpdate = false;
	      // A valid range means a partial update. Any negative or reversed range means every point
	      // of each series is used.
	      if (startPoint >= 0 && endPoint >= 0 && endPoint >= startPoint)
		partialUpdate = true;

	      // Figure out if log scale is specified. 
	      boolean xlog = xaxis.isLogarithmic();
	      boolean ylog = yaxis.isLogarithmic();
	    
	      // Get the bounds of each series to draw. 
	      int firstSeries = 0;
	      int lastSeries = seriesList.size();
	      int reqStart = startPoint;
	      
		// One slot per series, so the series index from getImageMapTags maps straight to a row.
		dataPoints = new MyPlotPoint[lastSeries-firstSeries][];


	      // Do it for each series. 
	      for (int i=firstSeries ; i< lastSeries ; i++){
	        ChartDataViewSeries series =
		  (ChartDataViewSeries) (seriesList.get(i));

	        // If the series is hidden then do nothing 
	        if (!series.isVisible() || 
	            series.maxXIndex() == 0 || 
	            series.maxYIndex() == 0)
		  continue;

	        // Get the beginning and ending points.         
	        if (!partialUpdate){   // If full update, then do it for all points.             
		  // On a full update, startPoint and endPoint are overwritten here and carry over to the
		  // next series.
		  startPoint = series.getFirstPoint();
		  endPoint   = series.getLastPoint();
	        }
	        else { // Otherwise only need the last point.            
		  // On a partial update, startPoint is raised to the series' last point, so only that
		  // point is recomputed.
		  startPoint = reqStart;
		  int boundaryPoint = series.getLastPoint();
 		  if (startPoint < boundaryPoint) {                
	            startPoint = boundaryPoint;
	          }  
	        }

	        double[] xvals = null;
	        double[] yvals = null;
	        int tndx = series.maxXIndex();
	        if (tndx > 0) {
		    xvals = new double[ tndx ];
                  for (int xx = 0; xx < tndx; xx++)
		      xvals[ xx ] = series.getX(xx);
                }
                tndx = series.maxYIndex();
                if (tndx > 0) {
                  yvals = new double[ tndx ];
                  for (int xx = 0; xx < tndx; xx++)
                        yvals[ xx ] = series.getY(xx);
                }

			double x2,y1,x1,y2;
	        x1 = 0;
	        // Starting at holeValue makes the first segment begin at a hole, so plotClip stores
	        // only the first real point.
	        y1 = holeValue;
	        boolean inArray = false;
	        // If we are only doing a partial repaint, then set (x1,y1) to
	        // the point just before the startPoint.     
	        if (partialUpdate && startPoint > 0){
		    // A partial update starts from the preceding point, so the first segment is clipped as
		    // in a full pass.
		    x1 = xvals[startPoint-1];
		    y1 = yvals[startPoint-1];
	        }

	        MyPlotPoint prevpt = new MyPlotPoint(this);
	        prevpt.setValid(  false );
	        MyPlotPoint[] newpts = new MyPlotPoint[2];
	        newpts[0] = new MyPlotPoint( this );
	        newpts[1] = new MyPlotPoint( this );

		dataPoints[i] = new MyPlotPoint[endPoint+1];
	        // Do it for each point in the series 
	        for (int j=startPoint ; j<=endPoint ; j++) {
	  	  x2 = xvals[j];
		  // A value of zero or less has no position on a log axis, so it becomes a hole.
		  if (xlog && x2 <= 0.0)
		    x2 = holeValue;

		  y2 = yvals[j];
		  if (ylog && y2 <= 0.0)
		    y2 = holeValue;

		  // Reset so that only the slots plotClip writes for this segment count as valid.
		  newpts[0].setValid(false);
		  newpts[1].setValid(false);

	          // inArray carries whether the previous end lay inside the axis limits.
	          inArray = plotClip(x1,y1,x2,y2,xlim,ylim,newpts,inArray, inverted);
			
			for (int k=0; k<newpts.length ; k++){

							
				// Only valid slots are copied. A valid slot 1 (the segment's far
				// end) then replaces slot 0 as the position kept for point j.
				if (newpts[k].isValid()){
					prevpt.setPX(newpts[k].getPX());
					prevpt.setPY(newpts[k].getPY());
					prevpt.setDrawPoint(newpts[k].isDrawPoint());
					prevpt.setValid(newpts[k].isValid());
					dataPoints[i][j] = new MyPlotPoint(this);
					dataPoints[i][j].setPX(newpts[k].getPX());
					dataPoints[i][j].setPY(newpts[k].getPY());
				}	
			}
	          // An end outside the limits means the next segment starts unconnected.
	          if (!inArray)
		    prevpt.setValid(  false );	// disconnect plot lines across axis
	          x1 = x2;
	          y1 = y2;
	        }
	      }
	    } catch (Exception e) {
		// Exceptions are printed and swallowed; dataPoints keeps the rows built before the
		// failure.
		e.printStackTrace(System.out);
	    }

	  }

	public void draw(Graphics gc) {
		super.draw(gc);
	}
	
	public List getLegendTagList(VxImageMapRules mapRules, 
		String[][] hrefItemArray, 
		String[][] extrasItemArray,
		String[] hrefTitleArray, 
		String[] extrasTitleArray) 
			throws IllegalArgumentException{
		
		return null;
	}
	

	/**
	 * Returns one string per stored point of the series: a circle area when the point has both an
	 * href and a position, otherwise "". List positions therefore match point positions. It
	 * returns an empty list when nothing was computed.
	 */
	public List getImageMapTags(
		int series,
		String [][]hrefs,
		String [][]extras,
		VxImageMapRules rules) 
			throws IllegalArgumentException{

		// make sure the draw has been recalc
		super.recalc();

		Vector vec = new Vector();

		Rectangle bound = this.chartArea.getBounds();
		// Stored positions are shifted by the chart area's origin to give whole-image coordinates.
		int baseX = bound.x;
		int baseY = bound.y;

		MyPlotPoint bp = null;

		if ( dataPoints==null || 
		     series >= dataPoints.length ||
		     dataPoints[series]==null ){
			return vec;
		}
		
		for (int j=0; j<dataPoints[series].length; j++){

			if ( hrefs !=null && 
			     hrefs[series]!=null &&
			     j < hrefs[series].length &&
			     hrefs[series][j] != null &&
			     dataPoints[series][j]!=null){
			
			     	bp = dataPoints[series][j];
			     	
				HTMLMapArea area = new HTMLMapArea();
			
				area.setCircleCoordinates(
					bp.getPX() + baseX, 
					bp.getPY() + baseY, 
					plotRadius);

				area.setHyperlink( hrefs[series][j] );

				if (extras != null && extras[series]!=null){
					area.setAltText(extras[series][j]);
				}
				vec.add(area.toHTML());
			}else{
				vec.add( "" );
			}
		}		

		return vec;
	}


	/**
	 * Clips the segment (x1,y1)-(x2,y2) to the axis limits and stores
	 * the resulting pixel points in arr, taking an inverted chart into account.
	 */
	boolean plotClip(double x1, double y1, double x2, double y2,
                             MinMax xlim, MinMax ylim, 
			     MyPlotPoint[] arr,
			     boolean inArray, boolean inverted) {
    		double xMin = xlim.min;
    		double xMax = xlim.max;
    		double yMin = ylim.min;
    		double yMax = ylim.max;
    		boolean draw1 = true;
    		boolean draw2 = true;

		int oc1 = 0;
    		int oc2 = 0;
        	boolean holes = false;
        	boolean doClipping = true;
        	if (!inArray) {
        	  if (y1 == holeValue || x1 == holeValue) {
            		// Here 1 only marks the start as unusable; clipping is switched off when
            		// either end is a hole.
            		oc1 = 1;
            		doClipping = false;
            		holes = true;
        	  } else {
            		// Outcode bits: 1 left of xMin, 2 right of xMax, 4 below yMin, 8 above yMax.
            		// For example, x above xMax with y below yMin gives 2|4 = 6.
            		int ux = ((x1 > xMax)? 1 : 0) << 1;
            		int lx = ((x1 < xMin)? 1 : 0) << 0;
            		int uy = ((y1 > yMax)? 1 : 0) << 3;
            		int ly = ((y1 < yMin)? 1 : 0) << 2;
            		oc1 = ux | lx | uy | ly;
        	  }
        	} else {
          	  int ux = ((x1 > xMax)? 1 : 0) << 1;
          	  int lx = ((x1 < xMin)? 1 : 0) << 0;
          	  int uy = ((y1 > yMax)? 1 : 0) << 3;
          	  int ly = ((y1 < yMin)? 1 : 0) << 2;
          	  oc1 = ux | lx | uy | ly;
        	}
        	if (y2 == holeValue || x2 == holeValue) {
          	  oc2 = 1;
          	  doClipping = false;
          	  holes = true;
        	} else {
        	  int tmpux = ((x2 > xMax)? 1 : 0);
		  int ux = tmpux << 1;
          	  int lx = ((x2 < xMin)? 1 : 0) << 0;
          	  int uy = ((y2 > yMax)? 1 : 0) << 3;
          	  int ly = ((y2 < yMin)? 1 : 0) << 2;
          	  oc2 = ux | lx | uy | ly;
        	}
        	int c1 = oc1;
        	int c2 = oc2;

        	// Loop while some end is outside, unless both ends share an outside side, which means
        	// the segment misses the limits.
        	while (doClipping && ((c1 | c2) != 0) && ((c1 & c2) == 0)) {
	  		int c;
          		c = (c1 != 0) ? c1 : c2;
          		double y ;
          		double x ;
          		if ((c & 1) != 0) { 	// to left of rectangle 
            	  		// The segment meets the edge x = xMin here. For example, with
            	  		// (0,0)-(10,10) and xMin = 2, y = 2.
            	  		y = y1 + (y2-y1)*(xMin-x1)/(x2-x1);
            	  		x = xMin;
			  	// x now lies on an edge, so only the y bits need recomputing.
			  	int ubound = ((y > yMax)? 1 : 0) << 3;
			  	int lbound= ((y < yMin)? 1 : 0) << 2;
            	  		c = ubound | lbound;
          		} else if ((c & 2) != 0) { // to right of rectangle 
            	  		y = y1 + (y2-y1)*(xMax-x1)/(x2-x1);
            	  		x = xMax;
			  	int ubound =  ((y > yMax)? 1 : 0) << 3;
			  	int lbound = ((y < yMin)? 1 : 0) << 2;
            	  		c = ubound | lbound;
          		} else if ((c & 4) != 0) { // to bottom of rectangle 
            	  		x = x1 + (x2-x1)*(yMin-y1)/(y2-y1);
            	  		y = yMin;
            			int ubound = ((x > xMax)? 1 : 0) << 1;
            			int lbound = ((x < xMin)? 1 : 0) << 0;
            	  		c = ubound | lbound;
	  		} else { // to top of rectangle 
            			x = x1 + (x2-x1)*(yMax-y1)/(y2-y1);
            			y = yMax;
            			int ubound = ((x > xMax)? 1 : 0) << 1;
            			int lbound =  ((x < xMin)? 1 : 0) << 0;
            			c = ubound | lbound;
          		}
          		if (c1 != 0) {
            			c1 = c;
            			x1 = x;
            			y1 = y;
            			// An end moved onto an edge is stored with draw false, so it carries no
            			// marker.
            			draw1 = false;
          		}
          		else {
            			c2 = c;
            			x2 = x;
            			y2 = y;
            			draw2 = false;
          		}
        	}
		// With a hole at one end, only the real end inside the limits is stored.
		boolean plotOnlyOnePoint =
    			!inArray && holes && (oc1 == 0 || oc2 == 0);   
    
    
    		if (((c1 | c2) == 0) || plotOnlyOnePoint) {  
	  		// The start was already stored by the previous segment, so only the new end goes in
	  		// slot 0.
	  		if (inArray) {
     	    			if (!holes) {
	      	    			addClippedPoint(arr, 0, x2, y2, 
					xaxis, yaxis, inverted, draw2);
      	    			inArray = (oc2 == 0);
	    			} else
       	    				inArray = false;
	  		} else { 
    	  			// When the start is the hole or lies outside, the in-range second point is the
    	  			// one to store.
    	  			if (plotOnlyOnePoint && oc2 == 0) { // plot second point
	      				x1 = x2; 
	      				y1 = y2; 
	      				draw1 = draw2;
	    			}
       	    			addClippedPoint(arr, 0, x1, y1, 
				xaxis, yaxis, inverted, draw1);
	    			if (!plotOnlyOnePoint)
       	      				addClippedPoint(arr, 1, x2, y2, 
				xaxis, yaxis, inverted, draw2);
       	    			inArray = (oc2 == 0);
	  		}
    		} else 
	  		inArray = false;
  		return(inArray);
	}


	/**
	 * Converts the point to pixels, swapping the axes if inverted,
	 * and stores it in arr at pointPos.
	 */
	void addClippedPoint(MyPlotPoint[] arr, int pointPos, double x, 
			     double y, JCAxis xAxis, JCAxis yAxis, boolean inverted,
			     boolean draw) {
		// The existing slot object is updated in place rather than replaced.
		MyPlotPoint pp = arr[pointPos];
		if (inverted) {
			// An inverted chart plots y along the horizontal axis and x along the vertical one.
			pp.setPX(yAxis.toPixel(y, drawFront));
			pp.setPY(xAxis.toPixel(x, drawFront));
		} else {
			pp.setPX(xAxis.toPixel(x, drawFront));
			pp.setPY(yAxis.toPixel(y, drawFront));
		}
		pp.setDrawPoint( draw );
  		pp.setValid( true );	
	}	
	
	public void setProperties(ChartProperties props){
		
		if(props!=null){
			Integer iprop = (Integer)props.getProperty("plotradius");
			this.plotRadius = iprop.intValue();
		}
	}
}
