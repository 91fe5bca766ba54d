package vrts.reporterx.render.html.jcchart;

import com.klg.jclass.chart.AreaPolygon;
import com.klg.jclass.chart.SAreaChartDraw;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.List;
import java.util.Vector;

import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.render.html.core.HTMLMapArea;

/**
 * Draws stacked areas and caches, per series, polygons cut from the first area polygon, for
 * image-map AREA tags.
 */
public class VxSAreaChartDraw extends SAreaChartDraw implements VxImageMapTagGenerator {
	
    /** 
     * Used to store a cached copy of the hrefPoly objects that are plotted.
     * This is used for generation of the Areamap targets.
     */
    protected Vector[] m_PolyListCache;
 
    // Returns the midpoint of the line between two points
    protected Point midpoint(int x1, int y1, int x2, int y2){
        // Uses integer halving: (3,0)-(8,10) gives slope 2, b -6, x 5, y 4.
        float slope = (float)(y2-y1)/(x2-x1);
        float b = y1 - slope * x1;
        float x,y;
        // Get the midpoint of the line from point of current intersection
        if (x1!=x2) {
            x = x1 + (x2-x1)/2;
            y = slope*x+b;
        } else {
            y = y1 + (y2-y1)/2;
            x = x1;
        }
        return new Point((int)x,(int)y);
    }
    
    /**
     * Draws the chart and then builds m_PolyListCache from the first area
     * polygon of each series for use by imageMap creation.
     */
    public void draw(Graphics gc, int startPoint, int endPoint, boolean forward) {
        // The cache is rebuilt from polyList after every draw; only each series' first AreaPolygon
        // is used.
        super.draw(gc,  startPoint, endPoint, forward);
    	
        // Cached Polygon Coordinates
        Point last = new Point();
        boolean lastPoint = false;
        // If there are no points, just return
        if (polyList == null)
            return;
        
        // set-up m_PolyListCache
        m_PolyListCache = new Vector[polyList.length];
        
        // for each series
        for (int i = 0; i < polyList.length; i++){
            // A null or empty series leaves a null entry; a null polygon leaves an empty list.
            if (polyList[i] != null && polyList[i].size() > 0) {
            	// create m_PolyListCache[i]
            	m_PolyListCache[i] = new Vector();
            	AreaPolygon apoly = (AreaPolygon)polyList[i].elementAt(0);
            	if (apoly==null || apoly.poly==null) {
                    continue;
            	}
            	// The first and last vertices are taken as lying on the axis; equal y means a
            	// horizontal axis.
            	AxisBoundary ab = new AxisBoundary(apoly.poly.xpoints[0], apoly.poly.ypoints[0], 
            			apoly.poly.xpoints[apoly.poly.npoints-1],apoly.poly.ypoints[apoly.poly.npoints-1]);
            	last.x = apoly.poly.xpoints[0];
            	last.y = apoly.poly.ypoints[0];
            	Polygon hrefPoly = new Polygon();
                // j stops at npoints-2 so j+1 stays in range and the axis end vertices are
                // skipped.
                for (int j = 1; j < apoly.poly.npoints-1; j++){
                    hrefPoly.addPoint(last.x,last.y);
                    // Stop at the first segment perpendicular to the axis
                    if (!ab.perpendicular(apoly.poly.xpoints[j+1],apoly.poly.ypoints[j+1],
                    		apoly.poly.xpoints[j],apoly.poly.ypoints[j])){
                    	// If not crossing axis mark midpoint
                        hrefPoly.addPoint(apoly.poly.xpoints[j],apoly.poly.ypoints[j]);
                        Point tempPoint = midpoint(apoly.poly.xpoints[j],apoly.poly.ypoints[j],apoly.poly.xpoints[j+1],apoly.poly.ypoints[j+1]);
                        hrefPoly.addPoint(tempPoint.x, tempPoint.y);
                        if (ab.onAxis(tempPoint.x, tempPoint.y)) {
                        	// if point is on axis, end poly
                        	last = tempPoint;
                        	m_PolyListCache[i].add(hrefPoly);
                        	hrefPoly = new Polygon();
                        } else {
	                        // if not on axis, set last point to axis
	                        last = tempPoint;
	                        // The piece is closed by dropping the midpoint onto the axis, and the
	                        // next piece starts there, so neighbours share that edge.
	                        tempPoint = ab.intersectAt(tempPoint);
	                        hrefPoly.addPoint(tempPoint.x, tempPoint.y);
	                        m_PolyListCache[i].add(hrefPoly);
	                        // start new poly
	                        hrefPoly = new Polygon(); 
	                        hrefPoly.addPoint(tempPoint.x, tempPoint.y);
                        }
                    } else {
                        lastPoint = true;
                        hrefPoly.addPoint(apoly.poly.xpoints[j],apoly.poly.ypoints[j]);
                        hrefPoly.addPoint(apoly.poly.xpoints[j+1],apoly.poly.ypoints[j+1]);
                        // A segment square to the axis closes the last piece; later vertices get
                        // no areas.
                        m_PolyListCache[i].add(hrefPoly);
                        break;
                    }

                }
            }
        }
    }
    
    
    
    // ****************************************************************
    // Implement Image Map Interface
    // ****************************************************************

    // Doesn't support legends
	public List getLegendTagList(VxImageMapRules mapRules, String[][] hrefItemArray,
	                             String[][] extrasItemArray, String[] hrefTitleArray, 
	                             String[] extrasTitleArray) throws IllegalArgumentException {
            
		return null;
	}

	/**
	 * Returns the collection of <MAP> AREA tag strings to be placed 
	 * into an HTML file, one polygon per cached area of the series.
	 * @param series The series number, beginning at 0.
	 * @param hrefs The HREFs for the areas drawn on the chart. Some of the 
	 * entries may be null to indicate that there is no HREF; an empty
	 * <code>String</code> is then added to keep the indexing.
	 * @param extras Not used by this chart type.
	 * @param rules The image map rules; not used by this chart type.
	 * @return The list of AREA tag <code>String</code> objects, empty
	 * if the series has no polygons
	 */
	public List getImageMapTags(int series, String[][] hrefs, String[][] extras, VxImageMapRules rules) throws IllegalArgumentException {
		super.recalc(); // Recompute points in memory
		Vector vec = new Vector();

		Rectangle bound = chartArea.getBounds();
		int baseX = bound.x; 
		int baseY = bound.y; 
		
		Polygon bp = null;
		if (polyList[series]==null || m_PolyListCache[series]==null) { 
			return vec;
		} 
		// One HTMLMapArea is reused; each toHTML result is stored before the next coordinates are
		// set.
		HTMLMapArea polygon = new HTMLMapArea();
	
		// m_PolyListCache[i]'s size may be different than polylist's size, 
		// so m_PolyListCache's size must be used.
		for (int j = 0; j < m_PolyListCache[series].size(); j++){
			  // Entry j pairs hrefs[series][j] with the j-th cached polygon; an empty string keeps
			  // positions aligned.
			  if (hrefs != null && series < hrefs.length && hrefs[series] != null && j < hrefs[series].length)
			  {
					if (hrefs!=null && hrefs[series]!=null && hrefs[series][j]!=null) {
						bp = (Polygon)m_PolyListCache[series].elementAt(j);
				        if (bp!=null) {
				                Point[] pts = new Point[bp.npoints];
				                for (int k=0; k<bp.npoints; k++){
				                    // Cached points are relative to the chart area, so its origin
				                    // is added.
				                    pts[k] = new Point(bp.xpoints[k]+baseX, bp.ypoints[k]+baseY);
				                }
				                polygon.setPolyCoordinates(pts);
				                polygon.setHyperlink(hrefs[series][j]);
	
				                vec.add(polygon.toHTML());
				            }
					}
					else
					{
						vec.add("");
					}
				}
			
		}
		return vec;
	}

    /**
     * The axis line of an area polygon: horizontal at y = axisCoordinate, or vertical at x =
     * axisCoordinate.
     */
    private class AxisBoundary {
	
    	protected final static int HORIZONTAL = 1;
    	protected final static int VERTICAL = 2;    	
    	protected int axisDirection;
    	protected int axisCoordinate;
    	
    	AxisBoundary(int x1, int y1, int x2, int y2) {
    		if (y1==y2) {
    			axisDirection = HORIZONTAL;
    			axisCoordinate = y1;
    		} else {
    			axisDirection = VERTICAL;
    			axisCoordinate = x1;
    		}
    		
    	}
    	
    	/**
    	 * Projects p straight onto the axis: horizontal axis at y 200 turns (40,120) into
    	 * (40,200).
    	 */
    	Point intersectAt(Point p) {
    		if (axisDirection==HORIZONTAL) {
    			return new Point(p.x, axisCoordinate);
    		} else {
        		return new Point(axisCoordinate, p.y);		
    		}
    	}
    	
    	boolean perpendicular(int x1, int y1, int x2, int y2) {
    		if (axisDirection==HORIZONTAL && x1==x2) {
				return true;
			} else if (axisDirection==VERTICAL && y1==y2) {
				return true;
			} 
			return false;
    	}
    	
    	boolean onAxis(int x1, int y1) {
    		if (axisDirection==HORIZONTAL && y1==axisCoordinate) {
				return true;
			} else if (axisDirection==VERTICAL && x1==axisCoordinate) {
				return true;
			}
			return false;    		
    	}
    	
    }

    public void setProperties(ChartProperties props) {
	}
	
}
