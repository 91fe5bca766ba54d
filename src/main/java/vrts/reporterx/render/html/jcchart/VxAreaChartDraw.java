/*
 * Extends the JClass area chart drawer so that each filled series can be cut into clickable
 * polygon regions for an HTML image map. draw() first lets the base class paint, then walks the
 * outline of each series' first AreaPolygon and caches Polygons for that series in chart-area
 * coordinates, sliced at the midpoints of consecutive outline segments and closed down to the
 * baseline. getImageMapTags() reads that cache, shifts each polygon by the chart area's origin and
 * pairs it with a hyperlink, so draw() has to run before tags are requested.
 */
package vrts.reporterx.render.html.jcchart;

import com.klg.jclass.chart.AreaChartDraw;
import com.klg.jclass.chart.AreaPolygon;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.List;
import java.util.Vector;

import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.render.html.core.HTMLMapArea;

public class VxAreaChartDraw extends AreaChartDraw implements VxImageMapTagGenerator {

	/**
	 * Pair of endpoints whose two accessors return them in opposite orders: p1 then p2 for the
	 * left line, p2 then p1 for the right.
	 */
	protected class PolyLine {
		public Point p1 = new Point();
		public Point p2 = new Point();

		PolyLine() {
		}

		public Point[] leftLinePoints() {
			Point[] ret = new Point[] {
				this.p1, this.p2
			};
			return ret;
		}

		public Point[] rightLinePoints() {
			Point[] ret = new Point[] {
				this.p2, this.p1
			};
			return ret;
		}

	}

	/**
	 * Indexed like polyList: entry i holds the Polygons built for series i by the last draw(), and
	 * stays null when that series had no polygon.
	 */
	protected Vector[] m_PolyListCache;

	/**
	 * Baseline of an area series, built from the first and last outline points: equal y values
	 * give a horizontal line at that y, otherwise a vertical line at the first x.
	 */
	private class AxisBoundary {
		protected static final int HORIZONTAL = 1;
		protected static final int VERTICAL = 2;

		protected int axisDirection;
		protected int axisCoordinate;

		AxisBoundary(int x1, int y1, int x2, int y2) {
			if (y1 == y2) {
				this.axisDirection = HORIZONTAL;
				this.axisCoordinate = y1;
			}
			else {
				this.axisDirection = VERTICAL;
				this.axisCoordinate = x1;
			}
		}

		/**
		 * Drops p straight onto the baseline, e.g. (20,50) on a horizontal baseline at y=100
		 * becomes (20,100).
		 */
		Point intersectAt(Point p) {
			if (this.axisDirection == HORIZONTAL) {
				return new Point(p.x, this.axisCoordinate);
			}
			else {
				return new Point(this.axisCoordinate, p.y);
			}
		}

		/**
		 * True when the segment runs at right angles to the baseline, which draw() treats as the
		 * drop back to the axis that ends the series.
		 */
		boolean perpendicular(int x1, int y1, int x2, int y2) {
			if (this.axisDirection == HORIZONTAL && x1 == x2) {
				return true;
			}
			else if (this.axisDirection == VERTICAL && y1 == y2) {
				return true;
			}
			return false;
		}

		boolean onAxis(int x1, int y1) {
			if (this.axisDirection == HORIZONTAL && y1 == this.axisCoordinate) {
				return true;
			}
			else if (this.axisDirection == VERTICAL && x1 == this.axisCoordinate) {
				return true;
			}
			return false;
		}

	}

	/**
	 * Takes x halfway with integer division and reads y off the line through both ends, truncating
	 * both; e.g. (10,40),(30,60) gives slope 1, b 30, xx 20, so (20,50). When x1 equals x2 the
	 * slope is not used and y is halved instead.
	 */
	protected Point midpoint(int x1, int y1, int x2, int y2) {
		float xx, yy;
		float slope = (float)(y2 - y1) / (float)(x2 - x1);
		float b = y1 - (slope * x1);
		if (x1 != x2) {
			xx = x1 + ((x2 - x1) / 2);
			yy = (slope * xx) + b;
		}
		else {
			// vertical segment: the midpoint lies on x1
			yy = y1 + ((y2 - y1) / 2);
			xx = x1;
		}
		return new Point((int)xx, (int)yy);
	}

	public void draw(Graphics gc, int startPoint, int endPoint, boolean forward) {
		super.draw(gc, startPoint, endPoint, forward);

		new PolyLine();
		Point last = new Point();
		boolean lastPoint = false;
		// Replaced on every call, so the tags built later reflect the most recent paint.
		this.m_PolyListCache = new Vector[this.polyList.length];

		for (int i = 0; i < this.polyList.length; i++) {
			if (this.polyList[i] != null && this.polyList[i].size() > 0) {
				this.m_PolyListCache[i] = new Vector();
				AreaPolygon apoly = (AreaPolygon)this.polyList[i].elementAt(0);

				// main boundary line
				AxisBoundary ab = new AxisBoundary(apoly.poly.xpoints[0],
					apoly.poly.ypoints[0],
					apoly.poly.xpoints[apoly.poly.npoints - 1],
					apoly.poly.ypoints[apoly.poly.npoints - 1]);
				last.x = apoly.poly.xpoints[0];
				last.y = apoly.poly.ypoints[0];

				Polygon hrefPoly = new Polygon();

				// For outline (10,100),(10,40),(30,60),(50,20),(50,100) on baseline y=100 this
				// caches [(10,100),(10,40),(20,50),(20,100)], then
				// [(20,100),(20,50),(30,60),(40,40),(40,100)], then
				// [(40,100),(40,40),(50,20),(50,100)] once the final vertical drop is reached.
				for (int j = 1; j < apoly.poly.npoints - 1; j++) {
					hrefPoly.addPoint(last.x, last.y);
					// A segment square to the baseline closes the current polygon with both of its
					// ends and stops the walk for this series.
					if (ab.perpendicular(apoly.poly.xpoints[j + 1],
						apoly.poly.ypoints[j + 1],
						apoly.poly.xpoints[j],
						apoly.poly.ypoints[j] )) {
						lastPoint = true;
						hrefPoly.addPoint(apoly.poly.xpoints[j],
							apoly.poly.ypoints[j]);
						hrefPoly.addPoint(apoly.poly.xpoints[j + 1],
							apoly.poly.ypoints[j + 1]);
						this.m_PolyListCache[i].add(hrefPoly);
						break;
					}
					else {
						// assume a drawPolyLine call
						hrefPoly.addPoint(apoly.poly.xpoints[j],
							apoly.poly.ypoints[j]);
						Point tempPoint = this.midpoint(apoly.poly.xpoints[j],
							apoly.poly.ypoints[j], apoly.poly.xpoints[j + 1],
							apoly.poly.ypoints[j + 1]);
						hrefPoly.addPoint(tempPoint.x, tempPoint.y);

						// A midpoint already on the baseline needs no projection, so the polygon
						// is cached and the next one starts empty, picking up the midpoint as last
						// on the next pass.
						if (ab.onAxis(tempPoint.x, tempPoint.y) == true) {
							// not a problem
							last = tempPoint;
							this.m_PolyListCache[i].add(hrefPoly);
							hrefPoly = new Polygon();
						}
						else {
							// lookup intersection point, store in vector as stand-alone Polygon
							last = tempPoint;
							tempPoint = ab.intersectAt(tempPoint);

							hrefPoly.addPoint(tempPoint.x, tempPoint.y);
							this.m_PolyListCache[i].add(hrefPoly);

							// start a new Polygon
							hrefPoly = new Polygon();
							hrefPoly.addPoint(tempPoint.x, tempPoint.y); // starting point
						}

					}
				}
			} // if(polyList!=null)
		} // for()

	}

	/**
	 * Returns null rather than a list, so callers must handle a null result.
	 */
	public List getLegendTagList(VxImageMapRules mapRules, String[][] hrefItemArray, String[][] extrasItemArray,
		String[] hrefTitleArray, String[] extrasTitleArray) throws IllegalArgumentException {
		return null;
	}

	/**
	 * stub implementation
	 */
	public void setProperties(ChartProperties props) {}

	/**
	 * Builds one image map polygon tag for each polygon cached for the series
	 * in draw(); returns an empty list if the series has no polygons.
	 */
	public List getImageMapTags(int series, String[][] hrefs, String[][] extras, VxImageMapRules rules) throws
		IllegalArgumentException {
		super.recalc();
		Vector vec = new Vector();
		// Cached polygons are relative to the chart area, so its origin is added to every vertex.
		Rectangle bound = this.chartArea.getBounds();
		int baseX = bound.x;
		int baseY = bound.y;
		Polygon bp = null;

		// A series with no outline, or one not yet drawn, yields an empty list.
		if (this.polyList[series] == null || this.m_PolyListCache[series] == null) {
			return vec;
		}
		// Make a polygon instance
		HTMLMapArea polygon = new HTMLMapArea();

		// we generate one image map polygon per object in the m_PolyListCache[series] Vector
		for (int j = 0; j < this.m_PolyListCache[series].size(); j++) {
			// Polygon j pairs with hrefs[series][j]; polygons past the end of that row add
			// nothing, while a null link adds an empty string so later entries keep their
			// positions.
			if (hrefs != null && series < hrefs.length && hrefs[series] != null && j < hrefs[series].length) {
				if (hrefs != null && hrefs[series] != null && hrefs[series][j] != null) {

					bp = (Polygon)this.m_PolyListCache[series].elementAt(j);

					if (bp != null) {
						Point[] pts = new Point[bp.npoints];


						for (int k = 0; k < bp.npoints; k++) {
							pts[k] = new Point(bp.xpoints[k] + baseX,
								bp.ypoints[k] + baseY);
						} // for

						polygon.setPolyCoordinates(pts);
						polygon.setHyperlink(hrefs[series][j]);

						// The one HTMLMapArea is reused for every polygon, so its markup is
						// captured as a string before the next polygon overwrites its coordinates.
						vec.add(polygon.toHTML());
					}
				}
				else {
					vec.add("");
				}
			}

		} // for()
		return vec;
	}

}
