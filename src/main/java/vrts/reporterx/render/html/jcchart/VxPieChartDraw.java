package vrts.reporterx.render.html.jcchart;

import com.klg.jclass.chart.PieChartDraw;
import com.klg.jclass.chart.PiePosition;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import vrts.reporter.body.chart.ChartProperties;

/**
 * Draws pies and, after each draw, builds one polygon per slice for HTML image-map AREA tags. Each
 * polygon is the slice's wedge pushed out to the pie's bounding box.
 */
public class VxPieChartDraw extends PieChartDraw implements VxImageMapTagGenerator{

	// Faces of the bounding box around a pie, in clockwise order
	protected final static int NORTH = 0;
	
	protected final static int EAST = 1;
	
	protected final static int SOUTH = 2;
	
	protected final static int WEST = 3;

	protected Vector m_Polygons = new Vector();
	
	/**
	 * Returns the face of bound that the ray from (cx,cy) through (x,y) leaves by, and writes the
	 * crossing into intersect. With bound (0,0,100,100), centre (50,50) and point (60,45): slope
	 * -0.5, A 75, east y 25, so EAST at (100,25).
	 */
	protected int getFace(Rectangle bound, int x, int y, int cx, int cy, Point intersect) {

	   	if (intersect==null) {
	   		intersect = new Point();
	   	}

	   	// if vertical line
	   	if (cx==x) {
	   		intersect.x = x;
	   		if (y>cy) {
	   			intersect.y = bound.y+bound.height;
	   			return SOUTH;
	   		} else {
	   			intersect.y = bound.y;
	   			return NORTH;
	   		}
	   	} 
	   	
	   	// if horizontal line
	   	if (cy==y) {
	   		intersect.y = y;
	   		if (x>cx) {
	   			intersect.x = bound.x+bound.width;
	   			return EAST;
	   		} else {
	   			intersect.x = bound.x;
	   			return WEST;
	   		}
	   	}
	   	
	   	double rise = y-cy;
	   	double run = x-cx;
	   	// run is never zero here, because equal x already returned.
	   	double slope = rise / run;
		//y = mx+b line equation;
		// y=y2; solve for x; replace m
		// b = y-mx
	   	double A = cy-cx*slope;   	
	   	int yIntersect;
	   	// On the west half the ray leaves through WEST unless the west edge's line is crossed
	   	// above the top (NORTH) or below the bottom (SOUTH).
	   	if (x<cx) {
	   		// try west;
	   		yIntersect = (int) (A+slope*bound.x);
	   		if (y<cy) {
	   			if (yIntersect<=bound.y) {
	   				//north
	   				intersect.x = (int) ((bound.y-A)/slope);
	   				intersect.y = bound.y;
	   				return NORTH;
	   			} else {
		   			// west
	   				intersect.x = bound.x;
	   				intersect.y = yIntersect;
		   			return WEST;
	   			}
	   			
	   		} else {
	   			//V1	
	   			if (yIntersect <= bound.y+bound.height) {
	   				intersect.x = bound.x;
	   				intersect.y = yIntersect;
	   				return WEST;
	   			} else {
	   				// south
	   				intersect.x = (int) ((bound.y+bound.height-A)/slope);
	   				intersect.y = bound.y+bound.height;
	   				return SOUTH;
	   			}
	
	   		} 
	   		
	   	} else {
	   		//V2
	   		// try EAST
	   		yIntersect = (int) (A+slope*(bound.x+bound.width));
	   		if (y<cy) {
	   			// North or East
		 		if (yIntersect<bound.y) {
	   				// Top; North
		 			intersect.x = (int) ((bound.y-A)/slope);
		 			intersect.y = bound.y;
		 			return NORTH;
		 		} else {
			 		//V1;East
		 			intersect.x = bound.x+bound.width;
		 			intersect.y = yIntersect;
		 			return EAST;
		 			
		 		} 
	   		} else {
	   			// East or South
	   			if (yIntersect < bound.y+bound.height) {
	   				// East
	   				intersect.x = bound.x+bound.width;
	   				intersect.y = yIntersect;
	   				return EAST;
	   			} else {
	   				// South
	   				intersect.x = (int) ((bound.y+bound.height-A)/slope);
	   				intersect.y = bound.y+bound.height;
	   				return SOUTH;
	   			}
	   		}
	   	}
	}
	
	// Adds the bounding box corners passed when going clockwise from lastFace to face
	protected void addFacePoints(Rectangle boundingBox, int lastFace, int face, Vector slice){
        // Index i is the corner where face i begins going clockwise: 0 top-left, 1 top-right, 2
        // bottom-right, 3 bottom-left.
        int Xs[] = new int[4];
        int Ys[] = new int[4];	

   		Xs[0] = boundingBox.x;
   		Ys[0] = boundingBox.y;

   		Xs[1] = boundingBox.x +boundingBox.width;
	   	Ys[1] = boundingBox.y;

   		Xs[2] = boundingBox.x +boundingBox.width;
	   	Ys[2] = boundingBox.y+boundingBox.height;

   		Xs[3] = boundingBox.x;
	   	Ys[3] = boundingBox.y+boundingBox.height;

   		// Both faces must be 0..3 or this never ends. Equal faces add nothing; going from NORTH to
   		// SOUTH adds corners 1 and 2.
   		while (face!=lastFace) {
   			int normalized = (lastFace+1)%4;
   			slice.add(new Point(Xs[normalized],Ys[normalized]));
   			lastFace = (lastFace+1)%4;
   		}
	
	}

	/**
	 * Fills m_Polygons with one Vector[] per pie, in pie order. Each slice runs centre, start edge
	 * point, corners, end edge point.
	 */
	protected void populateImageMapPoints() {
		
		// Iterate 
		Rectangle boundingBox = new Rectangle();
      
        int lastFace=-1;
		// Reuse same intersect point
		Point intersect = new Point();
		Vector slice=null;
		// Cleared so repeated draws do not pile up; getImageMapTags reads entry i as pie i.
		m_Polygons.clear();
		// repeat for each pie
		for (int i = 0; i < num_pies; i++) {
			PiePosition ppos = pieInfo.pos[i];
			// The box is relative to the chart area origin; getImageMapTags adds that origin back.
			boundingBox.x =  ppos.cx-pieInfo.width/2; 
			boundingBox.y =  ppos.cy-pieInfo.height/2;
			boundingBox.height = pieInfo.height;
			boundingBox.width = pieInfo.width;
			Vector[] slices;

			// if Polygon find face of first slice
			if (pieInfo.data[i].num_slices_pie!=1) {
				int face = getFace(boundingBox, ppos.coord[0].x, ppos.coord[0].y, ppos.cx, ppos.cy, intersect);
				lastFace = face;
        
				// save first intersection
				int lastX = intersect.x;
				int lastY = intersect.y;
				int firstFace = face;
				int firstX = intersect.x;
				int firstY = intersect.y;
				slices= new Vector[pieInfo.data[i].num_slices_pie];
				java.util.Vector lastSlice = null;
				// for each coordinate point intersection
				for (int j = 0; j < pieInfo.data[i].num_slices_pie; j++) {
					slice = new Vector();		
				
					slice.add(new Point(ppos.cx,ppos.cy));
					slice.add(new Point(lastX,lastY));
					if (lastSlice!=null) {
						// The current intersect is the previous slice's end point. It goes after
						// that slice's corners, keeping the polygon in order.
						lastSlice.add(new Point(intersect.x,intersect.y));
					}
					// find next intersect point
					if (j==pieInfo.data[i].num_slices_pie-1) {
						// chart only around once to first point
						face = firstFace;
						// The last slice ends where the first one began.
						intersect.x = firstX;
						intersect.y = firstY;
					} else {
						face = getFace(boundingBox, ppos.coord[j+1].x, ppos.coord[j+1].y, ppos.cx, ppos.cy, intersect);
					}
						     
					if (face!=lastFace) {
						addFacePoints(boundingBox, lastFace, face, slice);
					} else if (pieInfo.data[i].percents[j].pct>=.75) {
						// Same face on both edges: go once all the way around the box.
						addFacePoints(boundingBox, lastFace, (face+2)%4, slice);
						addFacePoints(boundingBox, (face+2)%4, face, slice);
					}

					slices[j] = slice;
					lastSlice = slice;
					lastFace = face;
					// save next intersection
					lastX = intersect.x;
					lastY = intersect.y;

				}	
				// No next slice adds the last one's end point, the first slice's start.
				lastSlice.add(new Point(firstX,firstY));

				m_Polygons.add(slices);
				
			} else { // add square
				slice = new Vector();
				slice.add(new Point(boundingBox.x,boundingBox.y));
				slice.add(new Point(boundingBox.x+boundingBox.width,boundingBox.y));
				slice.add(new Point(boundingBox.x+boundingBox.width,boundingBox.y+boundingBox.height));
				slice.add(new Point(boundingBox.x,boundingBox.y+boundingBox.height));
				slices= new Vector[1];
				slices[0] = slice;
				m_Polygons.add(slices);
			}

		}			
	}

    /**
     * Polygons are rebuilt after super.draw so they follow the layout just drawn.
     */
    public void draw(Graphics gc) {
    	super.draw(gc);
    	populateImageMapPoints();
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
	 * into an HTML file, one polygon per pie slice that has an HREF.
	 * @param series The series number, beginning at 0.
	 * @param hrefs The HREFs for the slices drawn on the chart. Some of the 
	 * entries may be null to indicate that there is no HREF.
	 * @param extras Extra attribute text appended to the AREA tags. Some of the 
	 * entries may be null to indicate that there are no Extras defined.
	 * @param rules The image map rules; not used by this chart type.
	 * @return The list of AREA tag <code>String</code> objects
	 */
	public List getImageMapTags(int series, String[][] hrefs, String[][] extras, VxImageMapRules rules) throws IllegalArgumentException {
		super.recalc(); 
		StringBuffer basic = new StringBuffer();
		Vector vec = new Vector();
		Rectangle bound = chartArea.getBounds();
		int baseX = bound.x; 
		int baseY = bound.y; 
		// Needs draw to have run first so there is an entry for every pie.
		Object plot[] = m_Polygons.toArray();
        
		// for each pie
		for (int i =0; i<num_pies; i++) {
			// if there are href list and they are not null
	        if (hrefs!=null && hrefs[series]!=null && plot[i]!=null) { 
				// hrefs and extras are indexed [slice][pie]; series is used only in the null
				// check.
				Vector[] slices = (Vector[]) plot[i];
				// for each slice
				for (int j =0; j < pieInfo.data[i].num_slices_pie; j++) {
					// if an href was found for it
					if (hrefs[j][i]!=null) {
						// add the polygon
							basic = new StringBuffer("<AREA SHAPE=\"POLY\" COORDS=\"");
							Enumeration it = slices[j].elements();
							boolean first= true;
							while (it.hasMoreElements()) {
								if (!first) {
								basic.append(" , ");
								}
								Point pt = (Point) it.nextElement();
								// Coordinates come out as "x,y , x,y". A point (10,20) with chart
								// area at (5,5) gives "15,25".
								basic.append(pt.x+baseX+",");
								basic.append(pt.y+baseY);
								first= false;
							}
							basic.append("\" HREF=\""+hrefs[j][i]+"\"");
							if (extras!=null && extras[j]!=null) { 
								// Appended straight after the HREF's closing quote, so the text
								// must begin with its own space.
								basic.append(extras[j][i]);
							}
							basic.append(">");
							vec.add(basic.toString());
					}
				}
	    	}
		}
		return vec;
	}

    public void setProperties(ChartProperties chartProperties) {
	}

}
