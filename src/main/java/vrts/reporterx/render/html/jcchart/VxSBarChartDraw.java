package vrts.reporterx.render.html.jcchart;

import com.klg.jclass.chart.BarPoint;
import com.klg.jclass.chart.SBarChartDraw;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;
import java.util.Vector;

import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.render.html.core.HTMLMapArea;

/**
 * Draws stacked bars and keeps each bar's front rectangle for image-map AREA tags.
 */
public class VxSBarChartDraw extends SBarChartDraw implements VxImageMapTagGenerator {
	
    /**
     * Used to store the history of plotted points, for linkage between map
     * image areas and the datapoints of the chart.
     */
    protected transient BarPoint[][] plottedPts = null;
    
	/*
	 * @see com.klg.jclass.chart.SBarChartDraw#draw(java.awt.Graphics) 
	 */
    public void draw(Graphics gc) {
    	// plottedPts is rebuilt on every draw; until then getImageMapTags returns an empty list.
    	populateGraphPoints();
    	super.draw(gc);
    }
    
    
	/**
	 * Populates the points in the imageMap array <code>plottedPts</code>
	 * before the chart is drawn.
	 */
    protected void populateGraphPoints() {
        // Reset first so a null pts leaves no stale rectangles.
        plottedPts = null;
        if (pts == null)
        {
            return;
        }
        plottedPts = new BarPoint[pts.length][];
        for (int i = 0; i < pts.length; i++) {
        	// each bar or shape
            if (pts[i] != null) {
                plottedPts[i] = new BarPoint[pts[i].length];
                // each series
                for (int j = 0; j < pts[i].length; j++) {
                    plottedPts[i][j] = new BarPoint();
                    // copy BarPoint object from the chart
                    try
                    {
                        // An empty rectangle stands in when the chart has no point here.
                        plottedPts[i][j].front = new Rectangle();
                        // Form valid array
                        if (pts[i] != null && pts[i][j] != null) {
                            // The chart's Rectangle is shared, not copied.
                            plottedPts[i][j].front = pts[i][j].front;
                        }
                    }
                    catch (ArrayIndexOutOfBoundsException err) { }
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
	 * into an HTML file, one rectangle per bar of the series.
	 * @param series The series number, beginning at 0.
	 * @param hrefs The HREFs for the bars drawn on the chart. Some of the 
	 * entries may be null to indicate that there is no HREF; an empty
	 * <code>String</code> is then added to keep the indexing.
	 * @param extras The alternate texts for the bars drawn on the chart. Some of the 
	 * entries may be null to indicate that there are no Extras defined.
	 * @param rules The image map rules; not used by this chart type.
	 * @return The list of AREA tag <code>String</code> objects
	 */
	public List getImageMapTags(int series, String[][] hrefs, String[][] extras, VxImageMapRules rules) throws IllegalArgumentException {
		super.recalc(); 
		Vector vec = new Vector();

		Rectangle bound = chartArea.getBounds();
		int baseX = bound.x; 
		int baseY = bound.y; 
		
		BarPoint bp = null;
		if (plottedPts == null)
	        {
	            return vec;
	        }
	        // plottedPts is [bar][series], hrefs and extras are [series][bar].
	        for (int j = 0; j < plottedPts.length; j++) {
	            if (hrefs != null && series < hrefs.length && hrefs[series] != null && j < hrefs[series].length){
					if (hrefs!=null && hrefs[series]!=null && hrefs[series][j]!=null && plottedPts[j] != null && series < plottedPts[j].length && plottedPts[j][series] != null) {
						bp = plottedPts[j][series];
				        	HTMLMapArea html = new HTMLMapArea();
			                html.setHyperlink(hrefs[series][j]);
			                // Bar rectangles are relative to the chart area, so its origin is
			                // added.
			                html.setRectCoordinates(new Rectangle(bp.front.x+baseX, bp.front.y+baseY, bp.front.width, bp.front.height));
			                if(extras!=null && extras[series]!=null)
			                {
			                	html.setAltText(extras[series][j]);
			                }
			                vec.add(html.toHTML());
					}
					else
					{
						// The empty string keeps list position j matched to bar j.
						vec.add("");
					}
				}
			}
		return vec;
	}

	public void setProperties(ChartProperties props) {
	}
}
